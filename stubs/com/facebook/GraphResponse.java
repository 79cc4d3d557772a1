// Stand-in for the Facebook SDK's GraphResponse (com.facebook, a host service not rebuilt): the JSON answer of a stand-in Graph request and the request for its next page.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    public enum PagingDirection { NEXT, PREVIOUS }

    private final JSONObject json;
    private final GraphRequest next;
    private final String error;

    GraphResponse(JSONObject json, GraphRequest next, String error) {
        this.json = json;
        this.next = next;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    /** The error message, or null on success. */
    public String getErrorMessage() {
        return error;
    }

    public GraphRequest getRequestForPagedResults(PagingDirection direction) {
        // PREVIOUS always gives null in this stub, while the SDK builds that request from the
        // response's previous paging link.
        return direction == PagingDirection.NEXT ? next : null;
    }
}
