/*
 * Extends the shared login response with a WW block that adds counters to the level info it
 * inherits. Gson maps the outer field under "WW", its own field name, and the nested counters
 * under their snake_case keys.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.LoginModel;
import com.brabevex.connectionlayer.realm.UserBase;

public class WWLoginModel extends LoginModel<UserBase> {
    private WWModel WW;

    public WWModel getWW() {
        return WW;
    }

    public void setWW(WWModel WW) {
        this.WW = WW;
    }

    /**
     * Adds badge, map visibility and pending challenge counts, plus the limit read from
     * "ww_quiz_limit" as quizSize, to the inherited LevelInfo fields.
     */
    public static class WWModel extends LevelInfoMore.LevelInfo {
        @SerializedName("badge")
        private int badge;
        @SerializedName("ww_quiz_limit")
        private int quizSize;
        @SerializedName("map_visibility")
        private int mapVisibility;
        @SerializedName("pending_challenges")
        private int pendingChallenges;

        public int getBadge() {
            return badge;
        }

        public int getMapVisibility() {
            return mapVisibility;
        }

        public int getPendingChallenges() {
            return pendingChallenges;
        }

        public int getQuizSize() {
            return quizSize;
        }

        public void setBadge(int badge) {
            this.badge = badge;
        }

        public void setMapVisibility(int mapVisibility) {
            this.mapVisibility = mapVisibility;
        }

        public void setPendingChallenges(int pendingChallenges) {
            this.pendingChallenges = pendingChallenges;
        }

        public void setQuizSize(int quizSize) {
            this.quizSize = quizSize;
        }
    }
}
