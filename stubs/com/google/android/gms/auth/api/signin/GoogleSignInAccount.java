// Stand-in for Google Sign-In's GoogleSignInAccount (com.google.android.gms.auth.api.signin, a host service not rebuilt): the signed-in account's id, id token, names and e-mail.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String givenName;
    private final String familyName;
    private final String email;

    /**
     * Public here, unlike the library's class, which offers no public constructor.
     */
    public GoogleSignInAccount(String id, String idToken, String givenName, String familyName, String email) {
        this.id = id;
        this.idToken = idToken;
        this.givenName = givenName;
        this.familyName = familyName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getEmail() {
        return email;
    }
}
