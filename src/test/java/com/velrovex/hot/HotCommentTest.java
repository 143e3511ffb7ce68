/*
 * Checks the HotComment list screen: its first page of blocks, paging into the ViewFlipper by left
 * fling, the intent a block click builds, and that a picture broken off mid-download leaves no
 * file on external storage. Every test opens hotspot 1 and waits until the ninth block exists,
 * which marks the first page as laid out.
 */
package com.velrovex.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sun.net.httpserver.HttpServer;
import com.velrovex.R;
import com.velrovex.TestSupport;
import com.velrovex.model.Mylist_HotCommentContentInfo;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotCommentTest {

    /**
     * Built anew by openFirstPage before each test.
     */
    private HotComment comments;

    @Before
    public void openFirstPage() throws Exception {
        TestSupport.server();
        comments = Robolectric.buildActivity(HotComment.class,
                new Intent().putExtra("hotid", "1")).setup().get();
        TestSupport.waitFor(() -> comments.findViewById(R.id.zhengwen9) != null);
    }

    private static String title(ViewGroup block) {
        // The lookup is scoped to the given block, so the title found is that block's own.
        return ((TextView) block.findViewById(HotComment.viewId)).getText().toString();
    }

    @Test
    public void showsFirstPageAndPagesOnLeftFling() throws Exception {
        assertEquals("夜跑人数大增", title(comments.findViewById(R.id.layout_content02)));
        assertEquals("跑鞋怎么选", title(comments.findViewById(R.id.zhengwen1)));
        // The btly row holds exactly two children for hotspot 1's data.
        assertEquals(2, ((LinearLayout) comments.findViewById(R.id.btly)).getChildCount());

        // A leftward fling: x drops from 400 to 100 with x velocity -1000.
        comments.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0),
                MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 300, 0), -1000, 0);
        LinearLayout style02 = comments.findViewById(R.id.style02);
        // The next page loads in the background, so style02 stays empty until its reply is laid
        // out.
        TestSupport.waitFor(() -> style02.getChildCount() > 0);
        assertEquals("十年跑友", title(style02.findViewById(R.id.layout_content02)));
        assertEquals(1, ((ViewFlipper) comments.findViewById(R.id.fipper)).getDisplayedChild());
    }

    @Test
    public void ninthBlockOfFreshPageOpensItsEntry() {
        // No wait is needed: setup already saw this block, and the click builds the intent at
        // once.
        comments.findViewById(R.id.zhengwen9).performClick();
        Intent detail = shadowOf(comments).getNextStartedActivity();
        assertEquals(HotCommentDetail.class.getName(), detail.getComponent().getClassName());
        // The bLoad Bundle carries the whole list plus the tapped index; this checks that the
        // index points at the ninth block's entry.
        int position = detail.getBundleExtra("bLoad").getInt("position");
        Mylist_HotCommentContentInfo list = (Mylist_HotCommentContentInfo) detail
                .getBundleExtra("bLoad").getSerializable("mylist");
        assertEquals("夜跑与睡眠", list.getList().get(position).getTitle());
    }

    @Test
    public void pictureCutOffLeavesNoCachedFile() throws Exception {
        // With storage mounted, the screen's pictures can be written under the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Set up before the activity is built, so its picture requests pass through the truncating
        // handler.
        HttpServer cut = TestSupport.cutPictures();
        HotComment page = Robolectric.buildActivity(HotComment.class,
                new Intent().putExtra("hotid", "1")).setup().get();
        TestSupport.waitFor(() -> page.findViewById(R.id.zhengwen9) != null);
        // Stopped once the page is up; stop(0) does not wait for open exchanges.
        cut.stop(0);
        // A picture that ended early must leave no partial p11.png in the hotspot's folder.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Hotspot/1/p11.png").exists());
    }
}
