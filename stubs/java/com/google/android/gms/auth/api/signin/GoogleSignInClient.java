// Stand-in for the Google Sign-In class com.google.android.gms.auth.api.signin.GoogleSignInClient,
// written for this project from the app's call sites (not the vendor's code).
// See GoogleSignIn for how the sign-in intent is answered.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * An Intent with action GoogleSignIn.ACTION_SIGN_IN. It carries what was asked for, for the
     * host's information: "server_client_id" (string, when a server auth code was requested) and
     * "request_email" (boolean).
     */
    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        if (options.serverClientId != null) {
            intent.putExtra("server_client_id", options.serverClientId);
        }
        intent.putExtra("request_email", options.requestEmail);
        return intent;
    }
}
