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

    public void setResponse(TodaySumBean.ResponseBean response) {
        this.response = response;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One transaction. transDate is yyyyMMdd, transTime HHmmss; amount and feeAmount are in
     * hundredths. thirdAccount is the card number, thirdOrderNo the reference number.
     */
    public static class ListBean implements Serializable {

        private String merchantNo;
        private String transNo;
        private String transDate;
        private String transTime;
        private String productNo;
        private String transName;
        private int amount;
        private int feeAmount;
        private String status;
        private String statusName;
        private String thirdAccount;
        private String thirdOrderNo;
        private String terminalSnCode;

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public String getTransNo() {
            return transNo;
        }

        public void setTransNo(String transNo) {
            this.transNo = transNo;
        }

        public String getTransDate() {
            return transDate;
        }

        public void setTransDate(String transDate) {
            this.transDate = transDate;
        }

        public String getTransTime() {
            return transTime;
        }

        public void setTransTime(String transTime) {
            this.transTime = transTime;
        }

        public String getProductNo() {
            return productNo;
        }

        public void setProductNo(String productNo) {
            this.productNo = productNo;
        }

        public String getTransName() {
            return transName;
        }

        public void setTransName(String transName) {
            this.transName = transName;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getFeeAmount() {
            return feeAmount;
        }

        public void setFeeAmount(int feeAmount) {
            this.feeAmount = feeAmount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getThirdAccount() {
            return thirdAccount;
        }

        public void setThirdAccount(String thirdAccount) {
            this.thirdAccount = thirdAccount;
        }

        public String getThirdOrderNo() {
            return thirdOrderNo;
        }

        public void setThirdOrderNo(String thirdOrderNo) {
            this.thirdOrderNo = thirdOrderNo;
        }

        public String getTerminalSnCode() {
            return terminalSnCode;
        }

        public void setTerminalSnCode(String terminalSnCode) {
            this.terminalSnCode = terminalSnCode;
        }
    }
}
