/*
 * Shows one web page in a WebView inside an ActionBarSherlock activity, with an action bar, a
 * refresh menu item and a banner area. onCreate configures the WebView, then loads one of three
 * things: the saved state, an asset page named by an intent extra, or a URL from a string
 * resource. The back key walks the WebView history before it leaves the activity, and the refresh
 * item reloads the page. The lifecycle callbacks pause and resume the WebView and cookie syncing,
 * and they report each step to LifecycleHelper.
 */
package com.mivorio.dev497232.app563612;

import android.app.Dialog;
import android.content.Intent;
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
 * Custom WebView Page
 */
public class Custompage336019 extends SherlockActivity {
	/**
	 * -1 means unset: onCreate replaces it with ActionBarHelper.getActionBarMode, and onStart
	 * applies the result again each time the activity becomes visible.
	 */
	int actionBarStyle = -1;
	private static ListHelper listHelper = new ListHelper();
	private int storedIndex = -1;
	boolean startEnabled = true;
	boolean showProgressOnCreate = false;
	boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * Null until onCreateOptionsMenu runs, and it stays null if the menu has no refresh item;
	 * showProgress and hideProgress then do nothing.
	 */
	private MenuItem refreshItem;
	WebView webView;

	// Calls a no-argument WebView method by name, if this platform version has it.
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				// getMethod finds only public methods; a missing method, a denied call or an
				// exception thrown inside the method is swallowed, so the call does nothing.
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException ex) {
			} catch (IllegalAccessException ex) {
			} catch (InvocationTargetException ex) {
			}
		}
	}

	/**
	 * Swaps the refresh item's view for the progress layout; hideProgress clears the action view
	 * so the plain item shows again.
	 */
	protected final void showProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the findViewById calls for webView1 and contentLayout, which would
		// otherwise return null.
		setContentView(R.layout.custompage336019);
		if (actionBarStyle == -1) {
			actionBarStyle = ActionBarHelper.getActionBarMode(this);
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false,
					listHelper.lookup(this, "list"));
			ActionBarHelper.applyActionBarMode(this, actionBar, actionBarStyle);
		}

		// Creates the instance that onPause and onResume later fetch with getInstance.
		CookieSyncManager.createInstance(this);
		this.webView = (WebView) findViewById(R.id.webView1);
		this.webView.setWebChromeClient(new WebChromeHandler(this));
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		this.webView.setWebViewClient(new WebViewHandler(this));
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		this.webView.getSettings().setLightTouchEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
		this.webView.getSettings().setDatabasePath(
				"/data/data/" + getPackageName() + "/databases/");
		this.webView.getSettings().setDomStorageEnabled(true);
		
		// ECLAIR_MR1 is API level 7, so plugins are switched on only from API level 8 upward.
		if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1){
			this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		
		// zoomEnabled, true here, sets all four zoom and viewport settings together.
		this.webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		this.webView.getSettings().setSupportZoom(zoomEnabled);
		this.webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		this.webView.getSettings().setUseWideViewPort(zoomEnabled);
		webView.setDownloadListener(new DownloadHandler(this));
		String navPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			navPage = intent.getStringExtra("com.mivorio.dev497232.app563612.NAVIGATION_PAGE");
		}
		// getStringExtra returns null when the extra is absent, so null and empty both fall
		// through. Saved state beats a named page, and a named page beats the default content.
		if (savedInstanceState == null && navPage != null && !navPage.equals("") && Custompage335041.isAssetPage(navPage)) {
			String url = "file:///android_asset/Custompage336019" + navPage;
			this.webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			this.webView.restoreState(savedInstanceState);
		} else {
			// Also reached when a page is named but Custompage335041.isAssetPage rejects it.
			this.webView.loadUrl(getString(R.string.Custompage336019_webview_content));
		}
		LifecycleHelper.setUpBanner(this, (LinearLayout) findViewById(R.id.contentLayout),
				ScrollDirection.NONE);
		TrackingHelper.onCreate(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Id 0 comes from DialogFactory; other ids get the default Activity handling, which
		// returns null for ids it does not know.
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
		refreshItem = menu.findItem(R.id.refresh);
		if (showProgressOnCreate) {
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
		// Back steps one page through the WebView history and consumes the key; only when no
		// history is left does the default handling leave the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
			this.webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Refresh reloads the page and reports the item as handled; other items go to
		// ActionBarHelper first and reach super only if it returns false.
		switch (item.getItemId()) {
		case R.id.refresh:
			if (this.webView != null) {
				this.webView.reload();
			}
			break;
		default:
			if (!ActionBarHelper.handleMenuItem(this, item)) {
				result = super.onOptionsItemSelected(item);
			}
			break;
		}
		return result;
	}

	@Override
	protected void onPause() {
		// Pause runs the helper, then super, then the WebView pause, then stops cookie sync;
		// onResume reverses this order and ends with the helper.
		LifecycleHelper.onPause(this);
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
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
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the WebView history that onCreate restores when the page is recreated.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LifecycleHelper.onStart(this);
		ActionBarHelper.updateActionBar(getSupportActionBar(), actionBarStyle);
	}

	@Override
	protected void onStop() {
		super.onStop();
		LifecycleHelper.onStop(this);
	}

}
