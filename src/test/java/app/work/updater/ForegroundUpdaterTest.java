/*
 * Checks ForegroundUpdater.startForeground. The call must queue its work on the task executor and
 * return an unfinished future. The test runs the queued task by hand and checks the outcome from
 * the work spec's stored state. A RUNNING spec records the ForegroundInfo in the Processor and
 * starts a service whose intent carries the spec id and notification id. A missing or finished
 * spec fails the future. A future cancelled before the task runs causes no effect.
 */
package app.work.updater;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import concurrent.ListenableFuture;
import dao.WorkSpecDaoImpl;
import executor.TaskExecutorImpl;
import foreground.Processor;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import work.ForegroundInfo;

@RunWith(RobolectricTestRunner.class)
public class ForegroundUpdaterTest {
    final Application app = RuntimeEnvironment.getApplication();
    final WorkDatabase db = new WorkDatabase();
    final Processor processor = new Processor();
    /**
     * The executor only appends tasks here, so each test decides when the queued work runs.
     */
    final List<Runnable> background = new ArrayList<>();
    final ForegroundUpdater updater = new ForegroundUpdater(db, processor, new TaskExecutorImpl(background::add));
    final UUID id = UUID.randomUUID();
    final ForegroundInfo info = new ForegroundInfo(7, new Notification());

    ListenableFuture<Void> start(WorkInfo.State state) {
        // A null state stores nothing, which leaves the spec missing for the updater.
        if (state != null) ((WorkSpecDaoImpl) db.workSpecDao()).states.put(id.toString(), state);
        ListenableFuture<Void> future = updater.startForeground(app, id, info);
        assertFalse(future.isDone()); // nothing runs on the caller's thread
        return future;
    }

    @Test
    public void runningSpecGoesToForeground() throws Exception {
        ListenableFuture<Void> future = start(WorkInfo.State.RUNNING);
        // Runs the single task that startForeground queued.
        background.remove(0).run();
        assertNull(future.get());
        assertSame(info, processor.foregroundInfos.get(id.toString()));
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(id.toString(), intent.getStringExtra("KEY_WORKSPEC_ID"));
        // The notification id 7 comes from info; the 0 default would show the extra was missing.
        assertEquals(7, intent.getIntExtra("KEY_NOTIFICATION_ID", 0));
    }

    @Test
    public void missingOrFinishedSpecFailsTheFuture() throws Exception {
        // null stands for a spec with no stored state; the other three are finished states.
        for (WorkInfo.State state : new WorkInfo.State[] {null, WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED, WorkInfo.State.CANCELLED}) {
            ListenableFuture<Void> future = start(state);
            // Each pass queues exactly one task, so taking index 0 keeps the queue in step with
            // the loop.
            background.remove(0).run();
            try {
                future.get();
                fail(String.valueOf(state));
            } catch (ExecutionException e) {
                assertTrue(e.getCause() instanceof IllegalStateException);
            }
        }
        // None of the rejected states may record foreground info or start the service.
        assertTrue(processor.foregroundInfos.isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void cancelledFutureSkipsTheWork() {
        ListenableFuture<Void> future = start(WorkInfo.State.RUNNING);
        // cancel succeeds because the queued task has not run yet.
        assertTrue(future.cancel(false));
        // The task still runs, but it must leave the processor and the started services untouched.
        background.remove(0).run();
        assertTrue(future.isCancelled());
        assertTrue(processor.foregroundInfos.isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
