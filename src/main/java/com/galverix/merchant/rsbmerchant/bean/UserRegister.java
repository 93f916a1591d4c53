/*
 * Only the status block is mapped, so success or failure and its message are all that a caller
 * gets back.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;

/**
 * Reply bean for the user registration call (user/add); only the response part is read.
 */
public class UserRegister implements Serializable {

    private TodaySumBean.ResponseBean response;

    public TodaySumBean.ResponseBean getResponse() {
        return response;
    }
}
