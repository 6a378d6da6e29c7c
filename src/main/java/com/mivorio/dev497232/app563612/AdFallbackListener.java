/*
 * Callbacks for resetting the fallback chain or moving a view on to the next ad network.
 */
package com.mivorio.dev497232.app563612;

import android.app.Activity;
import android.view.View;

public interface AdFallbackListener {
    void resetFallbackIndex();

    void loadNextFallbackNetwork(Activity activity, View view);
}
