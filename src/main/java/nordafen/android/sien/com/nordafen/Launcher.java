/*
 * Builds intents that ask a home-screen app, chosen by package name, to use this app's package as
 * its theme. The constructor picks the action string and extra key for the target package.
 * getIntent turns them into an activity intent, with special handling for a few packages.
 * getBroadcastIntent returns a broadcast only for one package and null otherwise, and
 * sendApplyThemeBroadcast sends that same broadcast without checking the package. Each getter
 * overwrites its own instance field on every call.
 */
package nordafen.android.sien.com.nordafen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class Launcher {
    String mPackageName;
    String mTitle;
    String mAction;
    String mExtraKey;
    private Intent intent;
    private Intent mBroadcastIntent;

    /**
     * Two packages get fixed action and extra-key strings; any other package gets names built from
     * the package itself.
     */
    public Launcher(Context context, String packageName, String title) {
        mPackageName = packageName;
        mTitle = title;
        if (mPackageName.equals("ginlemon.flowerfree")) { //Smart Launcher
            mAction = "ginlemon.smartlauncher.setGSLTHEME";
            mExtraKey = "package";
        } else if (mPackageName.equals("com.teslacoilsw.launcher")) { //Nova Launcher
            mAction = "com.teslacoilsw.launcher.APPLY_ICON_THEME";
            mExtraKey = "com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE";
        } else {
            // For example, package "a.b" gives the action "a.b.SET_THEME" and the extra key
            // "a.b.THEME_PACKAGE_NAME".
            mAction = packageName + ".SET_THEME";
            mExtraKey = mPackageName + ".THEME_PACKAGE_NAME";
        }
    }

    /**
     * The packageName argument only selects the branch; the default branch targets mPackageName
     * and mAction from the constructor.
     */
    public Intent getIntent(Context context, String packageName) {
        if (packageName.equals("com.sien.launcher.launcherjb") ||
                packageName.equals("com.sien.ur.moodlauncher")) {
            // Reuses the target's launch intent but replaces its action with mAction, so the
            // constructor should have received the same package.
            intent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
            // Not installed: no launch intent, so aim a plain one at the package.
            if (intent == null) intent = new Intent().setPackage(packageName);
            intent.setAction(mAction);
            // The extra's value is this app's own package, which tells the target where the theme
            // lives.
            intent.putExtra(mExtraKey, context.getPackageName());
            // NEW_TASK lets the intent be started from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (packageName.equals("home.solo.launcher.free")) {
            // This intent carries no theme extras and only opens the launcher activity; the theme
            // request travels in the broadcast from getBroadcastIntent or sendApplyThemeBroadcast.
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName("home.solo.launcher.free", "home.solo.launcher.free.Launcher"));
        } else {
            intent = new Intent(mAction);
            intent.setPackage(mPackageName);
            intent.putExtra(mExtraKey, context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public Intent getBroadcastIntent(Context context, String packageName) {
        if (packageName.equals("home.solo.launcher.free")) {
            mBroadcastIntent = new Intent("home.solo.launcher.free.APPLY_THEME");
            mBroadcastIntent.putExtra("home.solo.launcher.free.extra.PACKAGE", context.getPackageName());
            // The display name is this app's label, loaded through the package manager.
            mBroadcastIntent.putExtra("home.solo.launcher.free.extra.NAME", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        } else {
            // A null return tells callers that no broadcast applies to any other package.
            mBroadcastIntent = null;
        }
        return mBroadcastIntent;
    }

    /**
     * Builds the same payload as getBroadcastIntent and sends it unconditionally, whatever
     * launcher is the target.
     */
    public void sendApplyThemeBroadcast(Context context) {
        final String pname = context.getPackageName();
        final String title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        final Intent intent = new Intent("home.solo.launcher.free.APPLY_THEME");
        intent.putExtra("home.solo.launcher.free.extra.PACKAGE", pname);
        intent.putExtra("home.solo.launcher.free.extra.NAME", title);
        context.sendBroadcast(intent);
    }

}
