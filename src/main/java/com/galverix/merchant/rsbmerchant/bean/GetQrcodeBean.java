/*
 * Maps the QR code list reply: a status block and the merchant's codes, each with a display name,
 * a merchant name, a number and a serial number. The list is null when the reply omits it, and all
 * parts are read-only and Serializable.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply bean for the merchant's QR code list (qrcode/paypos).
 */
public class GetQrcodeBean implements Serializable {

    private TodaySumBean.ResponseBean response;
    private List<ListBean> list;

    public TodaySumBean.ResponseBean getResponse() {
        return response;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One QR code of the merchant. qrcodeName may be empty, then merchantName is shown.
     */
    public static class ListBean implements Serializable {

        private String qrcodeName;
        private String merchantName;
        /**
         * The number and the serial number are separate strings, and nothing here links one to the
         * other.
         */
        private String qrcodeNo;
        private String qrcodeSerialNo;

        public String getQrcodeName() {
            return qrcodeName;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getQrcodeNo() {
            return qrcodeNo;
        }

        public String getQrcodeSerialNo() {
            return qrcodeSerialNo;
        }
    }
}
