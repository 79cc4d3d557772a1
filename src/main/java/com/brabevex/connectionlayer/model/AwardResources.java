/*
 * Gson model holding four badge image variants, each read from a JSON key that carries a pixel
 * size. Each getter stamps its AwardURL with that key name before returning it, which replaces any
 * name the JSON supplied, so the returned objects are labelled by variant.
 */
package com.brabevex.connectionlayer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AwardResources implements Serializable {
    @SerializedName("badges_500")
    private AwardURL hdpi;

    @SerializedName("badges_350")
    private AwardURL mdpi;

    @SerializedName("badges_700")
    private AwardURL xhdpi;

    @SerializedName("badges_1000")
    private AwardURL xxhdpi;

    /**
     * Each getter throws NullPointerException when its field is null, because setName runs before
     * the return. Each call also overwrites the name, so a name set on the returned object lasts
     * only until the next get.
     */
    public AwardURL getHdpi() {
        hdpi.setName("badges_500");
        return hdpi;
    }

    public AwardURL getMdpi() {
        mdpi.setName("badges_350");
        return mdpi;
    }

    public AwardURL getXhdpi() {
        xhdpi.setName("badges_700");
        return xhdpi;
    }

    public AwardURL getXxhdpi() {
        xxhdpi.setName("badges_1000");
        return xxhdpi;
    }

    public void setHdpi(AwardURL hdpi) {
        this.hdpi = hdpi;
    }

    public void setMdpi(AwardURL mdpi) {
        this.mdpi = mdpi;
    }

    public void setXhdpi(AwardURL xhdpi) {
        this.xhdpi = xhdpi;
    }

    public void setXxhdpi(AwardURL xxhdpi) {
        this.xxhdpi = xxhdpi;
    }


    /**
     * One badge image: its URL, its creation and update date strings as received, and a name that
     * the AwardResources getters fill in.
     */
    public static class AwardURL implements Serializable {
        private String url;

        private String name;
        @SerializedName("create_date")
        private String createDate;
        @SerializedName("update_date")
        private String updateDate;

        public String getCreateDate() {
            return createDate;
        }

        public String getName() {
            return name;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public String getUrl() {
            return url;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
