/*
 * Turns a view into a loaded AdMob banner. showInGroup inflates the banner layout, adds it to the
 * group and passes it to showInView, which sends one ad request. If that ad fails to load, the
 * same view goes to the listener's fallback order. The last banner is kept so that onResume and
 * onPause reach it; both do nothing until a banner has been shown.
 */
package com.mivorio.dev497232.app563612;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows AdMob banners from res/layout/admob_banner.xml. A failed ad goes to the listener's
 * fallback order.
 */
public final class AdMobHelper extends AdHelperBase {
    /**
     * Set by showInView and replaced by each later banner, so only the newest one is resumed or
     * paused.
     */
    private AdView adView;

    @Override
    protected final boolean isAvailable() {
        return true;
    }

    @Override
    protected final boolean showInView(final Activity activity, final View view) {
        adView = (AdView) view;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // With no listener set, a failed load is dropped and the empty view stays where it
                // is.
                if (listener != null) {
                    listener.loadNextFallbackNetwork(activity, view);
                }
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        return true;
    }

    @Override
    public final boolean showInGroup(Activity activity, ViewGroup group, ScrollDirection direction) {
        // Passing attachToRoot false returns the inflated view rather than the group, which lets
        // showInView cast it to AdView. Because of that, the view has to be added to the group by
        // hand on the next line.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), group, false);
        group.addView(view);
        return showInView(activity, view);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.admob_banner;
    }

    @Override
    protected final void onResume(Activity activity) {
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected final void onPause(Activity activity) {
        if (adView != null) {
            adView.pause();
        }
    }
}
