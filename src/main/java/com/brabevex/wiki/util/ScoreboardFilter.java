/*
 * Holds the scoreboard filter choices and turns them into a request: getApiManager picks the
 * endpoint from the chosen board, and buildQueryParams converts the place, time window and
 * category into query parameters. Both read the fields at call time, so setters must run before
 * them; each call builds a fresh map, and a field left null adds nothing. The nested WokMaster
 * enum ties each board to an APIManager built once when the enum loads, all using
 * APIVersion.API_2_7, while TimeFilter turns a relative window into an absolute start date.
 */
package com.brabevex.wiki.util;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.model.Category;
import com.brabevex.connectionlayer.model.Place;
import com.brabevex.connectionlayer.util.DateUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ScoreboardFilter {

    /**
     * Each constant owns one APIManager, created during enum initialization and shared by every
     * filter that selects that board.
     */
    public enum WokMaster implements Serializable {

        WOK_MASTERS(APIManager.build(ApiEndpoint.SCOREBOARD_WOK_MASTER, APIVersion.API_2_7)),
        WIKI_MASTERS(APIManager.build(ApiEndpoint.SCOREBOARD_WIKI_MASTER, APIVersion.API_2_7)),
        WIKI_LEGENDS(APIManager.build(ApiEndpoint.SCOREBOARD_WIKI_LEGENDS, APIVersion.API_2_7)),
        NIGERIA_LEGENDS(APIManager.build(ApiEndpoint.SCOREBOARD_NIGERIA_LEGENDS, APIVersion.API_2_7)),
        PERCENTAGE_100(APIManager.build(ApiEndpoint.SCOREBOARD_100_PERCENTAGE, APIVersion.API_2_7)),
        ME(APIManager.build(ApiEndpoint.SCOREBOARD_ME, APIVersion.API_2_7)),
        MY_FLIPS(APIManager.build(ApiEndpoint.SCOREBOARD_MY_FLIPS, APIVersion.API_2_7)),
        MY_NAME(APIManager.build(ApiEndpoint.SCOREBOARD_MY_NAME, APIVersion.API_2_7));

        private APIManager apiManager;

        WokMaster(APIManager apiManager) {
            this.apiManager = apiManager;
        }

        public APIManager getApiManager() {
            return apiManager;
        }
    }

    /**
     * Relative time windows counted back from now; ALL_TIME means no lower date bound.
     */
    public enum TimeFilter {
        ALL_TIME,
        LAST_12M,
        LAST_6M,
        LAST_30D,
        LAST_7D,
        LAST_24H;

        /**
         * Counts back from the current moment on the default calendar and formats the result with
         * the English locale; for ALL_TIME it returns null, which buildQueryParams treats as no
         * date limit.
         */
        public String formatSinceDate() {
            Calendar calendar = Calendar.getInstance();

            switch (this) {
                case LAST_12M:
                    calendar.add(Calendar.MONTH, -12);
                    break;
                case LAST_6M:
                    // Month arithmetic clamps the day: from 31 August, minus 6 months gives 28 or
                    // 29 February.
                    calendar.add(Calendar.MONTH, -6);
                    break;
                case LAST_30D:
                    // Day arithmetic rolls across month boundaries, so 10 March minus 30 days
                    // lands in February.
                    calendar.add(Calendar.DAY_OF_MONTH, -30);
                    break;
                case LAST_7D:
                    calendar.add(Calendar.DAY_OF_MONTH, -7);
                    break;
                case LAST_24H:
                    // One calendar day back keeps the wall-clock time, so across a daylight-saving
                    // change it spans 23 or 25 hours.
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    break;
                default:
                    return null;
            }

            return DateUtils.formatDate(calendar.getTime(), Locale.ENGLISH);
        }
    }

    private Category category;
    private TimeFilter timeFilter;
    private Place.PlaceType placeType;
    private WokMaster master;

    private Category getCategory() {
        return category;
    }

    private Place.PlaceType getPlaceType() {
        return placeType;
    }

    private TimeFilter getTimeFilter() {
        return timeFilter;
    }

    public ScoreboardFilter() {
    }

    public APIManager getApiManager() {
        // A null master falls back to WOK_MASTERS, so callers get an endpoint even before
        // setMaster is called.
        return (getMaster() == null ? WokMaster.WOK_MASTERS : getMaster()).getApiManager();
    }

    public void setPlaceType(Place.PlaceType placeType) {
        this.placeType = placeType;
    }

    public void setTimeFilter(TimeFilter timeFilter) {
        this.timeFilter = timeFilter;
    }

    public void setMaster(WokMaster master) {
        this.master = master;
    }

    /**
     * With nothing set, or only ALL_TIME, the map is empty. Example: a STATE place type with
     * LAST_7D yields country_id, state_id and date.
     */
    public Map<String, String> buildQueryParams() {

        Map<String, String> queryParams = new HashMap<>();

        // Category
        if (getCategory() != null) {
            queryParams.put("category_id", String.valueOf(getCategory().getId()));
        }

        // Place
        if (getPlaceType() != null) {
            // Deeper places also send their parent ids: a state adds its country, a city adds its
            // country and, only when that country id is 254, its state.
            switch (getPlaceType()) {
                case COUNTRY:
                    queryParams.put("country_id", String.valueOf(getPlaceType().getId()));
                    break;
                case STATE:
                    queryParams.put("country_id", String.valueOf(getPlaceType().getCountryId()));
                    queryParams.put("state_id", String.valueOf(getPlaceType().getId()));
                    break;
                case CITY: {
                    queryParams.put("country_id", String.valueOf(getPlaceType().getCountryId()));
                    if (getPlaceType().getCountryId() == 254) {
                        queryParams.put("state_id", String.valueOf(getPlaceType().getStateId()));
                    }
                    queryParams.put("city_id", String.valueOf(getPlaceType().getId()));
                }
                break;
                // WOKERS sends only the wokers key and no country id.
                case WOKERS: {
                    queryParams.put("wokers", String.valueOf(getPlaceType().getId()));
                }
                break;
                // Any other place type adds no place parameters.
                default:
                    break;
            }
        }

        // Time
        TimeFilter timeFilter = getTimeFilter();
        // ALL_TIME is excluded before formatting; the null check below also covers formatSinceDate
        // returning null.
        if (timeFilter != null && timeFilter != TimeFilter.ALL_TIME) {
            String dateStr = timeFilter.formatSinceDate();
            if (dateStr != null) {
                queryParams.put("date", dateStr);
            }
        }

        return queryParams;
    }

    public WokMaster getMaster() {
        return master;
    }
}
