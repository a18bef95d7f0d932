// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignIn (not on Maven Central).
// The signed-in account is kept in memory: nobody is signed in until a sign-in sets lastSignedInAccount.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    public static GoogleSignInAccount lastSignedInAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }
}
