package work;

import android.app.Notification;

import androidx.annotation.NonNull;

/** The notification, and its id, a work item shows while it runs in the foreground. */
public final class ForegroundInfo {
   public final int notificationId;
   public final Notification notification;

   public ForegroundInfo(int notificationId, @NonNull Notification notification) {
      this.notificationId = notificationId;
      this.notification = notification;
   }
}
