/*
 * Holds the parsed reply of the daily transaction summary call: a status block, overall totals for
 * amount, fee and count, and a list of per-row totals. TransListDao.requestTodaySum has Gson fill
 * it by matching JSON keys to field names, not by calling the setters. A renamed field therefore
 * stops receiving its value without any error. Both nested classes are Serializable as well, so
 * the whole object graph can be serialized together.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;
import java.util.List;

public class TodaySumBean implements Serializable {

    /**
     * Stays null when the reply has no "response" key, so callers must check it before calling
     * isOk or reading a code.
     */
    private ResponseBean response;
    /**
     * Gson throws JsonSyntaxException if the reply sends a fractional amount or one beyond int
     * range. A missing key leaves the value at 0, so 0 does not prove the service reported zero.
     */
    private int transAmount;
    private int feeAmount;
    private int transCount;
    /**
     * Gson fills a List field with an ArrayList. The field is null when the key is absent, and an
     * empty list when the reply sends [].
     */
    private List<TransSumListBean> transSumList;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public int getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(int transAmount) {
        this.transAmount = transAmount;
    }

    public int getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(int feeAmount) {
        this.feeAmount = feeAmount;
    }

    public int getTransCount() {
        return transCount;
    }

    public void setTransCount(int transCount) {
        this.transCount = transCount;
    }

    public List<TransSumListBean> getTransSumList() {
        return transSumList;
    }

    public void setTransSumList(List<TransSumListBean> transSumList) {
        this.transSumList = transSumList;
    }

    /**
     * Status part of the reply. Because ok is a primitive boolean, a reply without that key reads
     * as false, not as unknown.
     */
    public static class ResponseBean implements Serializable {

        private String code;
        private boolean ok;
        private String message;
        private String respCode;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isOk() {
            return ok;
        }

        public void setOk(boolean ok) {
            this.ok = ok;
        }

        public String getRespCode() {
            return respCode;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }
    }

    /**
     * One row of the breakdown. Its amount, fee and count have the same int parsing limits as the
     * top-level totals, and time is kept as the raw text the service sends.
     */
    public static class TransSumListBean  implements Serializable {

        private int transAmount;
        private int feeAmount;
        private String time;
        private String merchantMemberNo;
        private String merchantNo;
        private int transCount;
        private String productNo;

        public int getTransAmount() {
            return transAmount;
        }

        public void setTransAmount(int transAmount) {
            this.transAmount = transAmount;
        }

        public int getFeeAmount() {
            return feeAmount;
        }

        public void setFeeAmount(int feeAmount) {
            this.feeAmount = feeAmount;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMerchantMemberNo() {
            return merchantMemberNo;
        }

        public void setMerchantMemberNo(String merchantMemberNo) {
            this.merchantMemberNo = merchantMemberNo;
        }

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public int getTransCount() {
            return transCount;
        }

        public void setTransCount(int transCount) {
            this.transCount = transCount;
        }

        public String getProductNo() {
            return productNo;
        }

        public void setProductNo(String productNo) {
            this.productNo = productNo;
        }
    }
}
