package com.mivorio.dev497232.app563612;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;

/**
 * Builds dialog 0, the About dialog: the app name as title and its version name as message.
 */
public final class DialogFactory {
    public static Dialog createDialog(Activity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(version)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
