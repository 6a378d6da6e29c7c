// Stand-in for the AdMob SDK's AdRequest (an ad service is not rebuilt; see README).
package com.google.android.gms.ads;

/**
 * A request for one ad, built by AdRequest.Builder.
 */
public final class AdRequest {
    /** The error code of an ad that failed for want of a network. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
