/*
 * Hosts one WebView screen whose page comes from saved WebView state, else an asset named by an
 * intent extra, else a string resource. onCreate configures the action bar and the WebView's
 * clients, storage, plugins and zoom, then loads the page. onSaveInstanceState stores the state
 * that a recreated activity restores. The lifecycle callbacks call LifecycleHelper and pause or
 * resume both the WebView and cookie syncing. The stored refresh menu item carries the progress
 * indicator.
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

public class Custompage336122 extends SherlockActivity {

	/**
	 * Shared by every instance of this activity because it is static; onCreate uses it only for
	 * the "list" lookup that sets the home-up flag.
	 */
	private static ListHelper listHelper = new ListHelper();

	/**
	 * Stays null until the options menu is built, or when the menu lacks a refresh item; the
	 * indicator methods then do nothing.
	 */
	private MenuItem refreshItem;

	WebView webView;

	// Action bar
	int actionBarMode = -1;

	private int navIndex = -1;

	boolean defaultEnabled = true;

	// Refresh indicator
	boolean showRefreshProgress = false;

	// Geolocation
	boolean geolocationEnabled = false;

	// Zoom
	private boolean zoomEnabled = true;

	// Calls a no-argument WebView method by name, if it exists
	private void invokeWebViewMethod(final String methodName) {
		// getMethod returns only public methods, inherited ones included; the listed reflection
		// exceptions are ignored, so an absent or failing method does not stop the caller.
		if (webView != null) {
			try {
				final Method m = WebView.class.getMethod(methodName);
				m.invoke(webView);
			} catch (final NoSuchMethodException e) { // NOPMD
				// don't care
			} catch (final IllegalAccessException e) { // NOPMD
				// don't care
			} catch (final InvocationTargetException e) { // NOPMD
				// don't care
			}
		}
	}

	protected final void showRefreshIndicator() {
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideRefreshIndicator() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}

	@Override
	public void onBackPressed() {
		// The helper is told of the back press before super, which by default finishes the
		// activity.
		LifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage336122);

		// Setup actionbar
		if (actionBarMode == -1) {
			// -1 marks the mode as unresolved, so it is read once here; onStart reuses this value
			// for updateActionBar.
			actionBarMode = ActionBarHelper.getActionBarMode(this);
		}

		final ActionBar bar = getSupportActionBar();
		if (bar != null) {
			final boolean showLogo = false;
			final boolean showHomeUp = listHelper.lookup(this,
					"list");
			ActionBarHelper.setupActionBar(bar, showLogo, showHomeUp);

			ActionBarHelper.applyActionBarMode(this, bar, actionBarMode);
		}

		// Load our web view
		CookieSyncManager.createInstance(this);
		// The CookieSyncManager instance created above is needed by getInstance in onPause and
		// onResume; the layout must contain a WebView with id webView1.
		webView = (WebView) this.findViewById(R.id.webView1);
		webView.setWebChromeClient(new WebChromeHandler(this));

		// Check for geolocation enabled
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new WebViewHandler(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		// DOM Storage and Local Storage
		webView.getSettings().setDatabaseEnabled(true);
		// Derived from the package name: for package a.b the path is /data/data/a.b/databases/.
		webView.getSettings().setDatabasePath(
				"/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// Enable plugins
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			// ECLAIR_MR1 is API 7, so this runs from API 8 on, where WebSettings.PluginState is
			// available.
			WebSettings.PluginState state = WebSettings.PluginState.ON;
			webView.getSettings().setPluginState(state);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new DownloadHandler(this));

		// If a navigation page is passed in, use it
		String loadFileName = "";
		final Intent intent = this.getIntent();
		if (intent != null) {
			loadFileName = intent
					.getStringExtra("com.mivorio.dev497232.app563612.NAVIGATION_PAGE");
		}

		// Saved WebView state wins over a page name in the intent, which loads only when there is
		// no saved state, and the default page loads only when neither is used. A missing
		// extra reads as null, and an empty one also counts as absent.
		if ((savedInstanceState == null) && (loadFileName != null) && !loadFileName.equals("")
				&& Custompage335041.isAssetPage(loadFileName)) {
			final String pageUrl = "file:///android_asset/Custompage336122"
					+ loadFileName;
			webView.loadUrl(pageUrl);
		} else {
			if (savedInstanceState != null) {
				// Restore web view state
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(this
						.getString(R.string.Custompage336122_webview_content));
			}
		}

		final LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		LifecycleHelper.setUpBanner(this, contentLayout, ScrollDirection.NONE);

		// Analytics
		TrackingHelper.onCreate(this);

	}

	@Override
	protected Dialog onCreateDialog(final int id) {

		Dialog dialog;

		switch (id) {
		case 0:
			// DialogFactory builds only id 0; every other id falls through to the framework.
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		final MenuInflater inflater = getSupportMenuInflater();

		// Inflate page specific menu item(s)
		inflater.inflate(R.menu.webview_options_menu, menu);

		// Setup the actionbar
		ActionBarHelper.addMenuItems(inflater, menu);

		// Stash away the refresh indicator, if available
		refreshItem = menu.findItem(R.id.refresh);
		// The lookup follows both inflations, so the refresh item is found from either source, and
		// the spinner is applied again on each menu rebuild.
		if (showRefreshProgress) {
			showRefreshIndicator();
		}

		return super.onCreateOptionsMenu(menu);

	}

	@Override
	protected void onDestroy() {
		LifecycleHelper.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean handled = false;
		// Back steps through WebView history while any remains and consumes the key; otherwise the
		// default handling takes it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		// Handle item selection
		boolean executed = false;

		// Check specific menu list items
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			executed = true;
			break;

		default:
			// super is asked only when ActionBarHelper reports the item unhandled.
			executed = ActionBarHelper.handleMenuItem(this, item)
					|| super.onOptionsItemSelected(item);
			break;
		}

		return executed;

	}

	@Override
	protected void onPause() {
		// The order is helper, super, WebView, then cookies; onResume mirrors this as super,
		// WebView, cookies, then helper.
		LifecycleHelper.onPause(this);
		super.onPause();

		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();

	}

	@Override
	protected void onPrepareDialog(final int id, final Dialog dialog) {
		super.onPrepareDialog(id, dialog);

	}

	@Override
	protected void onResume() {
		super.onResume();

		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();

		LifecycleHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// The WebView state is saved into the bundle that onCreate receives on recreation, so
		// there it takes precedence over the intent extra.
		super.onSaveInstanceState(outState);
		// Save web view state
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LifecycleHelper.onStart(this);

		ActionBarHelper.updateActionBar(getSupportActionBar(), actionBarMode);

	}

	@Override
	protected void onStop() {
		super.onStop();
		LifecycleHelper.onStop(this);
	}
}
