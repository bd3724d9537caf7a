package gss.Simplest.Speedometr;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SSpeedActivityTest {

    @Test
    public void launcherStartsSpeedometer() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("gss.Simplest.Speedometr");
        assertEquals(SSpeedActivity.class.getName(), launch.getComponent().getClassName());

        SSpeedActivity activity = Robolectric.buildActivity(SSpeedActivity.class, launch)
                .setup().get();
        assertEquals(activity.getString(R.string.start), text(activity, R.id.tv));
        assertEquals(activity.getString(R.string.min), text(activity, R.id.tv1));
        assertEquals(activity.getString(R.string.kmh), text(activity, R.id.tvs));
    }

    private static String text(SSpeedActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
