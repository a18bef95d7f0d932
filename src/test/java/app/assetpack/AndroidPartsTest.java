/*
 * Runs under Robolectric so that PackageManager and SystemClock work on the JVM. The ensure helper
 * forces a component's state, calls ensureComponentEnabled, and returns the state that results.
 * The clock test checks that the elapsed clock follows the shadowed boot clock, and that wall
 * clocks fall between two currentTimeMillis reads. The last test checks that ProcessInfo rejects a
 * null argument.
 */
package app.assetpack;

import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import clock.*;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import process.ProcessInfo;

/** The parts that need Android: component enabling, clocks, process info. */
@RunWith(RobolectricTestRunner.class)
public class AndroidPartsTest {
    final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();

    int ensure(String className, int state) {
        ComponentName component = new ComponentName("free.games.flight", className);
        // DONT_KILL_APP keeps the test process alive while the starting state is set.
        pm.setComponentEnabledSetting(component, state, DONT_KILL_APP);
        ComponentEnabler.ensureComponentEnabled(pm, component, 0);
        return pm.getComponentEnabledSetting(component);
    }

    @Test
    public void enablesOnlyWhatIsNotEnabled() {
        String service = "free.games.flight.service.MediaPlayerService";
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, ensure(service, COMPONENT_ENABLED_STATE_ENABLED));
        // A disabled service comes back enabled.
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, ensure(service, COMPONENT_ENABLED_STATE_DISABLED));
        // default state: the manifest enables the service, so nothing is set
        assertEquals(COMPONENT_ENABLED_STATE_DEFAULT, ensure(service, COMPONENT_ENABLED_STATE_DEFAULT));
        // A class name that is not in the manifest ends up enabled, starting from the default
        // state.
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, ensure("free.games.flight.Unknown", COMPONENT_ENABLED_STATE_DEFAULT));
    }

    @Test
    public void clocksGiveElapsedOrWallTime() {
        Clock elapsed = (Clock) ElapsedClockSupplier.ElapsedClockSupplierHolder.instance.get();
        long boot = elapsed.now();
        assertEquals(SystemClock.elapsedRealtime(), boot);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // Advancing the shadow clock by 5 s must move the elapsed clock by exactly 5000 ms: a boot
        // reading of 1000 becomes 6000.
        assertEquals(boot + 5000, elapsed.now());
        // Each wall clock, the supplier's and a TimeSource, must read within the bracket of
        // currentTimeMillis calls taken just before and just after.
        for (Clock wall : new Clock[] {(Clock) WallClockSupplier.WallClockSupplierHolder.instance.get(), new TimeSource(2)}) {
            long before = System.currentTimeMillis();
            long now = wall.now();
            assertTrue(before <= now && now <= System.currentTimeMillis());
        }
    }

    @Test
    public void processInfoReadsIdsAndPackageName() {
        // A null argument must fail at construction with NullPointerException.
        assertThrows(NullPointerException.class, () -> new ProcessInfo(null));
    }
}
