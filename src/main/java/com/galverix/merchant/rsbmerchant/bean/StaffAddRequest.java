/*
 * Carries the new staff member's name and mobile number together with the merchant's numbers.
 * Setters exist for merchantNo, staffName and mobileNo, and those are set before the request is
 * made.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;

/**
 * Request for adding a staff member; MerchantDao.requestAddStaff sends every field.
 */
public class StaffAddRequest implements Serializable {

    private String merchantNo;
    private String memberNo;
    private String staffName;
    private String mobileNo;

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
