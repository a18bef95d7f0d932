/*
 * Checks that LaunchActivity shows one of its ten launch messages and, after LAUNCH_DELAY_MS on
 * the main looper, starts map selection and finishes.
 */
package free.games.flight.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Test
    public void showsALaunchMessageThenOpensMapSelection() {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        String shown = activity.binding.textMessage.getText().toString();
        boolean known = false;
        // Looks up launch_message_0 through launch_message_9 by name and passes if the shown text
        // equals any one of them.
        for (int i = 0; i < 10; i++) {
            known |= shown.equals(activity.getString(activity.getResources()
                    .getIdentifier("launch_message_" + i, "string", activity.getPackageName())));
        }
        assertTrue(shown, known);
        // The activity must still be open until the delay has passed.
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LaunchActivity.LAUNCH_DELAY_MS));
        assertEquals(SelectMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
