package com.mivorio.dev497232.app563612;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Sets up every page's action bar and the app-wide menu items.
 */
public final class ActionBarHelper {
    /**
     * The app's navigation mode setting, action_bar_mode in res/values/settings.xml.
     */
    public static int getActionBarMode(Context context) {
        return context.getResources().getInteger(R.integer.action_bar_mode);
    }

    public static void setupActionBar(ActionBar actionBar, boolean showLogo, boolean showHomeUp) {
        actionBar.setDisplayUseLogoEnabled(showLogo);
        actionBar.setDisplayHomeAsUpEnabled(showHomeUp);
    }

    public static void applyActionBarMode(Activity activity, ActionBar actionBar, int mode) {
        actionBar.setNavigationMode(mode);
    }

    /**
     * Sets the mode again on every start. Pages pass getSupportActionBar() unchecked, so the bar
     * may be null.
     */
    public static void updateActionBar(ActionBar actionBar, int mode) {
        if (actionBar != null) {
            actionBar.setNavigationMode(mode);
        }
    }

    public static void addMenuItems(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.common_options_menu, menu);
    }

    /**
     * Up returns to the home list, About shows dialog 0. Any other item is left to the caller.
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(activity, PageList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                return true;
            case R.id.about:
                activity.showDialog(0);
                return true;
            default:
                return false;
        }
    }
}
