/*
 * Holds one shared listener that logs, under the SettingsActivity tag, whether sign-out succeeded.
 */
package tasks;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;

public final class CompletionListeners {
    public static final OnCompleteListener<Void> SIGN_OUT =
            task -> Log.d("SettingsActivity", "signOut() complete, successful: " + task.isSuccessful());
}
