/*
 * Holds a user profile as parsed from JSON: identity, location ids, visibility settings and many
 * activity counters such as battles, challenges, created content, hearts and answers. Nearly every
 * member is a plain getter or setter over one field, so no call order or shared state links them.
 * Three getters derive a value rather than returning the field: getCountryId and getLngid swap a
 * stored 0 for a fallback id, and getFullName joins the two name parts with a fixed fallback.
 */
package com.brabevex.wiki.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.util.SupportedLanguage;

public class ProfileDetails {
    /**
     * Fields without an annotation, like this one, are matched by their own name under Gson's
     * default naming. The annotated fields below take JSON keys that differ from the Java name.
     */
    private String address;

    private String alias;
    private String avatar;
    /**
     * Every int, long and boolean field keeps 0 or false when its key is absent from the JSON, so
     * a missing counter reads as zero rather than null. Only getCountryId and getLngid treat that
     * 0 as unset and replace it.
     */
    @SerializedName("battles_win")
    private int battlesWon;
    private String birthdate;
    /**
     * Ids such as this one, fbid, uid and w2QuizId are long rather than int, so parsed values
     * above the int range keep their full value.
     */
    @SerializedName("chid")
    private long challengeId;
    @SerializedName("challenge_played")
    private int challengePlayed;
    @SerializedName("challenge_won")
    private int challengeWon;
    @SerializedName("city_id")
    private int cityId;
    @SerializedName("correct_answers")
    private int correctAnswer;
    /**
     * The annotation is what lets a JSON key that is not a legal Java identifier fill a field.
     */
    @SerializedName("100%")
    private int count100;
    @SerializedName("country_id")
    private int countryId;
    @SerializedName("created_hearts")
    private int createdHearts;
    @SerializedName("created_questions")
    private int createdQuestion;
    @SerializedName("created_quizzs")
    private int createdQuizzs;
    @SerializedName("created_tags")
    private int createdTags;
    @SerializedName("email")
    private String email;
    /**
     * The short keys "fn" and "ln" fill the two name parts that getFullName joins.
     */
    @SerializedName("fn")
    private String fName;
    private long fbid;
    @SerializedName("battles_finished")
    private int finishedBattles;
    @SerializedName("flips_nailed")
    private int flipsNailed;
    @SerializedName("flips_taken")
    private int flipsTaken;
    private int followers;
    private String gender;
    private String group;
    @SerializedName("added_pictures")
    private int imageAdded;
    @SerializedName("ln")
    private String lName;
    @SerializedName("last_login")
    private String lastLogin;
    private String level;
    private int lngid;
    @SerializedName("map_visibility")
    private int mapVisibility;
    private String notes;
    private boolean online;
    @SerializedName("password_hint")
    private String passwordHint;
    @SerializedName("ww_quiz_limit")
    private int quizSize;
    @SerializedName("received_hearts")
    private int receivedHearts;
    private String school;
    @SerializedName("scoreboard_visibility")
    private int scoreboardVisibility;
    @SerializedName("state_id")
    private int stateId;
    @SerializedName("total_tasks_achieved")
    private int taskAchieved;
    @SerializedName("total_answers")
    private int totalAnswer;
    private long uid;
    @SerializedName("new_chat_msg_count")
    private int unSeenMessages;
    @SerializedName("challenge_qzid")
    private long w2QuizId;
    /**
     * wikimaster, wokbits and woker are plain ints with no derived getters. Each reads 0 when the
     * key is absent.
     */
    private int wikimaster;
    private int wokbits;
    private int woker;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBattlesWon() {
        return battlesWon;
    }

    public void setBattlesWon(int battlesWon) {
        this.battlesWon = battlesWon;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public long getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(long challengeId) {
        this.challengeId = challengeId;
    }

    public int getChallengePlayed() {
        return challengePlayed;
    }

    public void setChallengePlayed(int challengePlayed) {
        this.challengePlayed = challengePlayed;
    }

    public int getChallengeWon() {
        return challengeWon;
    }

    public void setChallengeWon(int challengeWon) {
        this.challengeWon = challengeWon;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public int getCount100() {
        return count100;
    }

    public void setCount100(int count100) {
        this.count100 = count100;
    }

    /**
     * A stored 0 is read as unset and replaced by 276, so callers never get 0 from here. For
     * example, a countryId of 0 returns 276, and 12 returns 12.
     */
    public int getCountryId() {
        return countryId == 0 ? 276 : countryId;
    }

    /**
     * Storing 0 is allowed, but the getter then reports 276, so a 0 written here cannot be read
     * back unchanged.
     */
    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getCreatedHearts() {
        return createdHearts;
    }

    public void setCreatedHearts(int createdHearts) {
        this.createdHearts = createdHearts;
    }

    public int getCreatedQuestion() {
        return createdQuestion;
    }

    public void setCreatedQuestion(int createdQuestion) {
        this.createdQuestion = createdQuestion;
    }

    public int getCreatedQuizzs() {
        return createdQuizzs;
    }

    public void setCreatedQuizzs(int createdQuizzs) {
        this.createdQuizzs = createdQuizzs;
    }

    public int getCreatedTags() {
        return createdTags;
    }

    public void setCreatedTags(int createdTags) {
        this.createdTags = createdTags;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getFbid() {
        return fbid;
    }

    public void setFbid(long fbid) {
        this.fbid = fbid;
    }

    public int getFinishedBattles() {
        return finishedBattles;
    }

    public void setFinishedBattles(int finishedBattles) {
        this.finishedBattles = finishedBattles;
    }

    public int getFlipsNailed() {
        return flipsNailed;
    }

    public void setFlipsNailed(int flipsNailed) {
        this.flipsNailed = flipsNailed;
    }

    public int getFlipsTaken() {
        return flipsTaken;
    }

    public void setFlipsTaken(int flipsTaken) {
        this.flipsTaken = flipsTaken;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getImageAdded() {
        return imageAdded;
    }

    public void setImageAdded(int imageAdded) {
        this.imageAdded = imageAdded;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getLngid() {
        // A lngid of 0 is treated as unset and falls back to the id of SupportedLanguage.EN, so a profile
        // without "lngid" still yields a usable language id.
        return lngid == 0 ? SupportedLanguage.EN.getId() : lngid;
    }

    /**
     * As with countryId, a 0 set here is replaced on read by the getter's fallback id.
     */
    public void setLngid(int lngid) {
        this.lngid = lngid;
    }

    public int getMapVisibility() {
        return mapVisibility;
    }

    public void setMapVisibility(int mapVisibility) {
        this.mapVisibility = mapVisibility;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getPasswordHint() {
        return passwordHint;
    }

    public void setPasswordHint(String passwordHint) {
        this.passwordHint = passwordHint;
    }

    public int getQuizSize() {
        return quizSize;
    }

    public void setQuizSize(int quizSize) {
        this.quizSize = quizSize;
    }

    public int getReceivedHearts() {
        return receivedHearts;
    }

    public void setReceivedHearts(int receivedHearts) {
        this.receivedHearts = receivedHearts;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public int getScoreboardVisibility() {
        return scoreboardVisibility;
    }

    public void setScoreboardVisibility(int scoreboardVisibility) {
        this.scoreboardVisibility = scoreboardVisibility;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public int getTaskAchieved() {
        return taskAchieved;
    }

    public void setTaskAchieved(int taskAchieved) {
        this.taskAchieved = taskAchieved;
    }

    public int getTotalAnswer() {
        return totalAnswer;
    }

    public void setTotalAnswer(int totalAnswer) {
        this.totalAnswer = totalAnswer;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUnSeenMessages() {
        return unSeenMessages;
    }

    public void setUnSeenMessages(int unSeenMessages) {
        this.unSeenMessages = unSeenMessages;
    }

    public long getW2QuizId() {
        return w2QuizId;
    }

    public void setW2QuizId(long w2QuizId) {
        this.w2QuizId = w2QuizId;
    }

    public int getWikimaster() {
        return wikimaster;
    }

    public void setWikimaster(int wikimaster) {
        this.wikimaster = wikimaster;
    }

    public int getWokbits() {
        return wokbits;
    }

    public void setWokbits(int wokbits) {
        this.wokbits = wokbits;
    }

    public int getWoker() {
        return woker;
    }

    public void setWoker(int woker) {
        this.woker = woker;
    }

    /**
     * Returns the raw first name, which may be null or empty. For a display name, getFullName
     * already handles those cases.
     */
    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty, so each part is used only if it has
     * text. For example, "Ana" and "Lee" give "Ana Lee", "Ana" with null gives "Ana", and null
     * with "Lee" gives "Lee". A part made only of spaces is not empty and is kept as it is.
     */
    public String getFullName() {
        if (!TextUtils.isEmpty(fName) && !TextUtils.isEmpty(lName))
            return fName + " " + lName;
        if (!TextUtils.isEmpty(fName))
            return fName;
        if (!TextUtils.isEmpty(lName))
            return lName;
        // Reached only when both name parts are null or empty. The result is a fixed literal, not
        // a string resource.
        return "Anonymous";
    }
}
