package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply bean for the ads call (user/ads/pic). Gson fills it by field name.
 */
public class AppAdsPicBean implements Serializable {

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
     * total is how many entries of ads are shown; period is the banner delay in ms.
     */
    public static class DataBean implements Serializable {

        private int total;
        private String baseUrl;
        private int period;
        private List<AdsBean> ads;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public List<AdsBean> getAds() {
            return ads;
        }

        public void setAds(List<AdsBean> ads) {
            this.ads = ads;
        }

        /**
         * One picture; its image is fetched as baseUrl + "?path=" + pic.
         */
        public static class AdsBean implements Serializable {

            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
