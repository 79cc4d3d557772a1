/*
 * Generic question model for any AnswerBase answer type, filled from JSON through Gson
 * annotations. Several annotations list alternate keys, so the same class parses payloads that
 * name a field differently. Interface methods are mapped onto its own fields: icon and image URL
 * share imageUrl, and name and text share text. Image-loading state (thumbnail, image info,
 * status, error message) is kept beside the parsed data. The nested QuizAnswer derives correctness
 * from either a status or a correct value and compares answers by text alone.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.AnswerBase;
import com.brabevex.connectionlayer.model.ImageInfo;
import com.brabevex.connectionlayer.model.WOKQuestion;

import java.util.List;

public class Question<T extends AnswerBase> implements WOKQuestion<T> {


    @SerializedName("answer_time")
    private int answerTime;

    /**
     * On read, Gson accepts either "answers" or "ans" for this list.
     */
    @SerializedName(value = "answers", alternate = "ans")
    private List<T> answers;

    private long cid;

    @SerializedName("qc")
    private int count;

    @SerializedName("qid")
    private long id;

    @SerializedName("img_desc")
    private String imageDesc;

    @SerializedName(value = "img_url", alternate = "pic")
    private String imageUrl;

    /**
     * The user's own result arrives under the "user" key. Subclasses use it for heart state and
     * wokbits.
     */
    @SerializedName("user")
    private WOKerResult meResult;

    @SerializedName(value = "opp", alternate = "opp_result")
    private WOKerResult oppResult;

    @SerializedName(value = "qtext", alternate = "qt")
    private String text;

    //-------------Image Info -------------
    private String thumbnail;
    /**
     * These image fields hold loading state for the question's picture and carry no annotations.
     * resetThumbnail refills thumbnail from the image URL.
     */
    private ImageInfo imageInfo;
    private int loadingStatus;
    private String loadingErrorMsg;
    //---------------------------------------
    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    @Override
    public List<T> getAnswers() {
        return answers;
    }

    @Override
    public void setAnswers(List<T> answers) {
        this.answers = answers;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * getImageUrl and setIcon both go through this same imageUrl field, so icon and image URL can
     * never differ.
     */
    @Override
    public String getIcon() {
        return imageUrl;
    }

    @Override
    public void setIcon(String s) {
        setImageUrl(s);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    @Override
    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    @Override
    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public String getImageUrl() {
        return getIcon();
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The base class has no language field, so it always returns null. QRModel overrides this with
     * its parsed value.
     */
    @Override
    public Integer getLanguageId() {
        return null;
    }

    @Override
    public String getLoadingErrorMsg() {
        return loadingErrorMsg;
    }

    @Override
    public void setLoadingErrorMsg(String loadingErrorMsg) {
        this.loadingErrorMsg = loadingErrorMsg;
    }

    @Override
    public int getLoadingStatus() {
        return loadingStatus;
    }

    @Override
    public void setLoadingStatus(int loadingStatus) {
        this.loadingStatus = loadingStatus;
    }

    public WOKerResult getMeResult() {
        return meResult;
    }

    public void setMeResult(WOKerResult meResult) {
        this.meResult = meResult;
    }

    /**
     * Name is an alias for the question text, just as icon is an alias for the image URL.
     */
    @Override
    public String getName() {
        return getText();
    }

    @Override
    public void setName(String s) {
        setText(s);
    }

    public WOKerResult getOppResult() {
        return oppResult;
    }

    public void setOppResult(WOKerResult oppResult) {
        this.oppResult = oppResult;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }


    /**
     * Copies the current image URL into thumbnail, discarding any thumbnail set earlier.
     */
    @Override
    public void resetThumbnail() {
        setThumbnail(getIcon());
    }

    /**
     * An answer option used in quizzes. Correctness can come from status or from correct, and
     * equality and hashing are based on the answer text only.
     */
    public static class QuizAnswer implements AnswerBase {

        /**
         * These values match the 0 default in getCorrect and the comparison with 1 in isCorrect.
         */
        public final static int NOT_CORRECT = 0;
        public final static int CORRECT = 1;

        /**
         * Boxed types let each field stay null when its key is absent. The getters below use that
         * null to choose a fallback.
         */
        private Integer correct;
        @SerializedName("aid")
        private long id;
        @SerializedName("cp")
        private Float percentage;
        @SerializedName(value = "atext", alternate = "text")
        private String text;
        @SerializedName("status")
        private Integer status;
        private Boolean updated;

        public QuizAnswer() {
        }

        /**
         * Builds an answer locally from text and a status and marks it as updated. The no-arg
         * constructor leaves updated null, which isUpdated reads as false.
         */
        public QuizAnswer(String text, int status) {
            this.text = text;
            this.status = status;
            updated = true;
        }

        /**
         * Two answers with different ids but the same text are equal. This matches hashCode, which
         * also hashes only the text.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof QuizAnswer)) return false;
            QuizAnswer that = (QuizAnswer) o;
            return getAnswerText().equals(that.getAnswerText());
        }

        @Override
        public long getAnswerId() {
            return id;
        }

        @Override
        public String getAnswerText() {
            return getText();
        }

        /**
         * A null correct reads as 0, so this getter never returns null.
         */
        public Integer getCorrect() {
            return correct != null ? correct : 0;
        }

        public void setCorrect(Integer correct) {
            this.correct = correct;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public Float getPercentage() {
            return percentage;
        }

        public void setPercentage(Float percentage) {
            this.percentage = percentage;
        }

        /**
         * status wins when set. Otherwise the value falls back to getCorrect. For example, a null
         * status with correct 1 gives 1, and both null give 0.
         */
        public Integer getStatus() {
            return status == null ? getCorrect() : status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Boolean getUpdated() {
            return updated;
        }

        public void setUpdated(Boolean updated) {
            this.updated = updated;
        }

        /**
         * Hashes the text when present. With null text it falls back to the identity hash.
         */
        @Override
        public int hashCode() {
            return getAnswerText() != null ? getAnswerText().hashCode() : super.hashCode();
        }

        /**
         * The Integer from getStatus is unboxed and compared with 1, so any status other than 1
         * counts as not correct.
         */
        @Override
        public boolean isCorrect() {
            return getStatus() == 1;
        }

        /**
         * Treats a null updated as false.
         */
        public boolean isUpdated() {
            return updated != null && updated;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * Clears percentage and correct so that getStatus and isCorrect depend only on the new
         * status, with no parsed correct value left over.
         */
        public void resetAnswer(String atext, int status) {
            setStatus(status);
            setText(atext);
            setPercentage(null);
            setCorrect(null);
        }
    }
}
