/*
 * Builds its settings object once in the constructor and returns that object on every
 * getSettingsData call; callers read the limit as getSettingsData().getLimits().maxEvents.
 */
package settings;

/** Settings held in memory; their limits carry maxEvents, the most events kept per session. */
public class DefaultSettingsProvider implements SettingsProvider {
    public final SettingsData settingsData;

    public DefaultSettingsProvider(int maxEvents) {
        // No range check: zero or a negative maxEvents is stored as given.
        settingsData = new SettingsData(new Limits(maxEvents));
    }

    public SettingsData getSettingsData() {
        return settingsData;
    }

    public static final class SettingsData {
        public final Limits limits;

        public SettingsData(Limits limits) {
            this.limits = limits;
        }

        public Limits getLimits() {
            return limits;
        }
    }

    public static final class Limits {
        public final int maxEvents;

        public Limits(int maxEvents) {
            this.maxEvents = maxEvents;
        }
    }
}
