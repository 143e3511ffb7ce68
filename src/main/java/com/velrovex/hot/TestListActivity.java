/*
 * Shows a topic page of up to nine test or vote entries for the hot id passed in the starting
 * Intent. onCreate reads the id and starts a worker thread. That thread fetches a list whose first
 * two items are the cover-image address and a layout style, then stores the cover on external
 * storage or reads it into memory. The worker reports back through handlers bound to the UI
 * thread. hShowResult inflates one of two layouts and fills it with setContent1 or setContent2,
 * while hExe offers a retry that runs getContents again. Tapping a filled panel opens
 * TestDetailActivity with the hot id, the panel position and the whole entry list.
 */
package com.velrovex.hot;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrovex.R;
import com.velrovex.common.Constants;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;
import com.velrovex.model.MyList_TestInfo;
import com.velrovex.model.TestInfo;
import com.velrovex.net.NetInteraction;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * 此类名称：TestListActivity
 * 
 * 此类功能描述：测试题或投票讨论列表专题页面
 ******************************************************************************/
public class TestListActivity extends Activity {

	//返回主页按钮，顶部标题布局
	Button btnIndex;
	TextView tvTop;
	
	//所有内容的最外层布局
	LinearLayout layout_all;
	
	//测试题封面图
	ImageView ivLead;
	
	//测试题图片及文字布局（1-9 是测试题的9部分内容，如第一部分的布局或图片）
	RelativeLayout layout_content_01,layout_content_02,layout_content_03,
	layout_content_04,layout_content_05,layout_content_06,layout_content_07,
	layout_content_08,layout_content_09;
	//将图片及文字布局也加入集合 listLayout中，点击时使用  
	List<RelativeLayout> listLayout = new ArrayList<RelativeLayout>();
	
	//测试标题（标题 1-9与上面一一对应）
	TextView tvTitle_01,tvTitle_02,tvTitle_03,tvTitle_04,
	tvTitle_05,tvTitle_06,tvTitle_07,tvTitle_08,tvTitle_09;
	
	//测试题说明（说明 1-9与上面一一对应）
	TextView tvCaption_01,tvCaption_02,tvCaption_03,tvCaption_04,
	tvCaption_05,tvCaption_06,tvCaption_07,tvCaption_08,tvCaption_09;
	
	//测试题线条图片（线条 1-9）
	ImageView ivLine_01,ivLine_02,ivLine_03,ivLine_04,ivLine_05,ivLine_06,
	ivLine_07,ivLine_08,ivLine_09;
	
	//热点ID，用于获取测试题使用
	private String strHotId;
	//测试封面图的URL地址
	private String strLeadImgUrl;
	//测试题样式类型
	private String strType;
	//测试题list对象
	List listAll = null;
	//测试题列表，用于点击后传到测试详情页面  
	ArrayList<TestInfo> listTest = new ArrayList();
	//封面图片URL下载时所用的InputStream因变量
	private InputStream isImgUrl;
	//封面图片下载到内存卡时的下载位置
	private String ImgLocal;

	/**
	 * These calls must keep their order: the hot id is read before getContents starts the thread
	 * that sends it, and btnIndex is looked up before setListener attaches to it. The content
	 * views are not built here; findViews runs later from hShowResult, once the fetch has
	 * finished.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The entry added here is the one later removed by popActivity in indexListener and
		// onKeyDown.
		ScreenManager.getScreenManager().pushActivity(this);//加入Activity栈，用于全局退出
		Tool.setWindowStyle(this);
		// The top bar views and the layout_list container used by findViews are looked up in this
		// layout.
		setContentView(R.layout.layout_testlist);
		
		getIntentData();//获得前页面传过来的Intent参数
		// Returns at once after starting the worker thread and showing the progress dialog; the
		// results arrive later on the UI thread.
		getContents();//获得测试题和封面图片的内容
		findTopViews();//获得顶部视图
		setListener();//设置顶部监听
	}
	
	/*******************************************************************************
	 * 方法名称：getIntentData
	 * 
	 * 方法功能描述：获得前页面传过来的Intent因变量
	 ******************************************************************************/
	private void getIntentData(){
		// getStringExtra yields null when the extra is absent, and the check below treats that the
		// same as an empty string.
		strHotId = getIntent().getStringExtra("hotid");
		// A missing or empty id only raises dialog 3. onCreate still goes on, and the request is
		// made with that value.
		if (strHotId == null || strHotId.length() == 0)
			Tool.WrongDialog_Content(this, Constants.TYPE_TEST);
	}
	
	/*******************************************************************************
	 * 方法名称：findTopViews
	 * 
	 * 方法功能描述：获得顶部视图
	 ******************************************************************************/
	private void findTopViews(){
		// Only the top bar is looked up here, because these views exist as soon as setContentView
		// runs, unlike the panels that findViews adds later.
		btnIndex = (Button)findViewById(R.id.btn_top);
		btnIndex.setText("  " + getResources().getString(R.string.top_index));
		tvTop = (TextView)findViewById(R.id.tv_top);
		tvTop.setText(R.string.j_test);
	}
	
	/*******************************************************************************
	 * 方法名称：findViews
	 * 
	 * 方法功能描述：动态加载列表布局并获得各视图
	 ******************************************************************************/
	private void findViews(){
		// Runs on the UI thread from hShowResult only after the worker has set strType, so the
		// style check below never sees a null type.
		layout_all = (LinearLayout)findViewById(R.id.layout_list);
		LayoutInflater flater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inc;
		//根据样式类型动态加载视图
		if (strType.equals(Constants.LIST_STYLE_02)) 
			inc = flater.inflate(R.layout.inc_testorvotelist_1, null);
		else
			inc = flater.inflate(R.layout.inc_testorvotelist_2, null);
		// The findViewById calls below can reach the inflated views only after this addView. Both
		// inflated layouts therefore need the same ids for the cover, the nine panels, the titles,
		// the captions and the line images.
		layout_all.addView(inc);//将视图添加进主界面布局中
		
		//获得测试题封面图
		ivLead = (ImageView)findViewById(R.id.iv_daotu);
		
		//获得9部分内容的图片及文字布局，并全部加入列表中
		layout_content_01 = (RelativeLayout)findViewById(R.id.layout_content_01);
		// The add order fixes the mapping: list index 0 is panel 01 and index 8 is panel 09.
		// setContent1, setContent2 and the click handler rely on this to address a panel by its
		// entry position. Each call appends nine more entries, so the positions hold only while
		// findViews runs once per activity.
		listLayout.add(layout_content_01);
		layout_content_02 = (RelativeLayout)findViewById(R.id.layout_content_02);
		listLayout.add(layout_content_02);
		layout_content_03 = (RelativeLayout)findViewById(R.id.layout_content_03);
		listLayout.add(layout_content_03);
		layout_content_04 = (RelativeLayout)findViewById(R.id.layout_content_04);
		listLayout.add(layout_content_04);
		layout_content_05 = (RelativeLayout)findViewById(R.id.layout_content_05);
		listLayout.add(layout_content_05);
		layout_content_06 = (RelativeLayout)findViewById(R.id.layout_content_06);
		listLayout.add(layout_content_06);
		layout_content_07 = (RelativeLayout)findViewById(R.id.layout_content_07);
		listLayout.add(layout_content_07);
		layout_content_08 = (RelativeLayout)findViewById(R.id.layout_content_08);
		listLayout.add(layout_content_08);
		layout_content_09 = (RelativeLayout)findViewById(R.id.layout_content_09);
		listLayout.add(layout_content_09);
		
		//获得每块内容的标题，并加粗
		tvTitle_01 = (TextView)findViewById(R.id.tv_title_01);
		// Fake bold thickens the strokes on each title's own paint, so titles draw bold without
		// needing a bold typeface in the layout.
		TextPaint tp_01 = tvTitle_01.getPaint();
		tp_01.setFakeBoldText(true);
		tvTitle_02 = (TextView)findViewById(R.id.tv_title_02);
		TextPaint tp_02 = tvTitle_02.getPaint();
		tp_02.setFakeBoldText(true);
		tvTitle_03 = (TextView)findViewById(R.id.tv_title_03);
		TextPaint tp_03 = tvTitle_03.getPaint();
		tp_03.setFakeBoldText(true);
		tvTitle_04 = (TextView)findViewById(R.id.tv_title_04);
		TextPaint tp_04 = tvTitle_04.getPaint();
		tp_04.setFakeBoldText(true);
		tvTitle_05 = (TextView)findViewById(R.id.tv_title_05);
		TextPaint tp_05 = tvTitle_05.getPaint();
		tp_05.setFakeBoldText(true);
		tvTitle_06 = (TextView)findViewById(R.id.tv_title_06);
		TextPaint tp_06 = tvTitle_06.getPaint();
		tp_06.setFakeBoldText(true);
		tvTitle_07 = (TextView)findViewById(R.id.tv_title_07);
		TextPaint tp_07 = tvTitle_07.getPaint();
		tp_07.setFakeBoldText(true);
		tvTitle_08 = (TextView)findViewById(R.id.tv_title_08);
		TextPaint tp_08 = tvTitle_08.getPaint();
		tp_08.setFakeBoldText(true);
		tvTitle_09 = (TextView)findViewById(R.id.tv_title_09);
		TextPaint tp_09 = tvTitle_09.getPaint();
		tp_09.setFakeBoldText(true);
		
		//获得每块内容的说明
		tvCaption_01 = (TextView)findViewById(R.id.tv_lead_01);
		// Captions get text only when a title leaves spare lines within its panel's budget; see
		// setContent1 and setContent2.
		tvCaption_02 = (TextView)findViewById(R.id.tv_lead_02);
		tvCaption_03 = (TextView)findViewById(R.id.tv_lead_03);
		tvCaption_04 = (TextView)findViewById(R.id.tv_lead_04);
		tvCaption_05 = (TextView)findViewById(R.id.tv_lead_05);
		tvCaption_06 = (TextView)findViewById(R.id.tv_lead_06);
		tvCaption_07 = (TextView)findViewById(R.id.tv_lead_07);
		tvCaption_08 = (TextView)findViewById(R.id.tv_lead_08);
		tvCaption_09 = (TextView)findViewById(R.id.tv_lead_09);
		
		//获得各部分内容的线条图片
		ivLine_01 = (ImageView)findViewById(R.id.iv_line_01);
		ivLine_02 = (ImageView)findViewById(R.id.iv_line_02);
		ivLine_03 = (ImageView)findViewById(R.id.iv_line_03);
		ivLine_04 = (ImageView)findViewById(R.id.iv_line_04);
		ivLine_05 = (ImageView)findViewById(R.id.iv_line_05);
		ivLine_06 = (ImageView)findViewById(R.id.iv_line_06);
		ivLine_07 = (ImageView)findViewById(R.id.iv_line_07);
		ivLine_08 = (ImageView)findViewById(R.id.iv_line_08);
		ivLine_09 = (ImageView)findViewById(R.id.iv_line_09);
	}
	
	/*******************************************************************************
	 * 方法名称：setListener
	 * 
	 * 方法功能描述：设置顶部返回首页按钮的监听
	 ******************************************************************************/	
	private void setListener() {
		// Must run after findTopViews, because btnIndex is still null before that.
		btnIndex.setOnClickListener(indexListener);
	}
	
    private View.OnClickListener indexListener = new View.OnClickListener() {
        public void onClick(View v) {
        	// Pops this activity off the shared stack instead of starting a new screen; this is
        	// the same exit path the back key takes in onKeyDown.
        	ScreenManager.getScreenManager().popActivity(TestListActivity.this);
        }
    };

    //SD卡不可用时的提示
    private Handler hSd = new Handler() {
    	// The no-argument Handler binds to the looper of the thread that constructs the activity,
    	// so the toast is shown on the UI thread for any message, whatever it holds.
    	@Override
    	public void handleMessage(Message msg) {
    		Toast.makeText(TestListActivity.this, R.string.j_sdcard_fail, Toast.LENGTH_LONG).show();
    	}
    };

	/*******************************************************************************
	 * 方法名称：getContents
	 * 
	 * 方法功能描述：网络请求测试题或投票讨论内容
	 ******************************************************************************/
	private void getContents() 
    {	
    	// One Message serves the whole attempt and is sent once, either to hShowResult or to hExe.
    	// Each retry calls getContents again and builds a new one.
    	final Message m = new Message();
        // 加载进度对话框
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载......");
        // With cancelling disabled, the spinner stays up until the worker calls dismiss at the end
        // of run, which it does on success and on failure alike.
        progressDialog.setCancelable(false);//点击屏幕或物理按钮时不消失对话框
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Network and file work run here, off the UI thread. Results go into fields that the
        // handlers read later on the UI thread.
        Thread thread = new Thread(){
    		public void run() {
    			// Any exception from the fetch, the list parsing or a cast below lands in the
    			// catch and reaches hExe.
    			try {
    				//用对象NetInteraction中的方法getTestsByHotId获得测试题或投票页面的内容
    				listAll = new NetInteraction().getTestsByHotId(TestListActivity.this, strHotId);
    				
    				//listAll中依次存放测试题封面图地址、样式类型和测试题对象
    				if (listAll != null && listAll.size() > 0) {
        				// The reply is positional. After this remove the style type sits at index
        				// 0, and after the next remove only entries are left. For example, a reply
        				// of 12 items leaves 10 entries here, which the check below cuts to 9. A
        				// reply of only one item makes the second get throw, and the retry dialog
        				// appears.
        				strLeadImgUrl = listAll.get(0).toString();//获取测试题图片地址
        				listAll.remove(0);
        				// strType later picks both the inflated layout and the content method, by
        				// comparison with Constants.LIST_STYLE_02.
        				strType = listAll.get(0).toString();//获取测试题类型    				
        				listAll.remove(0);
        				
        				//最多只保留9个测试题对象
        				if (listAll.size() > 9) {
        					// subList returns a view of the first nine items, one for each of the
        					// nine panels; further entries would have no panel to fill.
        					listAll = listAll.subList(0, 9);
        				}
        				//将测试题对象存入另一个list中，重试时先清空上次的内容
        				listTest.clear();
        				// Each entry is cast to TestInfo, so any other kind of item after the two
        				// header items throws ClassCastException and leads to the retry dialog.
        				// The cover download that follows sits inside this block, so an empty
        				// reply skips it.
        				for (int i=0;i<listAll.size();i++) {
        					listTest.add((TestInfo) listAll.get(i));
        				}
        				//下载封面图片
        				downloadLeadImg();
        			}
    				// Sent even when the reply was null or empty; in that case hShowResult shows
    				// the error dialog instead of content.
    				hShowResult.sendMessage(m);   				
        		} catch (Exception e) {
        			e.printStackTrace(); // 打印异常信息
        			// The exception travels in obj so that hExe can hand it to the retry dialog.
        			m.obj = e;
        			hExe.sendMessage(m);
        		}
    			// Reached on both paths, because the catch does not rethrow.
    			progressDialog.dismiss();
    		}; 
    	};  
    	thread.start();
    	progressDialog.show();   	
    }
    
    /**
     * Built in a field initializer, so this Handler is tied to the UI thread's looper, and
     * handleMessage may safely touch views.
     */
    private Handler hShowResult = new Handler(){
		@Override
		public void handleMessage(Message m) {
			// Because the two header items were already removed, this also catches a reply that
			// carried only the cover address and style: 2 items become 0 and the error dialog
			// shows.
			if (listAll == null || listAll.size() <= 0)
				Tool.WrongDialog_Content(TestListActivity.this, Constants.TYPE_TEST);
			else {
				//主页面创建视图
				findViews();
				//根据样式类型分别显示
				if (strType.equals(Constants.LIST_STYLE_02))
					setContent1();
				else
					setContent2();
			}
		}
	};
	
	/*******************************************************************************
	 * 方法名称：setContent1
	 * 
	 * 方法功能描述：类型为2的测试题列表展示
	 ******************************************************************************/
	private void setContent1()
    {
		//先加载测试题封面图，获得适合宽和高
    	String strScreen = Tool.getScreen(this);
    	// Stays null when no image could be obtained; setImageBitmap(null) then leaves the cover
    	// empty.
    	Bitmap bm = null;
    	// A recorded file path takes precedence over the in-memory stream. The stream is tried
    	// only when no local path was recorded.
    	if (ImgLocal!=null && ImgLocal!="") {
    		File fileImg = new File(ImgLocal);
    		// If a path was recorded but the file is gone, nothing is decoded and the stream
    		// branch is not tried either, so the cover stays empty.
    		if (fileImg.exists()) {
    			// Each screen class gets its own size pair for this style: 200 and 133 on small,
    			// 299 and 197 on middle, 299 and 223 on big. Any other screen value decodes the
    			// file at full size.
    			if (strScreen.equals(Constants.SCREEN_SMALL))
        			bm = Tool.setImgSize(ImgLocal, 200, 133);
        		else if (strScreen.equals(Constants.SCREEN_MIDDLE))
        			bm = Tool.setImgSize(ImgLocal, 299, 197);
        		else if (strScreen.equals(Constants.SCREEN_BIG))
        			bm = Tool.setImgSize(ImgLocal, 299, 223);
        		else
        			bm = BitmapFactory.decodeFile(ImgLocal);
    		}
    	} else if (isImgUrl != null) {
    		// Uses the same size pairs as the file branch, applied to the stream that
    		// downloadLeadImg read into memory.
    		if (strScreen.equals(Constants.SCREEN_SMALL))
    			bm = Tool.setImgSizeUrl(isImgUrl, 200, 133);
    		else if (strScreen.equals(Constants.SCREEN_MIDDLE))
    			bm = Tool.setImgSizeUrl(isImgUrl, 299, 197);
    		else if (strScreen.equals(Constants.SCREEN_BIG))
    			bm = Tool.setImgSizeUrl(isImgUrl, 299, 223);
    		else
    			bm = BitmapFactory.decodeStream(isImgUrl);
    	}
    	// Runs before the panels are filled, so the cover shows even when the loop below has no
    	// entries.
    	ivLead.setImageBitmap(bm);
    	
    	//根据返回的展示内容，循环设置相应的标题，并控制内容不能超过范围，设置点击事件
		for (int i=0;i<listTest.size();i++) {
			// listTest holds at most nine entries, so i runs from 0 to 8 and every value has a
			// case below.
			TestInfo info = listTest.get(i);
			// Each case fills the panel at the same position. The line budgets and sizes differ
			// per panel and per screen class.
			switch (i) {
			case 0:
				// Only panels that have an entry are made visible here; panels past the last entry
				// are not touched.
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);//该视图布局显示
				ivLine_01.setVisibility(android.view.View.VISIBLE);//该视图线条显示
				ivLine_02.setVisibility(android.view.View.VISIBLE);
				// Title and caption share one line budget. The title gets at most the budget set
				// by setMaxLines and is cut by tinyString to the count from getMaxTitle;
				// getTitleLen reports how many lines it used, and the rest go to the caption. For
				// example, on a small screen the budget is 7, so a title using 3 lines passes 7 -
				// 3 = 4 lines to captionString.
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					tvTitle_01.setMaxLines(7);//设置该项最多多少行
					// The second argument repeats the line budget just set. The first is the same
					// value later given to getTitleLen and captionString for this panel, so
					// changing it means changing all three calls.
					int maxlen = Tool.getMaxTitle(5, 7);//返回该项最多能放多少个字符数
					//根据字符串、长度，显示标题
					tvTitle_01.setText(Tool.tinyString(info.getTtitle(), maxlen));
					//返回标题使用的行数
					int titlelen = Tool.getTitleLen(5, tvTitle_01.getText().length());
					//如果标题数不满足设定最大行数，则用说明补齐
					if (titlelen < 7)
						tvCaption_01.setText(Tool.captionString(5, 7 - titlelen, info.getTcaption()));
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE)) {
					// Middle and big screens give the first line image a fixed height, 199 here
					// and 225 in the next branch, with wrap-content width; setLayoutParams applies
					// the change.
					ViewGroup.LayoutParams params = ivLine_01.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 199;
					ivLine_01.setLayoutParams(params);
					tvTitle_01.setMaxLines(7);
					int maxlen = Tool.getMaxTitle(6, 7);
					tvTitle_01.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(6, tvTitle_01.getText().length());
					if (titlelen < 7)
						tvCaption_01.setText(Tool.captionString(6, 7 - titlelen, info.getTcaption()));
				} else {
					ViewGroup.LayoutParams params = ivLine_01.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 225;
					ivLine_01.setLayoutParams(params);
					// Big screens allow one more line than middle ones, 8 instead of 7, with the
					// same first argument of 6.
					tvTitle_01.setMaxLines(8);
					int maxlen = Tool.getMaxTitle(6, 8);
					tvTitle_01.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(6, tvTitle_01.getText().length());
					if (titlelen < 8)
						tvCaption_01.setText(Tool.captionString(6, 8 - titlelen, info.getTcaption()));
				}
				break;
			case 1:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				ivLine_03.setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					tvTitle_02.setMaxLines(13);
					int maxlen = Tool.getMaxTitle(8, 13);
					tvTitle_02.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(8, tvTitle_02.getText().length());
					if (titlelen < 13)
						tvCaption_02.setText(Tool.captionString(8, 13 - titlelen, info.getTcaption()));
				} else {
					// Middle and big screens share this branch; only the first panel's case
					// separates all three screen classes.
					tvTitle_02.setMaxLines(16);
					int maxlen = Tool.getMaxTitle(7, 16);
					tvTitle_02.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(7, tvTitle_02.getText().length());
					if (titlelen < 16)
						tvCaption_02.setText(Tool.captionString(7, 16 - titlelen, info.getTcaption()));
				}
				break;
			case 2:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				ivLine_04.setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					tvTitle_03.setMaxLines(5);
					int maxlen = Tool.getMaxTitle(10, 5);
					tvTitle_03.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(10, tvTitle_03.getText().length());
					if (titlelen < 5)
						tvCaption_03.setText(Tool.captionString(10, 5 - titlelen, info.getTcaption()));
				} else {
					tvTitle_03.setMaxLines(7);
					int maxlen = Tool.getMaxTitle(11, 7);
					tvTitle_03.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(11, tvTitle_03.getText().length());
					if (titlelen < 7)
						tvCaption_03.setText(Tool.captionString(11, 7 - titlelen, info.getTcaption()));
				}
				break;
			case 3:
				// The fourth panel switches on no line image of its own.
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					tvTitle_04.setMaxLines(7);
					int maxlen = Tool.getMaxTitle(10, 7);
					tvTitle_04.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(10, tvTitle_04.getText().length());
					if (titlelen < 7)
						tvCaption_04.setText(Tool.captionString(10, 7 - titlelen, info.getTcaption()));
				} else {
					tvTitle_04.setMaxLines(8);
					int maxlen = Tool.getMaxTitle(11, 8);
					tvTitle_04.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(11, tvTitle_04.getText().length());
					if (titlelen < 8)
						tvCaption_04.setText(Tool.captionString(11, 8 - titlelen, info.getTcaption()));
				}
				break;
			case 4:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				ivLine_05.setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					// With a first argument of 19, the largest in this method, the budget here is
					// 4 lines on small screens and 5 on others.
					tvTitle_05.setMaxLines(4);
					int maxlen = Tool.getMaxTitle(19, 4);
					tvTitle_05.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(19, tvTitle_05.getText().length());
					if (titlelen < 4)
						tvCaption_05.setText(Tool.captionString(19, 4 - titlelen, info.getTcaption()));
				} else {
					tvTitle_05.setMaxLines(5);
					int maxlen = Tool.getMaxTitle(19, 5);
					tvTitle_05.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(19, tvTitle_05.getText().length());
					if (titlelen < 5)
						tvCaption_05.setText(Tool.captionString(19, 5 - titlelen, info.getTcaption()));
				}
				break;
			case 5:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				ivLine_06.setVisibility(android.view.View.VISIBLE);
				ivLine_08.setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					ViewGroup.LayoutParams params = ivLine_08.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 165;
					ivLine_08.setLayoutParams(params);
					tvTitle_06.setMaxLines(8);
					int maxlen = Tool.getMaxTitle(10, 8);
					tvTitle_06.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(10, tvTitle_06.getText().length());
					if (titlelen < 8)
						tvCaption_06.setText(Tool.captionString(10, 8 - titlelen, info.getTcaption()));
				} else {
					ViewGroup.LayoutParams params = ivLine_08.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 275;
					ivLine_08.setLayoutParams(params);
					tvTitle_06.setMaxLines(10);
					int maxlen = Tool.getMaxTitle(10, 10);
					tvTitle_06.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(10, tvTitle_06.getText().length());
					if (titlelen < 10)
						tvCaption_06.setText(Tool.captionString(10, 10 - titlelen, info.getTcaption()));
				}
				break;
			case 6:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				ivLine_07.setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					ViewGroup.LayoutParams params = ivLine_08.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 250;
					ivLine_08.setLayoutParams(params);
					tvTitle_07.setMaxLines(4);
					int maxlen = Tool.getMaxTitle(10, 4);
					tvTitle_07.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(10, tvTitle_07.getText().length());
					if (titlelen < 4)
						tvCaption_07.setText(Tool.captionString(10, 4 - titlelen, info.getTcaption()));
				} else {
					ViewGroup.LayoutParams params = ivLine_08.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 422;
					ivLine_08.setLayoutParams(params);
					tvTitle_07.setMaxLines(4);
					int maxlen = Tool.getMaxTitle(10, 4);
					tvTitle_07.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(10, tvTitle_07.getText().length());
					if (titlelen < 4)
						tvCaption_07.setText(Tool.captionString(10, 4 - titlelen, info.getTcaption()));
				}
				break;
			case 7:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				ivLine_09.setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					tvTitle_08.setMaxLines(5);
					int maxlen = Tool.getMaxTitle(8, 5);
					tvTitle_08.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(8, tvTitle_08.getText().length());
					if (titlelen < 5)
						tvCaption_08.setText(Tool.captionString(8, 5 - titlelen, info.getTcaption()));
				} else {
					// Larger screens get 8 lines here, against 5 on small ones.
					tvTitle_08.setMaxLines(8);
					int maxlen = Tool.getMaxTitle(8, 8);
					tvTitle_08.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(8, tvTitle_08.getText().length());
					if (titlelen < 8)
						tvCaption_08.setText(Tool.captionString(8, 8 - titlelen, info.getTcaption()));
				}
				break;
			case 8:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					tvTitle_09.setMaxLines(7);
					int maxlen = Tool.getMaxTitle(8, 7);
					tvTitle_09.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(8, tvTitle_09.getText().length());
					if (titlelen < 7)
						tvCaption_09.setText(Tool.captionString(8, 7 - titlelen, info.getTcaption()));
				} else {
					// Here larger screens get fewer lines than small ones, 6 against 7.
					tvTitle_09.setMaxLines(6);
					int maxlen = Tool.getMaxTitle(8, 6);
					tvTitle_09.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(8, tvTitle_09.getText().length());
					if (titlelen < 6)
						tvCaption_09.setText(Tool.captionString(8, 6 - titlelen, info.getTcaption()));
				}
				break;
			}
			// Each filled panel gets its own listener. The position is read from the clicked view
			// through listLayout.indexOf, not from i.
			listLayout.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Listeners are attached only to views taken from listLayout, so indexOf finds
					// the panel and yields a value from 0 to 8.
					RelativeLayout layout = (RelativeLayout) v;
					Intent intent = new Intent(TestListActivity.this,TestDetailActivity.class);
					Bundle bTest = new Bundle();
					bTest.putString("hotid",strHotId);
					bTest.putInt("tposition",listLayout.indexOf(layout));//位置
					// The whole entry list goes along, wrapped in MyList_TestInfo and stored as a
					// Serializable, so the detail screen receives every entry plus the starting
					// position.
					bTest.putSerializable("tlist", new MyList_TestInfo(listTest));//list
					// The extras are nested: the Intent carries one bundle under "test", which
					// holds hotid, tposition and tlist.
					intent.putExtra("test", bTest);
					// This activity stays on the stack, so leaving the detail screen returns to
					// this list.
					startActivity(intent);	
				}
			});
		}
    }
	
	/*******************************************************************************
	 * 方法名称：setContent2
	 * 
	 * 方法功能描述：类型不为2的测试题列表展示
	 ******************************************************************************/
	private void setContent2()
    {
    	// Follows the same steps as setContent1, using this layout's sizes and line budgets.
    	String strScreen = Tool.getScreen(this);
    	Bitmap bm = null;
    	if (ImgLocal!=null && ImgLocal!="") {
    		File fileImg = new File(ImgLocal);
    		if (fileImg.exists()) {
    			// The size pairs for this style are 150 and 185 on small, 224 and 322 on middle,
    			// and 224 and 347 on big screens; any other screen decodes at full size.
    			if (strScreen.equals(Constants.SCREEN_SMALL))
        			bm = Tool.setImgSize(ImgLocal, 150, 185);
        		else if (strScreen.equals(Constants.SCREEN_MIDDLE))
        			bm = Tool.setImgSize(ImgLocal, 224, 322);
        		else if (strScreen.equals(Constants.SCREEN_BIG))
        			bm = Tool.setImgSize(ImgLocal, 224, 347);
        		else
        			bm = BitmapFactory.decodeFile(ImgLocal);
    		}
    	} else if (isImgUrl != null) {
    		if (strScreen.equals(Constants.SCREEN_SMALL))
    			bm = Tool.setImgSizeUrl(isImgUrl, 150, 185);
    		else if (strScreen.equals(Constants.SCREEN_MIDDLE))
    			bm = Tool.setImgSizeUrl(isImgUrl, 224, 322);
    		else if (strScreen.equals(Constants.SCREEN_BIG))
    			bm = Tool.setImgSizeUrl(isImgUrl, 224, 347);
    		else
    			bm = BitmapFactory.decodeStream(isImgUrl);
    	}
    	ivLead.setImageBitmap(bm);
    	
		// As in setContent1, at most nine entries reach this loop, one for each case.
		for (int i=0;i<listTest.size();i++) {
			TestInfo info = listTest.get(i);
			switch (i) {
			case 0:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				ivLine_01.setVisibility(android.view.View.VISIBLE);
				ivLine_02.setVisibility(android.view.View.VISIBLE);
				// The first panel's budget is 9, 11 or 12 lines on small, middle or big screens,
				// all with first argument 9. For example, on a middle screen a title using 4 lines
				// leaves 11 - 4 = 7 lines for the caption.
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					tvTitle_01.setMaxLines(9);
					int maxlen = Tool.getMaxTitle(9, 9);
					tvTitle_01.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(9, tvTitle_01.getText().length());
					if (titlelen < 9)
						tvCaption_01.setText(Tool.captionString(9, 9 - titlelen, info.getTcaption()));
				} else if (strScreen.equals(Constants.SCREEN_MIDDLE)) {
					// The first line image is fixed at 324 on middle screens and 349 on big ones.
					ViewGroup.LayoutParams params = ivLine_01.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 324;
					ivLine_01.setLayoutParams(params);
					tvTitle_01.setMaxLines(11);
					int maxlen = Tool.getMaxTitle(9, 11);
					tvTitle_01.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(9, tvTitle_01.getText().length());
					if (titlelen < 11)
						tvCaption_01.setText(Tool.captionString(9, 11 - titlelen, info.getTcaption()));
				} else {
					ViewGroup.LayoutParams params = ivLine_01.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 349;
					ivLine_01.setLayoutParams(params);
					tvTitle_01.setMaxLines(12);
					int maxlen = Tool.getMaxTitle(9, 12);
					tvTitle_01.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(9, tvTitle_01.getText().length());
					if (titlelen < 12)
						tvCaption_01.setText(Tool.captionString(9, 12 - titlelen, info.getTcaption()));
				}
				break;
			case 1:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				ivLine_04.setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					ViewGroup.LayoutParams params = ivLine_04.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 120;
					tvTitle_02.setMaxLines(6);
					int maxlen = Tool.getMaxTitle(11, 6);
					tvTitle_02.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(11, tvTitle_02.getText().length());
					if (titlelen < 6)
						tvCaption_02.setText(Tool.captionString(11, 6 - titlelen, info.getTcaption()));
				} else {
					ViewGroup.LayoutParams params = ivLine_04.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 205;
					ivLine_04.setLayoutParams(params);
					tvTitle_02.setMaxLines(7);
					int maxlen = Tool.getMaxTitle(11, 7);
					tvTitle_02.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(11, tvTitle_02.getText().length());
					if (titlelen < 7)
						tvCaption_02.setText(Tool.captionString(11, 7 - titlelen, info.getTcaption()));
				}
				break;
			case 2:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				ivLine_03.setVisibility(android.view.View.VISIBLE);
				ivLine_04.setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					ViewGroup.LayoutParams params = ivLine_04.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 220;
					tvTitle_03.setMaxLines(5);
					int maxlen = Tool.getMaxTitle(11, 5);
					tvTitle_03.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(11, tvTitle_03.getText().length());
					if (titlelen < 5)
						tvCaption_03.setText(Tool.captionString(11, 5 - titlelen, info.getTcaption()));
				} else {
					ViewGroup.LayoutParams params = ivLine_04.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 356;
					ivLine_04.setLayoutParams(params);
					tvTitle_03.setMaxLines(5);
					int maxlen = Tool.getMaxTitle(11, 5);
					tvTitle_03.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(11, tvTitle_03.getText().length());
					if (titlelen < 5)
						tvCaption_03.setText(Tool.captionString(11, 5 - titlelen, info.getTcaption()));
				}
				break;
			case 3:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					// The fourth panel uses 11 lines on small screens and 12 on others, with first
					// argument 7.
					tvTitle_04.setMaxLines(11);
					int maxlen = Tool.getMaxTitle(7, 11);
					tvTitle_04.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(7, tvTitle_04.getText().length());
					if (titlelen < 11)
						tvCaption_04.setText(Tool.captionString(7, 11 - titlelen, info.getTcaption()));
				} else {
					tvTitle_04.setMaxLines(12);
					int maxlen = Tool.getMaxTitle(7, 12);
					tvTitle_04.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(7, tvTitle_04.getText().length());
					if (titlelen < 12)
						tvCaption_04.setText(Tool.captionString(7, 12 - titlelen, info.getTcaption()));
				}
				break;
			case 4:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				ivLine_05.setVisibility(android.view.View.VISIBLE);
				ivLine_06.setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					tvTitle_05.setMaxLines(8);
					int maxlen = Tool.getMaxTitle(8, 8);
					tvTitle_05.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(8, tvTitle_05.getText().length());
					if (titlelen < 8)
						tvCaption_05.setText(Tool.captionString(8, 8 - titlelen, info.getTcaption()));
				} else {
					tvTitle_05.setMaxLines(9);
					int maxlen = Tool.getMaxTitle(8, 9);
					tvTitle_05.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(8, tvTitle_05.getText().length());
					if (titlelen < 9)
						tvCaption_05.setText(Tool.captionString(8, 9 - titlelen, info.getTcaption()));
				}
				break;
			case 5:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					tvTitle_06.setMaxLines(8);
					int maxlen = Tool.getMaxTitle(10, 8);
					tvTitle_06.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(10, tvTitle_06.getText().length());
					if (titlelen < 8)
						tvCaption_06.setText(Tool.captionString(10, 8 - titlelen, info.getTcaption()));
				} else {
					tvTitle_06.setMaxLines(9);
					int maxlen = Tool.getMaxTitle(10, 9);
					tvTitle_06.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(10, tvTitle_06.getText().length());
					if (titlelen < 9)
						tvCaption_06.setText(Tool.captionString(10, 9 - titlelen, info.getTcaption()));
				}
				break;
			case 6:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				ivLine_07.setVisibility(android.view.View.VISIBLE);
				ivLine_09.setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					ViewGroup.LayoutParams params = ivLine_09.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 87;
					ivLine_09.setLayoutParams(params);
					tvTitle_07.setMaxLines(4);
					int maxlen = Tool.getMaxTitle(10, 4);
					tvTitle_07.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(10, tvTitle_07.getText().length());
					if (titlelen < 4)
						tvCaption_07.setText(Tool.captionString(10, 4 - titlelen, info.getTcaption()));
				} else {
					ViewGroup.LayoutParams params = ivLine_09.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 120;
					ivLine_09.setLayoutParams(params);
					tvTitle_07.setMaxLines(4);
					int maxlen = Tool.getMaxTitle(10, 4);
					tvTitle_07.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(10, tvTitle_07.getText().length());
					if (titlelen < 4)
						tvCaption_07.setText(Tool.captionString(10, 4 - titlelen, info.getTcaption()));
				}
				break;
			case 7:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				ivLine_07.setVisibility(android.view.View.VISIBLE);
				ivLine_08.setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					ViewGroup.LayoutParams params = ivLine_09.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 230;
					tvTitle_08.setMaxLines(7);
					int maxlen = Tool.getMaxTitle(10, 7);
					tvTitle_08.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(10, tvTitle_08.getText().length());
					if (titlelen < 7)
						tvCaption_08.setText(Tool.captionString(10, 7 - titlelen, info.getTcaption()));
				} else {
					ViewGroup.LayoutParams params = ivLine_09.getLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = 339;
					tvTitle_08.setMaxLines(7);
					int maxlen = Tool.getMaxTitle(10, 7);
					tvTitle_08.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(10, tvTitle_08.getText().length());
					if (titlelen < 7)
						tvCaption_08.setText(Tool.captionString(10, 7 - titlelen, info.getTcaption()));
				}
				break;
			case 8:
				listLayout.get(i).setVisibility(android.view.View.VISIBLE);
				if (strScreen.equals(Constants.SCREEN_SMALL)) {
					// The last panel uses 11 lines on every screen class.
					tvTitle_09.setMaxLines(11);
					int maxlen = Tool.getMaxTitle(8, 11);
					tvTitle_09.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(8, tvTitle_09.getText().length());
					if (titlelen < 11)
						tvCaption_09.setText(Tool.captionString(8, 11 - titlelen, info.getTcaption()));
				} else {
					tvTitle_09.setMaxLines(11);
					int maxlen = Tool.getMaxTitle(8, 11);
					tvTitle_09.setText(Tool.tinyString(info.getTtitle(), maxlen));
					int titlelen = Tool.getTitleLen(8, tvTitle_09.getText().length());
					if (titlelen < 11)
						tvCaption_09.setText(Tool.captionString(8, 11 - titlelen, info.getTcaption()));
				}
				break;
			}
			// Opens the detail screen with the same extras as in setContent1.
			listLayout.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RelativeLayout layout = (RelativeLayout) v;
					Intent intent = new Intent(TestListActivity.this,TestDetailActivity.class);
					Bundle bTest = new Bundle();
					bTest.putString("hotid",strHotId);
					bTest.putInt("tposition",listLayout.indexOf(layout));//位置
					bTest.putSerializable("tlist", new MyList_TestInfo(listTest));//list
					intent.putExtra("test", bTest);
					startActivity(intent);	
				}
			});
		}
    }
    
	/*******************************************************************************
	 * 方法名称：downloadLeadImg
	 * 
	 * 方法功能描述：下载顶部图片，有sd卡则下载到sd卡，无则直接读入网络流
	 ******************************************************************************/
	private void downloadLeadImg()
    {
    	// Runs on the worker thread from getContents. A null or invalid address fails this check
    	// and skips everything, leaving both ImgLocal and isImgUrl unset, so the cover stays
    	// empty.
    	if (URLUtil.isValidUrl(strLeadImgUrl)) {
    		// Whether storage is mounted decides where the image goes: a file on the card, or a
    		// stream held in memory.
    		String sdState = Environment.getExternalStorageState();// 判断SD卡是否存在
    		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
    			// Images are grouped by hot id in a Hotspot folder at the storage root, for
    			// example root/Hotspot/<id>/.
    			File fileSdPath = Environment.getExternalStorageDirectory(); // 获取根目录
    			String strPath = fileSdPath.getPath();
    			String strImgName;// 保存的文件名
    			String folder;// 保存的文件夹
    			String strImgPath;// 保存的文件全名
    			
    			//创建不同的文件夹目录，存放不同热点下的图片
    			folder = strPath + "/Hotspot/" + strHotId + "/";
    			// mkdirs also creates any missing parent folders. Its result is not checked, so a
    			// failure shows up only when the image is written.
    			File fileQiGuo = new File(folder);
    			if (!fileQiGuo.exists())
    				fileQiGuo.mkdirs();
    			
    			// 创建文件
    			strImgName = strLeadImgUrl.substring(strLeadImgUrl.lastIndexOf("/") + 1);
    			// The file name is the text after the last slash of the address, so an address
    			// ending in /img/cover.jpg is saved as cover.jpg in the hot id's folder. Two
    			// addresses with the same last part under one id share a file.
    			strImgPath = folder + strImgName;
    			// The file's existence serves as the cache check: a file left from an earlier
    			// visit is reused without any network request.
    			File fileTopics = new File(strImgPath);
    			
    			//如果该文件不存在，从网络上下载
    			if (!fileTopics.exists()) {           
    				// An exception here is printed and swallowed, so getContents still sends to
    				// hShowResult and the list appears, possibly without a cover.
    				try {
    					// 根据url得到输入流
    					InputStream isImg = new NetInteraction().downloadGetUrlRequest(this, strLeadImgUrl);
    					
    					// 用输出流往文件里写入数据
    					Tool.saveImage(isImg, strImgPath);
    					// ImgLocal is set only after both streams close without an exception. On a
    					// failure it stays unset, isImgUrl is also unset, the partial file is deleted
    					// so that a later visit downloads it again, and the cover is shown empty.
    					// 记录本地图片路径
    					ImgLocal = strImgPath;
    				} catch(Exception e){
        				e.printStackTrace();
        			} 
    			} else
    				ImgLocal = strImgPath;
    		} else {
    			// Failures here are printed and swallowed in the same way as in the download
    			// branch above.
    			try {
    				// Without mounted storage, the image is read into memory here and decoded later
    				// on the UI thread by setContent1 or setContent2.
    				isImgUrl = Tool.readImage(new NetInteraction().downloadGetUrlRequest(this, strLeadImgUrl));
    			} catch(Exception e){
    				e.printStackTrace();
    			}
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
    		// On the path shown, obj is always the exception set in getContents' catch, so this
    		// cast holds.
    		Exception e = (Exception) m.obj;
    		exceptionDeal(e);
    	}
    };
    
    /**
     * Runs on the UI thread, because hExe delivers its messages there.
     */
    private void exceptionDeal(Exception e)
    {
    	// OK retries getContents, Cancel leaves the screen
    	Tool.retryDialog(TestListActivity.this, e, new Runnable() {
    		public void run() {
    			// Starts a fresh attempt: a new progress dialog, a new thread and a new Message.
    			// The thread clears listTest before refilling it.
    			getContents();
    		}
    	});
    }
    
    /*******************************************************************************
	 * 方法名称：onKeyDown
	 * 
	 * 方法功能描述：设置点击返回键的监听，用于出栈处理
	 ******************************************************************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key pops this activity; every other key passes through the default case
		// without action.
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK: 
			ScreenManager.getScreenManager().popActivity(TestListActivity.this);
			break;					
		default:
			break;
		}

		// Returns false for every key, including back, so no key event is reported as consumed.
		return false;
	}
}
