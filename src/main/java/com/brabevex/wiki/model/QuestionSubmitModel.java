/*
 * Reports one answered question: question id, chosen answer id, status, elapsed time under the key
 * "t", and an optional wokbits value.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;

public class QuestionSubmitModel {
    @SerializedName("aid")
    private long answerId;
    @SerializedName("qid")
    private long questionId;
    @SerializedName("status")
    private int status;
    @SerializedName("t")
    private float time;
    /**
     * A boxed Integer, so it can be left null, unlike the primitive fields, which always hold a
     * number.
     */
    private Integer wokbits;

    public long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Only a status of exactly 1 counts as correct, the same rule QuizAnswer.isCorrect applies.
     */
    public boolean isCorrect() {
        return status == 1;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public Integer getWokbits() {
        return wokbits;
    }

    public void setWokbits(Integer wokbits) {
        this.wokbits = wokbits;
    }
}
