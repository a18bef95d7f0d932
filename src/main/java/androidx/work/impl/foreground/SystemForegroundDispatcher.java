package androidx.work.impl.foreground;

import android.content.Context;
import android.content.Intent;

import work.ForegroundInfo;

public final class SystemForegroundDispatcher {
   /** The intent that starts the foreground service for the work spec, with its notification. */
   public static Intent createStartForegroundIntent(Context context, String workSpecId, ForegroundInfo foregroundInfo) {
      return new Intent("ACTION_START_FOREGROUND")
         .setClassName(context, "androidx.work.impl.foreground.SystemForegroundService")
         .putExtra("KEY_WORKSPEC_ID", workSpecId)
         .putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
         .putExtra("KEY_NOTIFICATION", foregroundInfo.notification);
   }
}
