/*
 * Maps the reply shared by login and the merchant-details call: a status block and a data block
 * whose filled parts show which state the user is in. A caller checks the response first. It then
 * checks whether merchantBO or merchantPending is present, and reads the card and fee parts only
 * in the bound case. All parts are Serializable and read-only, so a whole reply can be stored or
 * passed between screens and keeps what the server sent.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;

/**
 * Reply bean for login (user/login) and merchant details (user/minfo).
 */
public class MerchantInfo implements Serializable {

    private TodaySumBean.ResponseBean response;
    private DataBean data;

    public TodaySumBean.ResponseBean getResponse() {
        return response;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * A bound user's login and user/minfo fill merchantBO, bankCardBO and feeBO; a user whose
     * merchant is still pending gets merchantPending only.
     */
    public static class DataBean implements Serializable {

        /**
         * Null while the user's merchant is still pending, so check it before reading its fields.
         */
        private MerchantBOBean merchantBO;
        /**
         * Null for a bound user, so its presence alone is enough to choose the pending path.
         */
        private MerchantPendingBean merchantPending;
        private BankCardBOBean bankCardBO;
        /**
         * A null block means that no rates were sent at all, which is not the same as rates of
         * zero.
         */
        private FeeBOBean feeBO;

        public MerchantBOBean getMerchantBO() {
            return merchantBO;
        }

        public MerchantPendingBean getMerchantPending() {
            return merchantPending;
        }

        public BankCardBOBean getBankCardBO() {
            return bankCardBO;
        }

        public FeeBOBean getFeeBO() {
            return feeBO;
        }

        /**
         * The merchant itself. status "0" means normal.
         */
        public static class MerchantBOBean implements Serializable {

            /**
             * merchantNo and memberNo are the pair that the staff-add and registration requests
             * carry.
             */
            private String merchantNo;
            private String memberNo;
            private String abbr;
            private String name;
            /**
             * Kept as text, so compare it with "0" using equals rather than as a number.
             */
            private String status;
            private String businessAddr;
            private String legalName;
            private String legalPhone;

            public String getMerchantNo() {
                return merchantNo;
            }

            public String getMemberNo() {
                return memberNo;
            }

            public String getAbbr() {
                return abbr;
            }

            public String getName() {
                return name;
            }

            public String getStatus() {
                return status;
            }

            public String getBusinessAddr() {
                return businessAddr;
            }

            public String getLegalName() {
                return legalName;
            }

            public String getLegalPhone() {
                return legalPhone;
            }
        }

        /**
         * An application still under review; status "10" and others pick the page shown.
         */
        public static class MerchantPendingBean implements Serializable {

            /**
             * A primitive long, so it is 0 when the reply omits the field.
             */
            private long id;
            private String status;

            public long getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }
        }

        /**
         * The settlement card; only the last digits of the number are sent.
         */
        public static class BankCardBOBean implements Serializable {

            private String accountName;
            /**
             * Holds only the trailing digits, so the full card number can never be rebuilt from
             * this bean.
             */
            private String cardNoLast;
            private String bankName;
            private String bankNo;

            public String getAccountName() {
                return accountName;
            }

            public String getCardNoLast() {
                return cardNoLast;
            }

            public String getBankName() {
                return bankName;
            }

            public String getBankNo() {
                return bankNo;
            }
        }

        /**
         * Fee rates as text; an absent rate stays null and hides its section.
         */
        public static class FeeBOBean implements Serializable {

            /**
             * Each rate stays as the text that was sent, with no rounding here; check for null
             * before parsing any of them into a number.
             */
            private String sfeeD;
            private String sfeeDtop;
            private String sfeeC;
            private String sfeeD0;
            private String sfeeD0Cash;
            private String sfeeAlipay;
            private String sfeeWxpay;
            private String sfeeQq;

            public String getSfeeD() {
                return sfeeD;
            }

            public String getSfeeDtop() {
                return sfeeDtop;
            }

            public String getSfeeC() {
                return sfeeC;
            }

            public String getSfeeD0() {
                return sfeeD0;
            }

            public String getSfeeD0Cash() {
                return sfeeD0Cash;
            }

            public String getSfeeAlipay() {
                return sfeeAlipay;
            }

            public String getSfeeWxpay() {
                return sfeeWxpay;
            }

            public String getSfeeQq() {
                return sfeeQq;
            }
        }
    }
}
