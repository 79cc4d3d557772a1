/*
 * Carries an edit of an existing question: its id, optional language, picture URL and description,
 * text, question class, and the answers as id and text pairs. It is Serializable and holds only
 * getters and setters.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionEdit implements Serializable {
    private List<AnswerEdit> answers;
    @SerializedName("qid")
    private long id;
    /**
     * A boxed Integer, so the language can be left null, while id is a primitive that is always
     * present as a number.
     */
    @SerializedName("language_id")
    private Integer languageId;
    private String pic_desc;
    private String pic_url;
    private String text;
    @SerializedName("question_class")
    private String qClass;

    public List<AnswerEdit> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerEdit> answers) {
        this.answers = answers;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    public String getPic_desc() {
        return pic_desc;
    }

    public void setPic_desc(String pic_desc) {
        this.pic_desc = pic_desc;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getqClass() {
        return qClass;
    }

    public void setqClass(String qClass) {
        this.qClass = qClass;
    }

    /**
     * One edited answer. It uses the same "aid" and "atext" keys that QuizAnswer reads.
     */
    public static class AnswerEdit implements Serializable {
        @SerializedName("aid")
        private long id;
        @SerializedName("atext")
        private String text;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
