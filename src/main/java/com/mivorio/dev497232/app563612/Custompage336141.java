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
 * Activity that shows one page in a WebView. Its content comes from saved state, then a launch
 * extra, then a string resource, in that order.
 */
public class Custompage336141 extends SherlockActivity {
	WebView 								webView;
	private MenuItem 						refreshItem;
	int 									actionBarMode 		= -1;
    private int 							savedIndex 			= -1;
	boolean                                 enabled 			= true;
	boolean 								showProgress		= false;
	boolean 								geolocationEnabled 	= false;
	private boolean 						zoomEnabled			= true;
	private static ListHelper				listHelper			= new ListHelper();
	
	/**
	 * Calls a public no-argument WebView method by name through reflection, so nothing breaks
	 * where that method is absent. Any lookup or call failure is swallowed, and a null webView
	 * makes this a no-op.
	 */
	private void invokeWebViewMethod(final String name) {
		if(webView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {			
			}
		}
	}
	
	protected final void showRefreshSpinner() {
		if(refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}
	
	protected final void hideRefreshSpinner() {
		if(refreshItem != null) {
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
		setContentView(R.layout.custompage336141);
		
		// Configure the action bar
		if(actionBarMode == -1) {
			// -1 means the mode has not been read yet, so it is fetched only once per instance.
			actionBarMode = ActionBarHelper.getActionBarMode(this);
		}
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null) {
			ActionBarHelper.setupActionBar( actionBar, false, listHelper.lookup( this, "list" ) );
			ActionBarHelper.applyActionBarMode(this, actionBar, actionBarMode);
		}
		
		// Initialize the CookieSyncManager
		CookieSyncManager.createInstance(this);
		
		// Setup the web chrome client for this web view
		webView = (WebView)findViewById(R.id.webView1);
		webView.setWebChromeClient(new WebChromeHandler(this));
		
		// Setup geolocation for the web view
		if(geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		
		// Setup web view client for this web view
		webView.setWebViewClient(new WebViewHandler(this));
		
		// Enable JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		
		// Enable attempts to open windows from JavaScript automatically
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		// Enable light touch usage for activating links
		webView.getSettings().setLightTouchEnabled(true);
		
		// Enable databases and set where they are stored
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		
		// Enable the DOM storage api
		webView.getSettings().setDomStorageEnabled(true);

		// Set the plugin state for the webView to on if we're on Android 2.2 or higher
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		// Configure whether or not the end user can zoom the content viewed by
		// this activity.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// All four settings follow zoomEnabled, so the zoom controls and the wide viewport are
		// switched on or off together.
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		// Configure download handler for items that are identified as downloads
		webView.setDownloadListener(new DownloadHandler(this));
		
		// Grab any parameters passed in to this intent
		String navigationPage = "";
		Intent launchIntent = this.getIntent();
		if(launchIntent != null) {
			// getStringExtra gives null when the extra is absent, and the check below treats that
			// like an empty string.
			navigationPage = launchIntent.getStringExtra("com.mivorio.dev497232.app563612.NAVIGATION_PAGE");
		}
		
		// If we have a page to navigate to, then do it
		if(savedInstanceState == null && navigationPage != null && !navigationPage.equals("") && Custompage335041.isAssetPage(navigationPage)) {
			webView.loadUrl("file:///android_asset/" + Custompage336141.class.getSimpleName() + navigationPage);
			
		// If we have already been around once, restore the saved state
		} else if(savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
	
		// The default is to go to the configured page for this view
		} else {
			webView.loadUrl(this.getString(R.string.Custompage336141_webview_content));
		}
	
		// Set up the content layout
		LifecycleHelper.setUpBanner(this, (LinearLayout)this.findViewById(R.id.contentLayout), ScrollDirection.NONE);
		
		// Initialize tracking support
		TrackingHelper.onCreate(this);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		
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
		
		// Until the menu exists, refreshItem stays null and the spinner methods do nothing. A
		// pending showProgress is applied here instead.
		refreshItem = menu.findItem(R.id.refresh);
		if(showProgress) {
			showRefreshSpinner();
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
		boolean processed;
		// Back walks the page history first and only leaves the activity when there is none.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			processed = true;
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		
		return processed;
	}
	 
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true so refresh counts as handled even when webView is null.
		boolean handled = true;
		switch(item.getItemId()) {
		
		case R.id.refresh: {
			if(webView != null) {
				webView.reload();
			}
			break;
		}
		default:
			// ActionBarHelper sees other items first, and the framework is asked only when it
			// declines them.
			if(!ActionBarHelper.handleMenuItem(this, item)) {
				handled = super.onOptionsItemSelected(item);
			}
			break;
		}
		
        return handled;
	}
	
	@Override
	protected void onPause() {
		LifecycleHelper.onPause(this);
		super.onPause();
		
		// Pause the web view if we're running on 3.0+
		invokeWebViewMethod("onPause");
		
		// getInstance relies on createInstance having already run in onCreate.
		CookieSyncManager.getInstance().stopSync();
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
		
		// Resume the web view if we're running on 3.0+
		invokeWebViewMethod("onResume");
		
		CookieSyncManager.getInstance().startSync();
		
		LifecycleHelper.onResume(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This saved history is restored in onCreate when the activity is recreated.
		webView.saveState(outState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Perform onStart processing
		LifecycleHelper.onStart(this);
		
		// Enable the proper display for the action bar
		ActionBarHelper.updateActionBar(this.getSupportActionBar(), actionBarMode);
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		// Perform onStop processing
		LifecycleHelper.onStop(this);
	}
}
