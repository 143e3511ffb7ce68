/*
 * Shows one test from a list passed in the intent and steps through its questions until the server
 * returns a result. getContents picks the test at position and downloads its image on a worker
 * thread, to a cache file when storage is mounted and otherwise into a stream. setContent then
 * draws the title, caption, image and dots on the UI thread. Choosing an option stores its next id
 * and option id and calls getResult. The reply either shows another question or records the result
 * on the TestInfo, so coming back to that test later shows the result directly. Horizontal swipes
 * move between tests, and a failed answer request offers a retry of the same choice.
 */
package com.velrovex.hot;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrovex.R;
import com.velrovex.common.Constants;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;
import com.velrovex.model.MyList_TestInfo;
import com.velrovex.model.TestInfo;
import com.velrovex.model.TestOptionInfo;
import com.velrovex.model.TestResultInfo;
import com.velrovex.net.NetInteraction;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * 此类名称：TestDetailActivity
 * 
 * 此类功能描述：测试题详情页面，逐题选择选项直到得出测试结果
 ******************************************************************************/
public class TestDetailActivity extends Activity implements GestureDetector.OnGestureListener {

	//返回按钮，顶部标题
	Button btnBack;
	TextView tvTop;
	
	//测试题标题、图片、说明、题目、结果
	TextView tvTitle;
	ImageView ivImg;
	TextView tvCaption;
	TextView tvQuestion;
	TextView tvResult;
	//选项按钮所在布局
	LinearLayout layoutOptions;
	//分享按钮（有结果时显示）
	Button btnShare;
	//点
	LinearLayout llDian;
	//分享对话框按钮
	
	//手势
	private GestureDetector mGestureDetector;
	
	//热点ID，用于图片存放目录
	private String strHotId;
	//当前显示的测试题在listTest中的位置
	private int position;
	//前页面传来的测试题列表
	private ArrayList<TestInfo> listTest;
	//当前显示的测试题
	private TestInfo info;
	//所选选项的下一题ID和选项ID，请求失败重试时再次使用
	private String strNextId,strOid;
	//getTestResult的返回：["1", 结果文字] 或 ["2", TestResultInfo]
	private List listResult;
	//图片下载到内存卡时的位置，无内存卡时的网络流
	private String ImgLocal;
	private InputStream isImgUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets popActivity and exitApp finish this screen later.
		ScreenManager.getScreenManager().pushActivity(this);//加入Activity栈，用于全局退出
		Tool.setWindowStyle(this);
		setContentView(R.layout.layout_testdetail);
		findViews();
		setListeners();
		getIntentData();//获得前页面传过来的Bundle
		getContents();//显示所选测试题
	}
	
	/*******************************************************************************
	 * 方法名称：getIntentData
	 * 
	 * 方法功能描述：获得前页面传过来的热点ID、位置和测试题列表
	 ******************************************************************************/
	private void getIntentData() {
		// Without the bundle or its list, listTest stays null and getContents shows the empty
		// dialog.
		Bundle bTest = getIntent().getBundleExtra("test");
		if (bTest != null) {
			strHotId = bTest.getString("hotid");
			position = bTest.getInt("tposition");
			MyList_TestInfo mylist = (MyList_TestInfo) bTest.getSerializable("tlist");
			if (mylist != null)
				listTest = mylist.getList();
		}
	}
	
	/*******************************************************************************
	 * 方法名称：findViews
	 * 
	 * 方法功能描述：获得各视图
	 ******************************************************************************/
	private void findViews() {
		btnBack = (Button)findViewById(R.id.btn_top);
		btnBack.setText("  " + getResources().getString(R.string.top_return));
		tvTop = (TextView)findViewById(R.id.tv_top);
		tvTop.setText(R.string.j_test);
		
		tvTitle = (TextView)findViewById(R.id.tv_test_title);
		TextPaint tp = tvTitle.getPaint();
		tp.setFakeBoldText(true);
		ivImg = (ImageView)findViewById(R.id.iv_test_img);
		tvCaption = (TextView)findViewById(R.id.tv_test_caption);
		tvQuestion = (TextView)findViewById(R.id.tv_test_question);
		layoutOptions = (LinearLayout)findViewById(R.id.layout_test_options);
		tvResult = (TextView)findViewById(R.id.tv_test_result);
		btnShare = (Button)findViewById(R.id.btn_test_share);
		llDian = (LinearLayout)findViewById(R.id.layout_dian);
		// The activity is its own gesture listener, and only onFling acts on gestures.
		mGestureDetector = new GestureDetector(this);
	}
	
	/*******************************************************************************
	 * 方法名称：setListeners
	 * 
	 * 方法功能描述：返回按钮和分享按钮的监听
	 ******************************************************************************/
	private void setListeners() {
		btnBack.setOnClickListener(new Listeners());
		btnShare.setOnClickListener(new Listeners());
	}
	
	/*******************************************************************************
	 * 方法名称：getContents
	 * 
	 * 方法功能描述：在线程中取得当前测试题的图片，然后显示该测试题
	 ******************************************************************************/
	private void getContents() {
		// Guards every call: a missing or empty list, or an out-of-range position such as 3 in a
		// list of 3, shows the empty dialog and leaves info unchanged.
		if (listTest == null || listTest.size() <= 0 || position < 0 || position >= listTest.size()) {
			Tool.WrongDialog_Null(this, Constants.TYPE_TEST);
			return;
		}
		// info is set on the UI thread before the worker starts, because downloadImg reads its
		// image URL.
		info = listTest.get(position);
		final Message m = new Message();
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载......");
		progressDialog.setCancelable(false);//点击屏幕或物理按钮时不消失对话框
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				// downloadImg catches exceptions from the download, so the message is still sent
				// and the test shows even when its image failed.
				downloadImg();//下载测试题图片
				hShowResult.sendMessage(m);
				progressDialog.dismiss();
			};
		};
		thread.start();
		progressDialog.show();
	}
	
	private Handler hShowResult = new Handler() {
		@Override
		public void handleMessage(Message m) {
			setContent();
		}
	};
	
	/*******************************************************************************
	 * 方法名称：setContent
	 * 
	 * 方法功能描述：显示测试题的标题、图片、说明，已有结果则显示结果，否则显示第一题
	 ******************************************************************************/
	private void setContent() {
		tvTitle.setText(info.getTtitle());
		tvCaption.setText(info.getTcaption());
		Bitmap bm = null;
		// The path is recorded after saveImage returns without confirming the file, so the exists
		// check still guards the decode.
		if (ImgLocal != null) {
			if (new File(ImgLocal).exists())
				bm = BitmapFactory.decodeFile(ImgLocal);
		} else if (isImgUrl != null) {
			bm = BitmapFactory.decodeStream(isImgUrl);
		}
		// A null bitmap clears the view when there is no image.
		ivImg.setImageBitmap(bm);
		
		Tool.showDian(this, llDian, listTest.size(), position);//点，当前位置为亮点
		
		// A result that hResult stored on this TestInfo skips the questions on later visits.
		if (info.isBoolresultflag())
			showResult();
		else
			showQuestion(info.getTctitle(), info.getList());
	}
	
	/*******************************************************************************
	 * 方法名称：showQuestion
	 * 
	 * 方法功能描述：显示题目和它的选项按钮
	 ******************************************************************************/
	private void showQuestion(String title, List<TestOptionInfo> options) {
		tvResult.setVisibility(View.GONE);
		btnShare.setVisibility(View.GONE);
		tvQuestion.setVisibility(View.VISIBLE);
		tvQuestion.setText(title);
		// Old option buttons are removed first, so each question shows only its own options.
		layoutOptions.removeAllViews();
		if (options == null)
			return;
		for (int i = 0; i < options.size(); i++) {
			TestOptionInfo option = options.get(i);
			Button btnOption = new Button(this);
			btnOption.setText(option.getOcontent());
			// The option object travels on the button's tag, so one listener can read whichever
			// option was tapped.
			btnOption.setTag(option);
			btnOption.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TestOptionInfo chosen = (TestOptionInfo) v.getTag();
					// The ids are kept in fields so that hExe's retry can resend the same choice.
					strNextId = chosen.getOnextid();
					strOid = chosen.getOid();
					getResult();
				}
			});
			// Each option button spans the full width of the layout and stacks below the previous
			// one.
			layoutOptions.addView(btnOption, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
	
	/*******************************************************************************
	 * 方法名称：showResult
	 * 
	 * 方法功能描述：显示测试结果和分享按钮
	 ******************************************************************************/
	private void showResult() {
		tvQuestion.setVisibility(View.GONE);
		layoutOptions.removeAllViews();
		tvResult.setVisibility(View.VISIBLE);
		// The result label from resources is put in front of the text stored on info.
		tvResult.setText(getResources().getString(R.string.j_test_result) + info.getTresult());
		btnShare.setVisibility(View.VISIBLE);
	}
	
	/*******************************************************************************
	 * 方法名称：getResult
	 * 
	 * 方法功能描述：网络请求所选选项的下一题或测试结果
	 ******************************************************************************/
	private void getResult() {
		final Message m = new Message();
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载......");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				try {
					// strNextId and strOid are read from the fields when the thread runs, and
					// listResult is read by hResult only after the message arrives.
					listResult = new NetInteraction().getTestResult(TestDetailActivity.this, strNextId, strOid);
					hResult.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
					m.obj = e;
					hExe.sendMessage(m);
				}
				progressDialog.dismiss();
			};
		};
		thread.start();
		progressDialog.show();
	}
	
	private Handler hResult = new Handler() {
		@Override
		public void handleMessage(Message m) {
			// A reply with fewer than two elements cannot hold a type and a payload, so it shows
			// the bad-content dialog; a type matching neither constant leaves the screen as it is.
			if (listResult == null || listResult.size() < 2) {
				Tool.WrongDialog_Content(TestDetailActivity.this, Constants.TYPE_TEST);
			} else if (Constants.TEST_RESULT_ANSWER.equals(listResult.get(0))) {
				//得出结果，记在测试题上，再回到该题时直接显示
				info.setTresult(listResult.get(1).toString());
				info.setBoolresultflag(true);
				showResult();
			} else if (Constants.TEST_RESULT_NEXT.equals(listResult.get(0))) {
				//下一题
				TestResultInfo next = (TestResultInfo) listResult.get(1);
				// The next question replaces the options but keeps the title, image and dots of
				// the current test.
				showQuestion(next.getTcTitle(), next.getList());
			}
		}
	};
	
	/*******************************************************************************
	 * 方法名称：downloadImg
	 * 
	 * 方法功能描述：下载测试题图片，有sd卡则下载到sd卡，无则直接读入网络流
	 ******************************************************************************/
	private void downloadImg() {
		// Both image sources are reset first, so an image from the previous test is never shown
		// for this one.
		ImgLocal = null;
		isImgUrl = null;
		String url = info.getTimg();
		if (URLUtil.isValidUrl(url)) {
			try {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					//不同热点的图片存放在不同的文件夹
					String strImgPath = Tool.imgLocalPath(strHotId, url);
					//如果该文件不存在，从网络上下载
					if (!new File(strImgPath).exists())
						Tool.saveImage(new NetInteraction().downloadGetUrlRequest(this, url), strImgPath);
					// Set only when the file already existed or saveImage returned without an
					// exception.
					ImgLocal = strImgPath;
				} else {
					isImgUrl = Tool.readImage(new NetInteraction().downloadGetUrlRequest(this, url));
				}
			} catch (Exception e) {
				// Failures are only logged, and the test then shows without its image.
				e.printStackTrace();
			}
		}
	}
	
	
	//分享的文字：测试题标题和结果
	private String getShareText() {
		// Called only from the share button, which only showResult makes visible, so info already
		// holds a result.
		return info.getTtitle() + " " + getResources().getString(R.string.j_test_result) + info.getTresult();
	}
	
	private class Listeners implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_top:
				ScreenManager.getScreenManager().popActivity(TestDetailActivity.this);
				break;
			case R.id.btn_test_share:
				// ImgLocal is null without storage, and the image URL is passed as well.
				Tool.ShareDialog(TestDetailActivity.this, getShareText(), ImgLocal, info.getTimg(), Constants.SHARE_TEST);
				break;
			default:
				break;
			}
		}
	}
	
	/*******************************************************************************
	 * 方法名称：hExe
	 * 
	 * 方法功能描述：网络异常时的异常处理
	 ******************************************************************************/
	private Handler hExe = new Handler() {
		@Override
		public void handleMessage(Message m) {
			// The retry resends the stored choice and does not reload the test.
			Tool.retryDialog(TestDetailActivity.this, (Exception) m.obj, new Runnable() {
				public void run() {
					getResult();//再次请求所选选项
				}
			});
		}
	};
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
	
	//向左滑动，下一个测试题
	private void moveLeft() {
		// Every step reloads through getContents, which includes a fresh image fetch on a worker
		// thread.
		position++;
		if (position < listTest.size()) {
			getContents();
		} else {
			position--;
		}
	}
	
	//向右滑动，上一个测试题
	private void moveRight() {
		// At the first test position goes from -1 back to 0 and nothing is reloaded.
		position--;
		if (position < 0) {
			position = 0;
		} else {
			getContents();
		}
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// With no list there is nothing to page through, so the gesture is not consumed.
		if (listTest == null)
			return false;
		// For example, from x=400 to x=250 is 150 px to the left, so the next test is loaded;
		// velocity is ignored.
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
	
	/*******************************************************************************
	 * 方法名称：onKeyDown
	 * 
	 * 方法功能描述：设置点击返回键的监听，用于出栈处理
	 ******************************************************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK: 
			// Back finishes the screen through ScreenManager, the same as the top button.
			ScreenManager.getScreenManager().popActivity(TestDetailActivity.this);
			break;
		default:
			break;
		}
		return false;
	}
}
