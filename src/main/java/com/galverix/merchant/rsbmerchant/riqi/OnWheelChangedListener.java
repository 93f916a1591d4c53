/*
 * Callback receiving a wheel's previous and new current item values.
 */
package com.galverix.merchant.rsbmerchant.riqi;

/**
    * 滚轮当前项改变侦听器接口
     */
    public interface OnWheelChangedListener
    {
    	void onChanged(WheelView wheel, int oldValue, int newValue);
    }
