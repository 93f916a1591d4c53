/*
 * Carries the filter and paging values for a transaction search;
 * TransListDao.requestTransSearchList copies its getters one by one into a JSON body. Nothing here
 * validates or defaults anything: unset strings stay null and page and size stay 0.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;

public class TransRequest implements Serializable {
    private String merchantNo;
    private String transDate;
    private String thirdAccount;
    private String thirdOrderNo;
    private String productNo;
    /**
     * requestTransList always sends "success" for status, but a search sends whatever is set here,
     * and a null value goes out as JSON null.
     */
    private String status;
    private String terminalSnCode;

    /**
     * Both go out as JSON numbers. Because they are primitive ints, an unset page and an explicit
     * page 0 cannot be told apart.
     */
    private int page;
    private int size;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    /**
     * Declared below its accessors. The position of a field does not change how the getter and
     * setter above reach it.
     */
    private String transNo;


    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public void setThirdOrderNo(String thirdOrderNo) {
        this.thirdOrderNo = thirdOrderNo;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getTerminalSnCode() {
        return terminalSnCode;
    }

    public void setTerminalSnCode(String terminalSnCode) {
        this.terminalSnCode = terminalSnCode;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
