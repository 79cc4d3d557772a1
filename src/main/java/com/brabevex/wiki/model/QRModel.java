/*
 * Represents one question with its answers, its author, dates, hearts and usage counts, building
 * on the generic Question with QRAnswer as the answer type. On top of the parsed data it keeps
 * client-side state for the question-graph interface (fetched, fetching, chart shown, graph items)
 * and a per-question answer history. Heart state has two sources: when the inherited meResult is
 * present, isHearted and toggleHeart both go through it, and otherwise they use the local hearted
 * flag. getOppWb and getWOKerWb read wokbits from the inherited opponent and own results and
 * return -1 when the result is absent.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.AnswerBase;
import com.brabevex.connectionlayer.model.QuestionHistoryInterface;
import com.brabevex.connectionlayer.model.QuestionLog;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.corelibrary.model.QuestionGraph;
import com.brabevex.corelibrary.model.QuestionGraphItem;
import com.brabevex.wiki.realm.WikiTag;

import java.util.ArrayList;
import java.util.List;

public class QRModel extends Question<QRModel.QRAnswer> implements QuestionGraph, QuestionHistoryInterface {

    private UserBase author;

    @SerializedName("create_date")
    private String createDate;

    @SerializedName("extra_info")
    private String explanation;

    @SerializedName("hearts_count")
    private int heartsCount;

    @SerializedName("language_id")
    private int languageId;

    @SerializedName("class")
    private String mclass;

    /**
     * Unannotated, so Gson's default naming matches it to a key of the same name.
     */
    private String nextPage;

    @SerializedName("mqs")
    private List<ManualQuiz> quizzes;

    @SerializedName("total_taken")
    private int totalTaken;

    @SerializedName("update_date")
    private String updateDate;

    private int wokbits;

    /**
     * fetched can only move from false to true through setFetched. No method clears it, so a
     * question stays marked as fetched for the life of this object.
     */
    private boolean fetched;
    private boolean fetching;
    private boolean chartShown;
    private List<QuestionGraphItem> graphItems;
    private boolean hearted;
    private List<QuestionLog> history;
    private List<WikiTag> tags;

    public UserBase getAuthor() {
        return author;
    }

    public void setAuthor(UserBase author) {
        this.author = author;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    @Override
    public boolean isFetched() {
        return fetched;
    }

    @Override
    public void setFetched() {
        fetched = true;
    }

    @Override
    public boolean isFetching() {
        return fetching;
    }

    @Override
    public void setFetching(boolean fetching) {
        this.fetching = fetching;
    }

    @Override
    public boolean isChartShown() {
        return chartShown;
    }

    @Override
    public void setChartShown(boolean chartShown) {
        this.chartShown = chartShown;
    }

    @Override
    public List<QuestionGraphItem> getGraphItems() {
        return graphItems;
    }

    @Override
    public void setGraphItems(List<QuestionGraphItem> graphItems) {
        this.graphItems = graphItems;
    }

    public int getHeartsCount() {
        return heartsCount;
    }

    public void setHeartsCount(int heartsCount) {
        this.heartsCount = heartsCount;
    }

    /**
     * meResult takes priority. When it exists, its heart value of 1 means hearted and the local
     * flag is ignored. For example, with meResult heart 0 and hearted true, this returns false.
     */
    public boolean isHearted() {
        WOKerResult woKerResult = getMeResult();
        if (woKerResult != null)
            return getMeResult().getHeart() == 1;
        return hearted;
    }

    /**
     * Sets only the local flag, which isHearted ignores while meResult is present.
     */
    public void setHearted(boolean hearted) {
        this.hearted = hearted;
    }


    /**
     * Picks the same source as isHearted, so a toggle is always visible in the next isHearted
     * call, whichever source is active.
     */
    public void toggleHeart() {
        if (getMeResult() != null)
            getMeResult().toggleHeart();
        else
            hearted = !hearted;
    }

    /**
     * Created lazily on first read, so callers can add entries to the returned list without a null
     * check. The list is then kept and reused.
     */
    @Override
    public List<QuestionLog> getHistory() {
        if (history == null)
            history = new ArrayList<>();
        return history;
    }

    /**
     * Returns the parsed language_id boxed, so unlike the base Question it never returns null. An
     * absent key gives 0.
     */
    @Override
    public Integer getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getMclass() {
        return mclass;
    }

    public void setMclass(String mclass) {
        this.mclass = mclass;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * -1 marks "no opponent result". Otherwise the opponent's wokbits is passed through unchanged.
     */
    @Override
    public int getOppWb() {
        return getOppResult() != null ? getOppResult().getWokbits() : -1;
    }

    /**
     * Same lazy pattern as getHistory. After setQuizzes(null), the next read installs a fresh
     * empty list.
     */
    public List<ManualQuiz> getQuizzes() {
        if (quizzes == null)
            quizzes = new ArrayList<>();
        return quizzes;
    }

    public void setQuizzes(List<ManualQuiz> quizzes) {
        this.quizzes = quizzes;
    }


    /**
     * Not lazily created: this may return null when no tags were parsed or set.
     */
    public List<WikiTag> getTags() {
        return tags;
    }

    public void setTags(List<WikiTag> tags) {
        this.tags = tags;
    }

    public int getTotalTaken() {
        return totalTaken;
    }

    public void setTotalTaken(int totalTaken) {
        this.totalTaken = totalTaken;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Mirrors getOppWb for the user's own result and also returns -1 when meResult is absent.
     */
    @Override
    public int getWOKerWb() {
        return getMeResult() != null ? getMeResult().getWokbits() : -1;
    }

    public int getWokbits() {
        return wokbits;
    }

    public void setWokbits(int wokbits) {
        this.wokbits = wokbits;
    }

    /**
     * An answer option as delivered with a QRModel: its id, text, whether it is correct, and a
     * float percentage. It has plain accessors only, with no derived values.
     */
    public static class QRAnswer implements AnswerBase {

        @SerializedName("answer_id")
        private long answerId;
        @SerializedName("answer_text")
        private String answerText;
        @SerializedName("correct")
        private boolean correct;
        private float percentage;

        @Override
        public long getAnswerId() {
            return answerId;
        }

        public void setAnswerId(long answerId) {
            this.answerId = answerId;
        }

        @Override
        public String getAnswerText() {
            return answerText;
        }

        public void setAnswerText(String answerText) {
            this.answerText = answerText;
        }

        @Override
        public boolean isCorrect() {
            return correct;
        }

        public void setCorrect(boolean correct) {
            this.correct = correct;
        }

        public float getPercentage() {
            return percentage;
        }

        public void setPercentage(float percentage) {
            this.percentage = percentage;
        }
    }
}
