/*
 * Shows a page in a WebView inside a SherlockActivity that also has an action bar, a banner layout
 * and an options menu with a refresh item. onCreate sets up the action bar, then the WebView's
 * clients and settings, and then decides what to load: an asset page named by the navigation
 * extra, the saved WebView history, or a string resource. The other lifecycle callbacks hand off
 * to LifecycleHelper and pause or resume the WebView and cookie syncing. Those calls need onCreate
 * to have assigned webView and created the CookieSyncManager. refreshItem, set when the menu is
 * built, is the state that showProgress and hideProgress share.
 */
package com.mivorio.dev497232.app563612;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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

public class Custompage336260 extends SherlockActivity {

	WebView webView;
	/**
	 * Null until onCreateOptionsMenu runs, so showProgress and hideProgress do nothing before the
	 * menu is built.
	 */
	private MenuItem refreshItem; 
   	private static ListHelper listHelper = new ListHelper();
	/**
	 * -1 means unset; onCreate fills it from ActionBarHelper, and onStart hands it on again each
	 * time the activity starts.
	 */
	int actionBarMode = -1;
	private int pendingIndex = -1;
	boolean ready = true;
	/**
	 * When true, onCreateOptionsMenu shows the progress view as soon as it finds the refresh item.
	 */
	boolean progressRequested = false;
	boolean geolocationEnabled = false;
	/**
	 * One flag controls all four zoom and viewport settings in onCreate.
	 */
	private boolean zoomEnabled = true;	
	
	// Tells whether a page name stays inside this page's asset folder
	private static boolean isWithinAssetFolder(String page) {
		// Tabs and line breaks are removed and percent escapes are decoded before the check, so
		// "a/%2E%2E/b" turns into "a/../b" and is rejected.
		String path = Uri.decode(page.replaceAll("[\\t\\n\\r]", ""));
		// Slash and backslash both split segments, so "x\..\y" is also rejected, while a name like
		// "..x" stays one ordinary segment and passes.
		for (String segment : path.split("[/\\\\]")) {
			if (segment.equals("..")) {
				return false;
			}
		}
		return true;
	}

	// Calls a no-argument WebView method by name, skipping it where the platform lacks it
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(methodName);
				// Exceptions thrown by the invoked method arrive as InvocationTargetException and
				// are swallowed like the lookup failures, so a pause or resume never fails here.
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
				// ignored
			} catch (IllegalAccessException e) {
				// ignored
			} catch (InvocationTargetException e) {
				// ignored
			}
		}
	}

	protected final void showProgress() {
		if (refreshItem != null) {
			// Swaps the refresh icon for the indeterminate progress layout; hideProgress clears
			// the action view so the icon returns.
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
        setContentView(R.layout.custompage336260);
        
        if (actionBarMode == -1) {
        	actionBarMode = ActionBarHelper.getActionBarMode(this);
        }
        
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
        	ActionBarHelper.setupActionBar(actionBar, false, listHelper.lookup(this, "list"));
        	ActionBarHelper.applyActionBarMode(this, actionBar, actionBarMode);
        }
        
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

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			//Only supported on SDK 8 and later
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);	
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);	
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
		webView.setDownloadListener(new DownloadHandler(this));
        
        String page = ""; 
        
        Intent intent = getIntent();
        
        if (intent != null) {
        	// getStringExtra gives null when the extra is missing, and the checks below handle
        	// that like an empty name.
        	page = intent.getStringExtra("com.mivorio.dev497232.app563612.NAVIGATION_PAGE");
        }
        
        // Saved state takes priority over a usable navigation extra, so an activity recreated with
        // that extra restores its history instead of reloading the page.
        if ((savedInstanceState == null) && (page != null) && (!page.equals("")) && isWithinAssetFolder(page)) {
        	String url = "file:///android_asset/Custompage336260" + page;	        	
        	webView.loadUrl(url);      	
        } else if (savedInstanceState != null) {
        	webView.restoreState(savedInstanceState);        	
        } else {
        	// Reached on a first launch whose page is missing, empty or rejected by
        	// isWithinAssetFolder.
        	webView.loadUrl(getString(R.string.Custompage336260_webview_content)); 
        }

        LinearLayout layout = (LinearLayout) this.findViewById(R.id.contentLayout);
        LifecycleHelper.setUpBanner(this, layout, ScrollDirection.NONE);
        
		TrackingHelper.onCreate(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the WebView history into the bundle that onCreate later gives to restoreState.
		webView.saveState(outState);		
	}
    
    @Override
    protected Dialog onCreateDialog(int id) {    
		Dialog dialog;
		switch(id) {
		// Only id 0 is built here; any other id goes to the default implementation, which returns
		// null.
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
	protected void onResume() {
		super.onResume();
		// The WebView and cookie sync resume after super.onResume, the mirror of onPause, which
		// pauses them after super.onPause.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		LifecycleHelper.onResume(this);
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

	@Override
	protected void onDestroy() {
		LifecycleHelper.onDestroy(this);
		super.onDestroy();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history and consumes the key; only when no history
        // remains does the key reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
  
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.addMenuItems(inflater, menu);
		
		refreshItem = menu.findItem(R.id.refresh);

		if (progressRequested) {
			showProgress();
		}
		
		return super.onCreateOptionsMenu(menu);	
	}
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for refresh and for items ActionBarHelper handles; only the remaining items
		// get the superclass result.
		boolean result = true;
		
		switch(item.getItemId()) {
		
		case R.id.refresh:
			if (webView != null) {
				webView.reload();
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
		LifecycleHelper.onPause(this);
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}		
	
}
