/*
 * Holds one pending entry that Gson reads from JSON. It pairs a quiz id and the tag it belongs to
 * with a person's names, avatar and id. It is Serializable, and since every field is a String or a
 * long, the whole object can go through Java serialization. getOppName is the only derived value.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PendingModel implements Serializable {
    /**
     * The first five fields have no annotation, so their JSON keys are the field names avatar,
     * date, fn, ln and qn.
     */
    private String avatar;
    private String date;
    private String fn;
    private String ln;
    private String qn;
    @SerializedName("qzid")
    private long quizId;
    @SerializedName("th")
    private String tagIcon;
    @SerializedName("tid")
    private long tagId;
    @SerializedName("tn")
    private String tagName;
    @SerializedName("uid")
    private long userId;

    public String getAvatar() {
        return avatar;
    }

    public String getDate() {
        return date;
    }

    public String getFn() {
        return fn;
    }

    public String getLn() {
        return ln;
    }

    /**
     * Joins fn and ln with one space, and a null part prints as the word null: fn "A" with ln null
     * gives "A null", and a missing fn gives a leading "null".
     */
    public String getOppName() {
        return fn + " " + ln;
    }

    public String getQn() {
        return qn;
    }

    public long getQuizId() {
        return quizId;
    }

    public String getTagIcon() {
        return tagIcon;
    }

    public long getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public long getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    public void setQn(String qn) {
        this.qn = qn;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public void setTagIcon(String tagIcon) {
        this.tagIcon = tagIcon;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
