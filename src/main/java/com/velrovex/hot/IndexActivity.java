/*
 * Home screen that shows hotspot entries passed in by the launching intent, one at a time, changed
 * by horizontal swipes. onCreate binds the views and listeners, then reads the list from the
 * "bLoad" bundle, then shows the first entry. The ViewFlipper holds two image views that take
 * turns. flag records which one is showing, and beginFliping fills the hidden one from listHot at
 * position before flipping to it. An image is read from a per-entry folder on external storage
 * when storage is mounted. Otherwise it is downloaded on a background thread and handed to the
 * hImg handler. The share, comment, picture, test and vote controls act on the entry at position.
 */
package com.velrovex.hot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.velrovex.model.HotspotInfo;
import com.velrovex.model.MyList_HotspotInfo;
import com.velrovex.net.NetInteraction;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页activity
 * 
 */
public class IndexActivity extends Activity implements GestureDetector.OnGestureListener {

	/**
	 * Entry being displayed; initImg01 and initImg02 read it, so it must be set before either is
	 * called.
	 */
	private HotspotInfo info;// 对象
	private List<HotspotInfo> listHot = new ArrayList<HotspotInfo>();// 热点list(滑动的)
	/**
	 * False while ivPic01 is showing, true while ivPic02 is; beginFliping and the hImg handler
	 * both choose their target view by it.
	 */
	private boolean flag;// 标记
	private GestureDetector mGestureDetector;// 手势屏幕
	/**
	 * Written by the download thread in getWebImg and read by hImg on the UI thread.
	 */
	private InputStream isImg;// urlinputstream
	/**
	 * Local file path of the current image, or null when its URL is not valid; handed to the
	 * "other" share.
	 */
	private String strImgUrl;// 图片地址
	/**
	 * Lead text of the current entry, used as the body of both kinds of share.
	 */
	private String strLead;// 导语
	private String strImg;// 拼接图片地址
	/**
	 * Index into listHot of the shown entry; moveLeft and moveRight keep it between 0 and size
	 * minus one.
	 */
	private int position;// list位置
	/**
	 * Lets the storage-unavailable toast in initImg01 appear only once per activity instance.
	 */
	private boolean boolToast;// 标记
	/**
	 * 控件
	 */
	ViewFlipper flipper;// index
	ImageView ivPic01;
	ImageView ivPic02;
	LinearLayout llDian;
	TextView tvLead;
	// share
	ImageView ivShare;
	Button btnShareSms;
	Button btnShareOther;
	// other
	ImageView ivComment;
	ImageView ivPicture;
	ImageView ivTest;
	ImageView ivVote;
	ImageView ivMore;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		Tool.setWindowStyle(this);
		setContentView(R.layout.layout_index);
		findViews();
		setListeners();
		// Must run before getContents, which reads listHot.
		getIntentData();
		getContents();
	}

	/**
	 * 获取bundle
	 */
	private void getIntentData() {
		Bundle bLoad = this.getIntent().getBundleExtra("bLoad");
		// An empty bundle leaves listHot empty, so getContents also takes its error branch.
		if (bLoad.isEmpty()) {
			Tool.WrongDialog_Hot(IndexActivity.this);
		} else {
			MyList_HotspotInfo mylist = (MyList_HotspotInfo) bLoad
					.getSerializable("mylist");
			// A missing list keeps the empty list the field was created with.
			if (mylist != null) {
				listHot = mylist.getList();
			}
		}
	}

	/**
	 * 控件
	 */
	private void findViews() {
		flipper = (ViewFlipper) findViewById(R.id.fipper);
		ivPic01 = (ImageView) findViewById(R.id.iv_index);
		ivPic02 = (ImageView) findViewById(R.id.iv_index_1);
		llDian = (LinearLayout) findViewById(R.id.layout_dian);
		ivShare = (ImageView) findViewById(R.id.iv_share);
		tvLead = (TextView) findViewById(R.id.tv_lead);
		// 屏幕助手
		String strScreen = Tool.getScreen(this);
		// On big screens the lead text gets a fixed size of 430 by 253 pixels.
		if (strScreen.equals(Constants.SCREEN_BIG)) {
			ViewGroup.LayoutParams params = tvLead.getLayoutParams();
			params.width = 430;
			params.height = 253;
			tvLead.setLayoutParams(params);
		}
		ivComment = (ImageView) findViewById(R.id.iv_comment);
		ivPicture = (ImageView) findViewById(R.id.iv_picture);
		ivTest = (ImageView) findViewById(R.id.iv_test);
		ivVote = (ImageView) findViewById(R.id.iv_vote);
		ivMore = (ImageView) findViewById(R.id.iv_more);
		// The activity itself is the gesture listener; onTouchEvent feeds every touch to this
		// detector.
		mGestureDetector = new GestureDetector(this);
	}

	/**
	 * 事件监听
	 */
	private void setListeners() {
		// Each control gets its own Listeners instance, which dispatches on the clicked view's id.
		ivShare.setOnClickListener(new Listeners());
		ivComment.setOnClickListener(new Listeners());
		ivPicture.setOnClickListener(new Listeners());
		ivTest.setOnClickListener(new Listeners());
		ivVote.setOnClickListener(new Listeners());
		ivMore.setOnClickListener(new Listeners());
	}

	/**
	 * 显示活动图片，点
	 */
	private void getContents() {
		// With no entries, info stays null and no image is shown.
		if (listHot.size() > 0) {
			info = listHot.get(0);// 第一个
			initImg01();
		} else {
			Tool.WrongDialog_Hot(IndexActivity.this);
		}
	}

	/**
	 * Img01
	 */
	private void initImg01() {
		// Clears the previous bitmap so the old image does not stay if no local file exists.
		ivPic01.setImageBitmap(null);
		String url = info.getHotImg();
		strImg = url;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {// 判断sdcard是否安装
			if (URLUtil.isValidUrl(url)) {
				File fileSdPath = Environment.getExternalStorageDirectory();// 获得sd卡路径
				String strPath = fileSdPath.getPath(); // 获得路径
				String folder = strPath + "/Hotspot/" + info.getHotId() + "/";// 存储路径
				String strImgName = url
						.substring((url.lastIndexOf("/")) + 1);// 存储图片名字
				strImgUrl = folder + strImgName;
				File file = new File(strImgUrl);
				// When storage is mounted, nothing is downloaded here; the image appears only if
				// the file is already present.
				if (file.exists()) {
					ivPic01.setImageBitmap(getImgSize());
				}
			} else {
				strImgUrl = null;// 没有本地图片可分享
				Toast.makeText(IndexActivity.this, R.string.j_imgurl_fail,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Without mounted storage, the image comes from the network and arrives later through
			// hImg.
			getWebImg();
			if (!boolToast) {
				Toast.makeText(IndexActivity.this, R.string.j_sdcard_fail,
						Toast.LENGTH_SHORT).show();
				boolToast = true;
			}
		}
		// Redraws the dot indicator for listHot.size() entries, marking position.
		Tool.showDian(this, llDian, listHot.size(), position);
		tvLead.setText(info.getHotLead());// 导语
		strLead = info.getHotLead();
		// Makes long lead text scroll inside its fixed-size view.
		tvLead.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	/**
	 * Img02
	 */
	private void initImg02() {
		ivPic02.setImageBitmap(null);
		String url = info.getHotImg();
		strImg = url;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {// 判断sdcard是否安装
			if (URLUtil.isValidUrl(url)) {
				File fileSdPath = Environment.getExternalStorageDirectory();// 获得sd卡路径
				String strPath = fileSdPath.getPath(); // 获得路径
				String folder = strPath + "/Hotspot/" + info.getHotId() + "/";// 存储路径
				String strImgName = url
						.substring((url.lastIndexOf("/")) + 1);// 存储图片名字
				strImgUrl = folder + strImgName;
				File file = new File(strImgUrl);
				// Unlike initImg01, a missing local file shows the app icon as a placeholder.
				if (!file.exists()) {
					ivPic02.setImageResource(R.drawable.icon);
				} else {
					ivPic02.setImageBitmap(getImgSize());
				}
			} else {
				strImgUrl = null;// 没有本地图片可分享
				ivPic02.setImageResource(R.drawable.icon);
				Toast.makeText(IndexActivity.this, R.string.j_imgurl_fail,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			getWebImg();
		}
		Tool.showDian(this, llDian, listHot.size(), position);
		tvLead.setText(info.getHotLead());// 导语
		strLead = info.getHotLead();
		tvLead.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	/**
	 * 获取网络图片urlinputstream
	 */
	private void getWebImg() {
		// One message is sent after the stream is read; hImg runs on the thread that built it, the
		// one that constructed the activity.
		final Message m = new Message();
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载......");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				try {
					NetInteraction net = new NetInteraction();
					isImg = Tool.readImage(net.downloadGetUrlRequest(IndexActivity.this,
							info.getHotImg()));
					// The message is sent only if reading succeeds; after an exception no image is
					// set.
					hImg.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The spinner is dismissed whether or not the download worked.
				progressDialog.dismiss();
			}
		};
		thread.start();
		// The dialog cannot be cancelled, so it blocks input until the thread dismisses it.
		progressDialog.show();
	}

	/**
	 * Handler图片
	 */
	private Handler hImg = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isImg != null) {
				// The message is handled after beginFliping has already set flag, so flag names
				// the view just filled: false for ivPic01, including the first load, and true for
				// ivPic02.
				if (!flag) {
					ivPic01.setImageBitmap(getImgSizeUrl());
				} else {
					ivPic02.setImageBitmap(getImgSizeUrl());
				}
			}
		}
	};

	/**
	 * 图片大小
	 * 
	 * @return
	 */
	private Bitmap getImgSize() {
		// Bitmap for the local file at strImgUrl, built by Tool.getImgSize.
		return Tool.getImgSize(this, strImgUrl);
	}

	/**
	 * urlinputstream
	 * 
	 * @return
	 */
	private Bitmap getImgSizeUrl() {
		return Tool.getImgSizeUrl(this, isImg);
	}

	/**
	 * ShareDialog
	 */
	private void ShareDialog() {
		LayoutInflater inflater = (LayoutInflater) IndexActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The share buttons live in this inflated view, so they are looked up on it rather than on
		// the activity.
		View view_share = inflater.inflate(R.layout.dialog_share, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				IndexActivity.this);
		builder.setTitle(R.string.j_share);
		builder.setView(view_share);
		btnShareSms = (Button) view_share.findViewById(R.id.btn_sms);
		btnShareOther = (Button) view_share.findViewById(R.id.btn_other);
		// Both buttons go through the same id switch as the main controls.
		btnShareSms.setOnClickListener(new Listeners());
		btnShareOther.setOnClickListener(new Listeners());
		builder.setNegativeButton(R.string.j_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * listener
	 * 
	 */
	private class Listeners implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_share:
				ShareDialog();
				break;
			case R.id.btn_sms:
				// Shares the lead text by SMS, tagged with the SHARE_HOT type.
				Tool.shareSms(IndexActivity.this, strLead, Constants.SHARE_HOT);
				break;
			case R.id.btn_other:
				// strImgUrl may be null here when the entry's image URL was not valid.
				Tool.shareOther(IndexActivity.this, strLead, strImgUrl);
				break;
			case R.id.iv_comment:
				Intent iComment = new Intent(IndexActivity.this,
						HotComment.class);
				// Passes the id of the entry now on screen, taken from listHot at position.
				iComment.putExtra("hotid", listHot.get(position).getHotId());
				startActivity(iComment);
				break;
			case R.id.iv_picture:
				Intent iRetu = new Intent(IndexActivity.this, ReTuActivity.class);
				iRetu.putExtra("hotid", listHot.get(position).getHotId());
				startActivity(iRetu);
				break;
			case R.id.iv_test:
				Intent iTest = new Intent(IndexActivity.this,
						TestListActivity.class);
				iTest.putExtra("hotid", listHot.get(position).getHotId());
				startActivity(iTest);
				break;
			case R.id.iv_vote:
				Intent iVote = new Intent(IndexActivity.this,
						VoteListActivity.class);
				iVote.putExtra("hotid", listHot.get(position).getHotId());// hotid
				startActivity(iVote);
				break;
			case R.id.iv_more:
				Intent iMore = new Intent(IndexActivity.this, MoreActivity.class);
				startActivity(iMore);
				break;
			default:
				break;
			}
		}
	}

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
		// Increments first and undoes it past the end; e.g. with 3 entries, position 2 becomes 3,
		// fails the bound check and returns to 2 without flipping.
		position++;
		// Animations are set even when no flip follows.
		flipper.setInAnimation(getApplicationContext(), R.anim.push_left_in);
		flipper.setOutAnimation(getApplicationContext(), R.anim.push_left_out);
		if (position < listHot.size()) {
			beginFliping();
		} else {
			position--;
		}
	}

	/**
	 * 向右移动。。
	 */
	private void moveRight() {
		// Example: from position 0 it drops to -1 and is reset to 0, with no flip.
		position--;
		flipper.setInAnimation(getApplicationContext(), R.anim.push_right_in);
		flipper.setOutAnimation(getApplicationContext(), R.anim.push_right_out);
		if (position < 0) {
			position = 0;
		} else {
			// beginFliping always calls showNext; the direction the user sees comes only from the
			// animations set here.
			beginFliping();
		}
	}

	/**
	 * viewflipper下一个
	 */
	private void beginFliping() {
		// Fills whichever view is hidden, then flips to it and toggles flag; the bound check makes
		// an out-of-range position do nothing.
		if (!flag && (position < listHot.size())) {// 当前为显示Img01，修改Img02显示
			info = listHot.get(position);
			initImg02();
			flag = true;
			flipper.showNext();
		} else if (position < listHot.size()) {// 当前为显示Img02，修改Img01显示
			info = listHot.get(position);
			initImg01();
			flag = false;
			flipper.showNext();
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Needs more than 80 pixels of horizontal travel; e.g. from x=300 to x=200 is 100, a left
		// swipe to the next entry. Vertical travel is ignored.
		if (e1.getX() > e2.getX() && e1.getX() - e2.getX() > 80) {// 向左滑动
			moveLeft();
		} else if (e1.getX() < e2.getX() && e2.getX() - e1.getX() > 80) {// 向右滑动
			moveRight();
		} else {
			// Short horizontal moves are reported as not handled.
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

	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	/**
	 * keyDwon
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key opens Tool.ExitDialog; super.onKeyDown is not called for any key.
			Tool.ExitDialog(IndexActivity.this);
			break;
		default:
			break;
		}
		return false;
	}
}
