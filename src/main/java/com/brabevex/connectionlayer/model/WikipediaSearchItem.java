/*
 * Holds one search result parsed by Gson and exposes it through the WikiUnit and NamedItem
 * interfaces with plain getters and setters. The thumbnail is filled from the icon only when
 * resetThumbnail is called. The loading fields hold per-item status that callers set.
 */
package com.brabevex.connectionlayer.model;

import com.google.gson.annotations.SerializedName;

import app.callback.NamedItem;

public class WikipediaSearchItem implements WikiUnit, NamedItem {
    /**
     * Gson reads the key "th" and also accepts "icon" when that key appears instead.
     */
    @SerializedName(value = "th",alternate = {"icon"})
    private String icon;
    /**
     * This is a primitive, so a response lacking both "tid" and "id" leaves it at 0.
     */
    @SerializedName(value = "tid",alternate = {"id"})
    private long id;
    private ImageInfo imageInfo;
    private String loadingErrorMsg;
    private int loadingStatus;
    /**
     * The value is filled from "name", "tag_name" or "tn", whichever the JSON supplies.
     */
    @SerializedName(value = "name",alternate = {"tag_name","tn"})
    private String name;
    private String thumbnail;

    @Override
    public String getIcon() {
        return this.icon;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public ImageInfo getImageInfo() {
        return this.imageInfo;
    }

    @Override
    public Integer getLanguageId() {
        return Integer.valueOf(0);
    }

    @Override
    public String getLoadingErrorMsg() {
        return this.loadingErrorMsg;
    }

    @Override
    public int getLoadingStatus() {
        return this.loadingStatus;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getThumbnail() {
        return this.thumbnail;
    }

    @Override
    public void resetThumbnail() {
        this.setThumbnail(getIcon());
    }

    @Override
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    @Override
    public void setLoadingErrorMsg(String loadingErrorMsg) {
        this.loadingErrorMsg = loadingErrorMsg;
    }

    @Override
    public void setLoadingStatus(int loadingStatus) {
        this.loadingStatus = loadingStatus;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
