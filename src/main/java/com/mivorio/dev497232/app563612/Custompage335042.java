package com.mivorio.dev497232.app563612;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;

/**
 * Activity showing one web view. It restores saved history, or else loads the asset page named
 * by the intent, or else loads the configured content.
 */
public class Custompage335042 extends SherlockActivity {
    private static ListHelper listHelper = new ListHelper();

    // Calls a no-argument WebView method by name, ignoring it if unavailable
    private void invokeWebViewMethod(String method) {
        if (webView != null) {
            try {
                // The method is looked up at run time. A name the running WebView lacks is skipped
                // silently, and exceptions thrown by the method are dropped.
                WebView.class.getMethod(method).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    // Tells whether a navigation page stays within the asset folder
    private static boolean isAssetPage(String page) {
        // Percent escapes are decoded first, so "%2E%2E/x" is checked as "../x" and refused. Tabs
        // and line breaks are removed, so ".\n./x" is refused too.
        String decoded = Uri.decode(page).replaceAll("[\\t\\n\\r]", "");
        // Forward and back slashes both split segments, so "a\..\b" yields "..".
        for (String segment : decoded.split("[/\\\\]")) {
            // Only a whole ".." segment is refused; "a..b" or "..." pass.
            if (segment.equals("..")) {
                return false;
            }
        }
        return true;
    }

    /**
     * The Web view.
     */
    WebView webView;
    /**
     * The action bar mode.
     */
    int actionBarMode = -1;
    private int colorIndex = -1;

    /**
     * The Refresh item.
     */
    private MenuItem refreshItem;

    boolean enabled = true;

    /**
     * Indicates if the progress is visible.
     */
    boolean progressVisible = false;

    /**
     * Indicates if the geolocation setting is enabled.
     */
    boolean geolocationEnabled = false;

    /**
     * Indicates if the zoom in/out controls are enabled.
     */
    private boolean zoomEnabled = true;

    /**
     * Shows the progress icon in the action bar.
     */
    protected final void showProgress() {
        // Before the options menu exists refreshItem is null and this does nothing.
        // onCreateOptionsMenu shows progress if progressVisible is true.
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    /**
     * Hides the progress icon.
     */
    protected final void hideProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(null);
        }
    }

    @Override
    public void onBackPressed() {
        LifecycleHelper.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Sets up the action bar and the web view, then loads the navigation page
     * given by the intent extra, the saved state or the configured content.
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custompage335042);

        // -1 marks the mode as unset; a value assigned earlier is kept.
        if (actionBarMode == -1) actionBarMode = ActionBarHelper.getActionBarMode(this);

        // Initialize the action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar, false, listHelper.lookup(this, "list"));
            ActionBarHelper.applyActionBarMode(this, actionBar, actionBarMode);
        }


        // Creates the instance that onPause and onResume fetch with getInstance.
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new WebChromeHandler(this));
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new WebViewHandler(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // One flag drives zoom controls, zoom support, overview mode and wide viewport together.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new DownloadHandler(this));

        String navigationPage = "";
        final Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null when the extra is absent; the check below treats that like
            // an empty page.
            navigationPage = intent.getStringExtra("com.mivorio.dev497232.app563612.NAVIGATION_PAGE");
        }
        if ((savedInstanceState == null) && (navigationPage != null) && (!navigationPage.equals("")) && isAssetPage(navigationPage)) {
            webView.loadUrl("file:///android_asset/Custompage335042" + navigationPage);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Custompage335042_webview_content));
        }

        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        LifecycleHelper.setUpBanner(this, contentLayout, ScrollDirection.NONE);

        TrackingHelper.onCreate(this);
    }

    /**
     * Called to create a dialog to be shown.
     * @param id the id
     * @return the created dialog
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // Id 0 is the only dialog built here; other ids go to the superclass.
            case 0 : return DialogFactory.createDialog(this);
            default:
                return super.onCreateDialog(id);
        }
    }

    /**
     * Initialize the contents of the Activity's standard options menu.
     * You should place your menu items in to <var>menu</var>.
     * @param menu the menu object were items are added to
     * @return you must return true for the menu to be displayed;
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getSupportMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, menu);
        ActionBarHelper.addMenuItems(menuInflater, menu);

        refreshItem = menu.findItem(R.id.refresh);
        if (progressVisible) {
            showProgress();
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     */
    @Override
    protected void onDestroy() {

        LifecycleHelper.onDestroy(this);
        super.onDestroy();
    }

    /**
     * Override the default behavior on the 'back' button
     * if the user has used the web view to navigate.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first. Only when there is none does the key reach the
        // activity and onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     * @param item the selected menu item
     * @return false allows normal menu processing to proceed
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Refresh counts as handled even without a web view, so true is returned.
            case R.id.refresh:
                if (webView != null) {
                    webView.reload();
                }
                break;
            default:
                // Returns false only when neither the helper nor the superclass handled the item.
                if (!(ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item))) {
                    result = false;
                }
                break;

        }
        return result;

    }

    /**
     * Notifies the app that onPause is being called
     */
    @Override
    protected void onPause() {
        // The helper is told before the activity pauses, then the web view and cookie sync stop.
        // onResume resumes the activity first and tells the helper last.
        LifecycleHelper.onPause(this);
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }

    /**
     * Called before a dialog is shown.
     * @param id the dialog id
     * @param dialog the dialog to be shown
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        /* Here we can dynamically set dialog values */
    }

    /**
     * Notifies the app that onResume is being called.
     */
    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();

        LifecycleHelper.onResume(this);
    }

    /**
     * Save all appropriate fields (e.g., selections, scroll locations) for the next invocation.
     * @param outState a Bundle object in which the state information should be saved
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the web history that restoreState reads in onCreate.
        webView.saveState(outState);
    }

    /**
     * Called before activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();

        LifecycleHelper.onStart(this);

        // The mode is applied again on every start, using the value fixed in onCreate.
        ActionBarHelper.updateActionBar(getSupportActionBar(), actionBarMode);
    }

    /**
     * Notifies activity has stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LifecycleHelper.onStop(this);
    }
}
