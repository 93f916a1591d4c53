/*
 * Maps the wealth reply: a status block and three amounts, each an int in hundredths.
 * WealthCircleActivity divides each amount by 100.0 and formats it with two decimals, so 1050
 * shows as ￥10.50.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;

/**
 * Reply bean for the wealth screen (user/wealth).
 */
public class WealthBean implements Serializable {

    private TodaySumBean.ResponseBean response;
    private DataBean data;

    public TodaySumBean.ResponseBean getResponse() {
        return response;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * All amounts in hundredths: today's and all-time income (amount less fee), and the balance.
     */
    public static class DataBean implements Serializable {

        /**
         * These are primitive ints, so each one is 0 when the reply omits it.
         */
        private int todayIncome;
        private int totalIncome;
        private int balance;

        public int getTodayIncome() {
            return todayIncome;
        }

        public int getTotalIncome() {
            return totalIncome;
        }

        public int getBalance() {
            return balance;
        }
    }
}
