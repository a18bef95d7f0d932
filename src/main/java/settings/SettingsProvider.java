package settings;

/** Gives the app's settings; see DefaultSettingsProvider. */
public interface SettingsProvider {
}
