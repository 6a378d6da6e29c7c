package com.mivorio.dev497232.app563612;

import android.app.Activity;
import android.util.Log;

/**
 * Records page views. No analytics SDK ships with the app, so a view is logged.
 */
public final class TrackingHelper {
    public static void onCreate(Activity activity) {
        Log.i("TrackingHelper", "page view: " + activity.getClass().getSimpleName());
    }
}
