/*
 * Tests the PageList launcher list: it shows 44 rows from "Page 335035" to "Page 336273", and
 * tapping a row starts that row's page.
 */
package com.mivorio.dev497232.app563612;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageListTest {
    @Test
    public void listsEveryPageAndOpensTheTappedOne() {
        PageList home = Robolectric.buildActivity(PageList.class).setup().get();
        ListAdapter rows = home.getListAdapter();
        assertEquals(44, rows.getCount());
        assertEquals("Page 335035", rows.getItem(0).toString());
        assertEquals("Page 336273", rows.getItem(43).toString());

        // Clicking position 4, the fifth row, must start Custompage335041, so rows map to page
        // classes by their position in the list.
        shadowOf(home.getListView()).performItemClick(4);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Custompage335041.class.getName(), started.getComponent().getClassName());
    }
}
