/*
 * Runs one test per page found through R.string: each field ending in _webview_content names a
 * page class. The test opens that class and checks that its WebView loaded that string, so adding
 * a content string without a matching Activity in this package makes the test fail.
 */
package com.mivorio.dev497232.app563612;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Every page (one content string each) opens and loads its configured content.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PagesTest {
    @Parameters(name = "{0}")
    public static List<Object[]> pages() {
        List<Object[]> pages = new ArrayList<Object[]>();
        for (Field field : R.string.class.getFields()) {
            // For example, the field Custompage335041_webview_content yields the parameter
            // "Custompage335041", which serves both as the class name and as the resource prefix.
            if (field.getName().endsWith("_webview_content")) {
                pages.add(new Object[] {field.getName().replace("_webview_content", "")});
            }
        }
        return pages;
    }

    private final String page;

    public PagesTest(String page) {
        this.page = page;
    }

    @Test
    public void opensWithItsContent() throws Exception {
        // The class is looked up in this test's package; asSubclass throws ClassCastException if
        // the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(getClass().getPackage().getName() + "." + page)
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webView1);
        // The string id is resolved by name at run time, which turns the parameter back into the
        // content resource.
        int content = activity.getResources().getIdentifier(page + "_webview_content", "string",
                activity.getPackageName());
        assertEquals(activity.getString(content), shadowOf(webView).getLastLoadedUrl());
    }
}
