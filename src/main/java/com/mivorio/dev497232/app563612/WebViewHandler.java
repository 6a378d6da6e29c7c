package com.mivorio.dev497232.app563612;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The pages' view client: links load in the same web view.
 */
public class WebViewHandler extends WebViewClient {
    public WebViewHandler(Activity activity) {
    }

    /**
     * Loads the link in the view unless the hit test is UNKNOWN_TYPE, which is left alone.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebView.HitTestResult hitTest = view.getHitTestResult();
        if (hitTest == null || hitTest.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
            view.loadUrl(url);
            return true;
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
