// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignInOptions (not on Maven Central).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();
}
