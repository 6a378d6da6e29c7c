package com.mivorio.dev497232.app563612;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One ad network's banner helper. AdManager sets the listener that a failed ad reports to.
 */
public abstract class AdHelperBase {
    AdFallbackListener listener;
    boolean primary;

    protected abstract boolean isAvailable();

    protected abstract boolean showInView(Activity activity, View view);

    public abstract boolean showInGroup(Activity activity, ViewGroup group, ScrollDirection direction);

    /**
     * The id of the layout that replaces a failed view in the fallback order.
     */
    protected abstract int getLayoutId();

    protected void onCreate(Activity activity) {
    }

    protected void onResume(Activity activity) {
    }

    protected void onPause(Activity activity) {
    }
}
