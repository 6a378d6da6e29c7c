package com.mivorio.dev497232.app563612;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Helper that never shows anything: it is unavailable, every show call returns false, and its
 * layout id is 0.
 */
public class NoOpAdHelper
        extends AdHelperBase
{
    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final boolean showInView(Activity activity, View view) {
        return false;
    }

    @Override
    public final boolean showInGroup(Activity activity, ViewGroup group, ScrollDirection direction) {
        return false;
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }
}
