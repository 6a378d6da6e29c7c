package com.mivorio.dev497232.app563612;

/**
 * AdMob's interstitial helper for one ad unit.
 */
final class AdMobInterstitial extends InterstitialHelperBase {
    final String adUnitId;

    AdMobInterstitial(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
