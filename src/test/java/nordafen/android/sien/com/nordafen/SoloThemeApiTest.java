/*
 * Checks that SoloThemeApi.startSoloLauncher returns true after starting the component named by
 * SOLO_LAUNCHER_PACKAGENAME and SOLO_LAUNCHER_CLASSNAME, and false once that start cannot succeed.
 */
package nordafen.android.sien.com.nordafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoloThemeApiTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void startSoloLauncherFallsBackToItsComponentThenFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without activity checking the shadow records any started intent, so this attempt
        // succeeds.
        assertTrue(SoloThemeApi.startSoloLauncher(activity));
        assertEquals(new ComponentName(SoloThemeApi.SOLO_LAUNCHER_PACKAGENAME, SoloThemeApi.SOLO_LAUNCHER_CLASSNAME),
                shadowOf(activity).getNextStartedActivity().getComponent());

        // With checking on, the component no longer resolves and startSoloLauncher reports false.
        shadowOf(context).checkActivities(true);
        assertFalse(SoloThemeApi.startSoloLauncher(activity));
    }
}
