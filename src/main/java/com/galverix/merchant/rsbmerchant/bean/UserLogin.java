/*
 * Only the status block is mapped, so a caller learns whether the logout went through and nothing
 * more.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;

/**
 * Reply bean for the logout call (user/exit); only the response part is read.
 */
public class UserLogin implements Serializable {

    private TodaySumBean.ResponseBean response;

    public TodaySumBean.ResponseBean getResponse() {
        return response;
    }
}
