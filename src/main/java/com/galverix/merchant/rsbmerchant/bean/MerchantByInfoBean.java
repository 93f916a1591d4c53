/*
 * Only the status block is mapped, so any other fields in this reply are dropped during parsing.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;

/**
 * Reply bean for the pending-merchant application (user/merchantpending); only the response part is read.
 */
public class MerchantByInfoBean implements Serializable {

    private TodaySumBean.ResponseBean response;

    public TodaySumBean.ResponseBean getResponse() {
        return response;
    }
}
