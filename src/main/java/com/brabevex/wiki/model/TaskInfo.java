/*
 * Carries one task entry read by Gson: headline, info text, level id and the achieve date, kept as
 * the raw string from the "achieve_date" key.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;

public class TaskInfo {
    @SerializedName("achieve_date")
    private String achieveDate;
    private String headline;
    private String info;
    @SerializedName("level_id")
    private int levelId;

    public String getAchieveDate() {
        return achieveDate;
    }

    public String getHeadline() {
        return headline;
    }

    public String getInfo() {
        return info;
    }

    public int getLevelId() {
        return levelId;
    }

    /**
     * Writes achieveDate, the same field that getAchieveDate returns and that Gson fills from
     * "achieve_date".
     */
    public void setAchievedDate(String achievedDate) {
        this.achieveDate = achievedDate;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }
}
