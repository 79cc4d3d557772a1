// Stand-in for the Facebook SDK's AccessToken under its obfuscated name b_2: c() = getCurrentAccessToken, b(token) = setCurrentAccessToken, m() = isExpired.
package com.facebook;

import java.util.Set;

public class b_2 extends AccessToken {
    public b_2(String token, String userId, Set<String> permissions) {
        super(token, userId, permissions);
    }

    public static b_2 c() {
        AccessToken t = getCurrentAccessToken();
        return t instanceof b_2 ? (b_2) t : t == null ? null : new b_2(t.getToken(), t.getUserId(), t.getPermissions());
    }

    public static void b(AccessToken token) {
        setCurrentAccessToken(token);
    }

    public boolean m() {
        return isExpired();
    }
}
