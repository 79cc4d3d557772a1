/*
 * Enumerates common backend endpoints, each pairing a path that APIManager appends after the
 * versioned base URL with the HTTP method it is sent with. APIManager.build takes a constant as
 * its ApiRequest. It reads the path through getApiName when building the URL and the method
 * through getMethod.
 */
package com.brabevex.connectionlayer.http;

import app.callback.ApiRequest;

/**
 * This class has the common URLs
 */
public enum CommonAPI implements ApiRequest {
    QUESTION_COUNT("question/count", HTTPMethod.GET),
    GET_API("NEXT_PATH", HTTPMethod.GET),

    CATEGORIES("ww/list/cats", HTTPMethod.GET),
    LANGUAGE("tools/languages", HTTPMethod.GET),
    RESET_PASSWORD("user/forget/password", HTTPMethod.GET),
    USER("user", HTTPMethod.PUT),
    USER_CATEGORY_WB("user/category/wokbits", HTTPMethod.GET),
    /**
     * ADD_TAG and REMOVE_QUESTION_TAG share the path "ww/tag" and differ only by method, as
     * HEART_QUESTION and UN_HEART_QUESTION do on "question/heart".
     */
    ADD_TAG("ww/tag", HTTPMethod.POST),
    CREATE_QUESTION("question", HTTPMethod.POST),
    REMOVE_QUESTION_TAG("ww/tag", HTTPMethod.DELETE),
    QUESTION_HISTORY("Question/history", HTTPMethod.GET),
    QUESTION_GRAPH("question/graph/me", HTTPMethod.GET),
    HEART_QUESTION("question/heart", HTTPMethod.POST),
    UN_HEART_QUESTION("question/heart", HTTPMethod.DELETE),
    ALERT_QUESTION("question/alert/me", HTTPMethod.PUT),
    ALERT_DISABLE("question/alert", HTTPMethod.DELETE),
    UPDATE_USER_IMAGE("user/update/pic/me", HTTPMethod.POST),
    SEARCH_WOKERS("user/search", HTTPMethod.GET),
    RANDOM_WOKERS("ww/users/random", HTTPMethod.GET),
    ONLINE_WOKERS("user/online", HTTPMethod.GET),
    ONLINE_COUNT("user/online/count", HTTPMethod.GET),
    RPT_INVITE("Stats/invite/me", HTTPMethod.POST),
    RPT_SHARE("Stats/share/me", HTTPMethod.POST),
    AWARDS_LINKS("tools/compressed/badges", HTTPMethod.GET),
    SUB_CATEGORIES("tools/sc", HTTPMethod.GET),
    SEARCH_CATEGORIES("tools/category/search", HTTPMethod.GET),
    UPLOAD_RESOURCE("pic/me", HTTPMethod.POST),
    QUESTION_DISTRIBUTION_GRAPH("wf/graph", HTTPMethod.GET),
    COUNTRIES_WITH_CURRICULUM("cert/countries", HTTPMethod.GET);


    /**
     * Mutable enum state: each constant exists once per process, so the setters below change the
     * path or method seen by every later user of that constant, including every APIManager built
     * from it.
     */
    private String apiName;
    private HTTPMethod method;

    CommonAPI(String apiName, HTTPMethod method) {
        this.apiName = apiName;
        this.method = method;
    }

    /**
     * @return the apiName
     */
    @Override
    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    /**
     * @return the method
     */
    @Override
    public HTTPMethod getMethod() {
        return method;
    }

    /**
     * @param method the method to set
     */
    @Override
    public void setMethod(HTTPMethod method) {
        this.method = method;
    }
}
