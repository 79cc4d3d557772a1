/*
 * Extends More with a list of Link entries, each holding an API string, a button id and a deep
 * link read from JSON.
 */
package com.brabevex.connectionlayer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoreLinks extends More {
    private List<Link> links;

    public MoreLinks() {
    }

    /**
     * Passes the page to More's constructor; links stays null until setLinks is called.
     */
    public MoreLinks(Page page) {
        super(page);
    }

    public List<Link> getLinks() {
        return links;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    /**
     * btn_id maps to resId and deep_link maps to deepLink, while api uses its field name as its
     * JSON key.
     */
    public static class Link {
        private String api;
        @SerializedName("btn_id")
        private String resId;
        @SerializedName("deep_link")
        private String deepLink;

        public String getApi() {
            return api;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public String getResId() {
            return resId;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public void setDeepLink(String deepLink) {
            this.deepLink = deepLink;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }
    }
}
