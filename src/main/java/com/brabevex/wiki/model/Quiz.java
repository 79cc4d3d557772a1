/*
 * Quiz contract over NamedItem: read percentage, wokbits, taken questions, created date and
 * challenge status; set all-correct and total questions.
 */
package com.brabevex.wiki.model;

import app.callback.NamedItem;

public interface Quiz extends NamedItem {
    boolean isAllCorrect();

    void setAllCorrect(boolean allCorrect);

    void setTotalQuestions(int totalQuestions);

    float getPercentage();

    int getWokbits();

    int getTakenQuestions();

    String getCreatedDate();

    int getChallengeStatus();
}
