/*
 * Represents one WOKer entry as Gson parses it, implementing WOKerBaseInterface with identity,
 * goal, quiz and challenge fields. Many fields are boxed, so a missing JSON key stays null.
 * Numeric getters turn that null into 0, while goal and country getters pass it through. Paired
 * primitive and boxed setters let callers either assign a value or clear it back to null. getName
 * assembles a display name from whichever name parts are present, and getIcon and setIcon share
 * the avatar field.
 */
package com.brabevex.wiki.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.ChallengeStatus;
import com.brabevex.connectionlayer.model.WOKerBaseInterface;

import java.util.List;

public class TagWOKer implements WOKerBaseInterface {

    /**
     * Boxed, so an absent aid stays null; getAnswerID reports that as 0. The same null-to-0 rule
     * holds for chid, qzid, time and woker.
     */
    @SerializedName("aid")
    private Long answerID;
    private String avatar;
    @SerializedName("chid")
    private Long challengeId;
    /**
     * Read from cid or country_id; unlike the id getters, getCountryId can return null.
     */
    @SerializedName(value = "cid", alternate = "country_id")
    private Integer countryId;
    private List<ManualQuiz> createdMQ;
    @SerializedName("fn")
    private String firstName;
    /**
     * Unlike the ww_goal_* fields, this one is primitive and unannotated, so Gson reads the key
     * goalDay and a missing key gives 0 rather than null.
     */
    private int goalDay;
    @SerializedName("ww_goal_daily_progress")
    private Integer goalDayProgress;
    @SerializedName("ww_goal_monthly")
    private Integer goalMonth;
    @SerializedName("ww_goal_monthly_progress")
    private Integer goalMonthProgress;
    @SerializedName("ww_goal_weekly")
    private Integer goalWeek;
    @SerializedName("ww_goal_weekly_progress")
    private Integer goalWeekProgress;
    @SerializedName("ww_goal_yearly")
    private Integer goalYear;
    @SerializedName("ww_goal_yearly_progress")
    private Integer goalYearProgress;
    private Boolean hearted;
    @SerializedName("uid")
    private long id;
    /**
     * transient, so neither Gson nor Java serialization stores it; it is only ever set in memory.
     */
    private transient boolean installApp;
    @SerializedName("ln")
    private String lastName;
    private WWLoginModel.WWModel loginExtra;
    /**
     * Full name; when it is empty, getName builds one from firstName and lastName.
     */
    private String name;
    private boolean online;
    @SerializedName("qzid")
    private Long quizId;
    @SerializedName("cp")
    private Float percentage;
    private Float time;
    @SerializedName("chs")
    private ChallengeStatus wcStatus;
    private int wokbits;
    @SerializedName("woker")
    private Integer woker;
    /**
     * Boxed flag; isExpanded treats null as false.
     */
    private Boolean expanded;
    private String nextPage;

    public long getAnswerID() {
        return answerID != null ? answerID : 0;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public long getChallengeId() {
        return challengeId != null ? challengeId : 0;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public List<ManualQuiz> getCreatedMQ() {
        return createdMQ;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    public int getGoalDay() {
        return goalDay;
    }

    public Integer getGoalDayProgress() {
        return goalDayProgress;
    }

    public Integer getGoalMonth() {
        return goalMonth;
    }

    public Integer getGoalMonthProgress() {
        return goalMonthProgress;
    }

    public Integer getGoalWeek() {
        return goalWeek;
    }

    public Integer getGoalWeekProgress() {
        return goalWeekProgress;
    }

    public Integer getGoalYear() {
        return goalYear;
    }

    public Integer getGoalYearProgress() {
        return goalYearProgress;
    }

    public Boolean getHearted() {
        return hearted;
    }

    /**
     * Icon and avatar are one field: getIcon reads avatar and setIcon writes it.
     */
    @Override
    public String getIcon() {
        return getAvatar();
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    public WWLoginModel.WWModel getLoginExtra() {
        return loginExtra;
    }

    /**
     * Tries in order: name; first and last joined by a space when both are non-empty; first alone;
     * last alone; Anonymous. Example: with name empty, firstName Ana and lastName null, it returns
     * Ana.
     */
    @Override
    public String getName() {
        return !TextUtils.isEmpty(name) ? name : (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) ?
                firstName + " " + lastName : !TextUtils.isEmpty(firstName) ? firstName : !TextUtils.isEmpty(lastName) ? lastName : "Anonymous";
    }

    public String getNextPage() {
        return nextPage;
    }

    /**
     * A missing percentage reads as 0 here.
     */
    public Float getPercentage() {
        return getPercentage(true);
    }

    /**
     * def chooses the result for an absent cp: true gives 0 and false gives -1, so a caller
     * passing false can tell a missing value (-1) from a real 0.
     */
    public Float getPercentage(boolean def) {
        return percentage != null ? percentage : def ? 0 : -1F;
    }

    public long getQuizId() {
        return quizId != null ? quizId : 0;
    }

    public float getTime() {
        return time != null ? time : 0;
    }

    public ChallengeStatus getWcStatus() {
        return wcStatus;
    }

    /**
     * Boxes the primitive wokbits, so this never returns null and gives 0 when the key was
     * missing.
     */
    @Override
    public Integer getWokbits() {
        return wokbits;
    }

    public int getWoker() {
        return woker != null ? woker : 0;
    }

    public boolean isExpanded() {
        return expanded != null && expanded;
    }

    public boolean isInstallApp() {
        return installApp;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * The primitive overload always stores a value; the Long overload below can store null, after
     * which getAnswerID returns 0 again.
     */
    public void setAnswerID(long answerID) {
        this.answerID = answerID;
    }

    public void setAnswerID(Long answerID) {
        this.answerID = answerID;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChallengeId(long challengeId) {
        this.challengeId = challengeId;
    }

    public void setChallengeId(Long challengeId) {
        this.challengeId = challengeId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setCreatedMQ(List<ManualQuiz> createdMQ) {
        this.createdMQ = createdMQ;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGoalDay(int goalDay) {
        this.goalDay = goalDay;
    }

    public void setGoalDayProgress(Integer goalDayProgress) {
        this.goalDayProgress = goalDayProgress;
    }

    public void setGoalMonth(Integer goalMonth) {
        this.goalMonth = goalMonth;
    }

    public void setGoalMonthProgress(Integer goalMonthProgress) {
        this.goalMonthProgress = goalMonthProgress;
    }

    public void setGoalWeek(Integer goalWeek) {
        this.goalWeek = goalWeek;
    }

    public void setGoalWeekProgress(Integer goalWeekProgress) {
        this.goalWeekProgress = goalWeekProgress;
    }

    public void setGoalYear(Integer goalYear) {
        this.goalYear = goalYear;
    }

    public void setGoalYearProgress(Integer goalYearProgress) {
        this.goalYearProgress = goalYearProgress;
    }

    public void setHearted(Boolean hearted) {
        this.hearted = hearted;
    }

    @Override
    public void setIcon(String icon) {
        setAvatar(icon);
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public void setInstallApp(boolean installApp) {
        this.installApp = installApp;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLoginExtra(WWLoginModel.WWModel loginExtra) {
        this.loginExtra = loginExtra;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * The float overload stores a value; passing a null Float to the other overload makes
     * getPercentage(false) return -1 again.
     */
    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public void setPercentage(Float percentage) {
        this.percentage = percentage;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public void setQuizId(Long quizId) {
        this.quizId = quizId;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void setTime(Float time) {
        this.time = time;
    }

    public void setWcStatus(ChallengeStatus wcStatus) {
        this.wcStatus = wcStatus;
    }

    public void setWokbits(int wokbits) {
        this.wokbits = wokbits;
    }

    /**
     * Only a primitive setter exists, so this setter cannot put woker back to null once it is set.
     */
    public void setWoker(int woker) {
        this.woker = woker;
    }
}
