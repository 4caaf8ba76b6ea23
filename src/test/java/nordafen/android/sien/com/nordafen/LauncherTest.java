/*
 * Pins down the intents Launcher builds for several launcher packages, checking the action, the
 * target package or component, and the extra that carries this app's package name. Runs under
 * Robolectric, so a Context and a shadowed PackageManager are available without a device.
 */
package nordafen.android.sien.com.nordafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Expected content of every theme extra checked below.
     */
    private final String self = "nordafen.android.sien.com.nordafen";

    /**
     * Uses the package as its own title, since only the built intent is checked.
     */
    private Intent intentFor(String packageName) {
        return new Launcher(context, packageName, packageName).getIntent(context, packageName);
    }

    @Test
    public void getIntentPicksEachLaunchersActionAndExtra() {
        Intent smart = intentFor("ginlemon.flowerfree");
        assertEquals("ginlemon.smartlauncher.setGSLTHEME", smart.getAction());
        assertEquals("ginlemon.flowerfree", smart.getPackage());
        assertEquals(self, smart.getStringExtra("package"));

        // An unlisted package follows the package-prefixed pattern, e.g. com.foo gives action
        // com.foo.SET_THEME and extra key com.foo.THEME_PACKAGE_NAME.
        Intent generic = intentFor("com.foo");
        assertEquals("com.foo.SET_THEME", generic.getAction());
        assertEquals("com.foo", generic.getPackage());
        assertEquals(self, generic.getStringExtra("com.foo.THEME_PACKAGE_NAME"));

        // Only the target package is asserted for this one.
        String mood = "com.sien.ur.moodlauncher";
        assertEquals(mood, intentFor(mood).getPackage());

        // This package's intent is addressed to a component, and the expected
        // com.sien.launcher.launcherjb.Home comes from the resolve info registered below under
        // MAIN plus LAUNCHER for that package.
        String jb = "com.sien.launcher.launcherjb";
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = jb;
        info.activityInfo.name = jb + ".Home";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(jb), info);
        Intent sien = intentFor(jb);
        assertEquals(jb + ".SET_THEME", sien.getAction());
        assertEquals(new ComponentName(jb, jb + ".Home"), sien.getComponent());
        assertEquals(self, sien.getStringExtra(jb + ".THEME_PACKAGE_NAME"));
    }

    @Test
    public void broadcastIntentOnlyForSolo() {
        Launcher solo = new Launcher(context, SoloThemeApi.SOLO_LAUNCHER_PACKAGENAME, "Solo");
        Intent intent = solo.getBroadcastIntent(context, SoloThemeApi.SOLO_LAUNCHER_PACKAGENAME);
        assertEquals(SoloThemeApi.ACTION_APPLY_SOLO_THEME, intent.getAction());
        assertEquals(self, intent.getStringExtra("home.solo.launcher.free.extra.PACKAGE"));
        assertEquals("Icon Theme", intent.getStringExtra("home.solo.launcher.free.extra.NAME"));
        // A package other than SOLO_LAUNCHER_PACKAGENAME gets null rather than a broadcast intent.
        assertNull(solo.getBroadcastIntent(context, "com.foo"));
    }
}
