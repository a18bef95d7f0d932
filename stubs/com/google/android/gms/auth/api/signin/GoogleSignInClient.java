// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignInClient (not on Maven Central).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        // Completes at once, unlike the real asynchronous sign-out.
        GoogleSignIn.lastSignedInAccount = null;
        return Tasks.forResult(null);
    }
}
