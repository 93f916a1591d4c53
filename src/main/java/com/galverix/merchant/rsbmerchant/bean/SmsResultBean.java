/*
 * Unlike SendSms, this reply carries no code, so callers learn only whether sending succeeded.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;

/**
 * Reply bean for the application SMS code request (merchant/qrsms); only the response part is read.
 */
public class SmsResultBean implements Serializable {

    private TodaySumBean.ResponseBean response;

    public TodaySumBean.ResponseBean getResponse() {
        return response;
    }
}
