// Stand-in for Firebase's InstanceIdResult under its obfuscated name a_2: the instance id and its push token.
package com.google.firebase.iid;

public interface a_2 {
    String getId();

    String getToken();
}
