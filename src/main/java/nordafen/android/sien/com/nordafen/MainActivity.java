/*
 * Queries the activities that answer the home intent, lists their labels, and on a tap sends this
 * app's package name to the chosen launcher, either through SoloThemeApi.applyTheme or by starting
 * the intent Launcher.getIntent builds.
 */
package nordafen.android.sien.com.nordafen;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed launchers; a tap applies this app's icon theme to the one tapped.
 */
public class MainActivity extends ListActivity {
    /**
     * Kept in the same order as the adapter's titles, so a tapped list position indexes the
     * matching Launcher here.
     */
    private final List<Launcher> mLaunchers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        // Only activities that can act as the home screen match; if none resolve, the list is
        // simply empty.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<String> titles = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(home, 0)) {
            Launcher launcher = new Launcher(this, info.activityInfo.packageName, info.loadLabel(pm).toString());
            mLaunchers.add(launcher);
            titles.add(launcher.mTitle);
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Launcher launcher = mLaunchers.get(position);
        // That package gets SoloThemeApi.applyTheme with this app's label and package name instead
        // of a started intent.
        if (launcher.mPackageName.equals(SoloThemeApi.SOLO_LAUNCHER_PACKAGENAME)) {
            SoloThemeApi.applyTheme(this, getApplicationInfo().loadLabel(getPackageManager()).toString(), getPackageName());
            return;
        }
        try {
            startActivity(launcher.getIntent(this, launcher.mPackageName));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, launcher.mTitle + " does not take icon themes", Toast.LENGTH_SHORT).show();
        }
    }
}
