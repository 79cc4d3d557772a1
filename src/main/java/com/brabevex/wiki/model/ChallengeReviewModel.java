/*
 * Pairs the user's and the opponent's QuizReviewModel with the tag the challenge was played on. It
 * has no JSON names and no Serializable marker, and is filled through its setters.
 */
package com.brabevex.wiki.model;

import com.brabevex.wiki.realm.WikiTag;

public class ChallengeReviewModel {
    private WikiTag tag;
    private QuizReviewModel user;
    private QuizReviewModel opp;

    public QuizReviewModel getOpp() {
        return opp;
    }

    public QuizReviewModel getUser() {
        return user;
    }

    public WikiTag getWikiTag() {
        return tag;
    }

    public void setOpp(QuizReviewModel opp) {
        this.opp = opp;
    }

    public void setUser(QuizReviewModel user) {
        this.user = user;
    }

    public void setWikiTag(WikiTag tag) {
        this.tag = tag;
    }
}
