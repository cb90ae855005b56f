// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn
// (com.google.android.gms:play-services-auth), written for this project: play-services-auth is
// not in the build (GoogleSignInOptions, GoogleSignInAccount and ApiException come from the
// served play-services-base/basement). There is no Google account service here, so no account is
// ever signed in: getLastSignedInAccount gives null and the sign-in result is a failed task with
// an ApiException.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** No account is ever signed in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    /** Whatever the intent, sign-in has failed: the sign-in service is not there. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google sign-in is not available")));
    }
}
