/*
 * Wraps the level_info object, which holds the names of achieved tasks and the level number read
 * from ww_user_level. Both classes implement Serializable, so the whole structure can pass through
 * Java serialization.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Set;

public class LevelInfoMore implements Serializable {
    @SerializedName("level_info")
    private LevelInfo levelInfo;

    public LevelInfo getLevelInfo() {
        return levelInfo;
    }

    public void setLevelInfo(LevelInfo levelInfo) {
        this.levelInfo = levelInfo;
    }

    public static class LevelInfo implements Serializable {
        /**
         * Held as a set, so a task name listed twice is kept once; the field is null when the key
         * is missing.
         */
        @SerializedName("achieved_tasks")
        private Set<String> achievedTasks;
        @SerializedName("ww_user_level")
        private int taskLevel;

        public Set<String> getAchievedTasks() {
            return achievedTasks;
        }

        public int getTaskLevel() {
            return taskLevel;
        }

        public void setAchievedTasks(Set<String> achievedTasks) {
            this.achievedTasks = achievedTasks;
        }

        public void setTaskLevel(int taskLevel) {
            this.taskLevel = taskLevel;
        }
    }
}
