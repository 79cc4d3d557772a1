// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid, a host service not rebuilt): getInstanceId() answers with the push token set by a test through setToken(...) or at start from the system property standin.firebase.token; with none set the task fails.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;


public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String token = System.getProperty("standin.firebase.token");

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Sets (or, with null, clears) the push token handed out. */
    public static void setToken(String value) {
        token = value;
    }

    public String getId() {
        // Fixed string here; Firebase gives each app installation its own generated id.
        return "standin-instance";
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String t = token;
        if (t == null) {
            return Tasks.forException(new java.io.IOException("SERVICE_NOT_AVAILABLE"));
        }
        final String id = getId();
        return Tasks.<InstanceIdResult>forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return t;
            }
        });
    }
}
