/*
 * Robolectric tests drive the speedometer activity only through clicks, simulated GPS fixes and
 * lifecycle calls. They check the visible text, the colours, the count of GPS location requests
 * and the keep-screen-on window flag. setUp builds a resumed activity and enables the shadowed GPS
 * provider, so each test starts idle with GPS on. The helpers fix, assertTracking and assertIdle
 * are shared by the tests, which move between the idle and tracking states.
 */
package gss.Simplest.Speedometr;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SSpeedActivityTest {
    private ActivityController<SSpeedActivity> controller;
    private SSpeedActivity activity;
    /**
     * Shadow of the activity's own gps LocationManager; disabling the provider or simulating fixes
     * through it reaches the listeners the activity registers.
     */
    private ShadowLocationManager gps;
    /**
     * Grows by 0.001 on every fix, so consecutive simulated locations never share a position.
     */
    private double latitude;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(SSpeedActivity.class).setup();
        activity = controller.get();
        gps = shadowOf(activity.gps);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void launcherStartsSpeedometer() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("gss.Simplest.Speedometr");
        assertEquals(SSpeedActivity.class.getName(), launch.getComponent().getClassName());

        // Replaces the activity field, so text() now reads views from the activity started by the
        // launcher intent, not the one from setUp.
        activity = Robolectric.buildActivity(SSpeedActivity.class, launch).setup().get();
        assertEquals(activity.getString(R.string.start), text(R.id.tv));
        assertEquals(activity.getString(R.string.min), text(R.id.tv1));
        assertEquals(activity.getString(R.string.kmh), text(R.id.tvs));
    }

    @Test
    public void tvStartsAndStopsTrackingOnlyWithGpsOn() {
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tap(R.id.tv);
        assertEquals(activity.getString(R.string.stringEn), ShadowToast.getTextOfLatestToast());
        // A tap with GPS off must only show the toast, leaving no request registered and the
        // screen flag clear.
        assertIdle();

        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tap(R.id.tv);
        assertTracking();
        fix(10);
        tap(R.id.tv);
        assertIdle();
    }

    @Test
    public void readingFollowsTheUnit() {
        tap(R.id.tv);
        fix(10);
        // 10 m/s is 36 km/h.
        assertEquals("36", text(R.id.tv1));

        tap(R.id.tvs);
        assertEquals(activity.getString(R.string.mlh), text(R.id.tvs));
        // Changing the unit keeps the shown number until the next fix is converted.
        assertEquals("36", text(R.id.tv1));
        fix(10);
        // 10 m/s is about 22.37 mph, which is shown as 22.
        assertEquals("22", text(R.id.tv1));

        tap(R.id.tvs);
        assertEquals(activity.getString(R.string.kmh), text(R.id.tvs));
    }

    @Test
    public void readingTapsCycleItsColour() {
        // Seven entries where the last equals the first: six taps pass through every colour and
        // the seventh proves the cycle wraps around.
        int[] cycle = {Color.rgb(33, 225, 235), Color.rgb(153, 204, 0), Color.rgb(170, 102, 204),
                Color.rgb(255, 187, 51), Color.rgb(255, 68, 68), Color.rgb(51, 181, 229),
                Color.rgb(33, 225, 235)};
        for (int colour : cycle) {
            tap(R.id.ll_change_color);
            assertEquals(colour,
                    ((TextView) activity.findViewById(R.id.tv1)).getCurrentTextColor());
            assertEquals(colour,
                    ((TextView) activity.findViewById(R.id.tvs)).getCurrentTextColor());
        }
    }

    @Test
    public void gpsSwitchedOffWhileTrackingReturnsToIdle() {
        tap(R.id.tv);
        fix(10);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Runs the posted callbacks so the activity can react to the provider being disabled
        // before the idle state is checked.
        shadowOf(getMainLooper()).idle();
        assertIdle();
    }

    @Test
    public void pauseStopsTrackingAndResumeRestartsIt() {
        tap(R.id.tv);
        controller.pause();
        assertEquals(activity.getString(R.string.start), text(R.id.tv));
        // Zero requests shows that pausing unregistered the location listener, not just that the
        // label changed.
        assertEquals(0, requests());
        assertFalse(keepsScreenOn());

        controller.resume();
        assertTracking();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private void fix(float speed) {
        // Moves the looper clock forward by 100 ms so each fix gets a later timestamp than the one
        // before.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        latitude += 0.001;
        location.setLatitude(latitude);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(location);
        // Runs the location callbacks queued on the main looper so the reading is updated before
        // the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private void assertTracking() {
        assertEquals(activity.getString(R.string.stop), text(R.id.tv));
        // Exactly one request: a second registration from a repeated start would make this 2.
        assertEquals(1, requests());
        assertTrue(keepsScreenOn());
    }

    private void assertIdle() {
        assertEquals(activity.getString(R.string.start), text(R.id.tv));
        assertEquals(activity.getString(R.string.min), text(R.id.tv1));
        assertEquals(0, requests());
        assertFalse(keepsScreenOn());
    }

    private int requests() {
        // Counts only requests for the GPS provider; a listener that is removed drops this back to
        // 0.
        return gps.getLocationRequests(LocationManager.GPS_PROVIDER).size();
    }

    private boolean keepsScreenOn() {
        return (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
