/*
 * Adapts one challenge entry to ChallengeModel, mapping chid and qzid to the challenge and quiz
 * ids and the tag key to the wiki tag. It holds a single opponent, which getOppList wraps as a
 * one-item list.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.wiki.realm.WikiTag;

import java.util.Collections;
import java.util.List;

public class HomeChallenges implements ChallengeModel {
    @SerializedName("chid")
    private long challengeId;
    private String date;
    private TagWOKer opp;
    @SerializedName("qzid")
    private long quizId;
    private UserBase user;
    @SerializedName("tag")
    private WikiTag wikiTag;

    @Override
    public long getChallengeId() {
        return challengeId;
    }

    public String getDate() {
        return date;
    }

    @Override
    public TagWOKer getOpp() {
        return opp;
    }

    /**
     * singletonList returns a fixed-size list that throws on add or remove, and it holds one null
     * element when opp is null. It keeps the opp seen at call time, so a later setOpp does not
     * change a list already returned.
     */
    @Override
    public List<TagWOKer> getOppList() {
        return Collections.singletonList(opp);
    }

    @Override
    public long getQuizId() {
        return quizId;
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
    public void setChallengeId(long challengeId) {
        this.challengeId = challengeId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOpp(TagWOKer opp) {
        this.opp = opp;
    }

    @Override
    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }

    @Override
    public void setWikiTag(WikiTag wikiTag) {
        this.wikiTag = wikiTag;
    }
}
