/*
 * Callback contract that receives a named event together with its Bundle of extras.
 */
package events;

import android.os.Bundle;

@SuppressWarnings("unused")
public interface EventListener {
    void onEvent(final String event, final Bundle bundle);
}
