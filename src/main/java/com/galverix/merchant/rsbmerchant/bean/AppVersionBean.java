/*
 * Maps the version-check reply: a status block, the newest version name, and the status, title and
 * text that describe the update. Unlike the other reply beans, its DataBean has setters for
 * status, title and content, so a caller can overwrite those three after parsing. code has no
 * setter and stays as it was received.
 */
package com.galverix.merchant.rsbmerchant.bean;

import java.io.Serializable;

/**
 * Reply bean for the version call (user/version). Gson fills it by field name.
 */
public class AppVersionBean implements Serializable {

    private TodaySumBean.ResponseBean response;
    private DataBean data;

    public TodaySumBean.ResponseBean getResponse() {
        return response;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * code is the newest version name; status, title and content describe the update.
     */
    public static class DataBean implements Serializable {

        /**
         * Held as text, and nothing here parses it into numbers or compares it.
         */
        private String code;
        private String status;
        private String title;
        private String content;

        public String getCode() {
            return code;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
