/*
 * Holds one award a user earned, as read by Gson: an id, a name, the achievement date string and
 * an optional Extra block with place, category and count details. getAwardName returns the plain
 * name unless Extra is present. When it is, a few award ids get a suffix taken from the matching
 * Extra field, so that award yields a distinct name per continent, category or count.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Award implements Serializable {
    @SerializedName(value = "award_id")
    private int id;

    @SerializedName(value = "award_name")
    private String awardName;

    /**
     * Kept as the raw string from the JSON and never parsed here.
     */
    @SerializedName(value = "create_date")
    private String achievedDate;

    private Extra extra;

    /**
     * Only reached from getAwardName after the null check on extra, so the Extra getters here
     * can't fail on null. For example id 7 with categoryId 12 gives awardName + "_12", while an id
     * outside 4, 7 and 26 gives the bare name.
     */
    private String getAwardNameWithExtra() {
        switch (id) {
            case 4 :
                return awardName + "_" + extra.getContinentId();
            case 7 :
                return awardName + "_" + extra.getCategoryId();
            case 26 :
                return awardName + "_" + extra.getWikimasterCount();
            default:
                return awardName;
        }
    }

    public String getAchievedDate() {
        return achievedDate;
    }

    public String getAwardName() {
        // Without Extra, no suffix can be built, so even ids 4, 7 and 26 return the bare name.
        if (extra != null) {
            return getAwardNameWithExtra();
        }
        return awardName;
    }

    public Extra getExtra() {
        return extra;
    }

    public int getId() {
        return id;
    }

    public void setAchievedDate(String achievedDate) {
        this.achievedDate = achievedDate;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Context values attached to an award. Static, so Gson can create it without an outer Award,
     * and Serializable, so it can travel with its Award. Int fields stay 0 and strings stay null
     * when their keys are missing.
     */
    public static class Extra implements Serializable {
        @SerializedName("category_id")
        private int categoryId;

        @SerializedName("category_name")
        private String categoryName;

        @SerializedName("city_id")
        private int cityId;

        @SerializedName("city_name")
        private String cityName;

        @SerializedName("continent_id")
        private int continentId;

        @SerializedName("country_id")
        private int countryId;

        @SerializedName("country_name")
        private String countryName;

        @SerializedName("state_id")
        private int stateId;

        @SerializedName("state_name")
        private String stateName;

        @SerializedName("wikimaster_count")
        private int wikimasterCount;


        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public int getContinentId() {
            return continentId;
        }

        public int getCountryId() {
            return countryId;
        }

        public String getCountryName() {
            return countryName;
        }

        public int getStateId() {
            return stateId;
        }

        public String getStateName() {
            return stateName;
        }

        public int getWikimasterCount() {
            return wikimasterCount;
        }


        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setContinentId(int continentId) {
            this.continentId = continentId;
        }

        public void setCountryId(int countryId) {
            this.countryId = countryId;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public void setStateId(int stateId) {
            this.stateId = stateId;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public void setWikimasterCount(int wikimasterCount) {
            this.wikimasterCount = wikimasterCount;
        }
    }
}
