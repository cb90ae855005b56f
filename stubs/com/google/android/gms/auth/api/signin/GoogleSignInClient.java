// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient
// (com.google.android.gms:play-services-auth), written for this project: play-services-auth is
// not in the build. getSignInIntent gives an intent for the sign-in screen, which nothing here
// answers (GoogleSignIn.getSignedInAccountFromIntent always fails); signOut has nobody to sign
// out and completes at once.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The options are stored but never read. The library's sign-in intent carries them, while this one
 * carries only an action.
 */
public class GoogleSignInClient {
    /** The action of the stand-in's sign-in intent. */
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
