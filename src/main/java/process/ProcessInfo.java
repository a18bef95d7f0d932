package process;

import android.content.Context;
import android.os.Process;

/**
 * Only reads process and context data at load or construction time; nothing is stored beyond the
 * class itself.
 */
public final class ProcessInfo {
  static {
    // Builds a log prefix from the process ids; the result is not kept.
    String buildFeatureName = "SplitInstallInfoProvider";
    String prefix = "UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] ";
    if (buildFeatureName.length() != 0) {
      String.valueOf(prefix).concat(buildFeatureName);
    } else {
      new String(prefix);
    }
  }

  /**
   * Stores nothing; a null context throws NullPointerException at the getPackageName call.
   */
  public ProcessInfo(Context context) {
    context.getPackageName();
  }
}
