/*
 * Maps the reply listing the merchants that match the entered ID number and card: a status block
 * and a list of entries. Each entry gives the merchantNo and memberNo that a registration request
 * carries, plus the abbreviation to show. The list is null when the reply omits it.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply bean for the merchants matching an ID number and card (merchant/app/merchant/list).
 */
public class MerchantList implements Serializable {

    private TodaySumBean.ResponseBean response;
    private List<ListBean> list;

    public TodaySumBean.ResponseBean getResponse() {
        return response;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One merchant to bind to.
     */
    public static class ListBean implements Serializable {

        private String merchantNo;
        private String memberNo;
        private String abbr;

        public String getMerchantNo() {
            return merchantNo;
        }

        public String getMemberNo() {
            return memberNo;
        }

        public String getAbbr() {
            return abbr;
        }
    }
}
