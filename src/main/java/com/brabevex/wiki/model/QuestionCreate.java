/*
 * Carries the data for creating a new question: the answer texts, a category id, optional image
 * URL and description, a language id and the question text. It is Serializable and holds only
 * getters and setters.
 */
package com.brabevex.wiki.model;

import java.io.Serializable;
import java.util.List;

public class QuestionCreate implements Serializable {
    /**
     * The answers are bare strings, with no ids or correctness flags. With Gson's default naming,
     * the snake_case field names below become the JSON keys unchanged.
     */
    private List<String> ans;
    private long category_id;
    private String img_desc;
    private String img_url;
    private int language_id;
    private String text;

    public List<String> getAns() {
        return ans;
    }

    public void setAns(List<String> ans) {
        this.ans = ans;
    }

    public long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(long category_id) {
        this.category_id = category_id;
    }

    public String getImg_desc() {
        return img_desc;
    }

    public void setImg_desc(String img_desc) {
        this.img_desc = img_desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(int language_id) {
        this.language_id = language_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
