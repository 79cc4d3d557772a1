/*
 * Declares what every challenge type must expose: quiz and challenge ids, one opponent or a list
 * of them, the tag and the user. Only the ids and the tag can be set, and implementations must be
 * Serializable.
 */
package com.brabevex.wiki.model;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.wiki.realm.WikiTag;

import java.io.Serializable;
import java.util.List;

public interface ChallengeModel extends Serializable{
    public long getQuizId();

    public long getChallengeId();

    public List<TagWOKer> getOppList();

    public TagWOKer getOpp();

    public WikiTag getWikiTag();

    public UserBase getUser();

    public void setQuizId(long quizId);

    public void setChallengeId(long challengeId);

    public void setWikiTag(WikiTag tag);
}
