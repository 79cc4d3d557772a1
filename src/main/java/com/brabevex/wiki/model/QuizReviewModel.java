/*
 * Carries one quiz review entry whose fields Gson fills from JSON keys. Several fields accept tag,
 * quiz or mq spellings, so one class serves each payload variant. Plain getters return the stored
 * values, except getName and getTagPercentage, which substitute fallbacks when data is missing.
 */
package com.brabevex.wiki.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuizReviewModel implements Serializable {

    @SerializedName("correct_answers")
    private int correctAnswers;
    /**
     * Unannotated fields such as this one, missedQuestions, name, uid and wokbits are matched by
     * Gson to a JSON key equal to the field name.
     */
    private String date;
    @SerializedName("incorrect_answers")
    private int incorrectAnswers;
    private int missedQuestions;
    private String name;
    /**
     * Any of the three keys fills this field; if a payload carried more than one, Gson keeps
     * whichever it reads last.
     */
    @SerializedName(value = "position_in_tag", alternate = {"position_in_quiz", "position_in_mq"})
    private int positionInTag;
    /**
     * Read from quiz_percentage or mq_percentage; getTagPercentage also falls back to this value.
     */
    @SerializedName(value = "quiz_percentage", alternate = "mq_percentage")
    private float quizPercentage;
    @SerializedName("tag_percentage")
    private float tagPercentage;
    @SerializedName("total_questions")
    private int totalQuestions;
    /**
     * Tag, quiz and mq totals share this one field through the alternate keys.
     */
    @SerializedName(value = "tag_total_taken", alternate = {"quiz_total_taken", "mq_total_taken"})
    private int totalTaken;
    @SerializedName("total_time")
    private float totalTime;
    private long uid;
    @SerializedName("user_percentage")
    private float userPercentage;
    private int wokbits;

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public String getDate() {
        return date;
    }

    public int getIncorrectAnswers() {
        return incorrectAnswers;
    }

    public int getMissedQuestions() {
        return missedQuestions;
    }

    public String getName() {
        // Null and empty names both return Anonymous, so callers always get displayable text.
        return !TextUtils.isEmpty(name) ? name : "Anonymous";
    }

    public int getPositionInTag() {
        return positionInTag;
    }

    public float getQuizPercentage() {
        return quizPercentage;
    }

    public float getTagPercentage() {
        // Zero counts as missing: tagPercentage 0 with quizPercentage 64.5 returns 64.5, so quiz
        // and mq payloads without a tag_percentage key still yield a value; a tag score that is
        // truly 0 also returns quizPercentage.
        return tagPercentage == 0 ? quizPercentage : tagPercentage;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public int getTotalTaken() {
        return totalTaken;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public long getUid() {
        return uid;
    }

    public float getUserPercentage() {
        return userPercentage;
    }

    public int getWokbits() {
        return wokbits;
    }

    public void setCorrectAnswers(int correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIncorrectAnswers(int incorrectAnswers) {
        this.incorrectAnswers = incorrectAnswers;
    }

    public void setMissedQuestions(int missedQuestions) {
        this.missedQuestions = missedQuestions;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPositionInTag(int positionInTag) {
        this.positionInTag = positionInTag;
    }

    public void setQuizPercentage(float quizPercentage) {
        this.quizPercentage = quizPercentage;
    }

    public void setTagPercentage(float tagPercentage) {
        this.tagPercentage = tagPercentage;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public void setTotalTaken(int totalTaken) {
        this.totalTaken = totalTaken;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserPercentage(float userPercentage) {
        this.userPercentage = userPercentage;
    }

    public void setWokbits(int wokbits) {
        this.wokbits = wokbits;
    }
}
