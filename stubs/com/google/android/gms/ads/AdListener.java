// Stand-in for the AdMob SDK's AdListener (an ad service is not rebuilt; see README).
package com.google.android.gms.ads;

/**
 * Told when an AdView's ad has loaded or failed to load.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
