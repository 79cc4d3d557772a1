/*
 * Holds a quiz record that Gson reads from JSON, with one fixed key per field, and exposes it
 * through the Quiz and WikiUnit interfaces. Unlike ManualQuiz, it keeps a separate icon field and
 * returns the language id unchanged, possibly null. It defines no equals or hashCode, so instances
 * compare by reference. One count, read from total_questions, backs both getTakenQuestions and
 * getTotalQuestions.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.ImageInfo;
import com.brabevex.connectionlayer.model.WikiUnit;

import java.util.List;

public class NormalQuiz implements Quiz, WikiUnit {
    @SerializedName("qzid")
    private long id;

    @SerializedName("qzn")
    private String name;

    @SerializedName("chs")
    private int challengeStatus;

    @SerializedName("ch")
    private List<TagWOKer> challengeUsers;

    /**
     * Boxed and returned unchanged, so getLanguageId gives null when lngid is absent; ManualQuiz
     * returns 0 in that case.
     */
    @SerializedName("lngid")
    private Integer languageId;

    @SerializedName("cd")
    private String createdDate;

    @SerializedName("wokbits")
    private int wokbits;

    /**
     * This single count is the one behind getTakenQuestions, getTotalQuestions and
     * setTotalQuestions.
     */
    @SerializedName("total_questions")
    private int totalQuestions;

    @SerializedName("cp")
    private float percentage;

    /**
     * These fields have no annotation, so Gson reads them only from keys spelled like their names;
     * otherwise they change through the interface setters below.
     */
    private boolean allCorrect;
    private int loadingStatus;
    private String loadingErrorMsg;
    private ImageInfo imageInfo;
    private String icon;
    private String thumbnail;

    @Override
    public int getChallengeStatus() {
        return challengeStatus;
    }

    public List<TagWOKer> getChallengeUsers() {
        return challengeUsers;
    }

    @Override
    public String getCreatedDate() {
        return createdDate;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    @Override
    public Integer getLanguageId() {
        return languageId;
    }

    @Override
    public String getLoadingErrorMsg() {
        return loadingErrorMsg;
    }

    @Override
    public int getLoadingStatus() {
        return loadingStatus;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public float getPercentage() {
        return percentage;
    }

    /**
     * Returns the total_questions value, the same number getTotalQuestions returns.
     */
    @Override
    public int getTakenQuestions() {
        return totalQuestions;
    }

    @Override
    public String getThumbnail() {
        return thumbnail;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    @Override
    public int getWokbits() {
        return wokbits;
    }

    @Override
    public boolean isAllCorrect() {
        return allCorrect;
    }

    /**
     * Copies icon into thumbnail and overwrites any earlier thumbnail; with no icon set, the
     * thumbnail becomes null.
     */
    @Override
    public void resetThumbnail() {
        setThumbnail(getIcon());
    }

    @Override
    public void setAllCorrect(boolean allCorrect) {
        this.allCorrect = allCorrect;
    }

    public void setChallengeStatus(int challengeStatus) {
        this.challengeStatus = challengeStatus;
    }

    public void setChallengeUsers(List<TagWOKer> challengeUsers) {
        this.challengeUsers = challengeUsers;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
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

    /**
     * Accepts null, which getLanguageId then passes straight through.
     */
    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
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

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    @Override
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public void setWokbits(int wokbits) {
        this.wokbits = wokbits;
    }
}
