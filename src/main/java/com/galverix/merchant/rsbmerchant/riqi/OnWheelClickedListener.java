package com.galverix.merchant.rsbmerchant.riqi;

/**
     * wheelview的点击侦听器接口
     */
    public interface OnWheelClickedListener 
    {
	    /**
	     * 调用的回调方法时，单击当前项
	     * @param wheel the wheel view
	     * @param itemIndex the index of clicked item
	     */
	    void onItemClicked(WheelView wheel, int itemIndex);
    }
