/*
 * Describes the other user in a conversation row, read by Gson: names, avatar, country, online
 * flag, wokbits and the unread count taken from "new_msg_count". All its fields are strings or
 * primitives, so the whole object can go through Java serialization, and getFullName is its one
 * derived value.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserConversation implements Serializable {
    private String avatar;
    @SerializedName("country_id")
    private int countryId;
    private String fn;
    private String ln;
    private long uid;
    private boolean online;
    @SerializedName("new_msg_count")
    private int unSeen;
    private int wokbits;

    public String getAvatar() {
        return avatar;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getFn() {
        return fn;
    }

    /**
     * Joins fn and ln with one space; string concatenation turns a null part into the text "null",
     * e.g. fn "Ana" and ln null give "Ana null".
     */
    public String getFullName() {
        return fn + " " + ln;
    }

    public String getLn() {
        return ln;
    }

    public long getUid() {
        return uid;
    }

    public int getUnSeen() {
        return unSeen;
    }

    public int getWokbits() {
        return wokbits;
    }

    public boolean isOnline() {
        return online;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUnSeen(int unSeen) {
        this.unSeen = unSeen;
    }

    public void setWokbits(int wokbits) {
        this.wokbits = wokbits;
    }
}
