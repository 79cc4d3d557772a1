/*
 * Names the three activity kinds, each mapped by Gson to a lowercase JSON string.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;

public enum ActivityType {
    @SerializedName(value = "quiz")
    QUIZ,
    @SerializedName(value = "challenge")
    CHALLENGE,
    @SerializedName(value = "pending")
    PENDING_CHALLENGE
}
