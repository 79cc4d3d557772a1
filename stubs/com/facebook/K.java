// Stand-in for the Facebook SDK's GraphResponse under its obfuscated name K.
package com.facebook;

import org.json.JSONObject;

public class K extends GraphResponse {
    K(JSONObject json, GraphRequest next, String error) {
        super(json, next, error);
    }
}
