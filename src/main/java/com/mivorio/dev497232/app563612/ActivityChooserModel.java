package com.mivorio.dev497232.app563612;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that handle an intent, the default one first. Observers are notified when the
 * default changes.
 */
public class ActivityChooserModel extends DataSetObservable {
    private final Intent intent;
    private final List<ResolveInfo> activities;

    public ActivityChooserModel(Context context, Intent intent) {
        this.intent = intent;
        this.activities = new ArrayList<ResolveInfo>(context.getPackageManager().queryIntentActivities(intent, 0));
    }

    public int getActivityCount() {
        return activities.size();
    }

    public ResolveInfo getActivity(int index) {
        return activities.get(index);
    }

    /**
     * Returns -1 when the activity is absent.
     */
    public int getActivityIndex(ResolveInfo activity) {
        return activities.indexOf(activity);
    }

    /**
     * Returns the first activity, or null when there is none.
     */
    public ResolveInfo getDefaultActivity() {
        return activities.isEmpty() ? null : activities.get(0);
    }

    /**
     * Moves the activity at that index to the front.
     */
    public void setDefaultActivity(int index) {
        activities.add(0, activities.remove(index));
        notifyChanged();
    }

    /**
     * Returns a copy of the intent aimed at that activity, or null when the index is out of range.
     */
    public Intent chooseActivity(int index) {
        if (index < 0 || index >= activities.size()) {
            return null;
        }
        ActivityInfo info = activities.get(index).activityInfo;
        Intent chosen = new Intent(intent);
        chosen.setComponent(new ComponentName(info.packageName, info.name));
        return chosen;
    }
}
