// Stand-in for the Facebook SDK's GraphRequest (com.facebook, a host service not rebuilt): "me" answers with the stand-in account's profile, "me/friends" and "me/invitable_friends" with its friends in pages; answers arrive on the main looper.
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    static final int PAGE_SIZE = 25;

    private final AccessToken accessToken;
    private final String graphPath;
    private final int offset;
    private Bundle parameters = new Bundle();
    private Callback callback;

    private GraphRequest(AccessToken accessToken, String graphPath, int offset, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.offset = offset;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", 0,
                callback == null ? null : response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, 0, callback);
    }

    public String getGraphPath() {
        return graphPath;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Runs on the main looper and returns nothing, unlike the SDK, which runs the request off the
     * main thread and returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        FacebookSdk.post(() -> {
            GraphResponse response = executeAndWait();
            if (callback != null) {
                callback.onCompleted(response);
            }
        });
    }

    /**
     * Answers from FacebookSdk's account without any network call; the SDK's version sends an HTTP
     * request to the Graph API. Only the paths "me", "me/friends" and "me/invitable_friends" are
     * known, and a token that differs from the account's gives an error.
     */
    public GraphResponse executeAndWait() {
        FacebookSdk.Account account = FacebookSdk.getAccount();
        if (account == null || accessToken == null || !account.token.equals(accessToken.getToken())) {
            return new GraphResponse(null, null, "Invalid OAuth access token.");
        }
        try {
            if ("me".equals(graphPath)) {
                return new GraphResponse(me(account), null, null);
            }
            if ("me/friends".equals(graphPath) || "me/invitable_friends".equals(graphPath)) {
                return friendsPage(account);
            }
            return new GraphResponse(null, null, "Unknown path " + graphPath);
        } catch (JSONException e) {
            return new GraphResponse(null, null, e.getMessage());
        }
    }

    private static JSONObject me(FacebookSdk.Account a) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", a.id);
        o.put("first_name", a.firstName);
        o.put("last_name", a.lastName);
        if (a.email != null) {
            o.put("email", a.email);
        }
        o.put("token_for_business", a.tokenForBusiness);
        if (a.country != null || a.city != null) {
            JSONObject loc = new JSONObject();
            if (a.country != null) {
                loc.put("country", a.country);
            }
            if (a.city != null) {
                loc.put("city", a.city);
            }
            o.put("location", new JSONObject().put("location", loc));
        }
        return o;
    }

    private GraphResponse friendsPage(FacebookSdk.Account a) throws JSONException {
        List<String[]> friends = a.friends;
        JSONArray data = new JSONArray();
        int end = Math.min(friends.size(), offset + PAGE_SIZE);
        for (int i = offset; i < end; i++) {
            String[] f = friends.get(i);
            JSONObject o = new JSONObject();
            o.put("id", f[0]);
            o.put("first_name", f[1]);
            o.put("last_name", f[2]);
            o.put("picture", new JSONObject().put("data", new JSONObject()
                    .put("url", "https://graph.facebook.com/" + f[0] + "/picture?type=large")));
            data.put(o);
        }
        JSONObject json = new JSONObject();
        json.put("data", data);
        json.put("summary", new JSONObject().put("total_count", friends.size()));
        GraphRequest next = null;
        if (end < friends.size()) {
            next = new GraphRequest(accessToken, graphPath, end, callback);
            next.parameters = new Bundle(parameters);
            json.put("paging", new JSONObject().put("next", graphPath + "?offset=" + end));
        }
        return new GraphResponse(json, next, null);
    }
}
