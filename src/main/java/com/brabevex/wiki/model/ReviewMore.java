/*
 * Extends MoreLinks with an opponent entry and a correct-versus-total tally, both filled by Gson
 * from the opp_info and stats keys.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.MoreLinks;
import com.brabevex.connectionlayer.model.Page;

import java.io.Serializable;

public class ReviewMore extends MoreLinks implements Serializable {
    /**
     * The opponent is parsed as a TagWOKer, so that class's null-to-0 getters apply here too.
     */
    @SerializedName("opp_info")
    private TagWOKer oppInfo;
    private Stats stats;

    /**
     * Leaves oppInfo and stats null until Gson or the setters fill them.
     */
    public ReviewMore() {

    }

    public ReviewMore(Page page) {
        super(page);
    }

    public TagWOKer getOppInfo() {
        return oppInfo;
    }

    public Stats getStats() {
        return stats;
    }

    public void setOppInfo(TagWOKer oppInfo) {
        this.oppInfo = oppInfo;
    }

    public void setStats(Stats stats) {
        this.stats = stats;
    }

    /**
     * Nested tally read from correct_questions and total_questions; counts that are not set stay
     * 0.
     */
    public static class Stats implements Serializable {
        @SerializedName("correct_questions")
        private int totalCorrect;
        @SerializedName("total_questions")
        private int totalQuestion;

        public int getTotalCorrect() {
            return totalCorrect;
        }

        public int getTotalQuestion() {
            return totalQuestion;
        }

        public void setTotalCorrect(int totalCorrect) {
            this.totalCorrect = totalCorrect;
        }

        public void setTotalQuestion(int totalQuestion) {
            this.totalQuestion = totalQuestion;
        }
    }
}
