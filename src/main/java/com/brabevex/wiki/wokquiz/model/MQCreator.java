/*
 * Adds the quiz count to the TagWOKer data; Gson reads it from the "total_mq" key and leaves it 0
 * when the key is absent.
 */
package com.brabevex.wiki.wokquiz.model;

import com.brabevex.wiki.model.TagWOKer;
import com.google.gson.annotations.SerializedName;

/**
 * A creator of manual quizzes (MQ_CREATORS), with the number of quizzes they made; the list can
 * be sorted by that count ("total_mq").
 */
public class MQCreator extends TagWOKer {
    @SerializedName("total_mq")
    private int quizCount;

    public int getQuizCount() {
        return quizCount;
    }
}
