/*
 * Challenge status values, read from and written to JSON as lowercase colour names.
 */
package com.brabevex.connectionlayer.model;

import com.google.gson.annotations.SerializedName;

public enum ChallengeStatus {
    @SerializedName("green")
    GREEN,
    @SerializedName("blue")
    BLUE,
    @SerializedName("gray")
    GRAY
}
