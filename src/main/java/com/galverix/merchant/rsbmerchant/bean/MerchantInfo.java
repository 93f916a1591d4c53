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

    public void setResponse(TodaySumBean.ResponseBean response) {
        this.response = response;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A bound user's login and user/minfo fill merchantBO, bankCardBO and feeBO; a user whose
     * merchant is still pending gets merchantPending only.
     */
    public static class DataBean implements Serializable {

        private MerchantBOBean merchantBO;
        private MerchantPendingBean merchantPending;
        private BankCardBOBean bankCardBO;
        private FeeBOBean feeBO;

        public MerchantBOBean getMerchantBO() {
            return merchantBO;
        }

        public void setMerchantBO(MerchantBOBean merchantBO) {
            this.merchantBO = merchantBO;
        }

        public MerchantPendingBean getMerchantPending() {
            return merchantPending;
        }

        public void setMerchantPending(MerchantPendingBean merchantPending) {
            this.merchantPending = merchantPending;
        }

        public BankCardBOBean getBankCardBO() {
            return bankCardBO;
        }

        public void setBankCardBO(BankCardBOBean bankCardBO) {
            this.bankCardBO = bankCardBO;
        }

        public FeeBOBean getFeeBO() {
            return feeBO;
        }

        public void setFeeBO(FeeBOBean feeBO) {
            this.feeBO = feeBO;
        }

        /**
         * The merchant itself. status "0" means normal.
         */
        public static class MerchantBOBean implements Serializable {

            private String merchantNo;
            private String memberNo;
            private String abbr;
            private String name;
            private String status;
            private String businessAddr;
            private String legalName;
            private String legalPhone;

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

            public String getAbbr() {
                return abbr;
            }

            public void setAbbr(String abbr) {
                this.abbr = abbr;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getBusinessAddr() {
                return businessAddr;
            }

            public void setBusinessAddr(String businessAddr) {
                this.businessAddr = businessAddr;
            }

            public String getLegalName() {
                return legalName;
            }

            public void setLegalName(String legalName) {
                this.legalName = legalName;
            }

            public String getLegalPhone() {
                return legalPhone;
            }

            public void setLegalPhone(String legalPhone) {
                this.legalPhone = legalPhone;
            }
        }

        /**
         * An application still under review; status "10" and others pick the page shown.
         */
        public static class MerchantPendingBean implements Serializable {

            private long id;
            private String status;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * The settlement card; only the last digits of the number are sent.
         */
        public static class BankCardBOBean implements Serializable {

            private String accountName;
            private String cardNoLast;
            private String bankName;
            private String bankNo;

            public String getAccountName() {
                return accountName;
            }

            public void setAccountName(String accountName) {
                this.accountName = accountName;
            }

            public String getCardNoLast() {
                return cardNoLast;
            }

            public void setCardNoLast(String cardNoLast) {
                this.cardNoLast = cardNoLast;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getBankNo() {
                return bankNo;
            }

            public void setBankNo(String bankNo) {
                this.bankNo = bankNo;
            }
        }

        /**
         * Fee rates as text; an absent rate stays null and hides its section.
         */
        public static class FeeBOBean implements Serializable {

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

            public void setSfeeD(String sfeeD) {
                this.sfeeD = sfeeD;
            }

            public String getSfeeDtop() {
                return sfeeDtop;
            }

            public void setSfeeDtop(String sfeeDtop) {
                this.sfeeDtop = sfeeDtop;
            }

            public String getSfeeC() {
                return sfeeC;
            }

            public void setSfeeC(String sfeeC) {
                this.sfeeC = sfeeC;
            }

            public String getSfeeD0() {
                return sfeeD0;
            }

            public void setSfeeD0(String sfeeD0) {
                this.sfeeD0 = sfeeD0;
            }

            public String getSfeeD0Cash() {
                return sfeeD0Cash;
            }

            public void setSfeeD0Cash(String sfeeD0Cash) {
                this.sfeeD0Cash = sfeeD0Cash;
            }

            public String getSfeeAlipay() {
                return sfeeAlipay;
            }

            public void setSfeeAlipay(String sfeeAlipay) {
                this.sfeeAlipay = sfeeAlipay;
            }

            public String getSfeeWxpay() {
                return sfeeWxpay;
            }

            public void setSfeeWxpay(String sfeeWxpay) {
                this.sfeeWxpay = sfeeWxpay;
            }

            public String getSfeeQq() {
                return sfeeQq;
            }

            public void setSfeeQq(String sfeeQq) {
                this.sfeeQq = sfeeQq;
            }
        }
    }
}
