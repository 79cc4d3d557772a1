// Stand-in for Firebase's InstanceIdResult (com.google.firebase.iid, a host service not rebuilt): the instance id and its push token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
