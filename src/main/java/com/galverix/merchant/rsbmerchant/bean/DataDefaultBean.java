/*
 * Only the status block is mapped, so callers read getResponse() and nothing else from these
 * replies.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;

/**
 * Reply bean for calls that only report success or failure (staff add, update, delete).
 */
public class DataDefaultBean implements Serializable {

    private TodaySumBean.ResponseBean response;

    public TodaySumBean.ResponseBean getResponse() {
        return response;
    }
}
