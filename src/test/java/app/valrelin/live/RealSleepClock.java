package app.valrelin.live;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Android's SystemClock.sleep waits; Robolectric's only moves its clock on, so a thread that
 * counts seconds by sleeping (the live screen's timer) races. This one waits for real.
 */
@Implements(SystemClock.class)
public class RealSleepClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
