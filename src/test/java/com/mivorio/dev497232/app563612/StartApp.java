package com.mivorio.dev497232.app563612;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host here, Robolectric: the manifest's launcher activity, and prints the
 * rows its list shows. Run with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ListActivity home = (ListActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        ListAdapter rows = home.getListAdapter();
        System.out.println(home.getTitle() + " (" + launcher.getSimpleName() + "), " + rows.getCount() + " rows:");
        for (int i = 0; i < rows.getCount(); i++) {
            System.out.println("  " + rows.getItem(i));
        }
    }
}
