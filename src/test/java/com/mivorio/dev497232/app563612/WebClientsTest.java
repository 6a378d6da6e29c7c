/*
 * Tests the WebChromeClient, WebViewClient and DownloadListener that pages set on webView1,
 * running every check on both Custompage335041 and Custompage335984 so the two ways of setting
 * them behave alike. The clients are taken from the WebView's shadow and called directly with
 * callbacks that record what they receive; dialogs they open are answered by clicking their
 * buttons.
 */
package com.mivorio.dev497232.app563612;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The web view clients as the pages set them: the shared handlers (Custompage335041) and the
 * inline ones (Custompage335984).
 */
@RunWith(RobolectricTestRunner.class)
public class WebClientsTest {
    /**
     * The two pages whose clients are compared; every test loops over both.
     */
    private static final Class<?>[] PAGES = {Custompage335041.class, Custompage335984.class};

    private static WebView webViewOf(Class<?> page) {
        Activity activity = Robolectric.buildActivity(page.asSubclass(Activity.class)).setup().get();
        return (WebView) activity.findViewById(R.id.webView1);
    }

    /**
     * A dialog button's click reaches its listener through a message on the main looper, so the
     * looper is idled before the recorded answers are checked.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertOkConfirms() {
        for (Class<?> page : PAGES) {
            WebView webView = webViewOf(page);
            final List<JsResult> completed = new ArrayList<JsResult>();
            // The receiver records each completion, so the test can see that pressing OK completed
            // the result exactly once.
            JsResult result = new JsResult(new JsResult.ResultReceiver() {
                public void onJsResultComplete(JsResult result) {
                    completed.add(result);
                }
            });
            // true means the client handles the alert itself; its dialog is not cancelable, so
            // only a button can complete the result.
            assertTrue(shadowOf(webView).getWebChromeClient().onJsAlert(webView, "about:blank", "Hello", result));
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Hello", shadowOf(alert).getMessage().toString());
            assertFalse(shadowOf(alert).isCancelable());
            click(alert, DialogInterface.BUTTON_POSITIVE);
            assertEquals(1, completed.size());
            // getResult is true because OK confirmed the result rather than cancelling it.
            assertTrue(result.getResult());
        }
    }

    @Test
    public void geolocationPromptPassesTheAnswerOn() {
        for (Class<?> page : PAGES) {
            WebChromeClient chrome = shadowOf(webViewOf(page)).getWebChromeClient();
            final List<String> answers = new ArrayList<String>();
            GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
                public void invoke(String origin, boolean allow, boolean retain) {
                    answers.add(origin + " " + allow + " " + retain);
                }
            };
            // Positive grants with retain true and negative denies with retain false; answers are
            // recorded in order, giving the expected string.
            chrome.onGeolocationPermissionsShowPrompt("https://a.example", callback);
            click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
            chrome.onGeolocationPermissionsShowPrompt("https://b.example", callback);
            click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
            assertEquals("[https://a.example true true, https://b.example false false]", answers.toString());
        }
    }

    @Test
    public void databaseOverQuotaGetsTenMegabytes() {
        for (Class<?> page : PAGES) {
            // A one-element array lets the anonymous QuotaUpdater write a value that the test
            // reads afterwards.
            final long[] quota = {0};
            shadowOf(webViewOf(page)).getWebChromeClient().onExceededDatabaseQuota("about:blank", "db", 0, 0, 0,
                    new WebStorage.QuotaUpdater() {
                        public void updateQuota(long newQuota) {
                            quota[0] = newQuota;
                        }
                    });
            // With current, estimated and total quotas all 0, the client grants 10 * 1024 * 1024 =
            // 10485760 bytes.
            assertEquals(10 * 1024 * 1024, quota[0]);
        }
    }

    @Test
    public void linksLoadInTheSameViewUnlessTheHitIsUnknown() {
        for (Class<?> page : PAGES) {
            WebView webView = webViewOf(page);
            String link = "file:///android_asset/Custompage335041/other.html";
            // For an anchor hit the client handles the URL itself (returns true) and loads it in
            // the same WebView.
            shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
            assertEquals(link, shadowOf(webView).getLastLoadedUrl());

            shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
            // For an unknown hit it still returns true but loads nothing, so the last URL stays
            // the earlier link.
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://c.example/"));
            assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void downloadOpensAViewer() {
        for (Class<?> page : PAGES) {
            WebView webView = webViewOf(page);
            // A download starts an ACTION_VIEW intent whose data is the download URL.
            shadowOf(webView).getDownloadListener().onDownloadStart("https://d.example/f.pdf", "agent", "", "application/pdf", 1);
            Intent viewer = shadowOf((Activity) webView.getContext()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertEquals("https://d.example/f.pdf", viewer.getDataString());

            // With no app to view it, the page stays up and says so.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            shadowOf(webView).getDownloadListener().onDownloadStart("https://d.example/f.xyz", "agent", "", "application/x-xyz", 1);
            assertEquals("No app can open this download", ShadowToast.getTextOfLatestToast());
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
    }
}
