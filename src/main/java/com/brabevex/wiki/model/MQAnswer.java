/*
 * An answer option for a manual quiz, read from answer_id or aid and from answer_text or atext,
 * and exposed through AnswerBase.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.AnswerBase;

public class MQAnswer implements AnswerBase {
    @SerializedName(alternate = "aid", value = "answer_id")
    private long answerId;
    @SerializedName(alternate = "atext", value = "answer_text")
    private String answerText;
    private boolean correct;
    private int status;

    @Override
    public long getAnswerId() {
        return answerId;
    }

    @Override
    public String getAnswerText() {
        return answerText;
    }

    /**
     * True when either the correct flag is set or status is 1, so correct false with status 1
     * still returns true. status has no setter, so setCorrect(false) cannot make such an answer
     * incorrect.
     */
    @Override
    public boolean isCorrect() {
        return correct || status == 1;
    }

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }
}
