/*
 * Holds a wokbits value with a count, plus a flag mapped from the JSON key user_score; equality
 * and hashing rest on wokbits alone.
 */
package com.brabevex.corelibrary.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionGraphItem implements Serializable {
    private int total;
    @SerializedName("user_score")
    private int meScore;
    private int wokbits;

    public QuestionGraphItem() {
    }

    public QuestionGraphItem(int wokbits) {
        // A single-value item counts as one, so total defaults to 1.
        this(wokbits, 1);
    }

    public QuestionGraphItem(int wokbits, int total) {
        this.wokbits = wokbits;
        this.total = total;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || QuestionGraphItem.class != o.getClass()) return false;

        QuestionGraphItem that = (QuestionGraphItem) o;

        // total and meScore are ignored here, so items with equal wokbits but different totals are
        // equal and collide as HashSet entries or map keys.
        return wokbits == that.wokbits;
    }

    public int getTotal() {
        return total;
    }

    public int getWokbits() {
        return wokbits;
    }

    @Override
    public int hashCode() {
        return wokbits;
    }

    public boolean isMeScore() {
        // True only when the server value is exactly 1; 0, 2 or an absent key all read as false.
        return meScore == 1;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setWokbits(int wokbits) {
        this.wokbits = wokbits;
    }
}
