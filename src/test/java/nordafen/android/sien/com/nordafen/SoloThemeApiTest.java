package nordafen.android.sien.com.nordafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SoloThemeApiTest {
    private final Application context = RuntimeEnvironment.getApplication();

    static void setRunning(Context context, String packageName) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pkgList = new String[]{packageName};
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    public void broadcastIsSentOnlyWhileSoloRuns() {
        setRunning(context, context.getPackageName());
        SoloThemeApi.sendApplyThemeBroadcast(context, "Icon Theme", "com.theme");
        assertTrue(shadowOf(context).getBroadcastIntents().isEmpty());

        setRunning(context, SoloThemeApi.SOLO_LAUNCHER_PACKAGENAME);
        SoloThemeApi.sendApplyThemeBroadcast(context, "Icon Theme", "com.theme");
        Intent sent = shadowOf(context).getBroadcastIntents().get(0);
        assertEquals(SoloThemeApi.ACTION_APPLY_SOLO_THEME, sent.getAction());
        assertEquals("com.theme", sent.getStringExtra("home.solo.launcher.free.extra.PACKAGE"));
        assertEquals("Icon Theme", sent.getStringExtra("home.solo.launcher.free.extra.NAME"));
    }

    @Test
    public void startSoloLauncherFallsBackToItsComponentThenFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SoloThemeApi.startSoloLauncher(activity));
        assertEquals(new ComponentName(SoloThemeApi.SOLO_LAUNCHER_PACKAGENAME, SoloThemeApi.SOLO_LAUNCHER_CLASSNAME),
                shadowOf(activity).getNextStartedActivity().getComponent());

        shadowOf(context).checkActivities(true);
        assertFalse(SoloThemeApi.startSoloLauncher(activity));
    }
}
