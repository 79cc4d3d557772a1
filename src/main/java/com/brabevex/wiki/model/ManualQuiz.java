/*
 * Holds one quiz record that Gson reads from JSON and exposes through the Quiz and WikiUnit
 * interfaces. Many fields list alternate keys, so one class can be filled from responses that name
 * the same value differently. Gson accepts any listed key but serializes under the first name.
 * Fields with no annotation, such as expanded, loadingStatus and thumbnail, sit beside the server
 * data and are changed through the setters. Identity rests on id alone: equals and hashCode ignore
 * every other field, so two copies of one quiz with different progress still compare equal.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.ImageInfo;
import com.brabevex.connectionlayer.model.WikiUnit;

import app.navigation.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class ManualQuiz implements Quiz, WikiUnit {
    /**
     * Gson accepts category_id, cid or mcid here; if a response carries more than one of them, the
     * last one read wins.
     */
    @SerializedName(value = "category_id", alternate = {"cid", "mcid"})
    private long categoryID;
    @SerializedName("mq_average_time")
    private int averageTime;
    @SerializedName(value = "chs", alternate = "ach")
    private int challengeStatus;
    @SerializedName("ch")
    private List<TagWOKer> challengeUsers;
    @SerializedName("mqid")
    private long id;
    @SerializedName(value = "quiz_name", alternate = {"name", "mq_name", "qzn"})
    private String name;
    /**
     * Boxed, so an absent lngid key leaves null; getLanguageId turns that null into 0.
     */
    @SerializedName("lngid")
    private Integer languageId;
    @SerializedName(value = "cd", alternate = "create_date")
    private String createdDate;
    @SerializedName("qc")
    private int questionCount;
    @SerializedName(value = "tqt_img", alternate = "img_tqt")
    private int questionWithImage;
    @SerializedName(value = "cp", alternate = "mq_percentage")
    private float percentage;
    /**
     * No annotation, so Gson matches this field by its own name; isPartOfCurriculum treats only
     * the value 1 as true.
     */
    private int partOfCurriculum;
    @SerializedName("scid")
    private int subCategory;
    @SerializedName("edit_permission")
    private boolean editable;
    @SerializedName("total_quizzes")
    private int totalQuizzes;
    @SerializedName(value = "total_question_in_quiz", alternate = {"total_questions", "tqt"})
    private int totalQuestionInQuiz;
    @SerializedName("wokbits")
    private int wokbits;
    @SerializedName(value = "total_users_in_quiz", alternate = "total_users")
    private int totalWokerInQuiz;
    private float correctPercentage;
    @SerializedName("rch")
    private int reviewChallenge;
    @SerializedName(value = "th", alternate = {"pic", "icon"})
    private String pic;
    @SerializedName(value = "taken_questions", alternate = {"tk", "total_questions_taken", "total_taken", "tut"})
    private int takenQuestions;
    /**
     * Null when the response has neither user nor author; getOwner then substitutes a placeholder
     * and hasOwner reports false.
     */
    @SerializedName(value = "user", alternate = "author")
    private TagWOKer owner;
    /**
     * Stays null until addAll or setExtras is called; addAll appends to the existing list rather
     * than replacing it.
     */
    private List<SingleQuestionModel> extras;
    private String info;
    /**
     * The fields from here down have no annotation, so Gson fills them only from keys spelled
     * exactly like the field names; otherwise they change through the setters below.
     */
    private boolean expanded;
    private boolean allCorrect;
    private int loadingStatus;
    private String nextPage;
    private String loadingErrorMsg;
    private ImageInfo imageInfo;
    private String thumbnail;
    /**
     * Kept apart from id, which is read from mqid; nothing in this class ties the two values
     * together.
     */
    private long qzid;

    /**
     * No-argument constructor, which Gson can use to create the instance before it sets the
     * fields.
     */
    public ManualQuiz() {
        super();
    }

    /**
     * Sets only the name and leaves id at 0, so quizzes built this way all equal each other until
     * setId gives them distinct ids.
     */
    public ManualQuiz(String name) {
        this.name = name;
    }

    /**
     * Placeholder owner with id 0 and the name WikiMaster, requested from AccountUtils on every
     * call rather than stored.
     */
    private TagWOKer getAnonymous() {
        return AccountUtils.createTagWOKer(0L, "WikiMaster", null, null);
    }

    /**
     * Appends a page of questions to extras and creates the list on first use. A null list adds
     * nothing, but the list is still created, so a first addAll(null) leaves getExtras returning
     * an empty list instead of null.
     */
    public void addAll(List<SingleQuestionModel> list) {
        if (extras == null) {
            extras = new ArrayList<>();
        }
        if (list != null) {
            extras.addAll(list);
        }
    }

    /**
     * Has no lower bound: called when questionCount is 0, it leaves -1.
     */
    public void decrementQuestionCount() {
        questionCount--;
    }

    /**
     * Compares by id only, and only between exact ManualQuiz instances; a subclass instance never
     * equals a ManualQuiz, even with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ManualQuiz.class != o.getClass()) return false;

        ManualQuiz quiz = (ManualQuiz) o;

        return id == quiz.id;
    }

    public int getAverageTime() {
        return averageTime;
    }

    public long getCategoryID() {
        return categoryID;
    }

    @Override
    public int getChallengeStatus() {
        return challengeStatus;
    }

    public List<TagWOKer> getChallengeUsers() {
        return challengeUsers;
    }

    public float getCorrectPercentage() {
        return correctPercentage;
    }

    @Override
    public String getCreatedDate() {
        return createdDate;
    }

    public List<SingleQuestionModel> getExtras() {
        return extras;
    }

    /**
     * Icon and pic are one field: getIcon and setIcon go through getPic and setPic.
     */
    @Override
    public String getIcon() {
        return getPic();
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Never returns null: a missing lngid reads as 0, whereas NormalQuiz passes the null through.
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

    @Override
    public String getName() {
        return name;
    }

    public String getNextPage() {
        return nextPage;
    }

    /**
     * Never returns null, because with no owner it returns the placeholder from getAnonymous; use
     * hasOwner to tell a real owner from the placeholder.
     */
    public TagWOKer getOwner() {
        return owner == null ? getAnonymous() : owner;
    }

    public int getPartOfCurriculum() {
        return partOfCurriculum;
    }

    @Override
    public float getPercentage() {
        return percentage;
    }

    public String getPic() {
        return pic;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getQuestionWithImage() {
        return questionWithImage;
    }

    public long getQzid() {
        return qzid;
    }

    public int getReviewChallenge() {
        return reviewChallenge;
    }

    public int getSubCategory() {
        return subCategory;
    }

    @Override
    public int getTakenQuestions() {
        return takenQuestions;
    }

    @Override
    public String getThumbnail() {
        return thumbnail;
    }

    public int getTotalQuestionInQuiz() {
        return totalQuestionInQuiz;
    }

    public int getTotalQuizzes() {
        return totalQuizzes;
    }

    public int getTotalWokerInQuiz() {
        return totalWokerInQuiz;
    }

    @Override
    public int getWokbits() {
        return wokbits;
    }

    public boolean hasOwner() {
        return owner != null;
    }

    /**
     * Folds the 64-bit id into an int by XORing its high and low halves, which matches equals on
     * id. For example, id 0x100000002 XOR 0x1 gives 0x100000003, and the int keeps the low 32
     * bits, which are 3.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public boolean isAllCorrect() {
        return allCorrect;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * True only when partOfCurriculum is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean isPartOfCurriculum() {
        return getPartOfCurriculum() == 1;
    }

    /**
     * Copies the current icon (pic) into thumbnail and discards any thumbnail set earlier; a null
     * pic leaves thumbnail null.
     */
    @Override
    public void resetThumbnail() {
        setThumbnail(getIcon());
    }

    @Override
    public void setAllCorrect(boolean allCorrect) {
        this.allCorrect = allCorrect;
    }

    public void setAverageTime(int averageTime) {
        this.averageTime = averageTime;
    }

    public void setCategoryID(long categoryID) {
        this.categoryID = categoryID;
    }

    public void setChallengeStatus(int challengeStatus) {
        this.challengeStatus = challengeStatus;
    }

    public void setChallengeUsers(List<TagWOKer> challengeUsers) {
        this.challengeUsers = challengeUsers;
    }

    public void setCorrectPercentage(float correctPercentage) {
        this.correctPercentage = correctPercentage;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setExtras(List<SingleQuestionModel> extras) {
        this.extras = extras;
    }

    @Override
    public void setIcon(String icon) {
        setPic(icon);
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Takes a primitive, so once this is called the boxed field can no longer be null and
     * getLanguageId returns this value.
     */
    public void setLanguageId(int languageId) {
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

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Passing null here brings back the placeholder from getOwner and makes hasOwner false.
     */
    public void setOwner(TagWOKer owner) {
        this.owner = owner;
    }

    public void setPartOfCurriculum(int partOfCurriculum) {
        this.partOfCurriculum = partOfCurriculum;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setQuestionWithImage(int questionWithImage) {
        this.questionWithImage = questionWithImage;
    }

    public void setQzid(long qzid) {
        this.qzid = qzid;
    }

    public void setReviewChallenge(int reviewChallenge) {
        this.reviewChallenge = reviewChallenge;
    }

    public void setSubCategory(int subCategory) {
        this.subCategory = subCategory;
    }

    public void setTakenQuestions(int takenQuestions) {
        this.takenQuestions = takenQuestions;
    }

    @Override
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTotalQuestionInQuiz(int totalQuestionInQuiz) {
        this.totalQuestionInQuiz = totalQuestionInQuiz;
    }

    /**
     * Interface setter that writes the same field as setTotalQuestionInQuiz, so the two calls are
     * interchangeable.
     */
    @Override
    public void setTotalQuestions(int totalQuestionInQuiz) {
        this.totalQuestionInQuiz = totalQuestionInQuiz;
    }

    public void setTotalQuizzes(int totalQuizzes) {
        this.totalQuizzes = totalQuizzes;
    }

    public void setTotalWokerInQuiz(int totalWokerInQuiz) {
        this.totalWokerInQuiz = totalWokerInQuiz;
    }

    public void setWokbits(int wokbits) {
        this.wokbits = wokbits;
    }
}
