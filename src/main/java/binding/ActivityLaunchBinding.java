/*
 * Inflates the launch layout and looks up its message text view once, so the activity reads a
 * field instead of searching again.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import free.games.flight.R;

/**
 * Views of R.layout.activity_launch.
 */
public final class ActivityLaunchBinding {
    public final View root;
    public final TextView textMessage;

    public ActivityLaunchBinding(View root) {
        this.root = root;
        this.textMessage = root.findViewById(R.id.text_message);
    }

    public static ActivityLaunchBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached; the caller hands root to setContentView
        // itself.
        return new ActivityLaunchBinding(inflater.inflate(R.layout.activity_launch, null, false));
    }
}
