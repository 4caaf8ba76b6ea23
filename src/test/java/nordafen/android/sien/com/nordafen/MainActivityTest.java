/*
 * Drives MainActivity under Robolectric: launchers are faked in the shadow PackageManager, the
 * activity is built through its lifecycle, and list taps are simulated with performItemClick.
 * Started activities, toasts and broadcasts are read back from shadows, and the main looper is
 * advanced by hand to step through delayed work on the solo path. Fake launchers must be
 * registered before start builds the activity, because onCreate reads them only once.
 */
package nordafen.android.sien.com.nordafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs a home-screen launcher, as a device would, and starts MainActivity. */
    private MainActivity start(String... launchers) {
        // Arguments are package, label pairs, so i steps by 2; an odd count fails with
        // ArrayIndexOutOfBoundsException at launchers[i + 1].
        for (int i = 0; i < launchers.length; i += 2) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = launchers[i];
            info.activityInfo.name = launchers[i] + ".Home";
            // loadLabel returns this label, so it becomes the list title.
            info.nonLocalizedLabel = launchers[i + 1];
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), info);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Replaces the shadow's process list with one process whose package list is just packageName.
     */
    private void setRunning(String packageName) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pkgList = new String[]{packageName};
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    private static void tap(MainActivity activity, int position) {
        // A null view is enough, since MainActivity reads only the position.
        activity.getListView().performItemClick(null, position, position);
    }

    @Test
    public void listsLaunchersAndAppliesThemeToTheOneTapped() {
        MainActivity activity = start("com.teslacoilsw.launcher", "Nova", "com.example.home", "Plain Home");
        ListView list = activity.getListView();
        assertEquals("Nova", list.getItemAtPosition(0));
        assertEquals("Plain Home", list.getItemAtPosition(1));

        tap(activity, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.teslacoilsw.launcher.APPLY_ICON_THEME", intent.getAction());
        assertEquals("com.teslacoilsw.launcher", intent.getPackage());
        assertEquals(app.getPackageName(), intent.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"));

        // From here the shadow throws ActivityNotFoundException for intents no registered activity
        // resolves, which drives the toast branch for the second entry.
        shadowOf(app).checkActivities(true);
        tap(activity, 1);
        assertEquals("Plain Home does not take icon themes", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnSoloSendsThemeThenBringsSoloToFront() {
        // The solo package is marked running before the tap; the checks below expect the broadcast
        // within the first 500 ms and the launcher start only after another 500 ms.
        setRunning(SoloThemeApi.SOLO_LAUNCHER_PACKAGENAME);
        MainActivity activity = start(SoloThemeApi.SOLO_LAUNCHER_PACKAGENAME, "Solo");
        tap(activity, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(SoloThemeApi.ACTION_APPLY_SOLO_THEME, sent.getAction());
        assertEquals(app.getPackageName(), sent.getStringExtra("home.solo.launcher.free.extra.PACKAGE"));
        assertEquals("Icon Theme", sent.getStringExtra("home.solo.launcher.free.extra.NAME"));
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(SoloThemeApi.SOLO_LAUNCHER_PACKAGENAME,
                shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());

        // Now only this app is running; start() with no pairs still lists the solo launcher
        // registered earlier in this test, and the tap starts it at once.
        setRunning(app.getPackageName());
        activity = start();
        tap(activity, 0);
        assertEquals(SoloThemeApi.SOLO_LAUNCHER_PACKAGENAME,
                shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // A full second later the count is still the single earlier broadcast, so this tap sent
        // none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        assertTrue(activity.isFinishing());
    }
}
