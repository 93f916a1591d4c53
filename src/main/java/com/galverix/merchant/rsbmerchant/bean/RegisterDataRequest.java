/*
 * Carries the registration form: the mobile number, the password, the device id, and the merchant
 * and member numbers of the merchant being bound to. It is a plain holder with one setter per
 * field. Nothing is checked here, so empty or null values reach the request unchanged.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;

/**
 * Request for user registration; MerchantDao.requestRegisterUser sends every field.
 */
public class RegisterDataRequest implements Serializable {

    private String mobile;
    /**
     * Kept as a plain String for as long as this object lives.
     */
    private String password;
    private String deviceId;
    private String merchantNo;
    private String memberNo;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }
}
