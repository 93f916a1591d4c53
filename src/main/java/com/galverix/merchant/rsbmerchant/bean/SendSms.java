/*
 * Besides the status block, data holds the sent code as a plain string, so a caller can compare
 * the user's entry with it on the device.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;

/**
 * Reply bean for the registration SMS (merchant/app/sms); data is the code that was sent.
 */
public class SendSms implements Serializable {

    private TodaySumBean.ResponseBean response;
    private String data;

    public TodaySumBean.ResponseBean getResponse() {
        return response;
    }

    public String getData() {
        return data;
    }
}
