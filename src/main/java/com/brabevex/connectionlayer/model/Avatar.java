/*
 * Gson model for an image reference: a URL read from whichever of three JSON keys is present, plus
 * a numeric resource id.
 */
package com.brabevex.connectionlayer.model;

import com.google.gson.annotations.SerializedName;

public class Avatar {
    /**
     * avatar_url is the key used when writing JSON; resource_url and group_pic are accepted only
     * when reading.
     */
    @SerializedName(value = "avatar_url", alternate = {"resource_url", "group_pic"})
    private String resourceURL;

    @SerializedName("resource_id")
    private long resourceId;

    public long getResourceId() {
        return resourceId;
    }

    public String getResourceURL() {
        return resourceURL;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceURL(String resourceURL) {
        this.resourceURL = resourceURL;
    }
}
