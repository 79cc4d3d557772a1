/*
 * Holds the three progress values of one graph point as read by Gson. The keys average_progress,
 * opp_progress and user_progress map onto int fields, and each field stays 0 when its key is
 * missing.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;

public class GraphItem {
    @SerializedName("average_progress")
    private int averageProgress;
    @SerializedName("opp_progress")
    private int oppProgress;
    @SerializedName("user_progress")
    private int userProgress;

    public int getAverageProgress() {
        return averageProgress;
    }

    public int getOppProgress() {
        return oppProgress;
    }

    public int getUserProgress() {
        return userProgress;
    }

    public void setAverageProgress(int averageProgress) {
        this.averageProgress = averageProgress;
    }

    public void setOppProgress(int oppProgress) {
        this.oppProgress = oppProgress;
    }

    public void setUserProgress(int userProgress) {
        this.userProgress = userProgress;
    }
}
