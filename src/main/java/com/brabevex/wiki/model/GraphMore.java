/*
 * Extends More with graph data: a manual quiz, the user's and the opponent's win counts, a slider
 * position and a tag, each read by Gson from its own info key. The two nested classes are inner,
 * not static, so code outside can create them only through an enclosing GraphMore instance.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.realm.WikiTag;

public class GraphMore extends More {
    @SerializedName("mq_info")
    private ManualQuiz mqInfo;
    @SerializedName("opp_info")
    private GraphUser opp;
    @SerializedName("slide_info")
    private SliderInfo sliderInfo;
    @SerializedName("tag_info")
    private WikiTag tag;
    @SerializedName("user_info")
    private GraphUser user;

    public ManualQuiz getMqInfo() {
        return mqInfo;
    }

    public GraphUser getOpp() {
        return opp;
    }

    public SliderInfo getSliderInfo() {
        return sliderInfo;
    }

    public WikiTag getTag() {
        return tag;
    }

    public GraphUser getUser() {
        return user;
    }

    public void setMqInfo(ManualQuiz mqInfo) {
        this.mqInfo = mqInfo;
    }

    public void setOpp(GraphUser opp) {
        this.opp = opp;
    }

    public void setSliderInfo(SliderInfo sliderInfo) {
        this.sliderInfo = sliderInfo;
    }

    public void setTag(WikiTag tag) {
        this.tag = tag;
    }

    public void setUser(GraphUser user) {
        this.user = user;
    }

    /**
     * One type serves both user_info and opp_info, so each side exposes only win_count.
     */
    public class GraphUser {
        @SerializedName("win_count")
        private int winCount;

        public int getWinCount() {
            return winCount;
        }

        public void setWinCount(int winCount) {
            this.winCount = winCount;
        }

    }

    /**
     * index_current is read into currentIndex and index_total into pages; both default to 0 when
     * missing.
     */
    public class SliderInfo {
        @SerializedName("index_current")
        private int currentIndex;
        @SerializedName("index_total")
        private int pages;

        public int getCurrentIndex() {
            return currentIndex;
        }

        public int getPages() {
            return pages;
        }

        public void setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }
}
