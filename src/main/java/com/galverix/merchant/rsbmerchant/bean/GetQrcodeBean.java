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

    public void setResponse(TodaySumBean.ResponseBean response) {
        this.response = response;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One QR code of the merchant. qrcodeName may be empty, then merchantName is shown.
     */
    public static class ListBean implements Serializable {

        private String qrcodeName;
        private String merchantName;
        private String qrcodeNo;
        private String qrcodeSerialNo;

        public String getQrcodeName() {
            return qrcodeName;
        }

        public void setQrcodeName(String qrcodeName) {
            this.qrcodeName = qrcodeName;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getQrcodeNo() {
            return qrcodeNo;
        }

        public void setQrcodeNo(String qrcodeNo) {
            this.qrcodeNo = qrcodeNo;
        }

        public String getQrcodeSerialNo() {
            return qrcodeSerialNo;
        }

        public void setQrcodeSerialNo(String qrcodeSerialNo) {
            this.qrcodeSerialNo = qrcodeSerialNo;
        }
    }
}
