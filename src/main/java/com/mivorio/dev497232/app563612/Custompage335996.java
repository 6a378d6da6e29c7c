/*
 * Displays one page in a WebView inside an ActionBarSherlock activity, with the action bar, banner
 * and tracking set up through shared helper classes. onCreate installs the WebView's callbacks and
 * settings, then picks the content: an asset page named by the intent's NAVIGATION_PAGE extra, the
 * state saved in the Bundle, or the URL held in a string resource. The refresh item captured in
 * onCreateOptionsMenu is shared with the page-load callbacks, which swap a progress view onto it
 * while showProgress is true. Lifecycle callbacks forward to LifecycleHelper and pause or resume
 * the WebView and cookie syncing as a pair.
 */
package com.mivorio.dev497232.app563612;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;

public class Custompage335996 extends SherlockActivity {

	/**
	 * Static, so every instance of this activity shares one ListHelper; onCreate asks it for the
	 * "list" entry when wiring the action bar.
	 */
	private static ListHelper navigationHelper = new ListHelper();

	/**
	 * -1 marks a style not yet chosen; onCreate fills it from ActionBarHelper, and onStart passes
	 * the same value to updateActionBar on each start.
	 */
	int actionBarStyle = -1;

	private int savedValue = -1;
	/**
	 * When false, the next onPageFinished shows a disabled-page toast, reloads and sets this back
	 * to true, so the toast and reload happen once per time it is cleared.
	 */
	boolean enabled = true;
	boolean showProgress = false;
	boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	/**
	 * Null until onCreateOptionsMenu runs; both progress helpers skip their work while it is null,
	 * and onCreateOptionsMenu re-applies the progress view if showProgress is already true.
	 */
	private MenuItem refreshItem;

	WebView webView;

	// Invokes a no-argument WebView method by name, ignoring any failure.
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				// getMethod finds only public methods, and the catches swallow a missing method,
				// an access failure and any exception thrown inside the call, so a failed call is
				// a silent no-op, as is a null webView.
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e2) {
			} catch (InvocationTargetException e2) {
			}
		}
	}

	/**
	 * Puts the indeterminate progress layout in place of the refresh item's icon;
	 * hideActionProgress undoes it when a page finishes.
	 */
	protected final void showActionProgress() {
		// Set the custom view on the MenuItem.
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideActionProgress() {
		if (refreshItem != null) {
			// Remove the custom view from this action item.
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
		setContentView(R.layout.custompage335996);

		// Fills the style only while it is still -1, so a value set on this instance before
		// onCreate is kept.
		if (actionBarStyle == -1) {
			actionBarStyle = ActionBarHelper.getActionBarMode(this);
		}

		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ActionBarHelper.setupActionBar(ab, false, navigationHelper.lookup(this, "list"));
			ActionBarHelper.applyActionBarMode(this, ab, actionBarStyle);
		}

		// getInstance in onPause and onResume needs this instance to exist first, so it is created
		// before the WebView is used.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		// Set an WebChromeClient to handle popups like alerts
		webView.setWebChromeClient(new WebChromeClient() {
			public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
					long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
				// Whatever size the page asked for, the quota becomes a fixed 10 * 1024 * 1024 =
				// 10,485,760 bytes.
				int MB_IN_BYTES = 1024 * 1024;
				quotaUpdater.updateQuota(10 * MB_IN_BYTES);
			}

			// Returning true tells the WebView the alert is handled here; the JavaScript result is
			// confirmed only by the OK button, and setCancelable(false) stops the dialog from
			// closing any other way that would leave the result unanswered.
			public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
				// Show a alert popup
				AlertDialog.Builder b = new AlertDialog.Builder(Custompage335996.this);

				b.setMessage(message);
				b.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});

				b.setCancelable(false);
				b.create().show();
				return true;
			}

			// Each way the dialog can close answers the callback once: Yes grants and retains the
			// permission (true, true), while No and cancel both deny without retaining it (false,
			// false).
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				final AlertDialog.Builder aBuilder = new AlertDialog.Builder(Custompage335996.this);
				aBuilder.setMessage("Do you want to share your location with this application while it is running?");
				aBuilder.setCancelable(true);
				aBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						callback.invoke(origin, true, true);
					}

				});
				aBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						callback.invoke(origin, false, false);
					}
				});
				aBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						callback.invoke(origin, false, false);
					}
				});
				aBuilder.create().show();
			}
		});

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		// Handle links in the WebView
		webView.setWebViewClient(new WebViewClient() {
			// Every path returns true, so the WebView never follows a link itself; the URL is
			// loaded into this view only when there is no hit test result or its type is known,
			// and otherwise nothing is loaded.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				WebView.HitTestResult hitTest = view.getHitTestResult();
				if (hitTest == null || hitTest.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
					view.loadUrl(url);
					return true;
				}

				return true;
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				if (showProgress) {
					showActionProgress();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (showProgress) {
					hideActionProgress();
				}
				// Show a toast

				if (!enabled) {
					// The finished page is reloaded once; resetting enabled to true before the
					// reload completes keeps the next onPageFinished from reloading again.
					int duration = Toast.LENGTH_SHORT;
					Toast.makeText(Custompage335996.this, "This page has been disabled", duration).show();
					webView.reload();
					enabled = true;
				}
			}
		});

		// Enable JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		// Enable Database Storage API
		webView.getSettings().setDatabaseEnabled(true);
		// Built from the package name, so package p gives /data/data/p/databases/.
		String databasePath = "/data/data/" + getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);

		// Enable DOM Storage API
		webView.getSettings().setDomStorageEnabled(true);

		// Enable Plugins
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			// SDK_INT above ECLAIR_MR1 (API 7) means API 8 or later, the first level that has
			// setPluginState.
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// Enable zoom if required
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				// The download is handed to any app that handles ACTION_VIEW for the URL; if none
				// exists, the ActivityNotFoundException is caught and a toast is shown instead.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(Custompage335996.this, "No app can open this download", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Load the content
		String urlNavKey = "";
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra returns null when the extra is absent, replacing the empty default,
			// so the test below checks for both null and empty.
			urlNavKey = intent.getStringExtra("com.mivorio.dev497232.app563612.NAVIGATION_PAGE");
		}

		if (savedInstanceState == null && urlNavKey != null && !urlNavKey.equals("") && Custompage335041.isAssetPage(urlNavKey)) {
			webView.loadUrl("file:///android_asset/Custompage335996" + urlNavKey);
		} else {
			// Restore webview content from the saved state if there is one
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Custompage335996_webview_content));
			}
		}

		LifecycleHelper.setUpBanner(this, (LinearLayout) findViewById(R.id.contentLayout), ScrollDirection.NONE);

		TrackingHelper.onCreate(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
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
		inflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.addMenuItems(inflater, menu);

		// Get the menu item.
		refreshItem = menu.findItem(R.id.refresh);
		// A page load that started before the menu existed could not show progress, so the
		// progress view is applied here once the item is known.
		if (showProgress) {
			showActionProgress();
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

		// Back first walks the WebView's history; only with no history left does the key reach the
		// default handling and so onBackPressed and LifecycleHelper.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			handled = true;
			break;
		default:
			// Items other than refresh go to ActionBarHelper first and reach the superclass only
			// if it reports them unhandled.
			handled = ActionBarHelper.handleMenuItem(this, item);
			if (!handled) {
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

		// Pausing the WebView and stopping cookie sync here pairs with the matching resume and
		// startSync calls in onResume.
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
		// Writes the WebView's history into the same Bundle that onCreate later hands to
		// restoreState.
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
