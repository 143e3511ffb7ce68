/*
 * Tests ReTuActivity, the picture screen of a hotspot, against the shared server. Hotspot 1's
 * pictures and titles must load, and a left fling must move on until the last picture. An unknown
 * hotspot id must end in the picture-failure dialog. Sharing to Sina must go through
 * WeiboShareActivity and WeiboService until the server records the post; shareToSina drives that
 * whole chain and returns the recorded post, so each share test checks only the content. The last
 * test points Constants.BASE_URL_WEIBO at a canned server whose reply has only a code and expects
 * the failure toast.
 */
package com.velrovex.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sun.net.httpserver.HttpServer;
import com.velrovex.R;
import com.velrovex.TestSupport;
import com.velrovex.common.Constants;
import com.velrovex.service.WeiboService;
import com.velrovex.share.WeiboShareActivity;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReTuActivityTest {

	/**
	 * Kept to read posts(), the list of microblog posts the server accepted, in arrival order.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
	}

	/** 按 IndexActivity 的方式打开热图页 */
	private ReTuActivity start(String hotId) {
		Intent intent = new Intent().putExtra("hotid", hotId);
		return Robolectric.buildActivity(ReTuActivity.class, intent).setup().get();
	}

	/**
	 * A picture counts as shown only once the ImageView holds a BitmapDrawable with a bitmap; any
	 * other drawable type, or none, gives false.
	 */
	private static boolean shown(ImageView iv) {
		return iv.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) iv.getDrawable()).getBitmap() != null;
	}

	private static MotionEvent at(float x) {
		long t = SystemClock.uptimeMillis();
		// The two events the test passes differ only in x, 300 then 100, a move of 200 pixels to
		// the left; y stays at 200, and the velocities passed are 0.
		return MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 200, 0);
	}

	@Test
	public void picturesShowWithTitlesAndFlingMovesToNext() throws Exception {
		ReTuActivity a = start("1");
		TextView title = a.findViewById(R.id.tv_retu_title);
		ImageView iv1 = a.findViewById(R.id.iv_retu);
		ImageView iv2 = a.findViewById(R.id.iv_retu_1);
		// Title and bitmap come from background loads, so both are awaited together before the
		// first checks.
		TestSupport.waitFor(() -> "夜跑的人群".equals(title.getText().toString()) && shown(iv1));
		// One dot per picture: hotspot 1 has two.
		assertEquals(2, ((LinearLayout) a.findViewById(R.id.layout_retu_dian)).getChildCount());

		a.onFling(at(300), at(100), 0, 0);// 向左滑动
		TestSupport.waitFor(() -> shown(iv2));
		assertEquals("江边的跑道", title.getText().toString());
		assertEquals(1, ((ViewFlipper) a.findViewById(R.id.vf_retu)).getDisplayedChild());

		// A second left fling on the last picture must leave the title and the child index
		// unchanged, so the index stops at the end instead of wrapping.
		a.onFling(at(300), at(100), 0, 0);// 已是最后一张，不动
		assertEquals("江边的跑道", title.getText().toString());
		assertEquals(1, ((ViewFlipper) a.findViewById(R.id.vf_retu)).getDisplayedChild());
	}

	@Test
	public void unknownHotIdShowsPictureFailDialog() throws Exception {
		ReTuActivity a = start("999");
		String fail = a.getString(R.string.j_picture_fail);
		// String.valueOf turns a null message into "null", so a dialog without a message keeps the
		// wait going instead of throwing.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& fail.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	/** 从热点 2 的热图分享到新浪微博；text 不为 null 时先改写分享内容，返回替身收到的微博 */
	private Map<String, String> shareToSina(String text) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The share relies on a saved Sina account, stored under the same file and keys
		// More_xlwbedit writes. commit makes it visible before the activity starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("xlwbInfo", 0).edit()
				.putString("xlwbusername", "runner").putString("xlwbpassword", "pw1").commit();
		// Posts already recorded. The server lives for the whole run, so the wait below needs a
		// new one rather than any one.
		int before = server.posts().size();
		ReTuActivity a = start("2");
		ImageView iv1 = a.findViewById(R.id.iv_retu);
		TestSupport.waitFor(() -> shown(iv1));

		a.findViewById(R.id.btn_retu_share).performClick();
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		share.findViewById(R.id.btn_sina).performClick();
		// The Sina button is expected to start WeiboShareActivity directly, with no account
		// prompt, because an account is saved.
		Intent iWeibo = shadowOf(a).getNextStartedActivity();
		assertEquals(WeiboShareActivity.class.getName(), iWeibo.getComponent().getClassName());
		// 有存储卡时图片已缓存在 <sd>/Hotspot/2/ 下
		String local = iWeibo.getBundleExtra("weibo").getString("imglocal");
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Hotspot/2/r201.png").getPath(), local);
		assertTrue(new File(local).exists());

		WeiboShareActivity w = Robolectric.buildActivity(WeiboShareActivity.class, iWeibo).setup().get();
		// text replaces the prefilled content, and an empty string tests a share of the picture
		// alone.
		if (text != null) {
			((EditText) w.findViewById(R.id.et_content)).setText(text);
		}
		w.findViewById(R.id.btn_send).performClick();
		Intent iService = shadowOf(w).getNextStartedService();
		// Robolectric only records started services, so WeiboService is built and run from the
		// intent WeiboShareActivity sent.
		Robolectric.buildService(WeiboService.class, iService).create().startCommand(0, 1);
		// The toast alone would not prove this share reached the server, so a grown post count is
		// awaited as well.
		TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())
				&& server.posts().size() > before);
		// The server appends posts in order, so the last one is this share.
		Map<String, String> post = server.posts().get(server.posts().size() - 1);
		assertEquals("sina", post.get("type"));
		assertEquals("runner", post.get("uid"));
		// The post must carry the remote image URL from the bundle, not the imglocal path.
		assertEquals(iWeibo.getBundleExtra("weibo").getString("imgurl"), post.get("pic_url"));
		return post;
	}

	@Test
	public void sinaShareWithSavedAccountOpensWeiboShareAndSendReachesStandIn() throws Exception {
		assertTrue(shareToSina(null).get("content").startsWith("盛开的桃花"));
	}

	@Test
	public void pictureOnlyShareSendsNoContent() throws Exception {
		// null means the app left content out of the form entirely, because the server records a
		// field sent empty as an empty string.
		assertNull(shareToSina("").get("content"));
	}

	@Test
	public void replyWithOnlyACodeToastsFailure() throws Exception {
		HttpServer canned = TestSupport.serve(Map.of("update_status.xml", "<response><code>500</code></response>"));
		// Only the microblog base is redirected, so WeiboService gets a reply of code 500 with no
		// message and must show j_weibo_fail.
		Constants.BASE_URL_WEIBO = "http://127.0.0.1:" + canned.getAddress().getPort() + "/";
		Bundle bundle = new Bundle();
		bundle.putString("weibotype", "1");
		bundle.putString("uid", "runner");
		bundle.putString("passwd", "pw1");
		bundle.putString("content", "hello");
		// The bundle goes straight to the service under the key "weibo", without passing through
		// WeiboShareActivity.
		Robolectric.buildService(WeiboService.class, new Intent().putExtra("weibo", bundle)).create().startCommand(0, 1);
		String fail = RuntimeEnvironment.getApplication().getString(R.string.j_weibo_fail);
		TestSupport.waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
		canned.stop(0);
	}
}
