package com.mivorio.dev497232.app563612;

/**
 * An ad network's interstitial helper, built by an AdSource.
 */
abstract class InterstitialHelperBase {
}
