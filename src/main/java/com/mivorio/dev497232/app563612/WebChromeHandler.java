/*
 * Answers WebView requests with native dialogs in the given activity, and grants database quota. A
 * JavaScript alert is held open until OK confirms it. A geolocation prompt gives an answer on
 * every exit: Yes grants and remembers, while No and cancel deny without remembering. Quota
 * requests always get the same fixed amount.
 */
package com.mivorio.dev497232.app563612;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

/**
 * The pages' chrome client: JavaScript alerts, geolocation prompts and database quota.
 */
public class WebChromeHandler extends WebChromeClient {
    /**
     * Used as the context for every dialog.
     */
    private final Activity activity;

    public WebChromeHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
            long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // 10 * 1024 * 1024 = 10,485,760 bytes, whatever estimatedSize asks for.
        quotaUpdater.updateQuota(10 * 1024 * 1024);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        // Without this, Back could close the dialog without confirming, and the JsResult would
        // never be answered.
        builder.setCancelable(false);
        builder.create().show();
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
            final GeolocationPermissions.Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you want to share your location with this application while it is running?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The arguments are (origin, allow, retain). Retaining means the grant is
                // remembered for this origin.
                callback.invoke(origin, true, true);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The denial is not retained, so the page may ask again later.
                callback.invoke(origin, false, false);
            }
        });
        // Back or a tap outside cancels the dialog, and that still answers the callback with a
        // denial.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                callback.invoke(origin, false, false);
            }
        });
        builder.create().show();
    }
}
