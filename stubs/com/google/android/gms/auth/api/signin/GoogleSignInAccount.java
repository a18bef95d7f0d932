// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignInAccount (not on Maven Central).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
