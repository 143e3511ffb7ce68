/*
 * Checks that TestListActivity and VoteListActivity fill their numbered slots with titles and
 * leads from the StandInServer and hide any slot without an item. It also checks that covers
 * broken off mid-download are not cached. open() builds a screen for one hotspot and waits until
 * the first title view exists.
 */
package com.velrovex.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velrovex.R;
import com.velrovex.TestSupport;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The test and vote lists fill one slot a item; opening the detail screens is in their tests. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    private static Activity open(Class<? extends Activity> screen, String hotid) throws Exception {
        Activity activity = Robolectric.buildActivity(screen,
                new Intent().putExtra("hotid", hotid)).setup().get();
        // tv_title_01 appears only after the list reply is laid out, which marks the screen as
        // filled.
        TestSupport.waitFor(() -> activity.findViewById(R.id.tv_title_01) != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void testListFillsItsSlots() throws Exception {
        Activity tests = open(TestListActivity.class, "1");
        assertEquals("你适合夜跑吗", text(tests, R.id.tv_title_01));
        assertEquals("两道题看看你的夜跑类型", text(tests, R.id.tv_lead_01));
        assertEquals("你的装备合格吗", text(tests, R.id.tv_title_02));
        // Hotspot 1 has two tests, so slot 2 shows while slot 3 is GONE and takes no space.
        assertEquals(View.VISIBLE, tests.findViewById(R.id.layout_content_02).getVisibility());
        assertEquals(View.GONE, tests.findViewById(R.id.layout_content_03).getVisibility());
    }

    @Test
    public void voteListFillsItsSlots() throws Exception {
        Activity votes = open(VoteListActivity.class, "2");
        assertEquals("你最爱哪种花", text(votes, R.id.tv_title_01));
        assertEquals("春天选一朵", text(votes, R.id.tv_lead_01));
        assertEquals("赏花去哪里", text(votes, R.id.tv_title_02));
        // Hotspot 2 also fills two slots, so slot 3 is GONE.
        assertEquals(View.GONE, votes.findViewById(R.id.layout_content_03).getVisibility());
    }

    @Test
    public void coverCutOffLeavesNoCachedFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Set up before both screens open, so their cover requests are truncated.
        HttpServer cut = TestSupport.cutPictures();
        open(TestListActivity.class, "1");
        // Both screens use hotspot 1, so both covers would land in the Hotspot/1 folder.
        open(VoteListActivity.class, "1");
        cut.stop(0);
        File hotspot = new File(Environment.getExternalStorageDirectory(), "Hotspot/1");
        // Neither the test cover t1.png nor the vote cover v1.png may remain after its download
        // broke off.
        assertFalse(new File(hotspot, "t1.png").exists());
        assertFalse(new File(hotspot, "v1.png").exists());
    }
}
