/*
 * Displays a single WebView page under an action bar whose mode is read in onCreate and applied
 * again in onStart. onCreate first sets the WebView's JavaScript, storage, zoom, download and
 * client options, then chooses the content. That is an asset page from the navigation extra on a
 * fresh start, the saved history on recreation, or else the URL in a string resource.
 * onCreateOptionsMenu stores the refresh item so showProgress and hideProgress can swap its action
 * view. Lifecycle callbacks forward to LifecycleHelper and keep the WebView and cookie syncing
 * paused or running with the activity.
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

/**
 * Activity showing one WebView page under a Sherlock action bar. The page comes from saved
 * state, else the navigation extra, else a string resource.
 */
public class Custompage336265 extends SherlockActivity {

	/**
	 * Starts at -1, meaning unread; onCreate loads it from ActionBarHelper.getActionBarMode and
	 * onStart reapplies it.
	 */
	int actionBarMode = -1;    
	/**
	 * Null until the options menu is created, and the progress methods skip their work while it is
	 * null.
	 */
	private MenuItem refreshItem;    
	
    /**
     * A single static helper for all instances; onCreate passes its "list" entry to the action bar
     * setup.
     */
    private static ListHelper listHelper = new ListHelper();
    
    WebView webView;	
    private int savedIndex = -1;
    boolean active = true;
    /**
     * Consulted when the menu is built; when it is already true, the spinner shows as soon as the
     * refresh item is known.
     */
    boolean progressVisible = false;
    /**
     * Only onCreate reads it, so changing it later does not alter the WebView.
     */
    boolean geolocationEnabled = false;
    // zoom
    private boolean zoomEnabled = true;
    
	@Override
	public void onBackPressed() {
		LifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage336265);

		// The lookup happens only while the field holds -1, so a mode already present is
		// preserved.
		if (actionBarMode == -1) {			
			actionBarMode  = ActionBarHelper.getActionBarMode(this);
		}

		ActionBar bar = getSupportActionBar();
		// All action bar setup is skipped if getSupportActionBar gives null.
		if (bar != null) {			
			ActionBarHelper.setupActionBar(bar, false, 
											listHelper.lookup(this, "list"));				
			ActionBarHelper.applyActionBarMode(this, bar, actionBarMode);
		}
		
		// Ensures an instance exists before onResume and onPause ask CookieSyncManager.getInstance
		// for it.
		CookieSyncManager.createInstance(this);
		
		webView = (WebView) findViewById(R.id.webView1);
	    webView.setWebChromeClient(new WebChromeHandler(this));
	    // geolocation
	    if (geolocationEnabled) {
	    	webView.getSettings().setGeolocationEnabled(true);
	    }	
	    webView.setWebViewClient(new WebViewHandler(this));
	    webView.getSettings().setJavaScriptEnabled(true);
	    // js windows
	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    // touch
	    webView.getSettings().setLightTouchEnabled(true);
	    // database enabled
		webView.getSettings().setDatabaseEnabled(true);
		// Taken from the package name; package a.b gives /data/data/a.b/databases/.
		String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);
		// DOM storage
		webView.getSettings().setDomStorageEnabled(true);
	    // plugins
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
	    	// Only set on API levels above ECLAIR_MR1 (7).
	    	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
	    }	    
	    // zoom enabled
	    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
	    // This and the next two settings follow zoomEnabled, like the built-in controls above, so
	    // one flag turns all four on or off.
	    webView.getSettings().setSupportZoom(zoomEnabled);
	    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
	    webView.getSettings().setUseWideViewPort(zoomEnabled);
	    // download
	    webView.setDownloadListener(new DownloadHandler(this));
		
	    // getStringExtra replaces this with null when the extra is missing, so the check below
	    // tests for both null and empty.
	    String navigationPage = "";
	    Intent intent = getIntent();
	    if (intent != null) {
	    	navigationPage = intent.getStringExtra("com.mivorio.dev497232.app563612.NAVIGATION_PAGE");
	    }	    
	    
	    if (savedInstanceState == null && navigationPage != null && !navigationPage.equals("") && Custompage335041.isAssetPage(navigationPage)) {
	    	String url = "file:///android_asset/Custompage336265" + navigationPage;
	    	webView.loadUrl(url);
	    } else if (savedInstanceState != null) {
	    	// Restored history wins over a requested page.
	    	webView.restoreState(savedInstanceState);
	    } else {
		    // Used without saved state when the extra is missing, empty or not accepted by
		    // Custompage335041.isAssetPage.
		    webView.loadUrl(getString(R.string.Custompage336265_webview_content));
	    }
							
		LifecycleHelper.setUpBanner(this, (LinearLayout)findViewById(R.id.contentLayout), ScrollDirection.NONE);
		
		TrackingHelper.onCreate(this);
	}
	
	/**
	 * Looks up a public no-argument WebView method by name at run time and calls it. Lookup
	 * failures, access errors and exceptions from the method are silently caught, so failure
	 * leaves no effect; nothing runs while webView is null.
	 */
	private void invokeWebViewMethod(String methodName){
		if(webView != null){
		   try {
		    WebView.class.getMethod(methodName).invoke(webView);
		   } catch (NoSuchMethodException e) { 
		   } catch (IllegalAccessException e) {
		   } catch (InvocationTargetException e) {
		   }
		}
	}
	
	/**
	 * Swaps the refresh item for the indeterminate progress layout; hideProgress sets the action
	 * view to null to undo it.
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
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// DialogFactory supplies dialog 0; other ids go to the Activity default, which returns
		// null for unknown ids.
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
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.addMenuItems(inflater, menu);
		// Searched only after inflation and ActionBarHelper.addMenuItems, so items from both
		// sources are found.
		refreshItem = menu.findItem(R.id.refresh);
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
		// Back navigates the WebView history and consumes the key while history remains; once it
		// is empty, default handling runs and reaches onBackPressed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		switch (item.getItemId()) {
		// Refresh button
		case R.id.refresh:
		    if (webView != null) {
		    	webView.reload();
		    }
			break;
		default:
		// ActionBarHelper gets unmatched items first, then the superclass; false results only when
		// both decline.
		if (!ActionBarHelper.handleMenuItem(this, item)) {
			if (!super.onOptionsItemSelected(item)) {
				return false;			
			}
		}			
		break;
		}    
		return true;
	}

	@Override
	protected void onPause() {
		// LifecycleHelper runs ahead of the superclass call, with the WebView steps after it;
		// onResume uses the opposite order.
		LifecycleHelper.onPause(this);
		super.onPause();
			// Looked up by name at run time; where WebView has no public onPause, only the cookie
			// sync stop takes effect.
			invokeWebViewMethod("onPause");
		    CookieSyncManager.getInstance().stopSync();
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
		// Writes the WebView state that onCreate restores when the activity is recreated.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LifecycleHelper.onStart(this);
		// Called on every start, so the stored mode is applied whenever the activity becomes
		// visible again.
		ActionBarHelper.updateActionBar(getSupportActionBar(), actionBarMode);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		LifecycleHelper.onStop(this);
	}
}
