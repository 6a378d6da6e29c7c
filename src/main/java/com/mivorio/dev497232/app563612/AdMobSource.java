/*
 * Ad source whose interstitial helper is an AdMobInterstitial; the constructor passes its network
 * id and unit id on to AdSource.
 */
package com.mivorio.dev497232.app563612;

final class AdMobSource
        extends AdSource {
    AdMobSource(int networkId, String unitId) {
        super(networkId, unitId);
    }

    @Override
    final InterstitialHelperBase createInterstitialHelper() {
        return new AdMobInterstitial("YOUR_ADMOB_AD_UNIT_ID");
    }
}
