/*
 * Enumerates list and screen choices. Each carries an int index equal to its declaration position,
 * and instanceOf maps stored ints back to constants.
 */
package com.brabevex.wiki.model;

public enum SWEQOption {
    SHOW_MY_TAKEN_QUESTIONS(0),
    SHOW_MY_QUESTIONS(1),
    SHOW_MY_FAVORITE_QUESTIONS(2),
    SHOW_MY_QUIZZES(3),
    SHOW_ALL_QUESTIONS(4),
    SEARCH_WOKER(5),
    ONLINE_WOKERS(6),
    A_CLASS_LAST_CHANGED(7),
    B_CLASS_LAST_CHANGED(8),
    C_CLASS_LAST_CHANGED(9),
    ADD_ENGLISH_IMAGES(10),
    ADD_SWEDISH_IMAGES(11),
    ADD_ARABIC_IMAGES(12),
    ADD_FRENCH_IMAGES(13),
    ADD_SPANISH_IMAGES(14),
    SHOW_WOKER_QUIZZES(15),
    SHOW_WOKER_QUESTIONS(16),
    SHOW_WOKER_TAKEN_QUESTIONS(17);
    /**
     * Set once in the constructor and equal to ordinal(), running from 0 for
     * SHOW_MY_TAKEN_QUESTIONS to 17 for SHOW_WOKER_TAKEN_QUESTIONS.
     */
    private int index;

    SWEQOption(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Reverse of getIndex: 15 returns SHOW_WOKER_QUIZZES. A constant added to the enum needs its
     * own case here, or its index will not round-trip.
     */
    public static SWEQOption instanceOf(int index) {
        switch (index) {

            case 0:
                return SHOW_MY_TAKEN_QUESTIONS;
            case 1:
                return SHOW_MY_QUESTIONS;
            case 2:
                return SHOW_MY_FAVORITE_QUESTIONS;
            case 3:
                return SHOW_MY_QUIZZES;
            case 4:
                return SHOW_ALL_QUESTIONS;
            case 5:
                return SEARCH_WOKER;
            case 6:
                return ONLINE_WOKERS;
            case 7:
                return A_CLASS_LAST_CHANGED;
            case 8:
                return B_CLASS_LAST_CHANGED;
            case 9:
                return C_CLASS_LAST_CHANGED;
            case 10:
                return ADD_ENGLISH_IMAGES;
            case 11:
                return ADD_SWEDISH_IMAGES;
            case 12:
                return ADD_ARABIC_IMAGES;
            case 13:
                return ADD_FRENCH_IMAGES;
            case 14:
                return ADD_SPANISH_IMAGES;
            case 15:
                return SHOW_WOKER_QUIZZES;
            case 16:
                return SHOW_WOKER_QUESTIONS;
            case 17:
                return SHOW_WOKER_TAKEN_QUESTIONS;
        }
        // Out-of-range input such as -1 or 18 falls back to SHOW_MY_QUESTIONS, index 1, instead of
        // throwing, so callers cannot detect an unknown index from the result.
        return SHOW_MY_QUESTIONS;
    }
}
