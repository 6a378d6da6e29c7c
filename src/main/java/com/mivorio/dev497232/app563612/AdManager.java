/*
 * Chooses which ad network helper shows an ad, and walks a fallback chain when asked through
 * AdFallbackListener. All state is static: lazily created helpers, per-network percentages,
 * cumulative cut-offs, a fallback position and the pendingReset flag. selectAdHelper draws a
 * number from 0 to 99 and splits 100% evenly among enabled networks whenever the stored
 * percentages don't sum to 100. It then turns the percentages into running cut-offs and picks the
 * first network whose cut-off exceeds the draw. The chosen helper gets this manager as its
 * listener, so loadNextFallbackNetwork can later swap its view for the next network's layout. The
 * onActivity methods forward lifecycle calls to every helper already created.
 */
package com.mivorio.dev497232.app563612;

import android.app.Activity;
import android.view.View;

import java.util.Random;

public final class AdManager
        implements AdFallbackListener
{
    private static AdMobHelper adMobHelper;
    private static FacebookHelper facebookHelper;
    private static MillennialMediaHelper millennialMediaHelper;
    private static MobPartnerHelper mobPartnerHelper;
    private static AdZerkHelper adZerkHelper;
    private static JavascriptHelper javascriptHelper;
    private static LeadBoltHelper leadBoltHelper;
    private static NoOpAdHelper noOpHelper;
    private static AdIQuityHelper adIQuityHelper;
    private static AmazonHelper amazonHelper;
    private static SamsungAdHubHelper samsungAdHubHelper;
    private static AppLovinHelper appLovinHelper;
    private static StartAppHelper startAppHelper;
    private static AirpushHelper airpushHelper;
    private static Airpush360Helper airpush360Helper;
    /**
     * Position in the fallback scan: selectAdHelper sets it to 0, loadNextFallbackNetwork advances
     * it, and AdMob is tried only at index 1.
     */
    private static int fallbackIndex;
    /**
     * While false, AdMob counts as an enabled network; resetCutOffs reads it to decide whether to
     * clear the cut-offs, then clears it.
     */
    private static boolean pendingReset;
    /**
     * Constant false, so every LeadBolt branch is skipped and AdMob is the only network that can
     * be selected.
     */
    private static final boolean leadBoltEnabled = false;
    private static final boolean percentagesEnabled = true;
    /**
     * Share of draws out of 100; -1 means unset, which makes the sum differ from 100 and triggers
     * an even split.
     */
    private static int adMobPercentage = -1;
    private static int facebookPercentage = -1;
    private static int millennialMediaPercentage = -1;
    private static int mobPartnerPercentage = -1;
    private static int adZerkPercentage = -1;
    private static int javascriptAdPercentage = -1;
    private static int leadBoltPercentage = -1;
    private static int adIQuityPercentage = -1;
    private static int amazonPercentage = -1;
    private static int samsungAdHubPercentage = -1;
    private static int appLovinPercentage = -1;
    private static int startAppPercentage = -1;
    private static int airpushPercentage = -1;
    private static int airpush360Percentage = -1;
    private static int staticAdPercentage = -1;
    /**
     * Exclusive upper bound of each network's range within 0..99, built as running sums of the
     * percentages; at -1 no draw can fall below it.
     */
    private static int adMobCutOff = -1;
    private static int facebookCutOff = -1;
    private static int millennialMediaCutOff = -1;
    private static int mobPartnerCutOff = -1;
    private static int adZerkCutOff = -1;
    private static int javascriptAdCutOff = -1;
    private static int leadBoltCutOff = -1;
    private static int adIQuityCutOff = -1;
    private static int amazonCutOff = -1;
    private static int samsungAdHubCutOff = -1;
    private static int appLovinCutOff = -1;
    private static int startAppCutOff = -1;
    private static int airpushCutOff = -1;
    private static int airpush360CutOff = -1;
    private static int staticAdCutOff = -1;
    private static boolean cutOffsInitialized = false;

    static void checkHelpers() {
    }

    /**
     * The cut-offs are cleared and marked uninitialised only when pendingReset is set, so
     * selectAdHelper rebuilds them; the flag is cleared in either case.
     */
    static void resetCutOffs() {
        if (pendingReset) {
            cutOffsInitialized = false;
            adMobCutOff = -1;
            facebookCutOff = -1;
            millennialMediaCutOff = -1;
            mobPartnerCutOff = -1;
            adZerkCutOff = -1;
            javascriptAdCutOff = -1;
            leadBoltCutOff = -1;
            adIQuityCutOff = -1;
            amazonCutOff = -1;
            samsungAdHubCutOff = -1;
            appLovinCutOff = -1;
            startAppCutOff = -1;
            airpushCutOff = -1;
            airpush360CutOff = -1;
            staticAdCutOff = -1;
        }
        pendingReset = false;
    }

    /**
     * Forwards the call to each helper that has been created and skips null ones; onActivityResume
     * and onActivityPause follow the same pattern.
     */
    static void onActivityCreate(Activity activity) {
        if (adMobHelper != null) {
            adMobHelper.onCreate(activity);
        }
        if (facebookHelper != null) {
            facebookHelper.onCreate(activity);
        }
        if (millennialMediaHelper != null) {
            millennialMediaHelper.onCreate(activity);
        }
        if (mobPartnerHelper != null) {
            mobPartnerHelper.onCreate(activity);
        }
        if (adZerkHelper != null) {
            adZerkHelper.onCreate(activity);
        }
        if (javascriptHelper != null) {
            javascriptHelper.onCreate(activity);
        }
        if (leadBoltHelper != null) {
            leadBoltHelper.onCreate(activity);
        }
        if (noOpHelper != null) {
            noOpHelper.onCreate(activity);
        }
        if (adIQuityHelper != null) {
            adIQuityHelper.onCreate(activity);
        }
        if (amazonHelper != null) {
            amazonHelper.onCreate(activity);
        }
        if (samsungAdHubHelper != null) {
            samsungAdHubHelper.onCreate(activity);
        }
        if (appLovinHelper != null) {
            appLovinHelper.onCreate(activity);
        }
        if (startAppHelper != null) {
            startAppHelper.onCreate(activity);
        }
        if (airpushHelper != null) {
            airpushHelper.onCreate(activity);
        }
        if (airpush360Helper != null) {
            airpush360Helper.onCreate(activity);
        }
    }

    static void onActivityResume(Activity activity) {
        if (adMobHelper != null) {
            adMobHelper.onResume(activity);
        }
        if (facebookHelper != null) {
            facebookHelper.onResume(activity);
        }
        if (millennialMediaHelper != null) {
            millennialMediaHelper.onResume(activity);
        }
        if (mobPartnerHelper != null) {
            mobPartnerHelper.onResume(activity);
        }
        if (adZerkHelper != null) {
            adZerkHelper.onResume(activity);
        }
        if (javascriptHelper != null) {
            javascriptHelper.onResume(activity);
        }
        if (leadBoltHelper != null) {
            leadBoltHelper.onResume(activity);
        }
        if (noOpHelper != null) {
            noOpHelper.onResume(activity);
        }
        if (adIQuityHelper != null) {
            adIQuityHelper.onResume(activity);
        }
        if (amazonHelper != null) {
            amazonHelper.onResume(activity);
        }
        if (samsungAdHubHelper != null) {
            samsungAdHubHelper.onResume(activity);
        }
        if (appLovinHelper != null) {
            appLovinHelper.onResume(activity);
        }
        if (startAppHelper != null) {
            startAppHelper.onResume(activity);
        }
        if (airpushHelper != null) {
            airpushHelper.onResume(activity);
        }
        if (airpush360Helper != null) {
            airpush360Helper.onResume(activity);
        }
    }

    static void onActivityPause(Activity activity) {
        if (adMobHelper != null) {
            adMobHelper.onPause(activity);
        }
        if (facebookHelper != null) {
            facebookHelper.onPause(activity);
        }
        if (millennialMediaHelper != null) {
            millennialMediaHelper.onPause(activity);
        }
        if (mobPartnerHelper != null) {
            mobPartnerHelper.onPause(activity);
        }
        if (adZerkHelper != null) {
            adZerkHelper.onPause(activity);
        }
        if (javascriptHelper != null) {
            javascriptHelper.onPause(activity);
        }
        if (leadBoltHelper != null) {
            leadBoltHelper.onPause(activity);
        }
        if (noOpHelper != null) {
            noOpHelper.onPause(activity);
        }
        if (adIQuityHelper != null) {
            adIQuityHelper.onPause(activity);
        }
        if (amazonHelper != null) {
            amazonHelper.onPause(activity);
        }
        if (samsungAdHubHelper != null) {
            samsungAdHubHelper.onPause(activity);
        }
        if (appLovinHelper != null) {
            appLovinHelper.onPause(activity);
        }
        if (startAppHelper != null) {
            startAppHelper.onPause(activity);
        }
        if (airpushHelper != null) {
            airpushHelper.onPause(activity);
        }
        if (airpush360Helper != null) {
            airpush360Helper.onPause(activity);
        }
    }

    static void prepareHelpers()
    {
    }

    static void verifyHelpers()
    {
    }

    /**
     * Counts AdMob when pendingReset is false and LeadBolt when enabled; with LeadBolt's constant
     * flag the result is 1 or 0.
     */
    private static int countEnabledNetworks()
    {
        int count = 0;
        if (!pendingReset) {
            count++;
        }
        if (leadBoltEnabled) {
            count++;
        }
        return count;
    }

    /**
     * Creates the AdMob helper on first use and reuses it afterwards, so the lifecycle forwarders
     * reach it from then on.
     */
    private static AdHelperBase getAdMobHelper()
    {
        if (adMobHelper == null) {
            adMobHelper = new AdMobHelper();
        }
        return adMobHelper;
    }

    private static AdHelperBase getLeadBoltHelper()
    {
        if (leadBoltHelper == null) {
            leadBoltHelper = new LeadBoltHelper();
        }
        return leadBoltHelper;
    }

    /**
     * Evaluated during class setup, while pendingReset is still false: max(1, 9) gives 9, the
     * highest index loadNextFallbackNetwork scans.
     */
    private static final int maxFallbackIndex = Math.max(countEnabledNetworks(), 9);

    @Override
    public final void resetFallbackIndex() {
        fallbackIndex = 0;
    }

    @Override
    public final void loadNextFallbackNetwork(Activity activity, View view) {
        // With a null view nothing happens and fallbackIndex stays unchanged.
        if (view != null) {
            fallbackIndex = fallbackIndex + 1;
            AdHelperBase helper = null;
            // Scans forward from the next index and takes the first network mapped there. Trace:
            // after selectAdHelper sets 0, a call advances to 1 and picks AdMob; a second call
            // advances to 2, matches nothing up to 9, finds no helper, and the view is left as it
            // is.
            for (int i = fallbackIndex; i <= maxFallbackIndex; i++) {
                if ((!pendingReset) && (i == 1)) {
                    fallbackIndex = i;
                    helper = getAdMobHelper();
                    break;
                }
                if ((leadBoltEnabled) && (i == 5)) {
                    fallbackIndex = i;
                    helper = getLeadBoltHelper();
                    break;
                }
            }
            if (helper != null) {
                // The fallback helper also reports back to this manager and is flagged
                // non-primary, as in selectAdHelper.
                helper.listener = this;
                helper.primary = false;
            }
            // The old view is replaced by the layout whose id getLayoutId returns. If the view has
            // no parent, replaceWithLayout returns null and nothing is shown.
            if (helper != null) {
                view = ViewUtils.replaceWithLayout(view, helper.getLayoutId());
                if (view != null) {
                    helper.showInView(activity, view);
                }
            }
        }
    }

    public final AdHelperBase selectAdHelper() {
        AdHelperBase helper = null;
        if (percentagesEnabled) {
            // Draw in 0..99, compared against the cut-offs below.
            int randomValue = new Random().nextInt(100);
            int networkCount = countEnabledNetworks();
            int percentageSum = 0;
            if (!pendingReset) {
                percentageSum += adMobPercentage;
            }
            if (leadBoltEnabled) {
                percentageSum += leadBoltPercentage;
            }
            // Split 100% evenly between the enabled networks, the first one gets the remainder
            if ((percentageSum != 100) && (networkCount > 0))
            {
                // Worked numbers: one network gives remainder 0 and quota 100, so AdMob gets 100;
                // two would give 0 and 50 each. Remainder is zeroed after the first network, so
                // only that network gets the extra.
                int remainder = 100 % networkCount;
                int baseQuota = networkCount == 1 ? 100 : 100 / networkCount;
                if (!pendingReset) {
                    adMobPercentage = (remainder + baseQuota);
                    remainder = 0;
                }
                if (leadBoltEnabled) {
                    leadBoltPercentage = (remainder + baseQuota);
                }
            }
            // Turns percentages into running sums: an AdMob share of 100 gives adMobCutOff 100,
            // and a later network would end at 100 plus its own share.
            if (!cutOffsInitialized) {
                int currentCutOff = 0;
                if (!pendingReset) {
                    adMobCutOff = (currentCutOff + adMobPercentage);
                    currentCutOff += adMobPercentage;
                }
                if (leadBoltEnabled) {
                    leadBoltCutOff = (currentCutOff + leadBoltPercentage);
                    currentCutOff += leadBoltPercentage;
                }
            }
            // With AdMob's cut-off at 100, every draw from 0..99 selects it; when pendingReset is
            // true no network qualifies and null is returned.
            if ((!pendingReset) && (randomValue < adMobCutOff)) {
                helper = getAdMobHelper();
            } else if ((leadBoltEnabled) && (randomValue < leadBoltCutOff)) {
                helper = getLeadBoltHelper();
            }
            if (helper != null) {
                helper.listener = this;
                helper.primary = false;
                // A new primary choice restarts the fallback chain from the beginning.
                fallbackIndex = 0;
            }
        }
        return helper;
    }
}
