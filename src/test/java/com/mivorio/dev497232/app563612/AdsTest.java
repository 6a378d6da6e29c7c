/*
 * Tests, under Robolectric, how a page places its AdView banner in contentLayout after the
 * WebView, how a banner that fails for want of a network is replaced once by a new one, and how
 * page pause and resume reach the banner. It also tests ViewUtils.replaceWithLayout,
 * ScreenUtils.isSmallScreen and StartActivityRunnable. Each test builds its own activity with
 * buildActivity(...).setup(), which runs create, start and resume, so the layout is complete
 * before any assertion. The fallback test watches views as they are added through a lifecycle hook
 * on the application, and it removes that hook in a finally block so later tests are not affected.
 */
package com.mivorio.dev497232.app563612;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The pages' AdMob banner as AdManager places it, and the small view, screen and start helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Finds the page's contentLayout; in these tests it holds the WebView at index 0 and the
     * banner at index 1.
     */
    private static LinearLayout contentLayout(Activity page) {
        return (LinearLayout) page.findViewById(R.id.contentLayout);
    }

    /**
     * AdView has pause and resume but no getter for the flag they set, so the private field is
     * read by reflection: true after pause, false after resume.
     */
    private static boolean isPaused(AdView adView) throws Exception {
        Field paused = AdView.class.getDeclaredField("paused");
        paused.setAccessible(true);
        return paused.getBoolean(adView);
    }

    // --- banner on a page ---

    @Test
    public void pageShowsAdMobBannerAfterItsWebView() {
        // Robolectric's default active network is connected, so AdView.loadAd succeeds and adds
        // one TextView reading "Ad" as the banner's first child.
        LinearLayout layout = contentLayout(Robolectric.buildActivity(Custompage335041.class).setup().get());

        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof WebView);
        AdView adView = (AdView) layout.getChildAt(1);
        assertEquals("Ad", ((TextView) adView.getChildAt(0)).getText().toString());
    }

    @Test
    public void failedBannerWithoutNetworkIsReplacedByAdMobOnceThenChainEnds() {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network info, every loadAd in this test takes the failure branch and
        // reports ERROR_CODE_NETWORK_ERROR to its listener.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Records every view added to the page's contentLayout while the page is created.
        final List<View> added = new ArrayList<>();
        // Records children as contentLayout receives them, including a view that is later removed
        // and so no longer appears in the final layout.
        final ViewGroup.OnHierarchyChangeListener recorder = new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) { added.add(child); }
            @Override public void onChildViewRemoved(View parent, View child) { }
        };
        // onActivityCreated runs from within the page's onCreate; the listener on the content
        // frame waits for contentLayout to be attached and then hands it the recorder, so the
        // recorder sees every child added to contentLayout after that.
        Application.ActivityLifecycleCallbacks hook = new EmptyCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {
                ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                        .setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                            @Override public void onChildViewAdded(View parent, View child) {
                                // Only contentLayout gets the recorder; any other view added to
                                // the content frame is ignored.
                                if (child.getId() == R.id.contentLayout) {
                                    ((ViewGroup) child).setOnHierarchyChangeListener(recorder);
                                }
                            }
                            @Override public void onChildViewRemoved(View parent, View child) { }
                        });
            }
        };
        // The hook is registered on the shared application and would fire for every later
        // activity; the finally block removes it even if setup throws.
        app.registerActivityLifecycleCallbacks(hook);
        LinearLayout layout;
        try {
            layout = contentLayout(Robolectric.buildActivity(Custompage335041.class).setup().get());
        } finally {
            app.unregisterActivityLifecycleCallbacks(hook);
        }

        // First AdView, then the AdMob fallback (index 1) at the same place; nothing after it.
        assertEquals(2, added.size());
        assertTrue(added.get(0) instanceof AdView);
        // A null parent shows that the failed banner was taken out of the layout, not left beside
        // its replacement.
        assertNull(added.get(0).getParent());
        assertNotSame(added.get(0), added.get(1));
        // The replacement is a different view placed at index 1, where the failed banner was.
        assertSame(added.get(1), layout.getChildAt(1));
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof WebView);
        // The replacement also failed, so it has no "Ad" child; exactly two recorded additions
        // show that this second failure triggered no further replacement.
        assertEquals(0, ((AdView) layout.getChildAt(1)).getChildCount());
    }

    @Test
    public void selectAdHelperAlwaysPicksAdMobWhenItIsTheOnlyNetwork() {
        // Repeated 20 times so that a choice varying from call to call would likely show; every
        // result must be an AdMobHelper.
        for (int i = 0; i < 20; i++) {
            assertTrue(new AdManager().selectAdHelper() instanceof AdMobHelper);
        }
    }

    @Test
    public void pagePauseAndResumeReachTheBanner() throws Exception {
        ActivityController<Custompage335041> controller = Robolectric.buildActivity(Custompage335041.class).setup();
        AdView adView = (AdView) contentLayout(controller.get()).getChildAt(1);

        // pause drives the page's onPause, which must reach the banner's pause; resume must clear
        // the flag again.
        controller.pause();
        assertTrue(isPaused(adView));
        controller.resume();
        assertFalse(isPaused(adView));
    }

    // --- ViewUtils ---

    @Test
    public void replaceWithLayoutKeepsTheChildIndex() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(context);
        View first = new View(context);
        View middle = new View(context);
        View last = new View(context);
        parent.addView(first);
        parent.addView(middle);
        parent.addView(last);

        // Inflating admob_banner yields an AdView; it must take middle's index 1, leave first and
        // last in place and detach middle.
        View replacement = ViewUtils.replaceWithLayout(middle, R.layout.admob_banner);

        assertTrue(replacement instanceof AdView);
        assertEquals(3, parent.getChildCount());
        assertSame(first, parent.getChildAt(0));
        assertSame(replacement, parent.getChildAt(1));
        assertSame(last, parent.getChildAt(2));
        assertNull(middle.getParent());
    }

    @Test
    public void replaceWithLayoutReturnsNullForViewWithoutParent() {
        View orphan = new View(RuntimeEnvironment.getApplication());
        // A view without a parent has nothing to be replaced in, so the result is null.
        assertNull(ViewUtils.replaceWithLayout(orphan, R.layout.admob_banner));
    }

    // --- ScreenUtils ---

    @Test
    @Config(qualifiers = "w320dp-h500dp-mdpi")
    public void screenOf500PixelsHighIsSmall() {
        // At mdpi one dp is one pixel, so h500dp gives a 500-pixel-high screen; together with the
        // 501 case this pins the boundary: 500 is small, 501 is not.
        assertTrue(ScreenUtils.isSmallScreen(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    @Test
    @Config(qualifiers = "w320dp-h501dp-mdpi")
    public void screenOver500PixelsHighIsNotSmall() {
        assertFalse(ScreenUtils.isSmallScreen(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    @Test
    public void nullContextIsNotASmallScreen() {
        // A null context gives false rather than an exception.
        assertFalse(ScreenUtils.isSmallScreen(null));
    }

    // --- StartActivityRunnable ---

    @Test
    public void startActivityRunnableStartsItsIntentWhenRun() {
        Application app = RuntimeEnvironment.getApplication();
        // FLAG_ACTIVITY_NEW_TASK is needed because the runnable starts the activity from the
        // application context, not from an Activity.
        Intent intent = new Intent(app, Custompage335041.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        new StartActivityRunnable(app, intent).run();

        // The shadow application records each started intent; matching the component shows that
        // run passed this intent to startActivity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(intent.getComponent(), started.getComponent());
    }

    /** Lifecycle callbacks that do nothing, for overriding one of them. */
    private static class EmptyCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity activity, Bundle state) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
