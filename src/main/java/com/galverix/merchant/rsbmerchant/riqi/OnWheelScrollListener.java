package com.galverix.merchant.rsbmerchant.riqi;

/**
     * 滚轮滚动的侦听器接口
     */
    public interface OnWheelScrollListener 
    {
	    /**
	     * 回调方法的时候，调用启动开始滚动
	     * @param wheel the wheel view who's state has changed.
	     */
	    void onScrollingStarted(WheelView wheel);
	    /**
	     * 回调方法被叫时结束滚动
	     * @param wheel the wheel view who's state has changed.
	     */
	    void onScrollingFinished(WheelView wheel);
    }
