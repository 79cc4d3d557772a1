// Stand-in for Google Sign-In's GoogleSignIn (com.google.android.gms.auth.api.signin, a host service not rebuilt): a sign-in answers with the account set by a test through setAccount(...) or at start from the system properties standin.google.id / token / given_name / family_name / email; with none set it fails with status 12501 (cancelled).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount account = fromProperties();
    static GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    private static GoogleSignInAccount fromProperties() {
        String id = System.getProperty("standin.google.id");
        if (id == null || id.isEmpty()) {
            return null;
        }
        return new GoogleSignInAccount(id, System.getProperty("standin.google.token", "token-" + id),
                System.getProperty("standin.google.given_name", ""), System.getProperty("standin.google.family_name", ""),
                System.getProperty("standin.google.email"));
    }

    /** Sets (or, with null, clears) the account that sign-in answers with. */
    public static void setAccount(GoogleSignInAccount value) {
        account = value;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /**
     * The context is ignored, and the account lasts only in memory until signOut; the library
     * reads the account saved on the device.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    /**
     * The data argument is ignored: the result comes from the account set here, while the library
     * reads the sign-in result carried by the intent.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount a = account;
        if (a == null) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        signedIn = a;
        return Tasks.forResult(a);
    }
}
