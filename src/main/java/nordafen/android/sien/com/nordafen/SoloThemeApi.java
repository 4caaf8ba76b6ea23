/*
 * Applies a theme to one fixed home-screen app through a timed sequence. applyTheme checks whether
 * that app's process is running and starts it if not. After 500 ms it sends the apply-theme
 * broadcast, which goes out only if the process is then running. After 1000 ms it brings the
 * launcher forward if it was already running, then finishes the caller. The caller must be an
 * Activity on a thread with a Looper, because the second step casts the context and the posts use
 * a plain Handler.
 */
package nordafen.android.sien.com.nordafen;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.List;

public class SoloThemeApi {

    public final static String ACTION_APPLY_SOLO_THEME = "home.solo.launcher.free.APPLY_THEME";

    private final static String EXTRA_APPLY_THEME_PACKAGE = "home.solo.launcher.free.extra.PACKAGE";
    private final static String EXTRA_APPLY_THEME_NAME = "home.solo.launcher.free.extra.NAME";

    public final static String SOLO_LAUNCHER_PACKAGENAME = "home.solo.launcher.free";
    public final static String SOLO_LAUNCHER_CLASSNAME = SOLO_LAUNCHER_PACKAGENAME + ".Launcher";

    public final static String EXTRA_ICON_THEME_PACKAGE = "home.solo.launcher.extra.ICON_THEME_PACKAGE";

    public static void applyTheme(final Context context, final String name, final String packageName) {
        // Captured once, before any start, so the 1000 ms step acts on the earlier state: a
        // launcher started here is not started a second time.
        final boolean isSoloRunning = isSoloLauncherRunning(context);

        if (!isSoloRunning) {
            startSoloLauncher(context);
        }

        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // Looper thread such as the main thread.
        final Handler handler = new Handler();
        // The 500 ms delay gives a freshly started launcher time for its process to appear; if it
        // has not, the broadcast is silently dropped.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                sendApplyThemeBroadcast(context, name, packageName);
            }
        }, 500);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // A launcher that was already running is brought to the front only after the
                // broadcast has gone out.
                if (isSoloRunning) {
                    startSoloLauncher(context);
                }
                ((Activity) context).finish();
            }
        }, 1000);

    }

    /**
     * Sends nothing and reports no error when the launcher process is absent.
     */
    public static void sendApplyThemeBroadcast(Context context, String name, String packageName) {

        if (isSoloLauncherRunning(context)) {
            final Intent intent = new Intent(ACTION_APPLY_SOLO_THEME);
            intent.putExtra(EXTRA_APPLY_THEME_PACKAGE, packageName);
            intent.putExtra(EXTRA_APPLY_THEME_NAME, name);
            context.sendBroadcast(intent);
        }
    }

    public static boolean isSoloLauncherRunning(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am
                .getRunningAppProcesses();

        // Checks every package in each process's list, so a process hosting several packages
        // matches if any one of them is the launcher.
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            final String[] pkgList = runningAppProcessInfo.pkgList;
            for (String name : pkgList) {
                if (name.equals(SOLO_LAUNCHER_PACKAGENAME)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true when either start attempt completes without throwing.
     */
    public static boolean startSoloLauncher(Context context) {
        boolean success = false;

        try {
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(SOLO_LAUNCHER_PACKAGENAME);
            // Any Throwable from this first attempt leads to the explicit-component fallback
            // below.
            context.startActivity(launchIntent);
            success = true;
        } catch (Throwable e) {
            // Fall back to starting the launcher activity explicitly
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(SOLO_LAUNCHER_PACKAGENAME,
                        SOLO_LAUNCHER_CLASSNAME));
                context.startActivity(intent);
                success = true;
            } catch (Throwable e1) {
            }
        }

        return success;
    }

}
