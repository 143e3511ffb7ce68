/*
 * Shows a paged topic screen. Each page is fetched from the network on a background thread. Its
 * main image is cached on external storage or held in memory, and up to nine of its entries are
 * laid out as text blocks in one of two inflated list layouts. onCreate reads the hotid extra and
 * fetches the first page with nextId "0"; that response also yields the comma-separated page ids
 * in cids. A horizontal fling moves position through cids, redrawing pages already in allHotment
 * and fetching new ones, and hShowResult_next alternately rebuilds style02 and style01 before
 * advancing the ViewFlipper. The worker threads, Handlers and layout methods share hotCommentInfo,
 * typeId, position and isImgUrl, so each layout pass depends on the fetch or cache lookup that set
 * them just before.
 */
package com.velrovex.hot;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velrovex.R;
import com.velrovex.common.Constants;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;
import com.velrovex.model.HotCommentContentInfo;
import com.velrovex.model.HotCommentInfo;
import com.velrovex.model.Mylist_HotCommentContentInfo;
import com.velrovex.net.NetInteraction;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HotComment extends Activity implements OnGestureListener {
	/**
	 * Id given to every title TextView so that the lead added with RelativeLayout.BELOW in the
	 * same container lines up under it. Each container holds its own title, so the same id is
	 * resolved separately within each parent.
	 */
	public static final int viewId = 1234;
	//返回按钮
	Button btn_bg_top;
	// 底部电
	LinearLayout llDian;
	// 底图
	RelativeLayout layout_daoyu;
	// 导语内容
	RelativeLayout layout_daoyuContent;
	/**
	 * Main image of the page in the layout inflated by findView; getImage fills it.
	 */
	ImageView image_daotu;
	// 正文1
	RelativeLayout layout_zhengwen1;
	// 正文2
	RelativeLayout layout_zhengwen2;
	// 正文3
	RelativeLayout layout_zhengwen3;
	// 正文4
	RelativeLayout layout_zhengwen4;
	// 正文5
	RelativeLayout layout_zhengwen5;
	// 正文6
	RelativeLayout layout_zhengwen6;
	// 正文7
	RelativeLayout layout_zhengwen7;
	// 正文8
	RelativeLayout layout_zhengwen8;
	// 底图
	RelativeLayout layout_daoyu_1;
	// 导语内容
	RelativeLayout layout_daoyuContent_1;
	/**
	 * Main image of the page in the layout inflated by findView1; getImage fills it.
	 */
	ImageView image_daotu_1;
	// 正文1
	RelativeLayout layout_zhengwen1_1;
	// 正文2
	RelativeLayout layout_zhengwen2_1;
	// 正文3
	RelativeLayout layout_zhengwen3_1;
	// 正文4
	RelativeLayout layout_zhengwen4_1;
	// 正文5
	RelativeLayout layout_zhengwen5_1;
	// 正文6
	RelativeLayout layout_zhengwen6_1;
	// 正文7
	RelativeLayout layout_zhengwen7_1;
	// 正文8
	RelativeLayout layout_zhengwen8_1;
	// 导语的竖线
	RelativeLayout line1;
	/**
	 * Vertical line segments of the findView layout. This class only ever makes them visible,
	 * through lineVisible.
	 */
	ImageView line2;
	ImageView line3;
	ImageView line4;
	ImageView line5;
	ImageView line6;
	ImageView line7;
	ImageView line8;
	ImageView line9;
	
	// 导语的竖线
	RelativeLayout line1_1;
	/**
	 * Segments of the findView1 layout; line3_1 through line9_1 are looked up by the ids line4_1
	 * through line10_1.
	 */
	ImageView line2_1;
	ImageView line3_1;
	ImageView line4_1;
	ImageView line5_1;
	ImageView line6_1;
	ImageView line7_1;
	ImageView line8_1;
	ImageView line9_1;
	// 布局管理器
	LayoutInflater inflater;
	// 布局
	View layout;
	// 垂直滚动条-样式2
	ScrollView sv2;
	// 垂直滚动条-样式1
	ScrollView sv1;

	// 正文内容的所有布局
	List<RelativeLayout> listLayout;
	// 正文内容的所有布局
	List<RelativeLayout> listLayout_1;
	// 顶部Title
	TextView laping_top;

	/**
	 * Switched by hShowResult_next with showNext once a later page has been rebuilt, using the in
	 * and out animations that moveLeft or moveRight set just before.
	 */
	ViewFlipper flipper;
	/**
	 * Container for the first page and for every second later page; initView empties it and adds a
	 * freshly inflated layout.
	 */
	LinearLayout style01;
	/**
	 * Container that initView1 fills for the pages hShowResult_next sends while flag is false.
	 */
	LinearLayout style02;
	// 手势识别
	private GestureDetector mGestureDetector;

	/**
	 * Up to nine entries of the page now shown; getContents and getContentBack rebuild it, and a
	 * tap hands the whole list to HotCommentDetail.
	 */
	List<HotCommentContentInfo> allDetail;
	boolean gun;

	/**
	 * 已加载的各页接口数据
	 */
	List<HotCommentInfo> allHotment = new ArrayList<HotCommentInfo>();
	/**
	 * Page last fetched or taken from allHotment. The Handlers, getImage and the layout methods
	 * all read this field, so it must be set before they run.
	 */
	private HotCommentInfo hotCommentInfo;
	/**
	 * 各个正文id
	 */
	private String[] cids;

	/**
	 * Topic id from the hotid extra; it also names the image folder under external storage and is
	 * forwarded to the detail screen.
	 */
	private String hotId = "1";

	/**
	 * Id of the page to request. "0" marks the first request, which is the only one that reads
	 * cids and is shown through hShowResult instead of hShowResult_next; moveLeft sets it to
	 * cids[position].
	 */
	private String nextId = "0";
	/**
	 * 取得图片的下载地址
	 */
	private String imgUrl;
	/**
	 * 导入图片的地址
	 */
	private InputStream isImgUrl;
	/**
	 * 文件创建路径。
	 */
	private String folder;
	/**
	 * Index of the page shown, used for both cids and allHotment; moveLeft and moveRight keep it
	 * within 0 to contentCount-1.
	 */
	private int position;
	/**
	 * Entry count of the current page, capped at 9 to match the nine blocks in listLayout.
	 */
	private int detailCount;
	/**
	 * Index of the tapped block, passed to the detail screen as position.
	 */
	private int detailPosition;
	/**
	 * Layout type of the current page. initView and initView1 use findView for LIST_STYLE_01 or an
	 * empty value and findView1 otherwise, and getImage picks image sizes from it.
	 */
	private String typeId;
	/**
	 * Number of pages, taken from the cids of the first response; moveLeft stops at it and
	 * showDian receives it.
	 */
	private int contentCount;
	/**
	 * Chooses the container for the next page hShowResult_next shows: false rebuilds style02, true
	 * rebuilds style01, and each display flips it.
	 */
	private boolean flag;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters here. The common views must exist before getContents starts, because its
		// Handlers build into style01 and style02, and hotId must be read before the request is
		// built.
		super.onCreate(savedInstanceState);
		// 加入Activity堆栈中
		ScreenManager.getScreenManager().pushActivity(this);
		// 设置标题栏和进度条
		Tool.setWindowStyle(this);
		// 设置布局
		this.setContentView(R.layout.hotcomment);
		// 初始化常量
		initLocalhost();
		// 初始化common控件
		findCommonViews();
		// 取得传递值
		getIntentData();
		// 取得正文内容
		getContents();
		// 加载监听
		setListener();
	}
	/**
	 * 初始化常量
	 */
	private void initLocalhost() {
	}
	/**
	 * 初始化common控件
	 */
	private void findCommonViews() {
		// Looks up the views that stay for the whole screen; per-page views are found again by
		// findView or findView1 on each rebuild.
		laping_top = (TextView) findViewById(R.id.tv_top);
		laping_top.setText(R.string.j_laping);
		btn_bg_top = (Button) findViewById(R.id.btn_top);
		btn_bg_top.setText("  " + this.getResources().getString(R.string.top_index));

		llDian = (LinearLayout) findViewById(R.id.btly);
		
		flipper = (ViewFlipper) findViewById(R.id.fipper);
		style01 = (LinearLayout) findViewById(R.id.style01);
		style02 = (LinearLayout) findViewById(R.id.style02);
		// Built with the activity as its listener, so onFling below receives the gestures that
		// onTouchEvent and the touch listeners pass in.
		mGestureDetector = new GestureDetector(this);
	}
	/**
	 * Inflates a fresh copy of inc_list_style02 on every call and reassigns layout, sv2,
	 * listLayout and the line fields. They therefore always refer to the page being built now,
	 * while the earlier copy lives on only in the container it was added to.
	 */
	private void findView() {
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.inc_list_style02, null);
		// 正文内容列表-样式2
		listLayout = new ArrayList<RelativeLayout>();
		sv2 = (ScrollView) layout.findViewById(R.id.laping_sv2);
		// 底图
		layout_daoyuContent = (RelativeLayout) layout.findViewById(R.id.layout_content02);
		image_daotu = (ImageView) layout.findViewById(R.id.daotu);
		// 导语
		layout_daoyu = (RelativeLayout) layout.findViewById(R.id.daoyu);
		// listLayout gets the lead block first and then eight body blocks, nine in all, so index i
		// in this list is entry i of the page; this is why entries are capped at 9.
		listLayout.add(layout_daoyu);
		// 正文1-9
		layout_zhengwen1 = (RelativeLayout) layout.findViewById(R.id.zhengwen1);
		listLayout.add(layout_zhengwen1);
		// The body blocks use the ids zhengwen1 and zhengwen3 to zhengwen9, so layout_zhengwen2
		// holds the view with id zhengwen3; toContentListener maps these ids back to indexes 1 to
		// 8.
		layout_zhengwen2 = (RelativeLayout) layout.findViewById(R.id.zhengwen3);
		listLayout.add(layout_zhengwen2);
		layout_zhengwen3 = (RelativeLayout) layout.findViewById(R.id.zhengwen4);
		listLayout.add(layout_zhengwen3);
		layout_zhengwen4 = (RelativeLayout) layout.findViewById(R.id.zhengwen5);
		listLayout.add(layout_zhengwen4);
		layout_zhengwen5 = (RelativeLayout) layout.findViewById(R.id.zhengwen6);
		listLayout.add(layout_zhengwen5);
		layout_zhengwen6 = (RelativeLayout) layout.findViewById(R.id.zhengwen7);
		listLayout.add(layout_zhengwen6);
		layout_zhengwen7 = (RelativeLayout) layout.findViewById(R.id.zhengwen8);
		listLayout.add(layout_zhengwen7);
		layout_zhengwen8 = (RelativeLayout) layout.findViewById(R.id.zhengwen9);
		listLayout.add(layout_zhengwen8);
		// 竖线
		line1 = (RelativeLayout) layout.findViewById(R.id.line1);
		line2 = (ImageView) layout.findViewById(R.id.line2);
		line3 = (ImageView) layout.findViewById(R.id.line3);
		line4 = (ImageView) layout.findViewById(R.id.line4);
		line5 = (ImageView) layout.findViewById(R.id.line5);
		line6 = (ImageView) layout.findViewById(R.id.line6);
		line7 = (ImageView) layout.findViewById(R.id.line7);
		line8 = (ImageView) layout.findViewById(R.id.line8);
		line9 = (ImageView) layout.findViewById(R.id.line9);
		
	}
	/**
	 * Same steps as findView for inc_list_style01, filling listLayout_1, sv1 and the _1 line
	 * fields that initViewByType1 and lineVisible_1 use.
	 */
	private void findView1() {
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.inc_list_style01, null);
		// 正文内容列表-样式1
		listLayout_1 = new ArrayList<RelativeLayout>();
		sv1 = (ScrollView) layout.findViewById(R.id.laping_sv1);
		// 底图
		layout_daoyuContent_1 = (RelativeLayout) layout.findViewById(R.id.layout_content01);
		image_daotu_1 = (ImageView) layout.findViewById(R.id.daotu_1);

		// 导语
		layout_daoyu_1 = (RelativeLayout) layout.findViewById(R.id.daoyu_1);
		listLayout_1.add(layout_daoyu_1);
		// 正文1-9
		layout_zhengwen1_1 = (RelativeLayout) layout.findViewById(R.id.zhengwen1_1);
		listLayout_1.add(layout_zhengwen1_1);
		layout_zhengwen2_1 = (RelativeLayout) layout.findViewById(R.id.zhengwen3_1);
		listLayout_1.add(layout_zhengwen2_1);
		layout_zhengwen3_1 = (RelativeLayout) layout.findViewById(R.id.zhengwen4_1);
		listLayout_1.add(layout_zhengwen3_1);
		layout_zhengwen4_1 = (RelativeLayout) layout.findViewById(R.id.zhengwen5_1);
		listLayout_1.add(layout_zhengwen4_1);
		layout_zhengwen5_1 = (RelativeLayout) layout.findViewById(R.id.zhengwen6_1);
		listLayout_1.add(layout_zhengwen5_1);
		layout_zhengwen6_1 = (RelativeLayout) layout.findViewById(R.id.zhengwen7_1);
		listLayout_1.add(layout_zhengwen6_1);
		layout_zhengwen7_1 = (RelativeLayout) layout.findViewById(R.id.zhengwen8_1);
		listLayout_1.add(layout_zhengwen7_1);
		layout_zhengwen8_1 = (RelativeLayout) layout.findViewById(R.id.zhengwen9_1);
		listLayout_1.add(layout_zhengwen8_1);
		// 竖线
		line1_1 = (RelativeLayout) layout.findViewById(R.id.line1_1);
		line2_1 = (ImageView) layout.findViewById(R.id.line2_1);
		line3_1 = (ImageView) layout.findViewById(R.id.line4_1);
		line4_1 = (ImageView) layout.findViewById(R.id.line5_1);
		line5_1 = (ImageView) layout.findViewById(R.id.line6_1);
		line6_1 = (ImageView) layout.findViewById(R.id.line7_1);
		line7_1 = (ImageView) layout.findViewById(R.id.line8_1);
		line8_1 = (ImageView) layout.findViewById(R.id.line9_1);
		line9_1 = (ImageView) layout.findViewById(R.id.line10_1);
	}

	/**
	 * For i from 1 to 6 it makes i+1 segments visible, starting at line2; for 7 or 8 it shows all
	 * eight, and 0 or any other value shows none. initViewByType passes the entry count minus one,
	 * so a page with 4 entries passes 3 and shows line2 to line5.
	 */
	private void lineVisible(int i) {
		switch (i) {
		case 1:
			line2.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
			break;
		case 2:
			line2.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.VISIBLE);
			break;
		case 3:
			line2.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.VISIBLE);
			line5.setVisibility(View.VISIBLE);
			break;
		case 4:
			line2.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.VISIBLE);
			line5.setVisibility(View.VISIBLE);
			line6.setVisibility(View.VISIBLE);
			break;
		case 5:
			line2.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.VISIBLE);
			line5.setVisibility(View.VISIBLE);
			line6.setVisibility(View.VISIBLE);
			line7.setVisibility(View.VISIBLE);
			break;
		case 6:
			line2.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.VISIBLE);
			line5.setVisibility(View.VISIBLE);
			line6.setVisibility(View.VISIBLE);
			line7.setVisibility(View.VISIBLE);
			line8.setVisibility(View.VISIBLE);
			break;
		case 7:
		case 8:
			line2.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.VISIBLE);
			line5.setVisibility(View.VISIBLE);
			line6.setVisibility(View.VISIBLE);
			line7.setVisibility(View.VISIBLE);
			line8.setVisibility(View.VISIBLE);
			line9.setVisibility(View.VISIBLE);
			break;
		}
	}
	/**
	 * Mirror of lineVisible for the findView1 segments. initViewByType1 passes contenSize-1, so a
	 * single entry shows no segment and nine entries show all eight.
	 */
	private void lineVisible_1(int i) {
		switch (i) {
		case 1:
			line2_1.setVisibility(View.VISIBLE);
			line3_1.setVisibility(View.VISIBLE);
			break;
		case 2:
			line2_1.setVisibility(View.VISIBLE);
			line3_1.setVisibility(View.VISIBLE);
			line4_1.setVisibility(View.VISIBLE);
			break;
		case 3:
			line2_1.setVisibility(View.VISIBLE);
			line3_1.setVisibility(View.VISIBLE);
			line4_1.setVisibility(View.VISIBLE);
			line5_1.setVisibility(View.VISIBLE);
			break;
		case 4:
			line2_1.setVisibility(View.VISIBLE);
			line3_1.setVisibility(View.VISIBLE);
			line4_1.setVisibility(View.VISIBLE);
			line5_1.setVisibility(View.VISIBLE);
			line6_1.setVisibility(View.VISIBLE);
			break;
		case 5:
			line2_1.setVisibility(View.VISIBLE);
			line3_1.setVisibility(View.VISIBLE);
			line4_1.setVisibility(View.VISIBLE);
			line5_1.setVisibility(View.VISIBLE);
			line6_1.setVisibility(View.VISIBLE);
			line7_1.setVisibility(View.VISIBLE);
			break;
		case 6:
			line2_1.setVisibility(View.VISIBLE);
			line3_1.setVisibility(View.VISIBLE);
			line4_1.setVisibility(View.VISIBLE);
			line5_1.setVisibility(View.VISIBLE);
			line6_1.setVisibility(View.VISIBLE);
			line7_1.setVisibility(View.VISIBLE);
			line8_1.setVisibility(View.VISIBLE);
			break;
		case 7:
		case 8:
			line2_1.setVisibility(View.VISIBLE);
			line3_1.setVisibility(View.VISIBLE);
			line4_1.setVisibility(View.VISIBLE);
			line5_1.setVisibility(View.VISIBLE);
			line6_1.setVisibility(View.VISIBLE);
			line7_1.setVisibility(View.VISIBLE);
			line8_1.setVisibility(View.VISIBLE);
			line9_1.setVisibility(View.VISIBLE);
			break;
		}
	}
	/**
	 * 取得传递值
	 */
	private void getIntentData() {
		// A missing or empty extra shows the data-error dialog, and onCreate carries on to
		// getContents afterwards either way.
		hotId = getIntent().getStringExtra("hotid");
		if (hotId==null||hotId.length()==0) {
			// 接口数据错误
			Tool.WrongDialog_Content(this, Constants.TYPE_COMMENT);
		}
	}

	/**
	 * 取得正文内容。
	 */
	private void getContents() {
		// A new Message is made for each call and sent to hShowResult for the first page,
		// hShowResult_next for later pages, or hExe when the fetch throws; the Handlers then build
		// the views on the main thread.
		final Message m = new Message();
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载......");
		// Not cancelable, so the spinner stays up while the worker thread is still writing the
		// shared fields.
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// 取得接口内容
					hotCommentInfo = new NetInteraction()
							.getContentsByHotCommentID(HotComment.this,
									hotId, nextId);
					// The page is appended even when the response is null, which keeps allHotment
					// indexes equal to positions for pages fetched in order; moveLeft relies on
					// position < allHotment.size() to tell cached pages from new ones.
					allHotment.add(hotCommentInfo);
					allDetail = new ArrayList<HotCommentContentInfo>();
					if (hotCommentInfo != null) {
						// 正文条数
						detailCount = hotCommentInfo.getContent().size();
						// Freshly fetched pages put at most 9 entries into allDetail, as
						// getContentBack does.
						if (detailCount > 9) {
							detailCount = 9;
						}
						// 接口取得所用正文内容
						for (int i = 0; i < detailCount; i++) {
							HotCommentContentInfo h = hotCommentInfo
									.getContent().get(i);
							allDetail.add(h);
						}
					}
					// cids and contentCount come only from the first response; later pages keep
					// that list. For example, cids "11,12,13" gives contentCount 3, so positions
					// run from 0 to 2.
					if (hotCommentInfo != null) {
						if (nextId.equals("0")) {
							// 正文ids
							cids = hotCommentInfo.getCids().split(",");
							contentCount = cids.length;
						}
						typeId = hotCommentInfo.getTypeId();
					}
					// Runs on this worker thread, because it may download the image and write it
					// to storage before any view is built.
					if (hotCommentInfo != null) {
						// 下载正文图片
						downloadContentImg();
					}
					if (nextId.equals("0")) {
						// 画面显示
						hShowResult.sendMessage(m);
					}
					if (!nextId.equals("0")) {
						// 画面显示
						hShowResult_next.sendMessage(m);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// hExe reads the exception back from m.obj.
					m.obj = e;
					// 失败提示
					hExe.sendMessage(m);
				}
				// Reached on both the success path and the failure path, after the message has
				// been queued.
				progressDialog.dismiss();
			}
		};
		thread.start();
		progressDialog.show();
	}
	/**
	 * 取得已加载页面的数据
	 */
	private void getContentBack() {
		// Runs on the main thread and rebuilds allDetail, detailCount, imgUrl and typeId from the
		// page stored at position. It makes no network call when the image file is on external
		// storage.
		final Message m = new Message();
		// moveLeft checks position < allHotment.size() before calling this, and moveRight calls it
		// only with a lower position.
		hotCommentInfo = allHotment.get(position);
		allDetail = new ArrayList<HotCommentContentInfo>();
		if (hotCommentInfo != null) {
			// 正文条数
			detailCount = hotCommentInfo.getContent().size();
			if (detailCount > 9) {
				detailCount = 9;
			}
			// 接口取得所用正文内容
			for (int i = 0; i < detailCount; i++) {
				HotCommentContentInfo h = hotCommentInfo.getContent().get(i);
				allDetail.add(h);
			}
			// Kept for getWebImg, which needs the address again when there is no external storage.
			imgUrl = hotCommentInfo.getMainImage();
			typeId = hotCommentInfo.getTypeId();
		}
		if (!nextId.equals("0")) {
			// Without external storage the image exists only as a stream in isImgUrl, and a stream
			// can be read once. It is therefore fetched again for this page's image, and getWebImg
			// shows the page once the image is there.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				getWebImg();
			} else {
				// 画面显示
				hShowResult_next.sendMessage(m);
			}
		}
	}
	/**
	 * 下载正文图片
	 */
	private void downloadContentImg() {
		// 取得图片地址
		String url = hotCommentInfo.getMainImage();
		// With external storage mounted, the image is cached under <storage>/Hotspot/<hotId>/. All
		// pages of one topic share this folder, and getImage reads the file back from the same
		// folder field.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File fileSdPath = Environment.getExternalStorageDirectory();
			String strPath = fileSdPath.getPath();
			// 创建sdcard下的“Hotspot”
			folder = strPath + "/Hotspot/" + hotId + "/";
			File fileMy7g = new File(folder);
			// 判断是否存在，若不存在。创建
			if (!fileMy7g.exists()) {
				// mkdirs creates the Hotspot folder and the topic folder together when either is
				// missing.
				fileMy7g.mkdirs();
			}
			// 保存图片进入sdcard
			saveImage(url);
		} else {
			try {
				// Read into memory here and stored for getImage, which decodes the page's main
				// image from it.
				isImgUrl = Tool.readImage(new NetInteraction().downloadGetUrlRequest(this, url));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保存图片进入sdcard
	 * 
	 * @param url
	 */
	public void saveImage(String url) {
		// Only a URL that URLUtil accepts is saved. With any other value no file is written, so
		// getImage finds nothing and sets a null bitmap.
		if (URLUtil.isValidUrl(url)) {
			// 图片名称
			String strImgName = url.substring(url.lastIndexOf("/") + 1);
			// 图片路径
			String strImgPath = folder + strImgName;
			File fileTopics = new File(strImgPath);
			if (!fileTopics.exists()) {
				try {
					// 联网取得导入图片信息
					InputStream isImg = new NetInteraction()
							.downloadGetUrlRequest(this, url);
					// 写入文件，失败时删除不完整的图片，下次重新下载
					Tool.saveImage(isImg, strImgPath);
				} catch (Exception e) {
					// A download or write error is only logged; the page is still shown, without
					// its image.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 根据文章类型分别展示
	 * 
	 * @param info
	 */
	private void initViewByType(HotCommentInfo info) {
		// Fills the findView layout with one page. Entry 0 becomes the lead block with the main
		// image and the first vertical segment, and entries 1 to 8 become body blocks, each a bold
		// title with a lead text below it. Per block and screen class, a pair (a, n) is
		// hard-coded: n is the title's maxLines and, with a, gives Tool.getMaxTitle its budget.
		// Tool.getTitleLen turns the shown title back into a count, and captionString gets n minus
		// that count.
		List<HotCommentContentInfo> listContent = info.getContent();
		int intCount = listContent.size();
		// Capped to the nine blocks in listLayout, as in getContents.
		if (intCount > 9)
			intCount = 9;
		// 根据文章类型-文章图片
		getImage(info.getMainImage(), image_daotu);
		// 导语标题
		TextView daoyu_title = new TextView(this);
		// 竖线
		ImageView iv_daotu = new ImageView(this);
		iv_daotu.setBackgroundResource(R.drawable.shu_line);
		iv_daotu.setScaleType(ScaleType.FIT_XY);
		// 标题导语
		daoyu_title.setTextColor(Color.BLACK);
		daoyu_title.setTextSize(16);
		// Fake bold on the paint thickens the drawn glyphs without needing a bold typeface.
		TextPaint tp_02 = daoyu_title.getPaint();
		tp_02.setFakeBoldText(true);
		daoyu_title.setId(viewId);
		TextView daoyu_lead = new TextView(this);
		daoyu_lead.setTextColor(Color.BLACK);
		daoyu_lead.setTextSize(16);
		
		LayoutParams lpTitle1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The lead for this title is added in case 0 below and placed under it through viewId.
		layout_daoyuContent.addView(daoyu_title, lpTitle1);

		// The screen class is read once per page and then drives every block's branch below.
		String strScreen = Tool.getScreen(this);
		for (int i = 0; i < intCount; i++) {
			HotCommentContentInfo contentInfo = listContent.get(i);
			TextView tvLead = new TextView(this);
			TextView tvTitle = new TextView(this);
			tvTitle.setId(viewId);
			TextPaint tp_01 = tvTitle.getPaint();
			tp_01.setFakeBoldText(true);
			tvTitle.setTextColor(Color.BLACK);
			tvTitle.setTextSize(16);
			tvLead.setTextColor(Color.BLACK);
			tvLead.setTextSize(16);
			// Each case hard-codes the numbers for one block. For example, block 3 on a middle or
			// big screen uses 7 and 10, so a title counted as 4 leaves 6 lines for the lead text.
			switch (i) {
			case 0:
				LayoutParams lpLead1;
				LayoutParams lpIv_daotu;
				// The lead height and the segment height are fixed pixel values for each screen
				// class; 183, 322 and 347 match the image heights getImage uses for LIST_STYLE_01
				// on small, middle and big screens.
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					lpLead1 = new LayoutParams(LayoutParams.WRAP_CONTENT, 183);
					lpIv_daotu = new LayoutParams(LayoutParams.WRAP_CONTENT, 195);
					if (info.getContent().get(0).getTitle() != null
							&& info.getContent().get(0).getTitle() != "") {
						daoyu_title.setMaxLines(9);
						int maxlen = Tool.getMaxTitle(8, 9);
						daoyu_title.setText(Tool.tinyString(info.getContent()
								.get(0).getTitle(), maxlen));
					}
					int titlelen = Tool
							.getTitleLen(8, daoyu_title.getText().length());
					if (titlelen < 9) {
						daoyu_lead.setText(Tool.captionString(8, 9 - titlelen,
								info.getContent().get(0).getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE)) {
					lpLead1 = new LayoutParams(LayoutParams.WRAP_CONTENT, 322);
					lpIv_daotu = new LayoutParams(LayoutParams.WRAP_CONTENT, 330);
					if (info.getContent().get(0).getTitle() != null
							&& info.getContent().get(0).getTitle() != "") {
						daoyu_title.setMaxLines(10);
						int maxlen = Tool.getMaxTitle(8, 10);
						daoyu_title.setText(Tool.tinyString(info.getContent()
								.get(0).getTitle(), maxlen));
					}
					int titlelen = Tool
							.getTitleLen(8, daoyu_title.getText().length());
					if (titlelen < 10) {
						daoyu_lead.setText(Tool.captionString(8, 10 - titlelen,
								info.getContent().get(0).getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_BIG)) {
					lpLead1 = new LayoutParams(LayoutParams.WRAP_CONTENT, 347);
					lpIv_daotu = new LayoutParams(LayoutParams.WRAP_CONTENT, 355);
					if (info.getContent().get(0).getTitle() != null
							&& info.getContent().get(0).getTitle() != "") {
						daoyu_title.setMaxLines(11);
						int maxlen = Tool.getMaxTitle(8, 11);
						daoyu_title.setText(Tool.tinyString(info.getContent()
								.get(0).getTitle(), maxlen));
					}
					int titlelen = Tool
							.getTitleLen(8, daoyu_title.getText().length());
					if (titlelen < 11) {
						daoyu_lead.setText(Tool.captionString(8, 11 - titlelen,
								info.getContent().get(0).getText()));
					}
				} else {
					lpLead1 = new LayoutParams(LayoutParams.WRAP_CONTENT, 183);
					lpIv_daotu = new LayoutParams(LayoutParams.WRAP_CONTENT, 190);
					if (info.getContent().get(0).getTitle() != null
							&& info.getContent().get(0).getTitle() != "") {
						daoyu_title.setMaxLines(9);
						int maxlen = Tool.getMaxTitle(8, 9);
						daoyu_title.setText(Tool.tinyString(info.getContent()
								.get(0).getTitle(), maxlen));
					}
					int titlelen = Tool
							.getTitleLen(8, daoyu_title.getText().length());
					if (titlelen < 9) {
						daoyu_lead.setText(Tool.captionString(8, 9 - titlelen,
								info.getContent().get(0).getText()));
					}
				}
				// For entry 0 the tvTitle and tvLead made above carry no text, yet they are still
				// added to listLayout.get(0) after the switch, alongside daoyu_title and
				// daoyu_lead here.
				lpLead1.addRule(RelativeLayout.BELOW, viewId);
				layout_daoyuContent.addView(daoyu_lead, lpLead1);
				line1.addView(iv_daotu, lpIv_daotu);
				break;
			case 1:
				// Body blocks handle only the small, middle and big screen classes; any other
				// class leaves their title and lead empty.
				if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(4);
						int maxlen = Tool.getMaxTitle(10, 4);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(10, tvTitle.getText().length());
					if (titlelen < 4) {
						tvLead.setText(Tool.captionString(10, 4 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(3);
						int maxlen = Tool.getMaxTitle(10, 3);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(10, tvTitle.getText().length());
					if (titlelen < 3) {
						tvLead.setText(Tool.captionString(10, 3 - titlelen,
								contentInfo.getText()));
					}
				}
				break;
			case 2:
				if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(5);
						int maxlen = Tool.getMaxTitle(10, 5);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(10, tvTitle.getText().length());
					if (titlelen < 5) {
						tvLead.setText(Tool.captionString(10, 5 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(4);
						int maxlen = Tool.getMaxTitle(10, 4);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(10, tvTitle.getText().length());
					if (titlelen < 4) {
						tvLead.setText(Tool.captionString(10, 4 - titlelen,
								contentInfo.getText()));
					}
				}
				break;
			case 3:
				if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(10);
						int maxlen = Tool.getMaxTitle(7, 10);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(7, tvTitle.getText().length());
					if (titlelen < 10) {
						tvLead.setText(Tool.captionString(7, 10 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(8);
						int maxlen = Tool.getMaxTitle(6, 8);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(6, tvTitle.getText().length());
					if (titlelen < 8) {
						tvLead.setText(Tool.captionString(6, 8 - titlelen,
								contentInfo.getText()));
					}
				}
				break;
			case 4:
				if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(9);
						int maxlen = Tool.getMaxTitle(7, 9);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(7, tvTitle.getText().length());
					if (titlelen < 9) {
						tvLead.setText(Tool.captionString(7, 9 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(8);
						int maxlen = Tool.getMaxTitle(7, 8);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(7, tvTitle.getText().length());
					if (titlelen < 8) {
						tvLead.setText(Tool.captionString(7, 8 - titlelen,
								contentInfo.getText()));
					}
				}
				break;
			case 5:
				if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(8);
						int maxlen = Tool.getMaxTitle(9, 8);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(9, tvTitle.getText().length());
					if (titlelen < 8) {
						tvLead.setText(Tool.captionString(9, 8 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(7);
						int maxlen = Tool.getMaxTitle(9, 7);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(9, tvTitle.getText().length());
					if (titlelen < 7) {
						tvLead.setText(Tool.captionString(9, 7 - titlelen,
								contentInfo.getText()));
					}
				}
				break;
			case 6:
				if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(4);
						int maxlen = Tool.getMaxTitle(10, 4);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(10, tvTitle.getText().length());
					if (titlelen < 4) {
						tvLead.setText(Tool.captionString(10, 4 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(3);
						int maxlen = Tool.getMaxTitle(10, 3);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(10, tvTitle.getText().length());
					if (titlelen < 3) {
						tvLead.setText(Tool.captionString(10, 3 - titlelen,
								contentInfo.getText()));
					}
				}
				break;
			case 7:
				if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(7);
						int maxlen = Tool.getMaxTitle(10, 7);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(10, tvTitle.getText().length());
					if (titlelen < 7) {
						tvLead.setText(Tool.captionString(10, 7 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(6);
						int maxlen = Tool.getMaxTitle(10, 6);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(10, tvTitle.getText().length());
					if (titlelen < 6) {
						tvLead.setText(Tool.captionString(10, 6 - titlelen,
								contentInfo.getText()));
					}
				}
				break;
			case 8:
				if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(12);
						int maxlen = Tool.getMaxTitle(8, 12);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(8, tvTitle.getText().length());
					if (titlelen < 12) {
						tvLead.setText(Tool.captionString(8, 12 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(10);
						int maxlen = Tool.getMaxTitle(8, 10);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(8, tvTitle.getText().length());
					if (titlelen < 10) {
						tvLead.setText(Tool.captionString(8, 10 - titlelen,
								contentInfo.getText()));
					}
				}
			}
			// The lead goes below the title through the shared viewId, and the block is made
			// visible and gets both the tap listener and the swipe listener.
			LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			listLayout.get(i).addView(tvTitle, lpTitle);
			LayoutParams lpLead = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lpLead.addRule(RelativeLayout.BELOW, viewId);
			listLayout.get(i).addView(tvLead, lpLead);
			listLayout.get(i).setVisibility(View.VISIBLE);
			listLayout.get(i).setOnClickListener(toContentListener);
			listLayout.get(i).setOnTouchListener(rlListener);
		}
		// A page with 9 entries passes 8 and shows all segments; a page with 1 entry passes 0 and
		// shows none.
		lineVisible(intCount - 1);
		layout_daoyu.setOnClickListener(toContentListener);
		layout_daoyu.setOnTouchListener(rlListener);
		// Called for every page built, with the page count and the current position.
		Tool.showDian(this, llDian, contentCount, position);
	}
	/**
	 * Follows the same scheme as initViewByType for the findView1 layout, with its own numbers per
	 * block. Here the small screen class is tested first in each case.
	 */
	private void initViewByType1(HotCommentInfo info) {
		getImage(info.getMainImage(), image_daotu_1);
		// 竖线
		ImageView iv_daotu = new ImageView(this);
		iv_daotu.setBackgroundResource(R.drawable.shu_line);
		iv_daotu.setScaleType(ScaleType.FIT_XY);
		// 标题导语
		TextView daoyu_title = new TextView(this);
		daoyu_title.setTextColor(Color.BLACK);
		daoyu_title.setTextSize(16);
		TextPaint tp_02 = daoyu_title.getPaint();
		tp_02.setFakeBoldText(true);
		daoyu_title.setId(viewId);
		TextView daoyu_lead = new TextView(this);
		daoyu_lead.setTextColor(Color.BLACK);
		daoyu_lead.setTextSize(16);
		LayoutParams lpTitle1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout_daoyuContent_1.addView(daoyu_title, lpTitle1);
		String strScreen = Tool.getScreen(this);
		// 正文条数
		List<HotCommentContentInfo> listContent = info.getContent();
		// Capped to the nine blocks in listLayout_1.
		int contenSize = listContent.size();
		if (contenSize>9) {
			contenSize=9;
		}
		// 循环导入正文内容
		for (int i = 0; i < contenSize; i++) {
			// 第i个正文内容
			HotCommentContentInfo contentInfo = listContent.get(i);
			// 标题导语
			TextView tvLead = new TextView(this);
			TextView tvTitle = new TextView(this);
			tvTitle.setId(viewId);
			TextPaint tp_01 = tvTitle.getPaint();
			tp_01.setFakeBoldText(true);
			tvTitle.setTextColor(Color.BLACK);
			tvTitle.setTextSize(16);
			tvLead.setTextColor(Color.BLACK);
			tvLead.setTextSize(16);
			switch (i) {
			case 0:
				LayoutParams lpLead1;
				LayoutParams lpIv_daotu;
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					// Small screens and unmatched screen classes share the 126 lead height and the
					// 139 segment height; middle uses 197 and 204, and big uses 223 and 230.
					lpLead1 = new LayoutParams(LayoutParams.WRAP_CONTENT, 126);
					// 竖线
					lpIv_daotu = new LayoutParams(LayoutParams.WRAP_CONTENT, 139);
					if (info.getContent().get(0).getTitle() != null
							&& info.getContent().get(0).getTitle() != "") {
						daoyu_title.setMaxLines(6);
						int maxlen = Tool.getMaxTitle(5, 6);
						daoyu_title.setText(Tool.tinyString(info.getContent()
								.get(0).getTitle(), maxlen));
					}
					int titlelen = Tool
							.getTitleLen(5, daoyu_title.getText().length());
					if (titlelen < 6) {
						daoyu_lead.setText(Tool.captionString(5, 6 - titlelen,
								info.getContent().get(0).getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE)) {
					lpLead1 = new LayoutParams(LayoutParams.WRAP_CONTENT, 197);
					// 竖线
					lpIv_daotu = new LayoutParams(LayoutParams.WRAP_CONTENT, 204);
					if (info.getContent().get(0).getTitle() != null
							&& info.getContent().get(0).getTitle() != "") {
						daoyu_title.setMaxLines(7);
						int maxlen = Tool.getMaxTitle(5, 7);
						daoyu_title.setText(Tool.tinyString(info.getContent()
								.get(0).getTitle(), maxlen));
					}
					int titlelen = Tool
							.getTitleLen(5, daoyu_title.getText().length());
					if (titlelen < 7) {
						daoyu_lead.setText(Tool.captionString(5, 7 - titlelen,
								info.getContent().get(0).getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_BIG)) {
					lpLead1 = new LayoutParams(LayoutParams.WRAP_CONTENT, 223);
					// 竖线
					lpIv_daotu = new LayoutParams(LayoutParams.WRAP_CONTENT, 230);
					if (info.getContent().get(0).getTitle() != null
							&& info.getContent().get(0).getTitle() != "") {
						daoyu_title.setMaxLines(8);
						int maxlen = Tool.getMaxTitle(5, 8);
						daoyu_title.setText(Tool.tinyString(info.getContent()
								.get(0).getTitle(), maxlen));
					}
					int titlelen = Tool
							.getTitleLen(5, daoyu_title.getText().length());
					if (titlelen < 8) {
						daoyu_lead.setText(Tool.captionString(5, 8 - titlelen,
								info.getContent().get(0).getText()));
					}
				} else {
					lpLead1 = new LayoutParams(LayoutParams.WRAP_CONTENT, 126);
					// 竖线
					lpIv_daotu = new LayoutParams(LayoutParams.WRAP_CONTENT, 139);
					if (info.getContent().get(0).getTitle() != null
							&& info.getContent().get(0).getTitle() != "") {
						daoyu_title.setMaxLines(6);
						int maxlen = Tool.getMaxTitle(5, 6);
						daoyu_title.setText(Tool.tinyString(info.getContent()
								.get(0).getTitle(), maxlen));
					}
					int titlelen = Tool
							.getTitleLen(5, daoyu_title.getText().length());
					if (titlelen < 6) {
						daoyu_lead.setText(Tool.captionString(5, 6 - titlelen,
								info.getContent().get(0).getText()));
					}
				}
				lpLead1.addRule(RelativeLayout.BELOW, viewId);
				layout_daoyuContent_1.addView(daoyu_lead, lpLead1);
				line1_1.addView(iv_daotu, lpIv_daotu);
				break;
			case 1:
				// Block 1 of this layout allows the most title lines: 12 on small screens and 15
				// on middle or big screens.
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(12);
						int maxlen = Tool.getMaxTitle(8, 12);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(8, tvTitle.getText().length());
					if (titlelen < 12) {
						tvLead.setText(Tool.captionString(8, 12 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(15);
						int maxlen = Tool.getMaxTitle(8, 15);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(8, tvTitle.getText().length());
					if (titlelen < 15) {
						tvLead.setText(Tool.captionString(8, 15 - titlelen,
								contentInfo.getText()));
					}
				}
				break;
			case 2:
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(5);
						int maxlen = Tool.getMaxTitle(10, 5);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(10, tvTitle.getText().length());
					if (titlelen < 5) {
						tvLead.setText(Tool.captionString(10, 5 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(6);
						int maxlen = Tool.getMaxTitle(10, 6);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(10, tvTitle.getText().length());
					if (titlelen < 6) {
						tvLead.setText(Tool.captionString(10, 6 - titlelen,
								contentInfo.getText()));
					}
				}
				break;
			case 3:
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(6);
						int maxlen = Tool.getMaxTitle(10, 6);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(10, tvTitle.getText().length());
					if (titlelen < 6) {
						tvLead.setText(Tool.captionString(10, 6 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(8);
						int maxlen = Tool.getMaxTitle(10, 8);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(10, tvTitle.getText().length());
					if (titlelen < 8) {
						tvLead.setText(Tool.captionString(10, 8 - titlelen,
								contentInfo.getText()));
					}
				}
				break;
			case 4:
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(4);
						// Block 4 uses 17 as its first figure with only 4 or 5 lines; on a small
						// screen, a title counted as 2 leaves 2 lines for the lead.
						int maxlen = Tool.getMaxTitle(17, 4);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(17, tvTitle.getText().length());
					if (titlelen < 4) {
						tvLead.setText(Tool.captionString(17, 4 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(5);
						int maxlen = Tool.getMaxTitle(17, 5);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(17, tvTitle.getText().length());
					if (titlelen < 5) {
						tvLead.setText(Tool.captionString(17, 5 - titlelen,
								contentInfo.getText()));
					}
				}
				break;
			case 5:
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(8);
						int maxlen = Tool.getMaxTitle(9, 8);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(9, tvTitle.getText().length());
					if (titlelen < 8) {
						tvLead.setText(Tool.captionString(9, 8 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(10);
						int maxlen = Tool.getMaxTitle(9, 10);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(9, tvTitle.getText().length());
					if (titlelen < 10) {
						tvLead.setText(Tool.captionString(9, 10 - titlelen,
								contentInfo.getText()));
					}
				}
				break;
			case 6:
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(3);
						int maxlen = Tool.getMaxTitle(9, 3);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(9, tvTitle.getText().length());
					if (titlelen < 3) {
						tvLead.setText(Tool.captionString(9, 3 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(4);
						int maxlen = Tool.getMaxTitle(9, 4);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(9, tvTitle.getText().length());
					if (titlelen < 4) {
						tvLead.setText(Tool.captionString(9, 4 - titlelen,
								contentInfo.getText()));
					}
				}
				break;
			case 7:
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(6);
						int maxlen = Tool.getMaxTitle(6, 6);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(6, tvTitle.getText().length());
					if (titlelen < 6) {
						tvLead.setText(Tool.captionString(6, 6 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(8);
						int maxlen = Tool.getMaxTitle(8, 8);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(8, tvTitle.getText().length());
					if (titlelen < 8) {
						tvLead.setText(Tool.captionString(8, 8 - titlelen,
								contentInfo.getText()));
					}
				}
				break;
			case 8:
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(6);
						int maxlen = Tool.getMaxTitle(6, 6);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(6, tvTitle.getText().length());
					if (titlelen < 6) {
						tvLead.setText(Tool.captionString(6, 6 - titlelen,
								contentInfo.getText()));
					}
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE) || strScreen.equals(Constants.SCREEN_BIG)) {
					if (contentInfo.getTitle() != null
							&& contentInfo.getTitle() != "") {
						tvTitle.setMaxLines(5);
						int maxlen = Tool.getMaxTitle(8, 5);
						tvTitle.setText(Tool.tinyString(contentInfo.getTitle(),
								maxlen));
					}
					int titlelen = Tool.getTitleLen(8, tvTitle.getText().length());
					if (titlelen < 5) {
						tvLead.setText(Tool.captionString(8, 5 - titlelen,
								contentInfo.getText()));
					}
				}
				break;
			}
			LayoutParams lpTitle = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			listLayout_1.get(i).addView(tvTitle, lpTitle);
			LayoutParams lpLead = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lpLead.addRule(RelativeLayout.BELOW, viewId);
			listLayout_1.get(i).addView(tvLead, lpLead);
			listLayout_1.get(i).setVisibility(View.VISIBLE);
			listLayout_1.get(i).setOnClickListener(toContentListener);
			listLayout_1.get(i).setOnTouchListener(rlListener);
		}
		// Nine entries pass 8 and show every segment of this layout.
		lineVisible_1(contenSize-1);
		layout_daoyu_1.setOnClickListener(toContentListener);
		layout_daoyu_1.setOnTouchListener(rlListener);
		Tool.showDian(this, llDian, contentCount, position);
	}
	/**
	 * 根据样式文件，初始正文列表
	 */
	private void initView(HotCommentInfo info) {
		// Clears the container before adding a newly inflated layout, which drops the views of the
		// page shown there before. The layout must be inflated before initViewByType runs, because
		// that method writes into the fields findView has just set.
		style01.removeAllViews();
		// An empty typeId is handled like LIST_STYLE_01.
		if (typeId.equals(Constants.LIST_STYLE_01) || typeId.equals("")) {
			findView();
			style01.addView(layout);
			// The scroll view passes its touches to the gesture detector, so a fling over scrolled
			// text still changes the page.
			sv2.setOnTouchListener(svListener);
			initViewByType(info);
		} else {
			findView1();
			style01.addView(layout);
			sv1.setOnTouchListener(svListener);
			initViewByType1(info);
		}
	}
	/**
	 * Same as initView but for style02; hShowResult_next alternates between the two, so
	 * consecutive pages are built into different containers.
	 */
	private void initView1(HotCommentInfo info) {
		style02.removeAllViews();
		if (typeId.equals(Constants.LIST_STYLE_01) || typeId.equals("")) {
			findView();
			style02.addView(layout);
			sv2.setOnTouchListener(svListener);
			initViewByType(info);
		} else {
			findView1();
			style02.addView(layout);
			sv1.setOnTouchListener(svListener);
			initViewByType1(info);
		}
	}
	/**
	 * 根据导入地址，取得显示图片Bitmap
	 * 
	 * @param url
	 * @param imageView
	 */
	public void getImage(String url, ImageView imageView) {  
		// Decodes the page's main image either from the cached file under folder or from the
		// in-memory stream isImgUrl, scaled to a size fixed for each pairing of screen class and
		// typeId; any other pairing decodes at full size. When there is neither a file nor a
		// stream, a null bitmap is set and the view shows nothing.
		Bitmap bm = null;
		// 根据分辨率取得不同样式
		String strScreen = Tool.getScreen(this);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 图片名称
			String strImgName = url.substring(url.lastIndexOf("/") + 1);
			// 图片路径
			String strImgPath = folder + strImgName;
			File file = new File(strImgPath);
			if (file.exists()) {
				// For example, a small screen with LIST_STYLE_02 passes 200 and 133 to setImgSize.
				if (strScreen.equals(Constants.SCREEN_SMALL) && typeId.equals(Constants.LIST_STYLE_02)) {
					bm = Tool.setImgSize(strImgPath, 200, 133);
				} else if (strScreen.equals(Constants.SCREEN_SMALL) && typeId.equals(Constants.LIST_STYLE_01)) {
					bm = Tool.setImgSize(strImgPath, 150, 183);
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE) && typeId.equals(Constants.LIST_STYLE_02)) {
					bm = Tool.setImgSize(strImgPath, 299, 197);
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE) && typeId.equals(Constants.LIST_STYLE_01)) {
					bm = Tool.setImgSize(strImgPath, 224, 322);
				} else if (strScreen.equals(Constants.SCREEN_BIG) && typeId.equals(Constants.LIST_STYLE_02)) {
					bm = Tool.setImgSize(strImgPath, 299, 223);
				} else if (strScreen.equals(Constants.SCREEN_BIG) && typeId.equals(Constants.LIST_STYLE_01)) {
					bm = Tool.setImgSize(strImgPath, 224, 347);
				} else {
					bm = BitmapFactory.decodeFile(strImgPath);
				}
			}
		} else {
			// isImgUrl is set by downloadContentImg or getWebImg; when it is null the image stays
			// empty.
			if (isImgUrl != null) {
				if (strScreen.equals(Constants.SCREEN_SMALL) && typeId.equals(Constants.LIST_STYLE_02)) {
					bm = Tool.setImgSizeUrl(isImgUrl, 200, 133);
				} else if (strScreen.equals(Constants.SCREEN_SMALL) && typeId.equals(Constants.LIST_STYLE_01)) {
					bm = Tool.setImgSizeUrl(isImgUrl, 150, 183);
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE) && typeId.equals(Constants.LIST_STYLE_02)) {
					bm = Tool.setImgSizeUrl(isImgUrl, 299, 197);
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE) && typeId.equals(Constants.LIST_STYLE_01)) {
					bm = Tool.setImgSizeUrl(isImgUrl, 224, 322);
				}else if (strScreen.equals(Constants.SCREEN_BIG) && typeId.equals(Constants.LIST_STYLE_02)) {
					bm = Tool.setImgSizeUrl(isImgUrl, 299, 223);
				}else if (strScreen.equals(Constants.SCREEN_BIG) && typeId.equals(Constants.LIST_STYLE_01)) {
					bm = Tool.setImgSizeUrl(isImgUrl, 224, 347);
				} else {
					bm = BitmapFactory.decodeStream(isImgUrl);
				}
			}
		}
		// 设置图片
		imageView.setImageBitmap(bm);
	}
	/**
	 * 添加监听
	 */
	private void setListener() {
		// The top button pops this activity through ScreenManager, the same path the back key
		// takes.
		btn_bg_top.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().popActivity(HotComment.this);
			}
		});
		// Touches on both containers are also passed to the gesture detector.
		style01.setOnTouchListener(rlListener);
		style02.setOnTouchListener(rlListener);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touch routes end here, so onFling sees swipes from the activity itself, the scroll
		// views and the text blocks.
		return mGestureDetector.onTouchEvent(event);
	}
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false on down leaves the down event to the touched view, so a block still
		// handles its own tap.
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean flag = false;
		try {
			// Only a horizontal distance over 100 raw pixels counts; velocity and vertical
			// movement are ignored. For example, a swipe that goes down at x 400 and up at x 250
			// moves 150 pixels left, so the next page is shown.
			if (e1.getRawX() > e2.getRawX() && e1.getRawX() - e2.getRawX() > 100) { 
				moveLeft();
				flag = true;
			} else if (e1.getRawX() < e2.getRawX() && e2.getRawX() - e1.getRawX() > 100) { 
				moveRight();
				flag = true;
			}
		} catch (Exception e) {
			// An error while loading or showing a page is logged, and the fling counts as handled
			// only if a move call returned normally.
			e.printStackTrace();
		}
		return flag;
	}
	private void moveLeft() {
		// Advances to the next page. The animations are set before loading, so whichever display
		// path runs next uses the left-sliding ones.
		position++;
		flipper.setInAnimation(getApplicationContext(), R.anim.push_left_in);
		flipper.setOutAnimation(getApplicationContext(), R.anim.push_left_out);
		// At the last page, position is stepped back and nothing loads. For example, with
		// contentCount 3 and position 2, position becomes 3, fails the check and returns to 2.
		if (position>=contentCount) {
			position--;
		}else{
			nextId = cids[position];
			// Pages fetched in order sit at the same index in allHotment, so an index below its
			// size is redrawn from memory, while the next unseen page is fetched.
			if (position<allHotment.size()) {
				getContentBack();
			}else{
				getContents();
			}
		}
	}

	private void moveRight() {
		// Goes back one page. At position 0 it stays put; otherwise the earlier page is shown from
		// allHotment through getContentBack.
		position--;
		flipper.setInAnimation(getApplicationContext(), R.anim.push_right_in);
		flipper.setOutAnimation(getApplicationContext(), R.anim.push_right_out);
		if (position<0) {
			position=0;
		}else{
			getContentBack();
		}
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pops the activity through ScreenManager. False is returned for every key, back
		// included, so no key event is consumed here.
		switch (keyCode) {
		// 监听back键
		case KeyEvent.KEYCODE_BACK:
			ScreenManager.getScreenManager().popActivity(HotComment.this);
			break;
		}
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Like the other unused gesture callbacks, this one returns false so it consumes nothing;
		// only onFling acts.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	/**
	 * 线程返回成功失败判断
	 */
	private Handler hShowResult = new Handler() {
		@Override
		public void handleMessage(Message m) {
			// Created as a field, so it handles messages on the main thread that builds the
			// activity; it shows the first page in style01.
			if (hotCommentInfo == null) {
				// 接口数据错误
				Tool.WrongDialog_Content(HotComment.this, Constants.TYPE_COMMENT);
			} else {
				// 获得接口数据
				initView(hotCommentInfo);
			}
		}
	};
	/**
	 * 线程返回成功失败判断
	 */
	private Handler hShowResult_next = new Handler() {
		@Override
		public void handleMessage(Message m) {
			if (hotCommentInfo == null) {
				// 接口数据错误
				Tool.WrongDialog_Content(HotComment.this, Constants.TYPE_COMMENT);
			} else if (!flag && position < contentCount) {
				// 获得接口数据
				initView1(hotCommentInfo);
				// flag alternates, so consecutive pages go to style02, then style01, then style02
				// again.
				flag = true;
				flipper.showNext();
			} else if (position < contentCount) {
				initView(hotCommentInfo);
				flag = false;
				flipper.showNext();
			}
		}
	};
	/**
	 * 异常显示
	 */
	private Handler hExe = new Handler() {
		@Override
		public void handleMessage(Message m) {
			// The exception was put into m.obj by getContents.
			exceptionDeal((Exception) m.obj);
		}
	};

	/**
	 * 失败处理
	 * 
	 * @param e
	 */
	private void exceptionDeal(Exception e) {
		// OK requests the same page again (same hotId and nextId), Cancel leaves the screen
		Tool.retryDialog(HotComment.this, e, new Runnable() {
			public void run() {
				getContents();
			}
		});
	}
	/**
	 * 取得网络图片
	 */
	private void getWebImg() {
		// Used by getContentBack when external storage is absent. It downloads imgUrl again into
		// isImgUrl on a worker thread and then triggers hShowResult_next whether or not the
		// download succeeded, because the catch only logs.
		final Message m = new Message();
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载......");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					isImgUrl = Tool.readImage(new NetInteraction()
							.downloadGetUrlRequest(HotComment.this, imgUrl));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 画面显示
				hShowResult_next.sendMessage(m);
				progressDialog.dismiss();
			}
		};
		thread.start();
		progressDialog.show();
	}
	/**
	 * 页面点击事件
	 */
	private OnClickListener toContentListener = new OnClickListener() {
		public void onClick(View v) {
			// Maps the tapped block's id to its index in allDetail; an unmatched id keeps the
			// previous detailPosition.
			switch (v.getId()) {
			case R.id.daoyu:
			case R.id.daoyu_1:
				detailPosition = 0;
				break;
			case R.id.zhengwen1:
			case R.id.zhengwen1_1:
				detailPosition = 1;
				break;
			case R.id.zhengwen3:
			case R.id.zhengwen3_1:
				detailPosition = 2;
				break;
			case R.id.zhengwen4:
			case R.id.zhengwen4_1:
				detailPosition = 3;
				break;
			case R.id.zhengwen5:
			case R.id.zhengwen5_1:
				detailPosition = 4;
				break;
			case R.id.zhengwen6:
			case R.id.zhengwen6_1:
				detailPosition = 5;
				break;
			case R.id.zhengwen7:
			case R.id.zhengwen7_1:
				detailPosition = 6;
				break;
			case R.id.zhengwen8:
			case R.id.zhengwen8_1:
				detailPosition = 7;
				break;
			case R.id.zhengwen9:
			case R.id.zhengwen9_1:
				detailPosition = 8;
				break;
			}
			// 跳转到接下来的页面
			Intent i = new Intent(HotComment.this,
					HotCommentDetail.class);
			// The detail screen gets the topic id, the whole allDetail list wrapped as a
			// serializable, and the tapped index, all in one Bundle stored under bLoad.
			Bundle bLoad = new Bundle();
			bLoad.putString("hotid", hotId);
			bLoad.putSerializable("mylist", new Mylist_HotCommentContentInfo(
					allDetail));
			bLoad.putInt("position", detailPosition);
			i.putExtra("bLoad", bLoad);
			startActivity(i);
		}
	};
	/**
	 * 滚动条监听
	 */
	private OnTouchListener svListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Both touch listeners route into onTouchEvent, so the gesture detector's result
			// decides whether the event is consumed.
			return onTouchEvent(event);
		}
	};
	/**
	 * 布局触摸监听
	 */
	private OnTouchListener rlListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return onTouchEvent(event);
		}
	};
}
