/*
 * Maps the ads reply: the shared status block, plus a data block with the picture list, the base
 * URL the pictures are fetched from, and the banner's timing. Every part is read-only and
 * Serializable, so a whole reply can be put into an Intent or Bundle.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply bean for the ads call (user/ads/pic). Gson fills it by field name.
 */
public class AppAdsPicBean implements Serializable {

    /**
     * Reuses TodaySumBean's status block, so callers check success the same way as for every other
     * reply before reading data.
     */
    private TodaySumBean.ResponseBean response;
    private DataBean data;

    public TodaySumBean.ResponseBean getResponse() {
        return response;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * total is how many entries of ads are shown; period is the banner delay in ms.
     */
    public static class DataBean implements Serializable {

        private int total;
        /**
         * The prefix of each picture's address: a baseUrl of "B" and a pic of "p" give "B?path=p".
         */
        private String baseUrl;
        private int period;
        /**
         * Null when the reply omits the field, so check it before iterating.
         */
        private List<AdsBean> ads;

        public int getTotal() {
            return total;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public int getPeriod() {
            return period;
        }

        public List<AdsBean> getAds() {
            return ads;
        }

        /**
         * One picture; its image is fetched as baseUrl + "?path=" + pic.
         */
        public static class AdsBean implements Serializable {

            private String pic;

            public String getPic() {
                return pic;
            }
        }
    }
}
