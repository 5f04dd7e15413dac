// Stand-in for the Google Play services class com.google.android.gms.common.api.ApiException,
// written for this project from the app's call sites (not the vendor's code).
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    /** The message reads "<status code>: <reason>", e.g. "12501: sign-in cancelled". */
    public ApiException(int statusCode, String reason) {
        super(statusCode + ": " + reason);
    }
}
