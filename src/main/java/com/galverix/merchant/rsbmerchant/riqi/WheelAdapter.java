package com.galverix.merchant.rsbmerchant.riqi;

/**
 * 滚轮适配器。
 */
public interface WheelAdapter 
{
	
    /**
     * 获取项目数量。
     * @return 项目数
     */
    public int getItemsCount();
    
    /** 
     * 通过索引得到一个字符串项目。
     * @param index 项目索引
     * @return 项目或空
     */
    public String getItem(int index);
    
    /**
     * 项目的最大长度。
     * @return 字符串项目的最大长度
     */
    public int getMaximumLength();
}
