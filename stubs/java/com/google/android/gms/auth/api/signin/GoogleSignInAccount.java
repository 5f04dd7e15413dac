// Stand-in for the Google Sign-In class com.google.android.gms.auth.api.signin.GoogleSignInAccount,
// written for this project from the app's call sites (not the vendor's code).
// Made by GoogleSignIn.getSignedInAccountFromIntent from the host's result Intent.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String serverAuthCode;
    private final String idToken;

    GoogleSignInAccount(String serverAuthCode, String idToken) {
        this.serverAuthCode = serverAuthCode;
        this.idToken = idToken;
    }

    /** May be null (the host gave none). */
    public String getServerAuthCode() {
        return serverAuthCode;
    }

    /** May be null (the host gave none). */
    public String getIdToken() {
        return idToken;
    }
}
