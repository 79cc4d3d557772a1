/*
 * Holds a question being created or edited: text, answers, category, language, tags, explanation,
 * link, image and the ids of its author and last editor. It also carries editing-state flags that
 * the form sets and reads back. Fields with SerializedName are named for the JSON sent to or read
 * from the server. Getters supply defaults for a missing category or language. isEmpty and
 * isQuestionComplete check the text and answers before the question is used.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.AnswerBase;
import com.brabevex.connectionlayer.model.ImageInfo;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.wiki.realm.WikiTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CreateQuestionParams implements Serializable{

    /**
     * A fixed id keeps older serialized instances readable after fields change, as long as the
     * changes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName(value = "created_by")
    private Long createdBy;

    @SerializedName(value = "updated_by")
    private Long updatedBy;

    private long qid;

    @SerializedName(value = "category_id")
    private Long categoryId;
    private String text;

    /**
     * A mutable holder. setLanguageId(Integer) updates it in place once it exists, so any code
     * holding the object returned by getLanguageId sees the new id.
     */
    @SerializedName(value = "language_id")
    private AtomicInteger languageId;

    private List<Question.QuizAnswer> answerList;

    private int answerTime;

    @SerializedName(value = "extra_info")
    private String explanation;

    @SerializedName(value = "extra_url")
    private String extraUrl;

    @SerializedName(value = "extra_title")
    private String extraTitle;

    private List<WikiTag> tags;

    private boolean update;
    private int requestCode;
    private String mclass;
    private boolean questionSaved;
    private boolean updateQText;
    private boolean qTextUpdated;
    private boolean updateLangId;
    private ImageInfo imageInfo;
    /**
     * -1 means no group position has been set.
     */
    private int groupPosition = -1;

    private boolean badgeShown;

    public CreateQuestionParams() {
    }

    public void addTag(WikiTag tag) {
        // The list is created on first add, so getTags returns null until a tag is added or
        // setTags is called.
        if (tags == null) tags = new ArrayList<>();
        tags.add(tag);
    }

    /**
     * The answer list must be set first, since the loop dereferences it. Returns the answer texts
     * in list order.
     */
    public List<String> getAns() {
        List<String> strLst = new ArrayList<>();
        for (AnswerBase ansBase : getAnswerList())
            strLst.add(ansBase.getAnswerText());
        return strLst;
    }

    // falls back to the default category id
    public Long getCategoryId() {
        // Because setCategoryId takes a primitive, this field can't be set back to null once
        // assigned, and the fallback then stops applying.
        return categoryId != null ? categoryId : 121L;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public List<Question.QuizAnswer> getAnswerList() {
        return answerList;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getExtraTitle() {
        return extraTitle;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public AtomicInteger getLanguageId() {
        // When unset, returns a new English holder that is not stored. Changes made to it are
        // lost, and the next call returns yet another fresh instance.
        return this.languageId == null ? new AtomicInteger(SupportedLanguage.EN.getId()) : languageId;
    }

    public String getLngAbbreviation() {
        // Uses the stored id if present and English otherwise. The result always matches the id
        // that getLanguageId reports.
        SupportedLanguage lng = this.languageId != null ? SupportedLanguage.fromId(this.languageId.get()) : SupportedLanguage.EN;
        return lng.getLanguageCode();
    }

    public String getMclass() {
        return mclass;
    }

    public long getQid() {
        return qid;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<WikiTag> getTags() {
        return tags;
    }

    public String getText() {
        return text;
    }

    public Long getUpdatedBy() {
        return updatedBy;
    }

    public boolean isBadgeShown() {
        return badgeShown;
    }

    /**
     * True only when the text is null or blank and every non-null answer is blank. A non-null
     * answer must carry non-null text, or trim throws. For example text "  " with answers [null, "
     * "] gives true, and one answer "a" gives false.
     */
    public boolean isEmpty() {
        if (getText() != null && !getText().trim().isEmpty())
            return false;
        if (getAnswerList() != null) {
            for (AnswerBase ansBse : getAnswerList()) {
                if (ansBse != null && !ansBse.getAnswerText().trim().isEmpty())
                    return false;
            }
        }
        return true;
    }

    /**
     * Needs non-blank text, a non-null answer list and non-blank text on every answer. A single
     * null answer fails the check. An empty list passes, since there is nothing to reject.
     */
    public boolean isQuestionComplete() {
        if ((getText() == null || getText().trim().isEmpty()) ||
                getAnswerList() == null) {
            return false;
        }
        for (AnswerBase ans : getAnswerList()) {
            if (ans == null ||
                    ans.getAnswerText() == null ||
                    ans.getAnswerText().trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public boolean isQuestionSaved() {
        return questionSaved;
    }

    public boolean isUpdate() {
        return update;
    }

    public boolean isUpdateLangId() {
        return updateLangId;
    }

    public boolean isUpdateQText() {
        return updateQText;
    }

    public boolean isqTextUpdated() {
        return qTextUpdated;
    }

    /**
     * Takes a boxed Long but stores a primitive, so passing null throws on unboxing.
     */
    public void setQid(Long qid) {
        this.qid = qid;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setAnswerList(List<Question.QuizAnswer> answerList) {
        this.answerList = answerList;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public void setBadgeShown(boolean badgeShown) {
        this.badgeShown = badgeShown;
    }

    public void setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setExtraTitle(String extraTitle) {
        this.extraTitle = extraTitle;
    }

    public void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    /**
     * Flags the existing image as updated. Without an image, nothing happens.
     */
    public void setImageUpdate() {
        if (imageInfo != null)
            imageInfo.setUpdated(true);
    }

    /**
     * Reuses the existing holder so shared references stay in sync. A null argument throws on
     * unboxing in either branch.
     */
    public void setLanguageId(Integer languageId) {
        if (this.languageId == null) {
            this.languageId = new AtomicInteger(languageId);
        } else {
            this.languageId.set(languageId);
        }
    }

    /**
     * Swaps in a new holder, so references taken earlier from getLanguageId no longer track later
     * changes.
     */
    public void setLanguageId(AtomicInteger languageId) {
        this.languageId = languageId;
    }

    public void setMclass(String mclass) {
        this.mclass = mclass;
    }

    public void setQuestionSaved(boolean questionSaved) {
        this.questionSaved = questionSaved;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setTags(List<WikiTag> tags) {
        this.tags = tags;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setUpdateLangId(boolean updateLangId) {
        this.updateLangId = updateLangId;
    }

    public void setUpdateQText(boolean updateQText) {
        this.updateQText = updateQText;
    }

    public void setUpdatedBy(Long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setqTextUpdated(boolean qTextUpdated) {
        this.qTextUpdated = qTextUpdated;
    }
}
