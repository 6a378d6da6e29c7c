/*
 * Reports whether a screen counts as small, meaning 500 pixels high or less. An Activity context
 * reads its window's default display, any other context uses its resources' display metrics, and a
 * null context gives false.
 */
package com.mivorio.dev497232.app563612;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenUtils {
    public static boolean isSmallScreen(Context context) {
        boolean isSmall = false;
        DisplayMetrics metrics = new DisplayMetrics();

        if (context != null) {
            if ((context instanceof Activity)) {
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            } else {
                Resources resources = context.getResources();
                metrics = new DisplayMetrics();
                if (resources != null) {
                    metrics = resources.getDisplayMetrics();
                }
            }
            // Raw pixels, not dp, so screen density decides which side a device falls on; 480 px
            // high is small, 800 px is not.
            if ((metrics != null) && (metrics.heightPixels <= 500)) {
                isSmall = true;
            }
        }
        return isSmall;
    }
}
