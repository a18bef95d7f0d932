/*
 * Wraps the Play Games sign-in client and a check for whether an account is signed in.
 */
package services;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Made once at launch; holds the sign-in client for signing in and out.
 */
public final class GoogleSignInManager {
    /**
     * Not assigned by the constructor; callers store the instance they make.
     */
    public static GoogleSignInManager instance;

    public final GoogleSignInClient googleSignInClient;

    public GoogleSignInManager(Context context) {
        // DEFAULT_GAMES_SIGN_IN asks for the Play Games sign-in options.
        this.googleSignInClient = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    }

    public static boolean isSignedIn(Context context) {
        // Only reads the last signed-in account, which is null when there is none.
        return GoogleSignIn.getLastSignedInAccount(context) != null;
    }
}
