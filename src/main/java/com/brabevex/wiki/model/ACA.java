/*
 * Holds one quiz or challenge result that Gson reads from JSON: user and opponent scores, wins,
 * percentages, positions, a token, badges and a next-challenge value. Several getters do not
 * return the raw field but fall back to another one when the server left a value out. Positions
 * start at -1, so a missing user position becomes the quiz position, and a missing old position
 * becomes the current one. Score getters chain from tag score to quiz score to the plain user
 * score when a value is 0.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ACA implements Serializable {
    /**
     * Marks a position the JSON did not carry. The class has a no-arg constructor, so Gson runs
     * the field initializers and only overwrites fields whose keys are present.
     */
    private static final int NON_VALUE = -1;

    @SerializedName("opp_score")
    private int oppGained;
    @SerializedName("user_percentage")
    private float userPercentage;
    @SerializedName("opp_win")
    private int oppWin;
    @SerializedName("user_win")
    private int userWin;

    /**
     * Has no SerializedName, so Gson reads it from a JSON key spelled exactly "wokbits".
     */
    private int wokbits;
    @SerializedName("tk")
    private int userToken;

    @SerializedName("user_score")
    private int userGained;

    // falls back to the position in quiz when no user position was sent
    public int getUserPos() {
        return userPos == -1 ? positionInQuiz : userPos;
    }

    public int getOppPos() {
        // Unlike the user position, this has no fallback and returns -1 when "opp_pos" was absent.
        return oppPos;
    }

    @SerializedName("quiz_percentage")
    private float quizPercentage;
    @SerializedName("quiz_total_taken")
    private int quizTotalTaken;

    /**
     * Falling back to the current position makes getOppPositionsGained return 0 when no old
     * position was sent.
     */
    private int getOppOldPos() {
        return oppOldPos == -1 ? oppPos : oppOldPos;
    }

    private int getUserOldPos() {
        // Goes through getUserPos rather than the field, so with neither position sent both sides
        // resolve to positionInQuiz and the gain is 0.
        return userOldPos == -1 ? getUserPos() : userOldPos;
    }

    public int getUserPositionsGained() {
        // Old minus current, so moving from position 5 to 2 gives 3 and moving from 2 to 5 gives
        // -3.
        return getUserOldPos() - getUserPos();
    }

    public int getOppPositionsGained() {
        return getOppOldPos() - getOppPos();
    }

    @SerializedName("tag_percentage")
    private float tagPercentage;

    /**
     * Either "user_tag_score" or "user_mq_score" fills this field.
     */
    @SerializedName(value = "user_tag_score", alternate = "user_mq_score")
    private int userTagScore;

    public int getUserTagScore() {
        // A zero is treated as missing, so the value chains down: tag 0, quiz 0 and "user_score"
        // 40 yields 40. A real score of 0 can't be told apart from an absent one.
        return userTagScore == 0 ? getUserQuizScore() : userTagScore;
    }

    @SerializedName("user_quiz_score")
    private int userQuizScore;

    public int getUserQuizScore() {
        // Second step of the chain used by getUserTagScore, falling back to userGained when zero.
        return userQuizScore == 0 ? getUserGained() : userQuizScore;
    }

    @SerializedName("user_pos")
    private int userPos = NON_VALUE;

    @SerializedName("opp_pos")
    private int oppPos = NON_VALUE;

    // user old position to current acquired quiz class in category.
    @SerializedName("user_old_pos")
    private int userOldPos = NON_VALUE;

    // opp old position to current acquired quiz class in category.
    @SerializedName("opp_old_pos")
    private int oppOldPos = NON_VALUE;

    @SerializedName("position_in_quiz")
    private int positionInQuiz;

    @SerializedName("ach")
    private int nextChallenge;

    /**
     * Stays null when the JSON has no "badges" key, so callers must check before iterating.
     */
    private List<String> badges;


    public List<String> getBadges() {
        return badges;
    }

    public int getNextChallenge() {
        return nextChallenge;
    }

    public int getOppGained() {
        return oppGained;
    }

    public int getOppWin() {
        return oppWin;
    }

    public int getPositionInQuiz() {
        return positionInQuiz;
    }

    public float getQuizPercentage() {
        return quizPercentage;
    }

    public int getQuizTotalTaken() {
        return quizTotalTaken;
    }

    public float getTagPercentage() {
        // A zero tag percentage is read as missing and replaced by the quiz percentage, for
        // example 0 and 62.5 gives 62.5.
        return tagPercentage == 0 ? quizPercentage : tagPercentage;
    }

    public int getUserGained() {
        return userGained;
    }

    public float getUserPercentage() {
        return userPercentage;
    }

    public int getUserToken() {
        return userToken;
    }

    public int getUserWin() {
        return userWin;
    }

    public int getWokbits() {
        return wokbits;
    }

    public void setBadges(List<String> badges) {
        this.badges = badges;
    }

    public void setNextChallenge(int nextChallenge) {
        this.nextChallenge = nextChallenge;
    }

    public void setOppGained(int oppGained) {
        this.oppGained = oppGained;
    }

    public void setOppOldPos(int oppOldPos) {
        this.oppOldPos = oppOldPos;
    }

    public void setOppPos(int oppPos) {
        this.oppPos = oppPos;
    }

    public void setOppWin(int oppWin) {
        this.oppWin = oppWin;
    }

    public void setPositionInQuiz(int positionInQuiz) {
        this.positionInQuiz = positionInQuiz;
    }

    public void setQuizPercentage(float quizPercentage) {
        this.quizPercentage = quizPercentage;
    }

    public void setQuizTotalTaken(int quizTotalTaken) {
        this.quizTotalTaken = quizTotalTaken;
    }

    public void setTagPercentage(float tagPercentage) {
        this.tagPercentage = tagPercentage;
    }


    public void setUserGained(int userGained) {
        this.userGained = userGained;
    }

    public void setUserOldPos(int userOldPos) {
        this.userOldPos = userOldPos;
    }

    public void setUserPercentage(float userPercentage) {
        this.userPercentage = userPercentage;
    }

    public void setUserPos(int userPos) {
        this.userPos = userPos;
    }

    public void setUserQuizScore(int userQuizScore) {
        this.userQuizScore = userQuizScore;
    }

    public void setUserTagScore(int userTagScore) {
        this.userTagScore = userTagScore;
    }

    public void setUserToken(int userToken) {
        this.userToken = userToken;
    }

    public void setUserWin(int userWin) {
        this.userWin = userWin;
    }

    public void setWokbits(int wokbits) {
        this.wokbits = wokbits;
    }
}
