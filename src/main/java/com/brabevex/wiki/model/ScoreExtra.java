/*
 * Holds a user's extra score counts (answered, correct, played, won, woker, created questions and
 * added tags) as plain ints that Gson fills; absent keys leave 0.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;

public class ScoreExtra {
    private int answered;
    private int correct;
    private int played;
    /**
     * created_questions and, below, added_tags are the only renamed keys; the other fields match
     * JSON keys by their own names.
     */
    @SerializedName("created_questions")
    private int questionCreated;
    @SerializedName("added_tags")
    private int tagsAdded;
    private int woker;
    private int won;

    public int getAnswered() {
        return answered;
    }

    public int getCorrect() {
        return correct;
    }

    public int getPlayed() {
        return played;
    }

    public int getQuestionCreated() {
        return questionCreated;
    }

    public int getTagsAdded() {
        return tagsAdded;
    }

    public int getWoker() {
        return woker;
    }

    public int getWon() {
        return won;
    }

    public void setAnswered(int answered) {
        this.answered = answered;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public void setQuestionCreated(int questionCreated) {
        this.questionCreated = questionCreated;
    }

    public void setTagsAdded(int tagsAdded) {
        this.tagsAdded = tagsAdded;
    }

    public void setWoker(int woker) {
        this.woker = woker;
    }

    public void setWon(int won) {
        this.won = won;
    }
}
