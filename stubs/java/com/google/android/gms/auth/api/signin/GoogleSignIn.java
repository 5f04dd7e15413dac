// Stand-in for the Google Sign-In class com.google.android.gms.auth.api.signin.GoogleSignIn,
// written for this project from the app's call sites (not the vendor's code).
//
// How sign-in works with this stand-in:
// - GoogleSignIn.getClient(context, options).getSignInIntent() returns an Intent with the action
//   "com.google.android.gms.auth.GOOGLE_SIGN_IN" (ACTION_SIGN_IN); the app starts it with
//   startActivityForResult. No activity of this stand-in handles it: the host (a test, or a
//   person driving the app) answers with a result Intent.
// - The result Intent's extras carry the chosen account as plain strings:
//     "email"            the account's email; required, its absence means no account was chosen
//     "display_name"     the account's display name (optional; the app reads no name, so unused)
//     "server_auth_code" the one-time code the app sends to its backend (optional)
//     "id_token"         the ID token (optional)
// - GoogleSignIn.getSignedInAccountFromIntent(data) returns a completed Task: successful with a
//   GoogleSignInAccount when data is non-null and has "email"; otherwise failed with
//   com.google.android.gms.common.api.ApiException "12501: sign-in cancelled".
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "display_name";
    public static final String EXTRA_SERVER_AUTH_CODE = "server_auth_code";
    public static final String EXTRA_ID_TOKEN = "id_token";

    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_EMAIL) == null) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED, "sign-in cancelled"));
        }
        return Tasks.forResult(new GoogleSignInAccount(
                data.getStringExtra(EXTRA_SERVER_AUTH_CODE),
                data.getStringExtra(EXTRA_ID_TOKEN)));
    }
}
