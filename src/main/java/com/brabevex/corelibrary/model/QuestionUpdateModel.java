/*
 * Carries the editable fields of a question update, mapping each Java field to a snake_case JSON
 * key through Gson annotations. Fields are boxed, so an unset value stays null and Gson, by
 * default, leaves it out of the serialized JSON; only getAnswerTime turns a missing value into a
 * number.
 */
package com.brabevex.corelibrary.model;

import com.google.gson.annotations.SerializedName;

public class QuestionUpdateModel {

    @SerializedName("answer_time")
    private Integer answerTime;
    @SerializedName("category_id")
    private Long categoryId;
    @SerializedName("extra_info")
    private String extraInfo;
    @SerializedName("pic_desc")
    private String imageDesc;
    @SerializedName("pic")
    private String imageUrl;
    @SerializedName("language_id")
    private Integer languageId;
    @SerializedName("qid")
    private Long qid;
    @SerializedName("uid")
    private Long uid;

    public int getAnswerTime() {
        // Unboxes with 0 as the default, so a null answer time reads as 0 instead of throwing
        // NullPointerException.
        return answerTime != null ? answerTime : 0;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public Long getQid() {
        return qid;
    }

    public Long getUid() {
        return uid;
    }

    public void setAnswerTime(Integer answerTime) {
        this.answerTime = answerTime;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    public void setQid(Long qid) {
        this.qid = qid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    /**
     * Overload for primitive arguments: setCategoryId(5L) binds here and autoboxes, while a Long
     * variable or null binds to the boxed setter above.
     */
    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }
}
