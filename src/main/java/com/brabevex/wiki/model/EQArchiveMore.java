/*
 * Holds paging and display state for a list of questions. Gson fills the counts from JSON:
 * questions created, taken and in total, and hearts on created questions. The other fields, such
 * as page, user, category, title, language, option and visible positions, are set through setters.
 * It isn't Serializable.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.Category;
import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.realm.UserBase;

public class EQArchiveMore {
    @SerializedName(value = "created_questions")
    private int createdQuestion;
    @SerializedName(value = "taken_questions")
    private int takenQuestions;
    @SerializedName(value = "total_questions")
    private int totalQuestion;
    @SerializedName(value = "created_hearts")
    private int createdHearts;

    /**
     * Has no SerializedName, so Gson matches a JSON key spelled "page". It stays 0 until set.
     */
    private int page;

    /**
     * Like the fields below without SerializedName, this maps to a JSON key equal to the field
     * name, here "mClass".
     */
    private String mClass;
    private UserBase user;
    private Category category;
    private String title;
    private int picFlag;
    private Language language;

    private SWEQOption swOption;

    /**
     * Both positions stay 0 until set, and together they mark the first and last visible items of
     * the list.
     */
    private int firstVisibleItemPosition;
    private int lastVisibleItemPosition;

    public Category getCategory() {
        return category;
    }

    public int getCreatedHearts() {
        return createdHearts;
    }

    public int getCreatedQuestion() {
        return createdQuestion;
    }

    public int getFirstVisibleItemPosition() {
        return firstVisibleItemPosition;
    }

    public Language getLanguage() {
        return language;
    }

    public int getLastVisibleItemPosition() {
        return lastVisibleItemPosition;
    }

    public int getPage() {
        return page;
    }

    public String getmClass() {
        return mClass;
    }

    public int getPicFlag() {
        return picFlag;
    }

    public SWEQOption getSwOption() {
        return swOption;
    }

    public int getTakenQuestions() {
        return takenQuestions;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public UserBase getUser() {
        return user;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setCreatedHearts(int createdHearts) {
        this.createdHearts = createdHearts;
    }

    public void setCreatedQuestion(int createdQuestion) {
        this.createdQuestion = createdQuestion;
    }

    public void setFirstVisibleItemPosition(int firstVisibleItemPosition) {
        this.firstVisibleItemPosition = firstVisibleItemPosition;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public void setLastVisibleItemPosition(int lastVisibleItemPosition) {
        this.lastVisibleItemPosition = lastVisibleItemPosition;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPicFlag(int picFlag) {
        this.picFlag = picFlag;
    }

    public void setSwOption(SWEQOption swOption) {
        this.swOption = swOption;
    }

    public void setTakenQuestions(int takenQuestions) {
        this.takenQuestions = takenQuestions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }

    public void setmClass(String mClass) {
        this.mClass = mClass;
    }
}
