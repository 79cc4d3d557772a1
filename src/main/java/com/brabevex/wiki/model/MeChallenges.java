/*
 * Holds one challenge entry that Gson reads from JSON and exposes through ChallengeModel. The
 * opponents arrive as a list under opp, and only getOppList returns them. The ids, names, status,
 * date, user and tag come straight from their keys with no processing.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.wiki.realm.WikiTag;

import java.util.List;

public class MeChallenges implements ChallengeModel {

    @Override
    public long getChallengeId() {
        return challengeId;
    }

    @Override
    public void setChallengeId(long challengeId) {
        this.challengeId = challengeId;
    }

    @SerializedName("chid")
    private long challengeId;

    @SerializedName("qzid")
    private long quizId;

    @SerializedName("ln")
    private String lastName;

    @SerializedName("fn")
    private String firstName;

    @SerializedName("chs")
    private int status;

    /**
     * No annotation, so date and opp are read from keys with the same names.
     */
    private String date;

    private List<TagWOKer> opp;

    @SerializedName("uid")
    private long uid;

    /**
     * No annotation, so this is read from a user key as a whole UserBase object, separate from the
     * bare uid.
     */
    private UserBase user;

    @SerializedName("tag")
    private WikiTag wikiTag;

    /**
     * Always returns null; the opponents are held only in the list that getOppList returns.
     */
    @Override
    public TagWOKer getOpp() {
        return null;
    }

    @Override
    public List<TagWOKer> getOppList() {
        return opp;
    }

    @Override
    public long getQuizId() {
        return quizId;
    }

    @Override
    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOpp(List<TagWOKer> opp) {
        this.opp = opp;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public UserBase getUser() {
        return user;
    }

    @Override
    public WikiTag getWikiTag() {
        return wikiTag;
    }

    @Override
    public void setWikiTag(WikiTag wikiTag) {
        this.wikiTag = wikiTag;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }
}
