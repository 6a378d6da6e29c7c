/*
 * Builds the home list from this package's own declared activities. Every activity except this
 * list becomes a row. ActivityInfo entries and labels are appended together, so a row's position
 * also indexes pages. A tap starts that row's activity through an explicit component intent.
 */
package com.mivorio.dev497232.app563612;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's home ("list"): one row per page that the manifest declares. Tapping a row opens that
 * page.
 */
public class PageList extends SherlockListActivity {
    /**
     * Kept in step with the adapter's labels: entry p is row p.
     */
    private final List<ActivityInfo> pages = new ArrayList<ActivityInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager packageManager = getPackageManager();
        List<CharSequence> labels = new ArrayList<CharSequence>();
        try {
            ActivityInfo[] activities = packageManager.getPackageInfo(getPackageName(),
                    PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                // Compares full class names, so the home list never lists itself.
                if (!info.name.equals(PageList.class.getName())) {
                    pages.add(info);
                    labels.add(info.loadLabel(packageManager));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
        }
        // If the package lookup failed, labels is empty and the list shows no rows.
        setListAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        ActivityInfo page = pages.get(position);
        // The intent has only a component and no action, so it opens exactly this activity.
        startActivity(new Intent().setComponent(new ComponentName(page.packageName, page.name)));
    }
}
