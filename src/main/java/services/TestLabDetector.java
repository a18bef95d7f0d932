package services;

import android.content.Context;
import android.provider.Settings;

public class TestLabDetector {
    /** Test-lab devices carry the system setting firebase.test.lab = "true". */
    public static boolean isRunningInTestLab(Context context) {
        return "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));
    }
}
