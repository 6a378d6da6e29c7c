/*
 * Tests behaviour shared by the Custompage activities: loading the asset page named by the
 * NAVIGATION_PAGE extra, refusing paths that leave the asset folder, restoring WebView history on
 * recreation, refresh and back, the up and about menu items, and logging of page views. Each page
 * is built with Robolectric, and what it loaded is read from the WebView's shadow, which records
 * the last URL passed to it.
 */
package com.mivorio.dev497232.app563612;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    /**
     * The extra that names a path inside the page's asset folder; open puts it into the starting
     * intent.
     */
    private static final String PAGE_EXTRA = "com.mivorio.dev497232.app563612.NAVIGATION_PAGE";

    private static <T extends Activity> T open(Class<T> page, String navigationPage) {
        Intent intent = new Intent().putExtra(PAGE_EXTRA, navigationPage);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static String lastUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void opensTheAssetPageNamedByTheIntent() {
        assertEquals("file:///android_asset/Custompage335035/index.html",
                lastUrl(open(Custompage335035.class, "/index.html")));
        assertEquals("file:///android_asset/Custompage336258/index.html",
                lastUrl(open(Custompage336258.class, "/index.html")));
    }

    @Test
    public void refusesAPathOutOfTheAssetFolder() {
        // "/../x" would climb out of the page's folder, so the page loads its configured content
        // string instead.
        Custompage335041 page = open(Custompage335041.class, "/../x");
        assertEquals(page.getString(R.string.Custompage335041_webview_content), lastUrl(page));
        // The percent-encoded form "%2E%2E" must be refused the same way.
        Custompage336258 other = open(Custompage336258.class, "/%2E%2E/x");
        assertEquals(other.getString(R.string.Custompage336258_webview_content), lastUrl(other));
        Custompage335040 unchecked = open(Custompage335040.class, "/../x");
        assertEquals(unchecked.getString(R.string.Custompage335040_webview_content), lastUrl(unchecked));
    }

    @Test
    public void restoresItsHistoryWhenRecreated() {
        ActivityController<Custompage336120> first = Robolectric.buildActivity(Custompage336120.class).setup();
        // A second history entry makes the current page differ from the one first loaded, so the
        // restore can be told apart from a fresh load.
        shadowOf(first.get().webView).pushEntryToHistory("file:///android_asset/Custompage336120/next.html");
        Bundle state = new Bundle();
        first.saveInstanceState(state);

        // Only restoreState brings back the page that was current; the content string is not loaded.
        WebView restored = Robolectric.buildActivity(Custompage336120.class).setup(state).get().webView;
        // next.html rather than the content string shows that the restored history, not a new
        // load, set the current page.
        assertEquals("file:///android_asset/Custompage336120/next.html", shadowOf(restored).getLastLoadedUrl());

        // A page opened by name keeps its history too; the retained extra does not reload it.
        Intent named = new Intent().putExtra(PAGE_EXTRA, "/index.html");
        ActivityController<Custompage336273> opened = Robolectric.buildActivity(Custompage336273.class, named).setup();
        shadowOf(opened.get().webView).pushEntryToHistory("file:///android_asset/Custompage336273/next.html");
        Bundle namedState = new Bundle();
        opened.saveInstanceState(namedState);
        // Same intent and the saved bundle: next.html is current, not index.html, so when state is
        // restored the navigation extra is not loaded again.
        restored = Robolectric.buildActivity(Custompage336273.class, named).setup(namedState).get().webView;
        assertEquals("file:///android_asset/Custompage336273/next.html", shadowOf(restored).getLastLoadedUrl());
    }

    @Test
    public void refreshReloadsAndBackStepsThroughHistoryThenLeaves() {
        Custompage336266 page = Robolectric.buildActivity(Custompage336266.class).setup().get();
        shadowOf(page).clickMenuItem(R.id.refresh);
        // The refresh menu item must call reload on the WebView exactly once.
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());

        shadowOf(page.webView).setCanGoBack(true);
        // With history available, back steps the WebView back and the page stays open.
        pressBack(page);
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.isFinishing());

        shadowOf(page.webView).setCanGoBack(false);
        pressBack(page);
        // With no history, back does not call goBack again (the count stays at 1) and the page
        // finishes.
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertTrue(page.isFinishing());
    }

    /**
     * Sends key down and then key up, as a real key press does, so the page's back handling runs
     * whichever event it acts on.
     */
    private static void pressBack(Activity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void upReturnsToTheListAndAboutShowsDialogZero() {
        Custompage335808 page = Robolectric.buildActivity(Custompage335808.class).setup().get();
        ActionBar bar = ((SherlockActivity) page).getSupportActionBar();
        // DISPLAY_HOME_AS_UP must be set so the action bar shows the up arrow.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(page).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(page).getNextStartedActivity();
        assertEquals(PageList.class.getName(), up.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing PageList and closes the activities above
        // it instead of stacking a new list.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        shadowOf(page).clickMenuItem(R.id.about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        // The about dialog is titled with app_name and reads "1.0".
        assertEquals(page.getString(R.string.app_name), shadowOf(about).getTitle().toString());
        assertEquals("1.0", shadowOf(about).getMessage().toString());
    }

    @Test
    public void logsThePageView() {
        Robolectric.buildActivity(Custompage336167.class).setup();
        // The first log under the TrackingHelper tag is "page view: " followed by the page's
        // simple class name.
        assertEquals("page view: Custompage336167", ShadowLog.getLogsForTag("TrackingHelper").get(0).msg);
    }
}
