/*
 * Holds one quiz read by Gson: its id, name, category, questions typed by the answer class T, and
 * an optional manual quiz and wiki tag. Fields without @SerializedName (chid, rootItem,
 * submissionToken, nextPage) use their own names as JSON keys and can also be filled through
 * setters. getRootItem picks the named item the quiz hangs from, preferring an explicit root over
 * the parsed tag and manual quiz.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.AnswerBase;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.NamedItem;

import java.io.Serializable;
import java.util.List;

public class TakeQuizDataModel<T extends AnswerBase> implements Serializable {
    @SerializedName("qzid")
    private long id;
    /**
     * Questions keep the caller's AnswerBase subtype T, so reading them needs the full
     * parameterized type, not the raw class.
     */
    @SerializedName("qs")
    private List<Question<T>> questions;
    @SerializedName("dn")
    private String name;
    @SerializedName(value = "category_id")
    private int categoryId;
    @SerializedName(value = "mq")
    private ManualQuiz manualQuiz;
    @SerializedName("tag")
    private WikiTag wikiTag;
    private int chid;
    private NamedItem rootItem;
    private String submissionToken;
    private String nextPage;

    public int getCategoryId() {
        return categoryId;
    }

    public int getChid() {
        return chid;
    }

    public long getId() {
        return id;
    }

    public ManualQuiz getManualQuiz() {
        return manualQuiz;
    }

    public String getName() {
        return name;
    }

    public String getNextPage() {
        return nextPage;
    }

    public List<Question<T>> getQuestions() {
        return questions;
    }

    public NamedItem getRootItem() {
        // Fallback order: an item given to setRootItem wins, then the wiki tag, then the manual
        // quiz, so the result is null only when all three are null.
        if (rootItem == null) {
            if (wikiTag != null) {
                return wikiTag;
            }
            return manualQuiz;
        }
        return rootItem;
    }

    public String getSubmissionToken() {
        return submissionToken;
    }

    public WikiTag getWikiTag() {
        return wikiTag;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }


    public void setChid(int chid) {
        this.chid = chid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public void setQuestions(List<Question<T>> questions) {
        this.questions = questions;
    }

    /**
     * Once this is non-null, getRootItem returns it and stops falling back to the tag or manual
     * quiz.
     */
    public void setRootItem(NamedItem wikiTag) {
        this.rootItem = wikiTag;
    }

    public void setSubmissionToken(String submissionToken) {
        this.submissionToken = submissionToken;
    }
}
