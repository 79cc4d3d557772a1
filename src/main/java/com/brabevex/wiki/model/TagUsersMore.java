/*
 * Extends More with a tag's info, its users' country ids and an MQ percentage. Gson reads these
 * from tag or mq keys, so one class covers both payloads.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.realm.WikiTag;

import java.util.Set;

public class TagUsersMore extends More {
    @SerializedName("mq_info")
    private MQInfo mqInfo;
    @SerializedName("tag_info")
    private WikiTag tag;
    /**
     * Filled from tag_countries or mq_countries; the Set drops duplicate ids, and the field stays
     * null when neither key is present.
     */
    @SerializedName(value = "tag_countries", alternate = "mq_countries")
    private Set<Integer> tagCountries;

    public MQInfo getMqInfo() {
        return mqInfo;
    }

    public WikiTag getTag() {
        return tag;
    }

    public Set<Integer> getTagCountries() {
        return tagCountries;
    }

    public void setMqInfo(MQInfo mqInfo) {
        this.mqInfo = mqInfo;
    }

    public void setTag(WikiTag tag) {
        this.tag = tag;
    }

    public void setTagCountries(Set<Integer> tagCountries) {
        this.tagCountries = tagCountries;
    }

    /**
     * Wraps the mq_cp value; if that key is not set, the value is 0.
     */
    public static class MQInfo {
        @SerializedName("mq_cp")
        private float mqPercentage;

        public float getMqPercentage() {
            return mqPercentage;
        }

        public void setMqPercentage(float mqPercentage) {
            this.mqPercentage = mqPercentage;
        }
    }
}
