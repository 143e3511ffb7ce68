/*
 * Checks the HotCommentDetail screen reached from HotComment: it shows the tapped entry, a left
 * fling moves to the next entry, and the push link opens a view intent. Each test clicks a block
 * on the list screen, then builds the detail activity from the very intent the list started, so
 * the Bundle it carries is exercised end to end.
 */
package com.velrovex.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrovex.R;
import com.velrovex.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** HotCommentDetail opened from HotComment's first page, against the stand-in (stubs/data.xml). */
@RunWith(RobolectricTestRunner.class)
public class HotCommentDetailTest {

	@Before
	public void setUp() throws Exception {
		// Must come before any activity is built, so the screens' requests reach the
		// StandInServer.
		TestSupport.server();
	}

	/**
	 * Opens hotspot 1's comments (first page typeId 1, the style02 layout), taps the block of entry
	 * index 2 (id zhengwen3, see HotComment.toContentListener) and starts the detail screen with the
	 * intent HotComment built.
	 */
	private HotCommentDetail openThirdEntry() throws Exception {
		HotComment list = Robolectric.buildActivity(HotComment.class,
				new Intent().putExtra("hotid", "1")).setup().get();
		// The block exists only once the worker thread's reply has been laid out; until then
		// findViewById returns null.
		TestSupport.waitFor(() -> list.findViewById(R.id.zhengwen3) != null);
		list.findViewById(R.id.zhengwen3).performClick();
		// Robolectric records started activities instead of launching them, so the detail screen
		// is built by hand from this intent.
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(HotCommentDetail.class.getName(), started.getComponent().getClassName());
		HotCommentDetail detail = Robolectric.buildActivity(HotCommentDetail.class, started)
				.setup().get();
		// 存储卡未安装：图片由工作线程从网络流读取
		ImageView image = detail.findViewById(R.id.iv_image);
		// Returns only after the picture has loaded, so callers see a fully filled screen.
		TestSupport.waitFor(() -> image.getDrawable() != null);
		return detail;
	}

	private static String text(HotCommentDetail a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void tappingThirdBlockShowsThirdEntry() throws Exception {
		HotCommentDetail detail = openThirdEntry();
		// hotspot 1, page 11, entry 1103
		assertEquals("注意安全", text(detail, R.id.tv_title));
		assertEquals("夜里跑步要穿亮色衣服，避开车多的路。", text(detail, R.id.tv_text));
	}

	@Test
	public void flingLeftShowsNextEntry() throws Exception {
		HotCommentDetail detail = openThirdEntry();
		// The down event at x=300 and the up event at x=100, with a negative x velocity, form a
		// leftward fling.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0);
		MotionEvent up = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0);
		detail.onFling(down, up, -2000, 0);
		// entry 1104
		assertEquals("跑前热身", text(detail, R.id.tv_title));
		assertEquals("热身五分钟，能少受很多伤。", text(detail, R.id.tv_text));
		ImageView image = detail.findViewById(R.id.iv_image);
		// Waits for the next entry's picture, so its load finishes inside this test.
		TestSupport.waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void pushLinkStartsViewIntent() throws Exception {
		HotCommentDetail detail = openThirdEntry();
		assertEquals("安全提示", text(detail, R.id.tv_push));
		// The push text view itself carries the click listener that builds the view intent.
		detail.findViewById(R.id.tv_push).performClick();
		Intent view = shadowOf(detail).getNextStartedActivity();
		assertNotNull(view);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// An exact Uri match: the push address reaches ACTION_VIEW unchanged.
		assertEquals(Uri.parse("http://example.com/run/safe"), view.getData());
	}
}
