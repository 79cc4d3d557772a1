/*
 * Models a page of editable questions together with the same activity counters as EQMore, plus a
 * count of questions with pictures. The nested EditQuestion is a single question consumed through
 * several interfaces. NamedItem sees qid as the id and the question text as the name,
 * QuestionGraph reads and writes graph items and chart state, and QuestionHistoryInterface gets a
 * log list that is never null. WikiUnit handles icon, thumbnail, image and loading state. Gson
 * fills the annotated fields from their keys; unannotated fields match keys of the same name, and
 * flags such as expanded and fetching change through their setters.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.ImageInfo;
import com.brabevex.connectionlayer.model.QuestionHistoryInterface;
import com.brabevex.connectionlayer.model.QuestionLog;
import com.brabevex.connectionlayer.model.WikiUnit;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.corelibrary.model.QuestionGraph;
import com.brabevex.corelibrary.model.QuestionGraphItem;

import app.callback.NamedItem;

import java.util.ArrayList;
import java.util.List;

public class EditQuestionHolder {
    @SerializedName("created_hearts")
    private int createdHearts;
    @SerializedName("created_questions")
    private int createdQuestion;
    @SerializedName("created_tags")
    private int createdTags;
    /**
     * Questions in this page; the field is null when the response has no questions key, so check
     * it before iterating.
     */
    private List<EditQuestion> questions;
    @SerializedName("taken_questions")
    private int takenQuestions;
    @SerializedName("total_questions")
    private int totalQuestion;
    /**
     * Counts only questions that have a picture, read from total_questions_with_pic, and is kept
     * separate from totalQuestion.
     */
    @SerializedName("total_questions_with_pic")
    private int totalQuestionsWithImage;

    public int getCreatedHearts() {
        return createdHearts;
    }

    public int getCreatedQuestion() {
        return createdQuestion;
    }

    public int getCreatedTags() {
        return createdTags;
    }

    public List<EditQuestion> getQuestions() {
        return questions;
    }

    public int getTakenQuestions() {
        return takenQuestions;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public int getTotalQuestionsWithImage() {
        return totalQuestionsWithImage;
    }

    public void setCreatedHearts(int createdHearts) {
        this.createdHearts = createdHearts;
    }

    public void setCreatedQuestion(int createdQuestion) {
        this.createdQuestion = createdQuestion;
    }

    public void setCreatedTags(int createdTags) {
        this.createdTags = createdTags;
    }

    public void setQuestions(List<EditQuestion> questions) {
        this.questions = questions;
    }

    public void setTakenQuestions(int takenQuestions) {
        this.takenQuestions = takenQuestions;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public void setTotalQuestionsWithImage(int totalQuestionsWithImage) {
        this.totalQuestionsWithImage = totalQuestionsWithImage;
    }

    /**
     * One question row. Implementing four interfaces lets the same object be handed to list,
     * graph, history and image-loading code.
     */
    public static class EditQuestion implements NamedItem, QuestionGraph, QuestionHistoryInterface, WikiUnit {
        private int alert;
        @SerializedName("answer_time")
        private int answerTime;
        private boolean chartShown;
        private long cid;
        @SerializedName("create_date")
        private String createDate;
        @SerializedName("edit_permission")
        private boolean editable;
        private boolean expanded;
        @SerializedName("extra_info")
        private String explanation;
        private boolean fetched;
        private boolean fetching;
        private List<QuestionGraphItem> graphItems;
        private boolean hearted;
        private List<QuestionLog> history;
        /**
         * Filled from pic_url, pic or img_url, whichever the response uses; it is also the value
         * resetThumbnail copies into thumbnail.
         */
        @SerializedName(alternate = {"pic", "img_url"}, value = "pic_url")
        private String icon;
        private ImageInfo imageInfo;
        /**
         * Boxed so that an absent lngid stays null, which getLanguageId maps to 0.
         */
        @SerializedName("lngid")
        private Integer languageId;
        private String loadingErrorMsg;
        private int loadingStatus;
        /**
         * class is a Java keyword, so that key is mapped onto mclass.
         */
        @SerializedName("class")
        private String mclass;
        /**
         * The w2 key holds a TagWOKer, exposed through getOpp and setOpp.
         */
        @SerializedName("w2")
        private TagWOKer opp;
        @SerializedName("cp")
        private float percentage;
        private String picDescription;
        private long qid;
        /**
         * Two text fields for the question: getQtext prefers qtext and uses qt only when qtext is
         * null.
         */
        private String qt;
        private String qtext;
        private EditQuestionExtra questionExtra;
        private String thumbnail;
        @SerializedName("tk")
        private int token;
        @SerializedName("update_date")
        private String updateDate;
        private UserBase user;

        public int getAlert() {
            return alert;
        }

        public int getAnswerTime() {
            return answerTime;
        }

        public long getCid() {
            return cid;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getExplanation() {
            return explanation;
        }

        @Override
        public List<QuestionGraphItem> getGraphItems() {
            return graphItems;
        }

        /**
         * Creates and stores the list on the first call, so entries added to the returned list are
         * seen on later calls. If setHistory stores null, the next call replaces it with a new
         * empty list.
         */
        @Override
        public List<QuestionLog> getHistory() {
            if (history == null) {
                history = new ArrayList<>();
            }
            return history;
        }

        @Override
        public String getIcon() {
            return icon;
        }

        /**
         * Maps the interface id onto qid, and setId does the reverse, so both views always hold
         * one value.
         */
        @Override
        public long getId() {
            return getQid();
        }

        @Override
        public ImageInfo getImageInfo() {
            return imageInfo;
        }

        /**
         * For example, no lngid in the response leaves the field null and returns 0 here; the
         * field itself stays null until setLanguageId is called.
         */
        @Override
        public Integer getLanguageId() {
            return languageId != null ? languageId : 0;
        }

        @Override
        public String getLoadingErrorMsg() {
            return loadingErrorMsg;
        }

        @Override
        public int getLoadingStatus() {
            return loadingStatus;
        }

        public String getMclass() {
            return mclass;
        }

        /**
         * The displayed name is the question text, so it follows the qt fallback in getQtext.
         */
        @Override
        public String getName() {
            return getQtext();
        }

        public TagWOKer getOpp() {
            return opp;
        }

        /**
         * This class stores no wb value, so both this and getWOKerWb return -1 whatever opp holds.
         */
        @Override
        public int getOppWb() {
            return -1;
        }

        public float getPercentage() {
            return percentage;
        }

        public String getPicDescription() {
            return picDescription;
        }

        public long getQid() {
            return qid;
        }

        public String getQt() {
            return qt;
        }

        /**
         * For example, with qtext null and qt "What is X?", this returns qt's text. Once setQtext
         * or setName stores any non-null value, even an empty string, that value is returned
         * instead.
         */
        public String getQtext() {
            return qtext == null && qt != null ? qt : qtext;
        }

        public EditQuestionExtra getQuestionExtra() {
            return questionExtra;
        }

        @Override
        public String getThumbnail() {
            return thumbnail;
        }

        public int getToken() {
            return token;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public UserBase getUser() {
            return user;
        }

        @Override
        public int getWOKerWb() {
            return -1;
        }

        @Override
        public boolean isChartShown() {
            return chartShown;
        }

        public boolean isEditable() {
            return editable;
        }

        public boolean isExpanded() {
            return expanded;
        }

        @Override
        public boolean isFetched() {
            return fetched;
        }

        @Override
        public boolean isFetching() {
            return fetching;
        }

        public boolean isHearted() {
            return hearted;
        }

        /**
         * Replaces whatever thumbnail was set earlier with the icon value; if icon is null, the
         * thumbnail becomes null.
         */
        @Override
        public void resetThumbnail() {
            setThumbnail(getIcon());
        }

        public void setAlert(int alert) {
            this.alert = alert;
        }

        public void setAnswerTime(int answerTime) {
            this.answerTime = answerTime;
        }

        @Override
        public void setChartShown(boolean chartShown) {
            this.chartShown = chartShown;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

        /**
         * The no-argument form required by the interface only ever marks the question as fetched;
         * the boolean overload is the way to clear the flag.
         */
        @Override
        public void setFetched() {
            fetched = true;
        }

        public void setFetched(boolean fetched) {
            this.fetched = fetched;
        }

        @Override
        public void setFetching(boolean fetching) {
            this.fetching = fetching;
        }

        @Override
        public void setGraphItems(List<QuestionGraphItem> graphItems) {
            this.graphItems = graphItems;
        }

        public void setHearted(boolean hearted) {
            this.hearted = hearted;
        }

        public void setHistory(List<QuestionLog> history) {
            this.history = history;
        }

        @Override
        public void setIcon(String icon) {
            this.icon = icon;
        }

        @Override
        public void setId(long id) {
            setQid(id);
        }

        @Override
        public void setImageInfo(ImageInfo imageInfo) {
            this.imageInfo = imageInfo;
        }

        public void setLanguageId(Integer languageId) {
            this.languageId = languageId;
        }

        @Override
        public void setLoadingErrorMsg(String loadingErrorMsg) {
            this.loadingErrorMsg = loadingErrorMsg;
        }

        @Override
        public void setLoadingStatus(int loadingStatus) {
            this.loadingStatus = loadingStatus;
        }

        public void setMclass(String mclass) {
            this.mclass = mclass;
        }

        /**
         * Writes qtext, not qt, so qt remains the fallback if qtext is later set back to null.
         */
        @Override
        public void setName(String name) {
            setQtext(name);
        }

        public void setOpp(TagWOKer opp) {
            this.opp = opp;
        }

        public void setPercentage(float percentage) {
            this.percentage = percentage;
        }

        public void setPicDescription(String picDescription) {
            this.picDescription = picDescription;
        }

        public void setQid(long qid) {
            this.qid = qid;
        }

        public void setQt(String qt) {
            this.qt = qt;
        }

        public void setQtext(String qtext) {
            this.qtext = qtext;
        }

        public void setQuestionExtra(EditQuestionExtra questionExtra) {
            this.questionExtra = questionExtra;
        }

        @Override
        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setToken(int token) {
            this.token = token;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setUser(UserBase user) {
            this.user = user;
        }
    }
}
