/*
 * Loads the list of hot pictures for the hotid in the intent on a worker thread, then shows one
 * picture with its title at a time and pages with horizontal swipes. A ViewFlipper holds two
 * ImageViews, and flag selects the one that gets the next picture. Each page change toggles flag,
 * loads into that view and calls showNext. Images are cached as files when external storage is
 * mounted and otherwise decoded straight from the network stream, always off the UI thread. hImg
 * then puts the decoded Bitmap into the view recorded in the message. A failed list request offers
 * a retry dialog that runs getContents again.
 */
package com.velrovex.hot;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.velrovex.R;
import com.velrovex.common.Constants;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;
import com.velrovex.model.ReTu;
import com.velrovex.net.NetInteraction;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * 热图activity：一次显示一张图片及标题，左右滑动翻页
 * 
 */
public class ReTuActivity extends Activity implements GestureDetector.OnGestureListener {

	private String strHotId;// 热点ID
	private List<ReTu> listReTu;// 热图list，null 表示服务器返回了 code
	private ReTu info;// 当前显示的热图
	private int position;// list位置
	private boolean flag;// 标记，false 表示当前显示 ivPic01
	private boolean boolToast;// 无sd卡提示只显示一次
	private GestureDetector mGestureDetector;// 手势屏幕
	private String strTitle;// 当前标题（分享内容）
	private String strImgUrl;// 当前图片网络地址
	private String strImgLocal;// 当前图片本地路径，无sd卡时为 null
	/**
	 * 控件
	 */
	Button btnIndex;
	TextView tvTop;
	ViewFlipper flipper;
	ImageView ivPic01;
	ImageView ivPic02;
	LinearLayout llDian;
	TextView tvTitle;
	Button btnShare;
	// share

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);//加入Activity栈，用于全局退出
		Tool.setWindowStyle(this);
		setContentView(R.layout.layout_retu);
		findViews();
		setListeners();
		getIntentData();
		getContents();
	}

	/**
	 * 获取热点ID
	 */
	private void getIntentData() {
		// Null when the extra is missing; it is passed unchanged to the list request and into the
		// cache path.
		strHotId = getIntent().getStringExtra("hotid");
	}

	/**
	 * 控件
	 */
	private void findViews() {
		btnIndex = (Button) findViewById(R.id.btn_top);
		btnIndex.setText("  " + getResources().getString(R.string.top_index));
		tvTop = (TextView) findViewById(R.id.tv_top);
		tvTop.setText(R.string.retu_title);
		flipper = (ViewFlipper) findViewById(R.id.vf_retu);
		ivPic01 = (ImageView) findViewById(R.id.iv_retu);
		ivPic02 = (ImageView) findViewById(R.id.iv_retu_1);
		llDian = (LinearLayout) findViewById(R.id.layout_retu_dian);
		tvTitle = (TextView) findViewById(R.id.tv_retu_title);
		btnShare = (Button) findViewById(R.id.btn_retu_share);
		// The two-argument constructor names this activity as the listener, and onFling does the
		// paging.
		mGestureDetector = new GestureDetector(this, this);
	}

	/**
	 * 事件监听
	 */
	private void setListeners() {
		btnIndex.setOnClickListener(new Listeners());
		btnShare.setOnClickListener(new Listeners());
	}

	/**
	 * 网络请求热图列表
	 */
	private void getContents() {
		// 每次加载新建一个Message，成功发给hShowResult，异常时放进obj发给hExe
		final Message m = new Message();
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载......");
		progressDialog.setCancelable(false);//点击屏幕或物理按钮时不消失对话框
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				try {
					// listReTu is written on this thread and read by hShowResult only after the
					// message arrives.
					listReTu = new NetInteraction().getReTuByID(ReTuActivity.this, strHotId);
					hShowResult.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
					m.obj = e;
					hExe.sendMessage(m);
				}
				// Reached after both the success and the exception path, so the spinner always
				// ends.
				progressDialog.dismiss();
			}
		};
		thread.start();
		progressDialog.show();
	}

	private Handler hShowResult = new Handler() {
		@Override
		public void handleMessage(Message m) {
			if (listReTu == null) {// 服务器返回code
				Tool.WrongDialog_Content(ReTuActivity.this, Constants.TYPE_PICTURE);
			} else if (listReTu.size() <= 0) {
				Tool.WrongDialog_Null(ReTuActivity.this, Constants.TYPE_PICTURE);
			} else {
				// A newly loaded list starts at the first picture; flag is not reset, so the
				// picture goes into whichever view flag currently selects.
				position = 0;
				info = listReTu.get(0);// 第一个
				initImg();
			}
		}
	};

	/**
	 * 显示当前热图：标题、点和图片（图片放进 flag 选中的 ImageView）
	 */
	private void initImg() {
		(flag ? ivPic02 : ivPic01).setImageBitmap(null);
		// These fields describe the current picture and are what the share button sends.
		strTitle = info.getTitle();
		strImgUrl = info.getImage();
		strImgLocal = null;
		// An invalid URL skips the download and only shows the URL toast, but the dots and title
		// below are still updated.
		if (URLUtil.isValidUrl(strImgUrl)) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {// 判断sdcard是否安装
				strImgLocal = Tool.imgLocalPath(strHotId, strImgUrl);// 缓存到 <sd>/Hotspot/<hotid>/
			} else {
				// strImgLocal stays null here, so getImg reads the network stream directly.
				showImgToast(Constants.RETU_IMAGE_NOSD);
			}
			getImg();
		} else {
			showImgToast(Constants.RETU_IMAGE_URLWRONG);
		}
		Tool.showDian(this, llDian, listReTu.size(), position);// 每次重建点
		tvTitle.setText(strTitle);// 标题
	}

	/**
	 * 图片提示：无sd卡（只提示一次）或图片地址错误
	 */
	private void showImgToast(String type) {
		// The no-SD toast appears only once per activity because boolToast is never cleared, while
		// the bad-URL toast shows every time.
		if (Constants.RETU_IMAGE_NOSD.equals(type)) {
			if (!boolToast) {
				Toast.makeText(ReTuActivity.this, R.string.j_sdcard_fail,
						Toast.LENGTH_SHORT).show();
				boolToast = true;
			}
		} else if (Constants.RETU_IMAGE_URLWRONG.equals(type)) {
			Toast.makeText(ReTuActivity.this, R.string.j_imgurl_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 下载图片：有sd卡时缓存到本地（已有则不再下载），无则直接读网络流
	 */
	private void getImg() {
		// 线程只用这里取下的值，翻页改动字段不影响它；arg1 记下目标ImageView
		final Message m = new Message();
		// 1 means ivPic02 and 0 means ivPic01, matching the view that initImg just cleared.
		m.arg1 = flag ? 1 : 0;
		final String url = strImgUrl;
		final String local = strImgLocal;
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载......");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				try {
					if (local != null) {
						// A file already cached under this path is reused without downloading.
						if (!new File(local).exists()) {
							Tool.saveImage(new NetInteraction().downloadGetUrlRequest(
									ReTuActivity.this, url), local);
						}
						m.obj = Tool.getImgSize(ReTuActivity.this, local);
					} else {
						InputStream isImg = new NetInteraction().downloadGetUrlRequest(
								ReTuActivity.this, url);
						m.obj = Tool.getImgSizeUrl(ReTuActivity.this, isImg);
						// The stream is closed once the bitmap has been decoded from it.
						isImg.close();
					}
					// 在线程里解码，hImg 只负责显示
					hImg.sendMessage(m);
				} catch (Exception e) {
					// On failure no message is sent, so the target view stays empty.
					e.printStackTrace();
				}
				progressDialog.dismiss();
			}
		};
		thread.start();
		progressDialog.show();
	}

	/**
	 * Handler图片
	 */
	private Handler hImg = new Handler() {
		@Override
		public void handleMessage(Message m) {
			// The view is taken from arg1 and not from the current flag, so a late result lands in
			// the view it was loaded for.
			if (m.arg1 == 1) {
				ivPic02.setImageBitmap((Bitmap) m.obj);
			} else {
				ivPic01.setImageBitmap((Bitmap) m.obj);
			}
		}
	};

	/**
	 * listener
	 * 
	 */
	private class Listeners implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_top:
				ScreenManager.getScreenManager().popActivity(ReTuActivity.this);
				break;
			case R.id.btn_retu_share:
				if (info != null) {// 图片显示后才能分享
					Tool.ShareDialog(ReTuActivity.this, strTitle, strImgLocal, strImgUrl, Constants.SHARE_PICTURE);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * hExe：网络异常时的异常处理
	 */
	private Handler hExe = new Handler() {
		@Override
		public void handleMessage(Message m) {
			// The exception the list thread stored in m.obj is handed to Tool.retryDialog along
			// with the reload action.
			Tool.retryDialog(ReTuActivity.this, (Exception) m.obj, new Runnable() {
				public void run() {
					getContents();//再次调用网络请求，重新刷新显示
				}
			});
		}
	};

	/**
	 * onTouchEvent
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * 向左移动。。
	 */
	private void moveLeft() {
		// At the last picture position is restored and nothing flips, although the left animations
		// have already been set.
		position++;
		flipper.setInAnimation(getApplicationContext(), R.anim.push_left_in);
		flipper.setOutAnimation(getApplicationContext(), R.anim.push_left_out);
		if (position < listReTu.size()) {
			beginFliping();
		} else {
			position--;
		}
	}

	/**
	 * 向右移动。。
	 */
	private void moveRight() {
		// At the first picture position goes back to 0 and nothing flips.
		position--;
		flipper.setInAnimation(getApplicationContext(), R.anim.push_right_in);
		flipper.setOutAnimation(getApplicationContext(), R.anim.push_right_out);
		if (position < 0) {
			position = 0;
		} else {
			beginFliping();
		}
	}

	/**
	 * viewflipper下一个：把下一张放进隐藏的ImageView再显示它
	 */
	private void beginFliping() {
		// Toggling flag before initImg makes the load target the other ImageView, which showNext
		// then brings into view.
		info = listReTu.get(position);
		flag = !flag;
		initImg();
		flipper.showNext();
	}

	/**
	 * For example, a drag from x=100 to x=250 travels 150 px to the right, so the previous picture
	 * is shown.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (info == null) {// 还没有图片
			return false;
		}
		// 水平距离超过80像素才算滑动
		if (e1.getX() > e2.getX() && e1.getX() - e2.getX() > 80) {// 向左滑动
			moveLeft();
		} else if (e1.getX() < e2.getX() && e2.getX() - e1.getX() > 80) {// 向右滑动
			moveRight();
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	/**
	 * keyDwon
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the screen through ScreenManager, the same as the top button.
			ScreenManager.getScreenManager().popActivity(ReTuActivity.this);
			break;
		default:
			break;
		}
		return false;
	}
}
