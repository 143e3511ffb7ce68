/*
 * Shows one hot-comment entry from a list passed in the launching intent, and horizontal swipes
 * step to the neighbouring entries. onCreate registers the screen with ScreenManager, reads hotid,
 * position and the list from the "bLoad" bundle, and then shows the entry at position. Each
 * display fills in the title, text, an optional push link and the page dots. It then loads the
 * image from a cached file on external storage, or downloads it on a worker thread whose result
 * hImg applies on the UI thread. The back key and the top button both finish the screen through
 * ScreenManager.
 */
package com.velrovex.hot;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrovex.R;
import com.velrovex.common.Constants;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;
import com.velrovex.model.HotCommentContentInfo;
import com.velrovex.model.Mylist_HotCommentContentInfo;
import com.velrovex.net.NetInteraction;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 辣评正文详情activity
 * 
 */
public class HotCommentDetail extends Activity implements GestureDetector.OnGestureListener {

	private HotCommentContentInfo info;// 当前正文
	private List<HotCommentContentInfo> listDetail = new ArrayList<HotCommentContentInfo>();// 当前页的正文list
	private String hotId;// 热点id
	private int position;// list位置
	private GestureDetector mGestureDetector;// 手势屏幕
	/**
	 * Written by the download thread when no external storage is mounted, and read by hImg on the
	 * UI thread.
	 */
	private InputStream isImg;// urlinputstream
	private String strImg;// 图片地址
	/**
	 * Null when the entry has no valid image URL or no storage is mounted; hImg and sharing use it
	 * to choose between the file and the stream.
	 */
	private String strImgLocal;// 本地图片路径
	private String strShare;// 分享内容
	/**
	 * 控件
	 */
	Button btnTop;
	TextView tvTop;
	ScrollView svDetail;
	TextView tvTitle;
	ImageView ivImage;
	TextView tvText;
	TextView tvPush;
	LinearLayout llDian;
	// share
	Button btnShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		Tool.setWindowStyle(this);
		setContentView(R.layout.layout_hotcommentdetail);
		findViews();
		setListeners();
		// The bundle must be read before getContents, which indexes listDetail with position.
		getIntentData();
		getContents();
	}

	/**
	 * 获取bundle
	 */
	private void getIntentData() {
		// With no bundle, listDetail stays the empty list from its declaration, and getContents
		// shows the empty-content dialog.
		Bundle bLoad = this.getIntent().getBundleExtra("bLoad");
		if (bLoad != null) {
			hotId = bLoad.getString("hotid");
			position = bLoad.getInt("position");
			Mylist_HotCommentContentInfo mylist = (Mylist_HotCommentContentInfo) bLoad
					.getSerializable("mylist");
			if (mylist != null && mylist.getList() != null) {
				listDetail = mylist.getList();
			}
		}
	}

	/**
	 * 控件
	 */
	private void findViews() {
		btnTop = (Button) findViewById(R.id.btn_top);
		btnTop.setText("  " + getResources().getString(R.string.top_return));
		tvTop = (TextView) findViewById(R.id.tv_top);
		tvTop.setText(R.string.j_laping);
		svDetail = (ScrollView) findViewById(R.id.sv_detail);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		TextPaint tp = tvTitle.getPaint();
		tp.setFakeBoldText(true);
		ivImage = (ImageView) findViewById(R.id.iv_image);
		tvText = (TextView) findViewById(R.id.tv_text);
		tvPush = (TextView) findViewById(R.id.tv_push);
		llDian = (LinearLayout) findViewById(R.id.layout_dian);
		btnShare = (Button) findViewById(R.id.btn_share);
		// The activity itself is the gesture listener, and only onFling acts on gestures.
		mGestureDetector = new GestureDetector(this);
	}

	/**
	 * 事件监听
	 */
	private void setListeners() {
		btnTop.setOnClickListener(new Listeners());
		tvPush.setOnClickListener(new Listeners());
		btnShare.setOnClickListener(new Listeners());
		// 滚动区域的触摸交给手势识别，滑动可翻页
		svDetail.setOnTouchListener(svListener);
	}

	/**
	 * 显示当前正文
	 */
	private void getContents() {
		if (listDetail.size() > 0) {
			// position comes straight from the bundle and is not range-checked here, so it must
			// lie between 0 and size - 1.
			info = listDetail.get(position);
			initDetail();
		} else {
			Tool.WrongDialog_Null(HotCommentDetail.this, Constants.TYPE_COMMENT);
		}
	}

	/**
	 * 标题、图片、正文、推送链接、点
	 */
	private void initDetail() {
		tvTitle.setText(info.getTitle());// 标题
		tvText.setText(info.getText());// 正文
		// 推送标题和地址都有时才显示链接
		if (info.getPushTitle() != null && info.getPushTitle().length() > 0
				&& info.getPushURL() != null && info.getPushURL().length() > 0) {
			tvPush.setText(info.getPushTitle());
			tvPush.setVisibility(View.VISIBLE);
		} else {
			tvPush.setVisibility(View.GONE);
		}
		// 分享内容：标题和正文
		strShare = info.getTitle() + "\n" + info.getText();
		// Each newly shown entry starts at the top of the scroll area.
		svDetail.scrollTo(0, 0);
		initImg();
		Tool.showDian(this, llDian, listDetail.size(), position);// 点
	}

	/**
	 * 图片：sd卡安装时存于<sd>/Hotspot/<hotid>/，否则取网络流
	 */
	private void initImg() {
		// Clearing first stops the previous entry's picture from staying visible when the new
		// entry has no image or while its image downloads.
		ivImage.setImageBitmap(null);
		strImg = info.getImage();
		strImgLocal = null;
		// 没有图片地址的正文不显示图片
		if (!URLUtil.isValidUrl(strImg)) {
			return;
		}
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {// 判断sdcard是否安装
			// The cache path is built from hotId and the URL, so an image already saved for this
			// hot topic is shown from disk without a download.
			strImgLocal = Tool.imgLocalPath(hotId, strImg);// 存储路径
			if (new File(strImgLocal).exists()) {
				ivImage.setImageBitmap(Tool.getImgSize(this, strImgLocal));
			} else {
				getWebImg();
			}
		} else {
			getWebImg();
		}
	}

	/**
	 * 获取网络图片：sd卡安装时存入文件，否则保留urlinputstream
	 */
	private void getWebImg() {
		final Message m = new Message();
		// The URL and path are copied into finals, so the thread works with this entry's values
		// even if a swipe changes the fields meanwhile.
		final String url = strImg;
		final String imgLocal = strImgLocal;
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载......");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				try {
					NetInteraction net = new NetInteraction();
					if (imgLocal != null) {
						// With storage mounted, the downloaded data is written to the cache file,
						// and hImg later decodes that file.
						Tool.saveImage(net.downloadGetUrlRequest(HotCommentDetail.this, url), imgLocal);
					} else {
						isImg = Tool.readImage(net.downloadGetUrlRequest(HotCommentDetail.this, url));
					}
					// Sent only when the download succeeds; after an exception no message goes out
					// and the image view stays empty.
					hImg.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The dialog is dismissed after both success and failure, and since it cannot be
				// cancelled the user waits for this line.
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
		public void handleMessage(Message msg) {
			// The local path is checked first, so a cached file takes precedence over a stream.
			if (strImgLocal != null) {
				ivImage.setImageBitmap(Tool.getImgSize(HotCommentDetail.this, strImgLocal));
			} else if (isImg != null) {
				ivImage.setImageBitmap(Tool.getImgSizeUrl(HotCommentDetail.this, isImg));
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
				ScreenManager.getScreenManager().popActivity(HotCommentDetail.this);
				break;
			case R.id.tv_push:
				// 打开推送链接
				Intent iPush = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getPushURL()));
				startActivity(iPush);
				break;
			case R.id.btn_share:
				// info stays null when the list was empty, so sharing does nothing then.
				if (info != null) {
					Tool.ShareDialog(HotCommentDetail.this, strShare, strImgLocal, strImg, Constants.SHARE_COMMENT);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 滚动条监听
	 */
	private OnTouchListener svListener = new OnTouchListener() {
		// The activity's own onTouchEvent is reused, so touches inside and outside the scroll area
		// feed the same detector.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 交给手势识别；未处理时滚动条照常滚动
			return onTouchEvent(event);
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
	 * 向左移动，下一条
	 */
	private void moveLeft() {
		// Steps first and steps back if it ran past the last entry, so a swipe on the last entry
		// changes nothing.
		position++;
		if (position < listDetail.size()) {
			info = listDetail.get(position);
			initDetail();
		} else {
			position--;
		}
	}

	/**
	 * 向右移动，上一条
	 */
	private void moveRight() {
		// A right swipe on the first entry takes position to -1, which is reset to 0 without
		// redrawing.
		position--;
		if (position < 0) {
			position = 0;
		} else {
			info = listDetail.get(position);
			initDetail();
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only horizontal travel counts and velocity is ignored: for example, from x=300 to x=200
		// is 100 px to the left, more than 80, so the next entry is shown.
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
			// Back finishes the screen and takes it off the ScreenManager stack, the same as the
			// top button.
			ScreenManager.getScreenManager().popActivity(HotCommentDetail.this);
			break;
		default:
			break;
		}
		return false;
	}
}
