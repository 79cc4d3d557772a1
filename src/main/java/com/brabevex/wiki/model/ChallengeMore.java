/*
 * Adds a "challenge_stats" object holding total wins and losses to the paging data More already
 * carries, read from JSON by Gson.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.More;

public class ChallengeMore extends More {

    @SerializedName(value = "challenge_stats")
    private ChallengeStats challengeStats;

    public ChallengeStats getChallengeStats() {
        return challengeStats;
    }

    public void setChallengeStats(ChallengeStats challengeStats) {
        this.challengeStats = challengeStats;
    }

    /**
     * Static, so Gson can build it without a ChallengeMore instance. Unlike the other models it
     * does not implement Serializable.
     */
    public static class ChallengeStats {
        /**
         * Both totals stay 0 when their keys are missing from the stats object.
         */
        @SerializedName(value = "total_win")
        private int totalWon;

        @SerializedName(value = "total_lose")
        private int totalLose;

        public int getTotalLose() {
            return totalLose;
        }

        public int getTotalWon() {
            return totalWon;
        }

        public void setTotalLose(int totalLose) {
            this.totalLose = totalLose;
        }

        public void setTotalWon(int totalWon) {
            this.totalWon = totalWon;
        }
    }
}
