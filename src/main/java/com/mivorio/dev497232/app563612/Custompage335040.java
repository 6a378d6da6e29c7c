/*
 * Shows one configured WebView page inside an ActionBarSherlock activity and ties that WebView to
 * the activity lifecycle. onCreate must run first, since it creates the CookieSyncManager instance
 * and assigns webView, which onPause, onResume, onKeyDown and onSaveInstanceState then use. Back
 * steps through the WebView history before leaving the activity, and the refresh item reloads the
 * page. showProgress and hideProgress swap a spinner into the refresh item once the menu exists.
 * Banners, tracking, extra menu items and dialog 0 are handed to LifecycleHelper, TrackingHelper,
 * ActionBarHelper and DialogFactory at the matching lifecycle points.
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
import java.lang.reflect.Method;

/**
 * Activity that shows one WebView page. The page comes from saved state when recreated, else from
 * the launch intent's page extra, else from a string resource.
 */
public class Custompage335040 extends SherlockActivity
{
    /**
     * -1 means no navigation mode is chosen yet; onCreate then asks ActionBarHelper for one, and
     * onStart passes the same value to updateActionBar.
     */
    int navStyle = -1;
    WebView webView;

    /**
     * Set only in onCreateOptionsMenu, so it is null until the menu is built; showProgress and
     * hideProgress do nothing while it is null.
     */
    private MenuItem refreshItem;

    private static ListHelper listProvider = new ListHelper();

    private int pendingIndex = -1;

    boolean enabled = true;
    boolean loading = false;
    /**
     * Read once in onCreate, so it must be true before onCreate runs for geolocation to be
     * switched on.
     */
    boolean geolocationEnabled = false;
    /**
     * One switch for built-in zoom controls, zoom support, overview mode and wide viewport, so all
     * four settings stay in step.
     */
    private boolean zoomable = true;

    // Calls a no-argument WebView method by name, if the platform has it.
    private void invokeWebViewMethod(String name)
    {
        if (webView != null)
        {
            try
            {
                // getMethod finds only public methods. When the name is absent, the call is
                // skipped, and an exception thrown inside the WebView method is also discarded.
                Method m = WebView.class.getMethod(name);
                m.invoke(webView);
            }
            catch (NoSuchMethodException ignored) {}
            catch (IllegalAccessException ignored) {}
            catch (InvocationTargetException ignored) {}
        }
    }

    protected final void showProgress()
    {
        if (refreshItem != null)
        {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    protected final void hideProgress()
    {
        if (refreshItem != null)
        {
            refreshItem.setActionView(null);
        }
    }

    @Override
    public void onBackPressed()
    {
        LifecycleHelper.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custompage335040);

        if (navStyle == -1)
        {
            navStyle = ActionBarHelper.getActionBarMode(this);
        }

        ActionBar ab = getSupportActionBar();

        if (ab != null)
        {
            ActionBarHelper.setupActionBar(ab, false, listProvider.lookup(this, "list"));
            ActionBarHelper.applyActionBarMode(this, ab, navStyle);
        }

        // Creates the singleton that onPause and onResume fetch with getInstance, so those calls
        // depend on this step having run.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new WebChromeHandler(this));
        if (geolocationEnabled)
        {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new WebViewHandler(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);

        // For a package name p, the path is /data/data/p/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        webView.getSettings().setDomStorageEnabled(true);

        // Plugin state is set only when the SDK level is above ECLAIR_MR1, because setPluginState
        // does not exist on older platforms.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
        {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomable);

        webView.getSettings().setSupportZoom(zoomable);
		webView.getSettings().setLoadWithOverviewMode(zoomable);
		webView.getSettings().setUseWideViewPort(zoomable);


        webView.setDownloadListener(new DownloadHandler(this));


        String navigationPage = "";
        Intent launchIntent = getIntent();
        if (launchIntent != null)
        {
            navigationPage = launchIntent.getStringExtra("com.mivorio.dev497232.app563612.NAVIGATION_PAGE");
        }

        // Saved state wins over the extra. The extra is used only on a fresh start, and only when
        // it is non-null, non-empty and accepted by Custompage335041.isAssetPage; any other case
        // falls to restore or the default resource.
        if (savedInstanceState == null && navigationPage != null && !navigationPage.equals("") && Custompage335041.isAssetPage(navigationPage))
        {
            String url = "file:///android_asset/Custompage335040" + navigationPage;
            webView.loadUrl(url);
        }
        else if (savedInstanceState != null)
        {
            webView.restoreState(savedInstanceState);
        }
        else
        {
            webView.loadUrl(getString(R.string.Custompage335040_webview_content));
        }

        LifecycleHelper.setUpBanner(this, (LinearLayout) findViewById(R.id.contentLayout), ScrollDirection.NONE);

        TrackingHelper.onCreate(this);
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;

        switch (id)
        {
            // Id 0 is built by DialogFactory; any other id goes to the Activity default, which
            // returns null.
            case 0 :
            {
                dialog = DialogFactory.createDialog(this);
                break;
            }

            default :
            {
                dialog = super.onCreateDialog(id);
                break;
            }
        }

        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        ActionBarHelper.addMenuItems(inflater, menu);

        refreshItem = menu.findItem(R.id.refresh);

        // showProgress has no effect while refreshItem is null, so a loading state set before the
        // menu existed is shown here instead.
        if (loading)
        {
            showProgress();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        LifecycleHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;

        // For Back, the key is consumed and the WebView steps back while it has history; only then
        // does Back reach the Activity default. webView has no null check here, so this relies on
        // onCreate having run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
        {
            webView.goBack();
            result = true;
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;

        switch (item.getItemId())
        {
            case R.id.refresh :
            {
                if (webView != null)
                {
                    webView.reload();
                }

                break;
            }

            default :
            {
                // ActionBarHelper gets the item first, and super is asked only when that returns
                // false.
                result = ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
                break;
            }
        }

        return result;
    }

    @Override
    protected void onPause()
    {
        // Runs in the reverse order of onResume: LifecycleHelper first, then super, the WebView
        // pause and the cookie sync stop.
        LifecycleHelper.onPause(this);
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        LifecycleHelper.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // This bundle is what onCreate passes to restoreState when the page is recreated.
        webView.saveState(outState);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        LifecycleHelper.onStart(this);
        ActionBarHelper.updateActionBar(getSupportActionBar(), navStyle);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        LifecycleHelper.onStop(this);
    }
}
