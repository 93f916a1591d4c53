/*
 * Maps one page of the transaction list: a status block and the rows on that page. Each row keeps
 * the server's raw forms, with dates and times as digit strings and money as int hundredths, and
 * the screens format them. TransDetailActivity, for example, divides the amounts by 100.0 and cuts
 * the date and time at fixed positions. Rows are Serializable, so a whole row can travel to the
 * detail screen as an extra.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply bean for the transaction list (user/getTransList), one page of rows.
 */
public class TransListBean implements Serializable {

    private TodaySumBean.ResponseBean response;
    private List<ListBean> list;

    public TodaySumBean.ResponseBean getResponse() {
        return response;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One transaction. transDate is yyyyMMdd, transTime HHmmss; amount and feeAmount are in
     * hundredths. thirdAccount is the card number, thirdOrderNo the reference number.
     */
    public static class ListBean implements Serializable {

        private String merchantNo;
        private String transNo;
        /**
         * Must have at least eight characters, because the detail screen takes substrings up to
         * index 8.
         */
        private String transDate;
        private String transTime;
        private String productNo;
        private String transName;
        /**
         * An int in hundredths: 12345 means 123.45.
         */
        private int amount;
        private int feeAmount;
        /**
         * status is the code; statusName is the text that the detail screen shows.
         */
        private String status;
        private String statusName;
        private String thirdAccount;
        private String thirdOrderNo;
        private String terminalSnCode;

        public String getMerchantNo() {
            return merchantNo;
        }

        public String getTransNo() {
            return transNo;
        }

        public String getTransDate() {
            return transDate;
        }

        public String getTransTime() {
            return transTime;
        }

        public String getProductNo() {
            return productNo;
        }

        public String getTransName() {
            return transName;
        }

        public int getAmount() {
            return amount;
        }

        public int getFeeAmount() {
            return feeAmount;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getThirdAccount() {
            return thirdAccount;
        }

        public String getThirdOrderNo() {
            return thirdOrderNo;
        }

        public String getTerminalSnCode() {
            return terminalSnCode;
        }
    }
}
