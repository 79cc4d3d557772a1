/*
 * Holds one scoreboard row parsed by Gson, with ranking counts, a ScoreExtra breakdown and a
 * Location. getCountryId merges the direct country id with the location's. expanded is a flag
 * toggled through setExpanded, and the name getters join the two name parts.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.realm.Location;

public class ScoreBoardUser {
    private int appear;
    private String avatar;
    /**
     * The JSON key correct_quizzes lands in correctPercentage; the getter returns it unchanged.
     */
    @SerializedName("correct_quizzes")
    private int correctPercentage;
    /**
     * -1 marks no country. The initializer runs through the implicit no-arg constructor, so the
     * value stays -1 when country_id is absent.
     */
    @SerializedName("country_id")
    private int countryId = -1;
    @SerializedName("fir_record")
    private int firRecord;
    @SerializedName("flips_nailed")
    private int flipNailed;
    /**
     * Accepts fn or first_name; likewise ln or last_name below.
     */
    @SerializedName(value = "fn", alternate = "first_name")
    private String fn;
    @SerializedName("historical_wikimaster")
    private int historicalWikiMaster;
    @SerializedName(value = "ln", alternate = "last_name")
    private String ln;
    private Location location;
    private int rank;
    @SerializedName("total_taken_quizzes")
    private int takenQuizzes;
    @SerializedName("total_challenges")
    private int totalChallenges;
    @SerializedName("total_tags")
    private int totalTags;
    private long uid;
    @SerializedName("wikimaster")
    private int wikiMaster;
    @SerializedName("total_challenges_win")
    private int winChallenges;
    private int wokbits;
    private ScoreExtra extra;
    /**
     * Neither annotated nor transient, so a JSON expanded key would also set it; otherwise it
     * starts false.
     */
    private boolean expanded;

    public int getAppear() {
        return appear;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCorrectPercentage() {
        return correctPercentage;
    }

    /**
     * Resolution order: an explicit countryId other than -1 wins; else a non-null location with a
     * nonzero country id; else -1. Example: countryId -1 with location country 46 returns 46,
     * while countryId 0 returns 0 without consulting location.
     */
    public int getCountryId() {
        if (countryId != -1) {
            return countryId;
        }
        // The location's 0 counts as absent, unlike this class's own -1 marker.
        if (getLocation() != null && getLocation().getCountryId() != 0) {
            return getLocation().getCountryId();
        }
        return countryId;

    }

    public ScoreExtra getExtra() {
        return extra;
    }

    public int getFirRecord() {
        return firRecord;
    }

    public int getFlipNailed() {
        return flipNailed;
    }

    public String getFn() {
        return fn;
    }

    /**
     * Plain concatenation: a null part appears as the text null, so fn Ana with ln null gives "Ana
     * null".
     */
    public String getFullName() {
        return fn + " " + ln;
    }

    public int getHistoricalWikiMaster() {
        return historicalWikiMaster;
    }

    public String getLn() {
        return ln;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Same result as getFullName; both read fn and ln directly.
     */
    public String getName() {
        return fn +" " + ln;
    }

    public int getRank() {
        return rank;
    }

    public int getTakenQuizzes() {
        return takenQuizzes;
    }

    public int getTotalChallenges() {
        return totalChallenges;
    }

    public int getTotalTags() {
        return totalTags;
    }

    public long getUid() {
        return uid;
    }

    public int getWikiMaster() {
        return wikiMaster;
    }

    public int getWinChallenges() {
        return winChallenges;
    }

    public int getWokbits() {
        return wokbits;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setAppear(int appear) {
        this.appear = appear;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCorrectPercentage(int correctPercentage) {
        this.correctPercentage = correctPercentage;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setExtra(ScoreExtra extra) {
        this.extra = extra;
    }

    public void setFirRecord(int firRecord) {
        this.firRecord = firRecord;
    }

    public void setFlipNailed(int flipNailed) {
        this.flipNailed = flipNailed;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public void setHistoricalWikiMaster(int historicalWikiMaster) {
        this.historicalWikiMaster = historicalWikiMaster;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTakenQuizzes(int takenQuizzes) {
        this.takenQuizzes = takenQuizzes;
    }

    public void setTotalChallenges(int totalChallenges) {
        this.totalChallenges = totalChallenges;
    }

    public void setTotalTags(int totalTags) {
        this.totalTags = totalTags;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWikiMaster(int wikiMaster) {
        this.wikiMaster = wikiMaster;
    }

    public void setWinChallenges(int winChallenges) {
        this.winChallenges = winChallenges;
    }

    public void setWokbits(int wokbits) {
        this.wokbits = wokbits;
    }

}
