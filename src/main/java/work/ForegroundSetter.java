package work;

import android.content.Context;

import androidx.annotation.NonNull;

import concurrent.ListenableFuture;

import java.util.UUID;

/** Moves the work item with the given id into the foreground with the given foreground info. */
public interface ForegroundSetter {
   @NonNull
   ListenableFuture<Void> startForeground(@NonNull Context context, @NonNull UUID id,
                                          @NonNull ForegroundInfo foregroundInfo);
}
