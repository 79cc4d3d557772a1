// Stand-in for the Facebook SDK's LoginResult under its obfuscated name L.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class L extends LoginResult {
    public L(AccessToken accessToken, Set<String> recentlyGrantedPermissions) {
        super(accessToken, recentlyGrantedPermissions);
    }
}
