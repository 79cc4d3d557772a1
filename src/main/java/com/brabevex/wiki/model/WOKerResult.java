/*
 * Adds a per-answer result to the TagWOKer data: when it was answered, whether it was correct and
 * a heart value that can be flipped.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;

public class WOKerResult extends TagWOKer {

    /**
     * Gson reads either "date" or "answered_date" into this field but always writes it back as
     * "date".
     */
    @SerializedName(value = "date", alternate = {"answered_date"})
    private String answeringDate;

    @SerializedName("status")
    private boolean correct;

    private int heart;

    public String getAnsweringDate() {
        return answeringDate;
    }

    public int getHeart() {
        return heart;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setAnsweringDate(String answeringDate) {
        this.answeringDate = answeringDate;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    /**
     * Maps 0 to 1 and any other value, such as 2, to 0.
     */
    public void toggleHeart() {
        this.heart = heart == 0 ? 1 : 0;
    }
}
