/*
 * Robolectric tests that drive ActivityChooserView through real clicks. The model is built from
 * six fake ACTION_SEND handlers registered in the shadow package manager. Each handler gets a
 * distinct ColorDrawable icon, so the default button's image can be traced back to an activity.
 * The private popup is read by reflection. Expected rows are taken from model positions rather
 * than fixed names, because the order comes from the package query.
 */
package com.mivorio.dev497232.app563612;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ActivityChooserViewTest {
    /**
     * Six is more than initialActivityCount (4) plus the default. Launch mode then has 5
     * non-default rows, which requires the "see all" footer.
     */
    private static final int ACTIVITIES = 6;

    private Activity activity;
    private ActivityChooserView chooser;
    private ActivityChooserModel model;
    /**
     * Maps package name to icon color, so buttonIconColor() can be compared with a specific
     * handler.
     */
    private final Map<String, Integer> iconColors = new HashMap<String, Integer>();

    @Before
    public void setUp() throws Exception {
        // PageList serves only as a host activity. setup() takes it through create, start and
        // resume.
        activity = Robolectric.buildActivity(PageList.class).setup().get();
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        for (int i = 0; i < ACTIVITIES; i++) {
            ComponentName component = new ComponentName("com.example.share" + i, "com.example.share" + i + ".Share");
            ActivityInfo info = pm.addActivityIfNotPresent(component);
            info.nonLocalizedLabel = "Share " + i;
            // The label is set on the returned info and then re-registered so the package manager
            // stores it.
            pm.addOrUpdateActivity(info);
            // This filter matches sendIntent(), so each fake handler resolves for the model.
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            pm.addIntentFilterForActivity(component, filter);
            // 0xff000000 + i is opaque black with blue channel i; for example, i = 3 gives
            // 0xff000003, a different value for each package.
            iconColors.put(component.getPackageName(), 0xff000000 + i);
            pm.setUnbadgedApplicationIcon(component.getPackageName(), new ColorDrawable(0xff000000 + i));
        }
        chooser = new ActivityChooserView(activity, null);
        activity.addContentView(chooser, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        model = new ActivityChooserModel(activity, sendIntent());
        chooser.setActivityChooserModel(model);
        // Every test relies on all six handlers having resolved.
        assertEquals(ACTIVITIES, model.getActivityCount());
    }

    private static Intent sendIntent() {
        return new Intent(Intent.ACTION_SEND).setType("text/plain");
    }

    /**
     * popup is private and is only created by showPopup, so this returns null before the first
     * expand.
     */
    private ListPopupWindow popup() throws Exception {
        Field field = ActivityChooserView.class.getDeclaredField("popup");
        field.setAccessible(true);
        return (ListPopupWindow) field.get(chooser);
    }

    private ComponentName componentOf(ResolveInfo info) {
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private ComponentName nextStarted() {
        // Pops the next recorded start. Checking ACTION_SEND shows that the chooser started a copy
        // of sendIntent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_SEND, started.getAction());
        return started.getComponent();
    }

    private int buttonIconColor() {
        ImageView image = (ImageView) chooser.defaultActivityButton.findViewById(R.id.abs__image);
        // Works only because every fake icon is a ColorDrawable.
        return ((ColorDrawable) image.getDrawable()).getColor();
    }

    private int iconColor(ResolveInfo info) {
        return iconColors.get(info.activityInfo.packageName);
    }

    @Test
    public void defaultButtonClickStartsDefaultActivity() {
        ComponentName expected = componentOf(model.getDefaultActivity());
        chooser.defaultActivityButton.performClick();
        assertEquals(expected, nextStarted());
    }

    @Test
    public void expandShowsInitialRowsWithoutDefaultPlusSeeAllFooter() throws Exception {
        chooser.expandActivityButton.performClick();

        assertTrue(popup().isShowing());
        assertFalse(chooser.isSelectingDefaultActivity);
        ActivityChooserAdapter adapter = chooser.adapter;
        // In launch mode the default is left out, and 5 > 4, so there are 4 rows plus the footer:
        // 5 items.
        assertEquals(chooser.initialActivityCount + 1, adapter.getCount());
        for (int p = 0; p < chooser.initialActivityCount; p++) {
            assertEquals(0, adapter.getItemViewType(p));
            // Row p is model index p + 1, because index 0 is the default.
            assertSame(model.getActivity(p + 1), adapter.getItem(p));
        }
        int footer = chooser.initialActivityCount;
        // View type 1 is the footer; type 0 is an activity row.
        assertEquals(1, adapter.getItemViewType(footer));
        View footerView = adapter.getView(footer, null, popup().getListView());
        assertEquals(activity.getString(R.string.activity_chooser_view_see_all),
                ((TextView) footerView.findViewById(R.id.abs__title)).getText().toString());
    }

    @Test
    public void footerTapListsEveryActivityButDefault() throws Exception {
        chooser.expandActivityButton.performClick();
        popup().performItemClick(chooser.initialActivityCount);

        assertTrue(popup().isShowing());
        ActivityChooserAdapter adapter = chooser.adapter;
        // After a footer tap, all 5 non-default activities are listed, there is no footer, and the
        // popup stays open.
        assertEquals(ACTIVITIES - 1, adapter.getCount());
        for (int p = 0; p < ACTIVITIES - 1; p++) {
            assertEquals(0, adapter.getItemViewType(p));
            assertSame(model.getActivity(p + 1), adapter.getItem(p));
        }
    }

    @Test
    public void longPressThenRowTapSelectsNewDefault() throws Exception {
        ResolveInfo oldDefault = model.getDefaultActivity();
        ResolveInfo chosen = model.getActivity(2);
        assertEquals(iconColor(oldDefault), buttonIconColor());

        assertTrue(chooser.defaultActivityButton.performLongClick());
        assertTrue(chooser.isSelectingDefaultActivity);
        assertTrue(popup().isShowing());
        // In select-default mode the default comes first, so row positions equal model indexes.
        assertSame(oldDefault, chooser.adapter.getItem(0));

        // Row 2 is model index 2, which setDefaultActivity moves to the front.
        popup().performItemClick(2);

        assertFalse(popup().isShowing());
        assertSame(chosen, model.getDefaultActivity());
        assertEquals(View.VISIBLE, chooser.defaultActivityButton.getVisibility());
        assertEquals(iconColor(chosen), buttonIconColor());
        // Picking a default starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rowTapInLaunchModeStartsActivityOneAheadOfPosition() throws Exception {
        chooser.expandActivityButton.performClick();
        // Position 1 is model index 2 because the default is skipped; launching leaves the model
        // order unchanged.
        popup().performItemClick(1);

        assertEquals(componentOf(model.getActivity(2)), nextStarted());
        assertFalse(popup().isShowing());
        assertSame(model.getActivity(0), model.getDefaultActivity());
    }

    @Test
    public void popupVisibilityIsReportedToProviderAndDismissListener() throws Exception {
        final List<Boolean> visibility = new ArrayList<Boolean>();
        final int[] dismissed = {0};
        chooser.provider = new ActionProvider(activity) {
            @Override
            public View onCreateActionView() {
                return null;
            }

            @Override
            public void subUiVisibilityChanged(boolean isVisible) {
                visibility.add(isVisible);
            }
        };
        chooser.onDismissListener = () -> dismissed[0]++;

        chooser.expandActivityButton.performClick();
        assertEquals(List.of(true), visibility);
        assertEquals(0, dismissed[0]);

        // Closing the popup directly, not through a row, still reports false and calls the dismiss
        // listener once.
        popup().dismiss();
        assertEquals(List.of(true, false), visibility);
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void clickFromUnrelatedViewThrows() {
        // The listener serves only the chooser's two buttons. Any other view makes both click
        // paths throw.
        ChooserClickListener listener = new ChooserClickListener(chooser);
        View other = new View(activity);
        assertThrows(IllegalArgumentException.class, () -> listener.onClick(other));
        assertThrows(IllegalArgumentException.class, () -> listener.onLongClick(other));
    }

    @Test
    public void modelWithoutActivitiesHidesDefaultButton() {
        assertEquals(View.VISIBLE, chooser.defaultActivityButton.getVisibility());
        // No app handles this action, so the model is empty and updateAppearance hides the default
        // button.
        chooser.setActivityChooserModel(
                new ActivityChooserModel(activity, new Intent("com.example.NOBODY_HANDLES_THIS")));
        assertEquals(View.GONE, chooser.defaultActivityButton.getVisibility());
    }
}
