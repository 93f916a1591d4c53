/*
 * Maps the staff list reply: a status block and one entry per staff member, with an id, a name, a
 * mobile number and whether the member is enabled. Each entry is Serializable, so a single entry
 * can be handed to another screen as an Intent extra.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply bean for the staff list (user/staff/list).
 */
public class StaffListBean implements Serializable {

    private TodaySumBean.ResponseBean response;
    private List<ListBean> list;

    public TodaySumBean.ResponseBean getResponse() {
        return response;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One staff member; passed between screens as a Serializable extra.
     */
    public static class ListBean implements Serializable {

        private long id;
        private String name;
        private String mobileNo;
        /**
         * False when the reply omits the field, because a primitive boolean defaults to false.
         */
        private boolean enable;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public boolean isEnable() {
            return enable;
        }
    }
}
