package com.mivorio.dev497232.app563612;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The pages' lifecycle calls: shows the banner and passes resume and pause on to the ad helpers.
 */
public final class LifecycleHelper {
    /**
     * Tells AdManager about the new activity, then shows the selected network's banner in the
     * layout.
     */
    public static void setUpBanner(Activity activity, LinearLayout layout, ScrollDirection direction) {
        AdManager.onActivityCreate(activity);
        AdHelperBase helper = new AdManager().selectAdHelper();
        if (helper != null) {
            helper.showInGroup(activity, layout, direction);
        }
    }

    public static void onResume(Activity activity) {
        AdManager.onActivityResume(activity);
    }

    public static void onPause(Activity activity) {
        AdManager.onActivityPause(activity);
    }

    // Nothing in this app needs the other lifecycle calls.

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onBackPressed(Activity activity) {
    }
}
