/*
 * Shows one WebView page in an ActionBarSherlock activity. onCreate configures the view and
 * chooses the page from the launching intent, the saved state or a string resource. The lifecycle
 * callbacks forward to LifecycleHelper and pause or resume the WebView and cookie syncing along
 * with the activity. The refresh menu item can swap to a spinner through showProgress and
 * hideProgress. onCreate must run before onKeyDown and onSaveInstanceState, because both use
 * webView without a null check.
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

public class Custompage336266 extends SherlockActivity {
	/**
	 * Assigned in onCreate and null before that, which is why invokeWebView and the refresh
	 * handler test it.
	 */
	WebView webView;
	/**
	 * Read from ActionBarHelper in onCreate and reused by onStart to update the bar.
	 */
	int actionBarMode = -1;
	private int lastIndex = -1;
	boolean enabled = true;
	/**
	 * When true as the options menu is built, the refresh item shows the spinner at once.
	 */
	boolean loading = false;
	boolean geolocation = false;
	private boolean zoomEnabled = true;
	
	private static ListHelper listHelper = new ListHelper();
	/**
	 * Set in onCreateOptionsMenu and null until the menu exists, so showProgress and hideProgress
	 * do nothing before then.
	 */
	private MenuItem refreshItem;
	
	/**
	 * Call a no-argument WebView method by name, ignoring it if unavailable.
	 */
	private void invokeWebView(String method){
		if (webView != null){
			try {
				// getMethod finds only public methods, inherited ones included, so a WebView
				// without the named method makes the whole call a no-op.
				Method m = WebView.class.getMethod(method);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
				//ignore
			} catch (IllegalAccessException e) {
				//ignore
			} catch (InvocationTargetException e) {
				//ignore
			}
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
		
		setContentView(R.layout.custompage336266);
		
		// -1 means the mode has not been read yet, so it is fetched only once.
		if (actionBarMode == -1){
			actionBarMode = ActionBarHelper.getActionBarMode(this);
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null){
			ActionBarHelper.setupActionBar(actionBar, false, listHelper.lookup(this, "list"));
			ActionBarHelper.applyActionBarMode(this, actionBar, actionBarMode);
		}
		
		// Creates the cookie sync singleton that onResume and onPause later fetch with
		// getInstance.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new WebChromeHandler(this));
		
		if (geolocation){
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new WebViewHandler(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1){
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		webView.setDownloadListener(new DownloadHandler(this));

		// getStringExtra returns null when the extra is absent, and the check below covers both
		// null and empty.
		String navigationPage = "";
		Intent intent = this.getIntent();
		if (intent != null){
			navigationPage = intent.getStringExtra("com.mivorio.dev497232.app563612.NAVIGATION_PAGE");
		}
		
		if (savedInstanceState == null && navigationPage != null && !navigationPage.equals("") && Custompage335041.isAssetPage(navigationPage)){
			final String url = "file:///android_asset/Custompage336266" + navigationPage;
			webView.loadUrl(url);
		} else if (savedInstanceState != null){
			// Restoring replaces a fresh load, so a recreated activity keeps its page history.
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage336266_webview_content));
		}
		
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		LifecycleHelper.setUpBanner(this, contentLayout, ScrollDirection.NONE);
		 
		TrackingHelper.onCreate(this);
	}
	
	/**
	 * Show the progress icon.
	 */
	protected final void showProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}
	
	/**
	 * Hide the progress icon.
	 */
	protected final void hideProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		// The WebView menu is inflated before ActionBarHelper appends its items, and refreshItem
		// is looked up only after both.
		inflater.inflate(R.menu.webview_options_menu, menu);
		
		ActionBarHelper.addMenuItems(inflater, menu);
		
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			showProgress();
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		LifecycleHelper.onDestroy(this);
		super.onDestroy();
	}

	/**
	 * Go back in the WebView history when the back button is pressed, else let the activity respond.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was to go back and the WebView has a history.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// Navigate back on the WebView and return.
			webView.goBack();
			// Consuming the key keeps the activity open while the page history still has entries.
			return true;
		}
		// Else let the activity or base class decide what to do.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Refresh reloads the page, and other items go to ActionBarHelper. The base class sees
		// only items that neither handled, and the result is true if any of them handled it.
		boolean used = false;
		
		switch (item.getItemId()){
		case R.id.refresh:
			if (webView != null){
				webView.reload();
			}
			used = true;
			break;
		default:
			used = ActionBarHelper.handleMenuItem(this, item);
			break;
		}
		
		if (!used){
			used = super.onOptionsItemSelected(item);
		}
		
		return used;
	}

	@Override
	protected void onPause() {
		// The helper runs before the base class here, while onResume runs the base class first and
		// the helper last.
		LifecycleHelper.onPause(this);
		super.onPause();
		invokeWebView("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebView("onResume");
		CookieSyncManager.getInstance().startSync();
		LifecycleHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the WebView history into the bundle that onCreate later passes to restoreState.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LifecycleHelper.onStart(this);
		
		ActionBarHelper.updateActionBar(this.getSupportActionBar(), actionBarMode);
	}

	@Override
	protected void onStop() {
		super.onStop();
		LifecycleHelper.onStop(this);
	}
}
