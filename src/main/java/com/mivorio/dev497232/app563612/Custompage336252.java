/*
 * Shows one web screen in a WebView inside an action-bar activity. It loads either saved history,
 * an asset page named in the launching intent, or a page from a string resource. onCreate builds
 * the action bar, configures the WebView and attaches its chrome, page and download handlers
 * before loading anything. The lifecycle callbacks forward to LifecycleHelper, and pause and
 * resume the WebView and cookie syncing together. The back key and the refresh menu item act on
 * the WebView, and the refresh item also holds the spinner that showProgress and hideProgress swap
 * in and out.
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

public class Custompage336252 extends SherlockActivity
{
	private MenuItem refreshItem;
	WebView webView;
	/**
	 * -1 means not yet read: onCreate fetches the mode from ActionBarHelper only in that case, and
	 * onStart reapplies whatever value is held.
	 */
	int navMode = -1;

	/**
	 * Static, so every instance of this activity shares one helper; it supplies the "list" entry
	 * passed to the action bar.
	 */
	private static ListHelper listHelper = new ListHelper();

	private int savedIndex = -1;
	boolean ready = true;
	boolean progressOnMenu = false;
	boolean geolocationEnabled = false;

	@Override
	public void onBackPressed()
	{
		// The helper runs before super, which finishes the activity.
		LifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage336252);

		if (this.navMode == -1)
		{
			this.navMode = ActionBarHelper.getActionBarMode(this);
		}

		// Setup the navigation for the app.
		ActionBar ab = getSupportActionBar();
		if (ab != null)
		{
			ActionBarHelper.setupActionBar(ab, false, listHelper.lookup(this, "list"));
			ActionBarHelper.applyActionBarMode(this, ab, navMode);
		}

		// Must come before onPause and onResume, because CookieSyncManager.getInstance throws when
		// createInstance was never called.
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
		// Built from the package name, so a package "com.example" gives
		// "/data/data/com.example/databases/".
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// setPluginState exists only on levels newer than ECLAIR_MR1, so older devices skip it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
		{
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// zoomEnabled is declared further down, but field initializers run at construction, so it
		// is already true here and all four zoom settings are turned on.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new DownloadHandler(this));

		// Starts empty, so a missing intent falls to the else branch; getStringExtra returns null
		// when the extra is absent, which the next test also covers.
		String navParameter = "";

		Intent intent = getIntent();
		if (intent != null)
		{
			navParameter = intent.getStringExtra("com.mivorio.dev497232.app563612.NAVIGATION_PAGE");
		}

		if (savedInstanceState == null && navParameter != null && !navParameter.equals("") && Custompage335041.isAssetPage(navParameter))
		{
			webView.loadUrl("file:///android_asset/Custompage336252".concat(navParameter));
		}
		else
		{
			// Restored history always wins over a requested page.
			if (savedInstanceState != null)
			{
				webView.restoreState(savedInstanceState);
			}
			else
			{
				webView.loadUrl(this.getString(R.string.Custompage336252_webview_content));
			}
		}

		LifecycleHelper.setUpBanner(this, (LinearLayout) findViewById(R.id.contentLayout), ScrollDirection.NONE);

		TrackingHelper.onCreate(this);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch (id)
		{
			case 0:
				// Id 0 is built by DialogFactory; every other id is left to the superclass.
				dialog = DialogFactory.createDialog(this);
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.addMenuItems(inflater, menu);
		// refreshItem stays null until the menu exists, so showProgress and hideProgress do
		// nothing before this point; when progressOnMenu is set, the spinner appears as soon as
		// the item is found.
		this.refreshItem = menu.findItem(R.id.refresh);
		if (progressOnMenu)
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
		boolean returnValue;
		// With WebView history, the back key steps back one page and is consumed. Otherwise
		// default key handling runs and the press ends in onBackPressed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			webView.goBack();

			returnValue = true;
		}
		else
		{
			returnValue = super.onKeyDown(keyCode, event);
		}

		return returnValue;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean returnValue = true;
		switch (item.getItemId())
		{
			case R.id.refresh:

				// If refresh is clicked try to reload
				if (webView != null)
				{
					webView.reload();
				}

				break;
			default:
				// Reports false only when neither ActionBarHelper nor the superclass handled the
				// item; refresh always reports true, even without a WebView.
				if (!ActionBarHelper.handleMenuItem(this, item) && !super.onOptionsItemSelected(item))
				{
					returnValue = false;
				}
				break;
		}

		return returnValue;
	}

	@Override
	protected void onPause()
	{
		// Pausing runs the helper first, then super, then stops the WebView and cookie syncing;
		// onResume runs the reverse order, with the helper last.
		LifecycleHelper.onPause(this);
		super.onPause();
		this.invokeWebViewMethod("onPause");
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
		this.invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		LifecycleHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Stores the WebView history, which onCreate restores when the activity is recreated.
		webView.saveState(outState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		LifecycleHelper.onStart(this);

		// Set navigation mode
		ActionBarHelper.updateActionBar(getSupportActionBar(), navMode);
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		LifecycleHelper.onStop(this);
	}

	// Calls a no-argument WebView method by name, ignoring it where unavailable
	private void invokeWebViewMethod(String methodName)
	{
		// The catches swallow failed lookup, access errors and any exception thrown inside the
		// WebView method, so a failure never interrupts the lifecycle callback.
		if (webView != null)
		{
			try
			{
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			}
			catch (NoSuchMethodException e)
			{
			}
			catch (IllegalAccessException e)
			{
			}
			catch (InvocationTargetException e)
			{
			}
		}
	}

	private boolean zoomEnabled = true;

	protected final void showProgress()
	{
		if (refreshItem != null)
		{
			// Replaces the refresh icon with an indeterminate progress layout.
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideProgress()
	{
		if (refreshItem != null)
		{
			// A null action view brings back the plain refresh item.
			refreshItem.setActionView(null);
		}
	}

}
