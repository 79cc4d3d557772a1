/*
 * Reads a user's activity counters (hearts, questions and tags created, questions taken, total
 * questions) from a More payload that may carry them at the top level or inside a nested user
 * object, both under the same JSON keys. Each public getter prefers the top-level value and falls
 * back to the nested one only when the top-level value is zero. When there is no nested object,
 * the fallback is zero. Setters write only the top-level fields, so a non-zero value set there
 * always wins over the nested copy.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.More;

public class EQMore extends More {
    @SerializedName("created_hearts")
    private int createdHearts;
    @SerializedName("created_questions")
    private int createdQuestion;
    @SerializedName("created_tags")
    private int createdTags;
    @SerializedName("taken_questions")
    private int takenQuestions;
    @SerializedName("total_questions")
    private int totalQuestion;
    /**
     * Nested copy of the counters; it is null when the payload has no user key, and the private
     * fallback getters turn that into zero.
     */
    private EQUserInfo user;

    /**
     * Each private fallback reads one counter from user, or returns 0 if user is null, so the
     * public getters never dereference null.
     */
    private int getUserInfoCreatedHearts() {
        return getUser() != null ? getUser().getCreatedHearts() : 0;
    }

    private int getUserInfoCreatedQuestion() {
        return getUser() != null ? getUser().getCreatedQuestion() : 0;
    }

    private int getUserInfoCreatedTags() {
        return getUser() != null ? getUser().getCreatedTags() : 0;
    }

    private int getUserInfoTakenQuestions() {
        return getUser() != null ? getUser().getTakenQuestions() : 0;
    }

    private int getUserInfoTotalQuestion() {
        return getUser() != null ? getUser().getTotalQuestion() : 0;
    }

    /**
     * Zero counts as missing here. With createdHearts 0 and user holding 7 this returns 7; with
     * createdHearts 3 it returns 3 whatever user holds. A real top-level zero therefore still
     * falls through to the nested value.
     */
    public int getCreatedHearts() {
        return createdHearts == 0 ? getUserInfoCreatedHearts() : createdHearts;
    }

    public int getCreatedQuestion() {
        return createdQuestion == 0 ? getUserInfoCreatedQuestion() : createdQuestion;
    }

    public int getCreatedTags() {
        return createdTags == 0 ? getUserInfoCreatedTags() : createdTags;
    }

    public int getTakenQuestions() {
        return takenQuestions == 0 ? getUserInfoTakenQuestions() : takenQuestions;
    }

    public int getTotalQuestion() {
        return totalQuestion == 0 ? getUserInfoTotalQuestion() : totalQuestion;
    }

    public EQUserInfo getUser() {
        return user;
    }

    public void setCreatedHearts(int createdHearts) {
        this.createdHearts = createdHearts;
    }

    public void setCreatedQuestion(int createdQuestion) {
        this.createdQuestion = createdQuestion;
    }

    public void setCreatedTags(int createdTags) {
        this.createdTags = createdTags;
    }

    public void setTakenQuestions(int takenQuestions) {
        this.takenQuestions = takenQuestions;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public void setUser(EQUserInfo user) {
        this.user = user;
    }

    /**
     * Uses the same five JSON keys as the outer class, so Gson fills these when the counters
     * arrive under user instead of at the top level.
     */
    private static class EQUserInfo {
        @SerializedName("created_hearts")
        private int createdHearts;
        @SerializedName("created_questions")
        private int createdQuestion;
        @SerializedName("created_tags")
        private int createdTags;
        @SerializedName("taken_questions")
        private int takenQuestions;
        @SerializedName("total_questions")
        private int totalQuestion;

        public int getCreatedHearts() {
            return createdHearts;
        }

        public int getCreatedQuestion() {
            return createdQuestion;
        }

        public int getCreatedTags() {
            return createdTags;
        }

        public int getTakenQuestions() {
            return takenQuestions;
        }

        public int getTotalQuestion() {
            return totalQuestion;
        }

        public void setCreatedHearts(int createdHearts) {
            this.createdHearts = createdHearts;
        }

        public void setCreatedQuestion(int createdQuestion) {
            this.createdQuestion = createdQuestion;
        }

        public void setCreatedTags(int createdTags) {
            this.createdTags = createdTags;
        }

        public void setTakenQuestions(int takenQuestions) {
            this.takenQuestions = takenQuestions;
        }

        public void setTotalQuestion(int totalQuestion) {
            this.totalQuestion = totalQuestion;
        }
    }
}
