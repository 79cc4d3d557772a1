/*
 * Describes one user with a position (lat, lng) and an online state, read by Gson. Identity rests
 * on uid alone: equals and hashCode ignore every other field, so two snapshots of one user at
 * different positions match in sets and maps.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WokerInfo {
    private String avatar;
    @SerializedName("username")
    private String fullName;
    private double lat;
    private double lng;
    @SerializedName("uid")
    private long uid;
    private int woker;
    private int wokbits;
    private boolean online;
    /**
     * As a transient field, Gson skips it under default settings, and nothing in this class
     * assigns it, so it stays null here.
     */
    @Expose
    private transient String id;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires the exact class, so a subclass instance never equals a WokerInfo even when the
        // uid matches.
        if (obj == null || WokerInfo.class != obj.getClass()) return false;
        WokerInfo woker = (WokerInfo) obj;
        return this.uid == woker.uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFullName() {
        return fullName;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getUid() {
        return uid;
    }

    public int getWokbits() {
        return wokbits;
    }

    public int getWoker() {
        return woker;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int by xoring its high and low halves, as Long.hashCode
        // does; e.g. uid 4294967301 (high 1, low 5) hashes to 4.
        return (int) (uid ^ (uid >>> 32));
    }

    public boolean isOnline() {
        return online;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWokbits(int wokbits) {
        this.wokbits = wokbits;
    }

    public void setWoker(int woker) {
        this.woker = woker;
    }
}
