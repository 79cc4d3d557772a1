/*
 * Lists the subject feeds, each pairing a numeric id with an APIManager built once when the enum
 * loads; fromId and getId convert between a feed and its number.
 */
package com.brabevex.wiki.util;

import com.brabevex.connectionlayer.http.APIManager;

public enum SubjectFeed {

    MAIN(0, APIManager.build(ApiEndpoint.LQ_SUBJECT_MAIN)),
    ADDED(1, APIManager.build(ApiEndpoint.LQ_SUBJECT_ADDED));

    private int feedId;
    private APIManager apiManager;

    SubjectFeed(int feedId, APIManager apiManager) {
        this.feedId = feedId;
        this.apiManager = apiManager;
    }

    /**
     * Unknown ids fall back to MAIN, so fromId(5) or fromId(-1) returns MAIN rather than null.
     */
    public static SubjectFeed fromId(int feedId) {
        switch (feedId) {
            case 0:
                return MAIN;
            case 1:
                return ADDED;
        }

        return MAIN;
    }

    public int getId() {
        return feedId;
    }

    public APIManager getApiManager() {
        return apiManager;
    }
}
