/*
 * Base for ad sources: holds a network id and a unit id, and subclasses supply the interstitial
 * helper.
 */
package com.mivorio.dev497232.app563612;

abstract class AdSource {
    final int adNetworkId;
    final String adUnitId;

    public AdSource(int networkId, String unitId) {
        this.adNetworkId = networkId;
        this.adUnitId = unitId;
    }

    abstract InterstitialHelperBase createInterstitialHelper();
}
