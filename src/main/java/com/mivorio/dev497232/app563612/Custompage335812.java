/*
 * Hosts one WebView that shows a bundled asset page, restored browsing history or a default start
 * URL, with action bar, menu and lifecycle hooks around it. onCreate sets up the action bar, the
 * WebView clients, settings and download listener, and only then picks what to load.
 * onSaveInstanceState writes the WebView history into the Bundle that a later onCreate restores
 * from. The refresh item captured in onCreateOptionsMenu is used by showProgress, hideProgress and
 * the reload action. Lifecycle callbacks pause and resume the WebView and cookie syncing and
 * forward each event to LifecycleHelper, while the back key walks WebView history first.
 */
package com.mivorio.dev497232.app563612;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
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

public class Custompage335812 extends SherlockActivity {
    /**
     * Static, so every instance of this activity shares it; its only use is the "list" lookup
     * passed to the action bar setup.
     */
    private static ListHelper listHelper = new ListHelper();
    WebView webView;
    /**
     * Read again in onStart, so the mode chosen in onCreate is applied again each time the
     * activity becomes visible.
     */
    int actionBarMode = -1;
    private int pageIndex = -1;
    /**
     * Stays null until onCreateOptionsMenu runs, and also when the menu has no refresh item;
     * showProgress and hideProgress check for this.
     */
    private MenuItem refreshMenuItem;
    boolean active = true;
    /**
     * Checked when the options menu is built, so a progress state set before the menu exists still
     * shows once the refresh item is found.
     */
    boolean progressVisible = false;
    /**
     * Only read in onCreate; with the default false the WebView geolocation setting is left
     * untouched.
     */
    boolean geolocationEnabled = false;
    /**
     * One flag drives all four zoom and viewport settings in onCreate, so they are on or off
     * together.
     */
    private boolean zoomEnabled = true;

    // Calls a no-argument WebView method by name, ignoring it when unavailable.
    private void invokeWebViewMethod(String methodName) {
        // Reflection runs the method only where WebView has a public no-argument method of that
        // name; a missing method, an access failure or an exception thrown inside it are all
        // ignored, and nothing runs while webView is null.
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
                // pass
            } catch (IllegalAccessException e) {
                // pass
            } catch (InvocationTargetException e) {
                // pass
            }
        }
    }

    protected final void showProgress() {
        if (refreshMenuItem != null) {
            // Swaps the refresh icon for an indeterminate progress layout; before the menu exists
            // the call has no effect.
            refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    protected final void hideProgress() {
        if (refreshMenuItem != null) {
            // Clearing the action view brings back the plain refresh item.
            refreshMenuItem.setActionView(null);
        }
    }

    @Override
    public void onBackPressed() {
        // The helper is told first because the superclass call may finish the activity.
        LifecycleHelper.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls for webView1 and contentLayout, which search
        // this layout.
        setContentView(R.layout.custompage335812);
        // -1 marks the mode as unset; an already assigned value is kept.
        if (actionBarMode == -1) {
            actionBarMode = ActionBarHelper.getActionBarMode(this);
        }

        // Null when the window has no action bar; setup is then skipped but the WebView is still
        // configured.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ActionBarHelper.setupActionBar(ab, false, listHelper.lookup(this, "list"));
            ActionBarHelper.applyActionBarMode(this, ab, actionBarMode);
        }
        // Creates the sync manager that onPause and onResume later fetch with getInstance.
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
        /* HTML5 API flags */
        webView.getSettings().setDatabaseEnabled(true);
        // Built from the package name, so a package com.example gives
        // /data/data/com.example/databases/.
        String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);


        // Strictly greater than ECLAIR_MR1 (API 7), so plugins are switched on from API 8, where
        // setPluginState exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new DownloadHandler(this));

        // getStringExtra returns null when the extra is absent, replacing this empty default; the
        // check below rejects both null and empty.
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.mivorio.dev497232.app563612.NAVIGATION_PAGE");
        }
        if (savedInstanceState == null && navigationPage != null && !navigationPage.equals("") && Custompage335041.isAssetPage(navigationPage)) {
            webView.loadUrl("file:///android_asset/Custompage335812" + navigationPage);
        } else if (savedInstanceState != null) {
            // Restores the history written by onSaveInstanceState, reached only on re-creation.
            webView.restoreState(savedInstanceState);
        } else {
            // Fresh start without a usable page name: the start URL comes from this page's string
            // resource.
            webView.loadUrl(getString(R.string.Custompage335812_webview_content));
        }

        LifecycleHelper.setUpBanner(this, (LinearLayout) findViewById(R.id.contentLayout), ScrollDirection.NONE);

        // Runs last, after the page load has been requested.
        TrackingHelper.onCreate(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Dialog id 0 is built by DialogFactory; any other id goes to the superclass.
        switch (id) {
            case 0:
                dialog = DialogFactory.createDialog(this);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        ActionBarHelper.addMenuItems(inflater, menu);
        // findItem returns null when neither inflated menu has a refresh item.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (progressVisible) {
            showProgress();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        LifecycleHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the WebView has history to go back to; once it has none, the key
        // falls through to default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for refresh and for items ActionBarHelper reports as handled; otherwise the
        // superclass result is returned.
        boolean retVal = true;
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // Skipped when the WebView has not been created yet.
                    webView.reload();
                }
                break;
            default:
                if (!ActionBarHelper.handleMenuItem(this, item)) {
                    retVal = super.onOptionsItemSelected(item);
                }
                break;
        }

        return retVal;

    }

    @Override
    protected void onPause() {
        // The helper runs first, then the superclass, then the WebView pause and the end of cookie
        // syncing; onResume instead starts with the superclass and calls the helper last.
        LifecycleHelper.onPause(this);
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Only delegates; dialogs get no per-show preparation here.
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        // Pairs with the stopSync in onPause.
        CookieSyncManager.getInstance().startSync();
        LifecycleHelper.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView back/forward history into the Bundle that onCreate hands to
        // restoreState on re-creation.
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LifecycleHelper.onStart(this);
        // Applies the stored mode again on every start.
        ActionBarHelper.updateActionBar(getSupportActionBar(), actionBarMode);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unlike onPause and onDestroy, the helper is called after the superclass here.
        LifecycleHelper.onStop(this);
    }

}
