/*
 * Shows up to nine votes for one hot topic, whose id comes from the intent extra "hotid", in a
 * fixed nine-slot layout. onCreate starts a background thread that fetches the list through
 * NetInteraction. The thread takes a lead image URL and a layout type off the head of that list,
 * then fetches the lead image to external storage or into memory. It then posts to hShowResult on
 * the UI thread, which inflates one of two include layouts and fills the slots through setContent1
 * or setContent2 according to that type. A failure goes to hExe instead, whose retry dialog
 * restarts the load, and tapping a slot opens VoteDetailActivity with the whole shown list and the
 * tapped position.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrovex.R;
import com.velrovex.common.Constants;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;
import com.velrovex.model.MyList_VoteInfo;
import com.velrovex.model.VoteInfo;
import com.velrovex.net.NetInteraction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The load thread writes listAll, listVote, strType, strLeadImgUrl, ImgLocal and isImgUrl. The UI
 * thread reads them only after hShowResult has received the thread's message, so that message
 * orders the writes before the reads.
 */
public class VoteListActivity extends Activity {
	Button btnIndex;
	TextView tvTop;
	
	ImageView ivLead;
	LinearLayout layout_all;
	/**
	 * These slot views are bound by findViews from whichever include layout was inflated. The _NN
	 * suffix matches index NN-1 in the setContent switches, so slot 01 shows vote 0.
	 */
	RelativeLayout layout_content_01;
	RelativeLayout layout_content_02;
	RelativeLayout layout_content_03;
	RelativeLayout layout_content_04;
	RelativeLayout layout_content_05;
	RelativeLayout layout_content_06;
	RelativeLayout layout_content_07;
	RelativeLayout layout_content_08;
	RelativeLayout layout_content_09;
	TextView tvTitle_01;
	TextView tvTitle_02;
	TextView tvTitle_03;
	TextView tvTitle_04;
	TextView tvTitle_05;
	TextView tvTitle_06;
	TextView tvTitle_07;
	TextView tvTitle_08;
	TextView tvTitle_09;
	TextView tvCaption_01;
	TextView tvCaption_02;
	TextView tvCaption_03;
	TextView tvCaption_04;
	TextView tvCaption_05;
	TextView tvCaption_06;
	TextView tvCaption_07;
	TextView tvCaption_08;
	TextView tvCaption_09;
	ImageView ivLine_01;
	ImageView ivLine_02;
	ImageView ivLine_03;
	ImageView ivLine_04;
	ImageView ivLine_05;
	ImageView ivLine_06;
	ImageView ivLine_07;
	ImageView ivLine_08;
	ImageView ivLine_09;
	
	/**
	 * Holds the slot containers in the order findViews adds them, 01 to 09, so index i is the slot
	 * that shows listVote.get(i). The click handler's indexOf depends on that order.
	 */
	List <RelativeLayout> listLayout=new ArrayList<RelativeLayout>();	
	/**
	 * Used only so findViews can make every title bold in one loop.
	 */
	List <TextView> listTitle=new ArrayList<TextView>();
	
	/**
	 * strHotId comes from the launching intent. strType is the second element of the fetched list
	 * and decides both the include layout and the setContent variant.
	 */
	private String strHotId,strType;
	/**
	 * strLeadImgUrl is the first element of the fetched list. ImgLocal is the path of the cached
	 * copy, set only when the image lies under the Hotspot folder on mounted external storage.
	 */
	private String strLeadImgUrl,ImgLocal;
	/**
	 * In-memory copy of the lead image, which the setContent methods fall back to only when
	 * ImgLocal is unset.
	 */
	private InputStream isImgUrl;
	/**
	 * Raw list from getVotesByHotId: element 0 is the lead image URL, element 1 is the layout
	 * type, and the VoteInfo items follow. The two head items are removed in place while loading.
	 */
	List listAll=null;
	/**
	 * At most the first nine votes. For 12 votes it is listAll.subList(0,9), a view backed by
	 * listAll, so listAll must not be structurally changed after this.
	 */
	List<VoteInfo> listVote=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pushed here so that the top button and the back key can remove this activity again
		// through popActivity.
		ScreenManager.getScreenManager().pushActivity(this);
		Tool.setWindowStyle(this);
		setContentView(R.layout.layout_testlist);
		// Must run before getContents, because the load thread reads strHotId.
		getIntentData();
		// The load runs asynchronously. The slot views are not bound here, because which include
		// layout to inflate is known only once strType has arrived.
		getContents();
		// The header views belong to layout_testlist itself, so they can be bound while the load
		// is still running.
		findTopViews();
		setListener();
	}
	
	private void getIntentData(){
		Intent intent=getIntent();		
		strHotId=intent.getStringExtra("hotid");
		// A null or empty id shows the error dialog, but onCreate still goes on to call
		// getContents with that value.
		if(strHotId==null||strHotId.length()==0){
			Tool.WrongDialog_Content(this, Constants.TYPE_VOTE);
		}
	}
	
	private void findTopViews(){
		btnIndex=(Button)findViewById(R.id.btn_top);
		btnIndex.setText("  "+getResources().getString(R.string.top_index));
		tvTop=(TextView)findViewById(R.id.tv_top);
		tvTop.setText(R.string.j_vote);
	}
	
	private void findViews(){	
		layout_all=(LinearLayout)findViewById(R.id.layout_list);
		LayoutInflater flater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View inc;
		// LIST_STYLE_02 inflates inc_testorvotelist_1, and every other type inflates the second
		// layout. hShowResult chooses between setContent1 and setContent2 with the same test, and
		// the two choices must stay in step because each setContent assumes the slot geometry of
		// its own layout.
		if(strType.equals(Constants.LIST_STYLE_02))
			inc=flater.inflate(R.layout.inc_testorvotelist_1, null);
		else
			inc=flater.inflate(R.layout.inc_testorvotelist_2, null);
		// The include is added before the findViewById calls below because the ids they look up
		// exist only in the inflated include.
		layout_all.addView(inc);
		ivLead=(ImageView)findViewById(R.id.iv_daotu);
		layout_content_01=(RelativeLayout)findViewById(R.id.layout_content_01);
		listLayout.add(layout_content_01);
		layout_content_02=(RelativeLayout)findViewById(R.id.layout_content_02);
		listLayout.add(layout_content_02);
		layout_content_03=(RelativeLayout)findViewById(R.id.layout_content_03);
		listLayout.add(layout_content_03);
		layout_content_04=(RelativeLayout)findViewById(R.id.layout_content_04);
		listLayout.add(layout_content_04);
		layout_content_05=(RelativeLayout)findViewById(R.id.layout_content_05);
		listLayout.add(layout_content_05);
		layout_content_06=(RelativeLayout)findViewById(R.id.layout_content_06);
		listLayout.add(layout_content_06);
		layout_content_07=(RelativeLayout)findViewById(R.id.layout_content_07);
		listLayout.add(layout_content_07);
		layout_content_08=(RelativeLayout)findViewById(R.id.layout_content_08);
		listLayout.add(layout_content_08);
		layout_content_09=(RelativeLayout)findViewById(R.id.layout_content_09);
		listLayout.add(layout_content_09);
		tvTitle_01=(TextView)findViewById(R.id.tv_title_01);
		listTitle.add(tvTitle_01);
		tvTitle_02=(TextView)findViewById(R.id.tv_title_02);
		listTitle.add(tvTitle_02);
		tvTitle_03=(TextView)findViewById(R.id.tv_title_03);
		listTitle.add(tvTitle_03);
		tvTitle_04=(TextView)findViewById(R.id.tv_title_04);
		listTitle.add(tvTitle_04);
		tvTitle_05=(TextView)findViewById(R.id.tv_title_05);
		listTitle.add(tvTitle_05);
		tvTitle_06=(TextView)findViewById(R.id.tv_title_06);
		listTitle.add(tvTitle_06);
		tvTitle_07=(TextView)findViewById(R.id.tv_title_07);
		listTitle.add(tvTitle_07);
		tvTitle_08=(TextView)findViewById(R.id.tv_title_08);
		listTitle.add(tvTitle_08);
		tvTitle_09=(TextView)findViewById(R.id.tv_title_09);
		listTitle.add(tvTitle_09);
		for(TextView tv:listTitle)
			tv.getPaint().setFakeBoldText(true); 
		tvCaption_01=(TextView)findViewById(R.id.tv_lead_01);
		tvCaption_02=(TextView)findViewById(R.id.tv_lead_02);
		tvCaption_03=(TextView)findViewById(R.id.tv_lead_03);
		tvCaption_04=(TextView)findViewById(R.id.tv_lead_04);
		tvCaption_05=(TextView)findViewById(R.id.tv_lead_05);
		tvCaption_06=(TextView)findViewById(R.id.tv_lead_06);
		tvCaption_07=(TextView)findViewById(R.id.tv_lead_07);
		tvCaption_08=(TextView)findViewById(R.id.tv_lead_08);
		tvCaption_09=(TextView)findViewById(R.id.tv_lead_09);
		ivLine_01=(ImageView)findViewById(R.id.iv_line_01);
		ivLine_02=(ImageView)findViewById(R.id.iv_line_02);
		ivLine_03=(ImageView)findViewById(R.id.iv_line_03);
		ivLine_04=(ImageView)findViewById(R.id.iv_line_04);
		ivLine_05=(ImageView)findViewById(R.id.iv_line_05);
		ivLine_06=(ImageView)findViewById(R.id.iv_line_06);
		ivLine_07=(ImageView)findViewById(R.id.iv_line_07);
		ivLine_08=(ImageView)findViewById(R.id.iv_line_08);
		ivLine_09=(ImageView)findViewById(R.id.iv_line_09);
	}
	
	/**
	 * Only the top button is wired here; the slot click listeners are set in the setContent
	 * methods once the votes are known.
	 */
	private void setListener(){
		btnIndex.setOnClickListener(indexListener);
	}
	
	/**
	 * Leaves the screen through ScreenManager, mirroring the push in onCreate.
	 */
	private OnClickListener indexListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 ScreenManager.getScreenManager().popActivity(VoteListActivity.this);
		}
	};
   
    /**
     * Created with the activity on the UI thread, so it handles messages there. The load thread
     * posts here so that views are touched only on the UI thread.
     */
    private Handler hShowResult=new Handler(){
    	public void handleMessage(Message msg){    		
    		// Example: a reply holding just the URL and the type leaves listAll empty after the
    		// two removals, so the error dialog is shown and no slot is filled.
    		if(listAll!=null&&listAll.size()>0){
    			// Called here and not in onCreate because the include layout it inflates depends
    			// on strType.
    			findViews();
	    		if(strType.equals(Constants.LIST_STYLE_02))
	    			setContent1();
	    		else
	    			setContent2();	  	
    		}else	    		
    			Tool.WrongDialog_Content(VoteListActivity.this, Constants.TYPE_VOTE);
    	}
    };
   
   private void getContents(){
	     // One message per load, sent to exactly one of hShowResult or hExe. A retry calls
	     // getContents again and so gets a new message.
	     final Message m=new Message();
		 final ProgressDialog progressDialog=new ProgressDialog(VoteListActivity.this);
		 progressDialog.setMessage("正在加载......");
		 // Not cancelable, so the user waits until the thread dismisses it after sending either
		 // message.
		 progressDialog.setCancelable(false);
		 progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		 Thread thread=new Thread(){
			public void run(){
				try{
				   NetInteraction inter=new NetInteraction();
				   // Runs off the UI thread, so listAll and the fields filled below are only read
				   // after the message has been handled.
				   listAll=inter.getVotesByHotId(VoteListActivity.this, strHotId);
				   if(listAll!=null&&listAll.size()>0){
						// Each get(0) is followed by remove(0), so the next get(0) sees the
						// following element. With [url, type, v1, v2] this yields url, then type,
						// and leaves [v1, v2].
						strLeadImgUrl=listAll.get(0).toString();
						listAll.remove(0);
						strType=listAll.get(0).toString();
						listAll.remove(0);
						// The layouts have nine slots. With 11 votes only the first 9 are shown
						// and later passed to the detail screen.
						if(listAll.size()>9)
							listVote=listAll.subList(0,9);
						else
							listVote=listAll;
						// Runs before the message is sent, so ImgLocal or isImgUrl is already set
						// when a setContent method reads it.
						downloadLeadImg();
				   }
				   // Also sent when listAll is null or empty; hShowResult then shows the error
				   // dialog.
				   hShowResult.sendMessage(m);
				}
				catch(Exception e){
					e.printStackTrace();
					m.obj=e;
					// hExe passes the exception from obj on to the retry dialog.
					hExe.sendMessage(m);
				}
				// Reached on both paths because the catch does not rethrow.
				progressDialog.dismiss();
			}
		};
		thread.start();
		progressDialog.show();
	}
   
	/**
	 * Fills the slots of the LIST_STYLE_02 layout. It first scales the lead image to a size chosen
	 * by screen class. Then, for each vote i, it shows slot i, turns on and sometimes resizes the
	 * divider images tied to that slot, and fits title and caption into a per-slot budget.
	 */
	private void setContent1(){ 
		 String strScreen=Tool.getScreen(this);
		 //让导图自适应屏幕
		 Bitmap bm = null;
		 // The cached file wins over the stream. If ImgLocal is set but the file is gone, bm stays
		 // null and the lead image view is left empty.
		 if(ImgLocal!=null&&ImgLocal!=""){ 
			 File fileImg=new File(ImgLocal);
			 if(fileImg.exists()){
			     // Target sizes by screen class: small 200x133, middle 299x197, big 299x223. An
			     // unrecognised class decodes the image at full size.
			     if(strScreen.equals(Constants.SCREEN_SMALL))
			    	 bm=Tool.setImgSize(ImgLocal, 200, 133);
			     else if (strScreen.equals(Constants.SCREEN_MIDDLE))
			    	 bm=Tool.setImgSize(ImgLocal, 299, 197);
			     else if (strScreen.equals(Constants.SCREEN_BIG))
			    	 bm=Tool.setImgSize(ImgLocal, 299, 223);
			     else bm=BitmapFactory.decodeFile(ImgLocal);}
		 }else if(isImgUrl!=null){
			 // Same sizes as for the cached file, applied to the in-memory stream.
			 if(strScreen.equals(Constants.SCREEN_SMALL))
		    	 bm=Tool.setImgSizeUrl(isImgUrl, 200, 133);
		     else if (strScreen.equals(Constants.SCREEN_MIDDLE))
		    	 bm=Tool.setImgSizeUrl(isImgUrl, 299, 197);
		     else if (strScreen.equals(Constants.SCREEN_BIG))
		    	 bm=Tool.setImgSizeUrl(isImgUrl, 299, 223);
		     else bm=BitmapFactory.decodeStream(isImgUrl);
		 }
		 ivLead.setImageBitmap(bm);
		 
		 // Only as many slots as there are votes are made visible. With 4 votes, slots 5 to 9 and
		 // their dividers keep whatever visibility the layout gave them.
		 for(int i=0;i<listVote.size();i++){
			 final VoteInfo vote=listVote.get(i);
			 switch(i){
			 case 0:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 ivLine_01.setVisibility(View.VISIBLE);
				 ivLine_02.setVisibility(View.VISIBLE);
				 // Each slot uses one budget N, here 7, in three ways: as setMaxLines, as the
				 // second argument to getMaxTitle, and as the bound the getTitleLen result is
				 // checked against. The first argument, 5 here, goes unchanged to getMaxTitle,
				 // getTitleLen and captionString. The caption gets text only when titlelen is
				 // below N, and then receives N minus titlelen: titlelen 5 passes 2, while
				 // titlelen 7 leaves the caption untouched.
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 tvTitle_01.setMaxLines(7);
					 int maxlen=Tool.getMaxTitle(5, 7);
					 tvTitle_01.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(5, tvTitle_01.getText().length());
					 if(titlelen<7)
						 tvCaption_01.setText(Tool.captionString(5,7-titlelen, vote.getVcaption()));
				 }else if(strScreen.equals(Constants.SCREEN_MIDDLE)){
					 // The first divider gets height 199 on middle screens and 225 on big ones.
					 // Each is two more than the lead image height chosen above for that screen,
					 // 197 and 223.
					 LayoutParams params = ivLine_01.getLayoutParams();
				 	 params.width = LayoutParams.WRAP_CONTENT;
				 	 params.height = 199;
				 	 ivLine_01.setLayoutParams(params);
					 tvTitle_01.setMaxLines(7);
					 int maxlen=Tool.getMaxTitle(6, 7);
					 tvTitle_01.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(6, tvTitle_01.getText().length());
					 if(titlelen<7)
						 tvCaption_01.setText(Tool.captionString(6,7-titlelen, vote.getVcaption()));
				 }				 
				 else{
					 LayoutParams params = ivLine_01.getLayoutParams();
				 	 params.width = LayoutParams.WRAP_CONTENT;
				 	 params.height = 225;
				 	 ivLine_01.setLayoutParams(params);
					 // Big screens allow a budget of 8 where middle screens allow 7.
					 tvTitle_01.setMaxLines(8);
					 int maxlen=Tool.getMaxTitle(6, 8);
					 tvTitle_01.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(6, tvTitle_01.getText().length());
					 if(titlelen<8)
						 tvCaption_01.setText(Tool.captionString(6,8-titlelen, vote.getVcaption()));
				 }
				 break;
			 // Small screens budget 13 and all others 16. Unlike slot 0, middle and big screens
			 // share one branch.
			 case 1:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 ivLine_03.setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 tvTitle_02.setMaxLines(13);
					 int maxlen=Tool.getMaxTitle(8, 13);
					 tvTitle_02.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(8, tvTitle_02.getText().length());
					 if(titlelen<13)
						 tvCaption_02.setText(Tool.captionString(8,13-titlelen, vote.getVcaption()));
				 }
				 else{
					 tvTitle_02.setMaxLines(16);
					 int maxlen=Tool.getMaxTitle(7, 16);
					 tvTitle_02.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(7, tvTitle_02.getText().length());
					 if(titlelen<16)
						 tvCaption_02.setText(Tool.captionString(7,16-titlelen, vote.getVcaption()));
				 }
				 break;
			 case 2:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 ivLine_04.setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 tvTitle_03.setMaxLines(5);
					 int maxlen=Tool.getMaxTitle(10,5);
					 tvTitle_03.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(10, tvTitle_03.getText().length());
					 if(titlelen<5)
						 tvCaption_03.setText(Tool.captionString(10,5-titlelen, vote.getVcaption()));
				 }
				 else{
					 tvTitle_03.setMaxLines(7);
					 int maxlen=Tool.getMaxTitle(11, 7);
					 tvTitle_03.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(11, tvTitle_03.getText().length());
					 if(titlelen<7)
						 tvCaption_03.setText(Tool.captionString(11,7-titlelen, vote.getVcaption()));
				 }
				 break;
			 // This slot switches on no divider of its own.
			 case 3:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 tvTitle_04.setMaxLines(7);
					 int maxlen=Tool.getMaxTitle(10, 7);
					 tvTitle_04.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(10, tvTitle_04.getText().length());
					 if(titlelen<7)
						 tvCaption_04.setText(Tool.captionString(10,7-titlelen, vote.getVcaption()));
				 }
				 else{
					 tvTitle_04.setMaxLines(8);
					 int maxlen=Tool.getMaxTitle(11, 8);
					 tvTitle_04.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(11, tvTitle_04.getText().length());
					 if(titlelen<8)
						 tvCaption_04.setText(Tool.captionString(11,8-titlelen, vote.getVcaption()));
				 }
				 break;
			 case 4:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 ivLine_05.setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 tvTitle_05.setMaxLines(4);
					 int maxlen=Tool.getMaxTitle(19, 4);
					 tvTitle_05.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(19, tvTitle_05.getText().length());	
					 if(titlelen<4)
						 tvCaption_05.setText(Tool.captionString(19,4-titlelen, vote.getVcaption()));
				 }
				 else{
					 tvTitle_05.setMaxLines(5);
					 int maxlen=Tool.getMaxTitle(19, 5);
					 tvTitle_05.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(19, tvTitle_05.getText().length());	
					 if(titlelen<5)
						 tvCaption_05.setText(Tool.captionString(19,5-titlelen, vote.getVcaption()));
				 }
				 break;
			 // ivLine_08 is shown and sized here, at 165 on small screens or 275 otherwise. Slot 6
			 // resizes it again to 250 or 422, so with seven or more votes the later height is the
			 // one kept.
			 case 5:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 ivLine_06.setVisibility(View.VISIBLE);
				 ivLine_08.setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 LayoutParams params = ivLine_08.getLayoutParams();
					 params.width = LayoutParams.WRAP_CONTENT;
					 params.height = 165;
					 ivLine_08.setLayoutParams(params);
					 tvTitle_06.setMaxLines(8);
					 int maxlen=Tool.getMaxTitle(10, 8);
					 tvTitle_06.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(10, tvTitle_06.getText().length());
					 if(titlelen<8)
						 tvCaption_06.setText(Tool.captionString(10,8-titlelen, vote.getVcaption()));
				 }
				 else{
					 LayoutParams params = ivLine_08.getLayoutParams();
					 params.width = LayoutParams.WRAP_CONTENT;
					 params.height = 275;
					 ivLine_08.setLayoutParams(params);
					 tvTitle_06.setMaxLines(10);
					 int maxlen=Tool.getMaxTitle(10, 10);
					 tvTitle_06.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(10, tvTitle_06.getText().length());
					 if(titlelen<10)
						 tvCaption_06.setText(Tool.captionString(10,10-titlelen, vote.getVcaption()));
				 }
				 break;
			 // The ivLine_08 resize below affects a divider first shown by slot 5, not one of this
			 // slot's own.
			 case 6:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 ivLine_07.setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 LayoutParams params1 = ivLine_08.getLayoutParams();
					 params1.width = LayoutParams.WRAP_CONTENT;
					 params1.height = 250;
					 ivLine_08.setLayoutParams(params1);
					 tvTitle_07.setMaxLines(4);
					 int maxlen=Tool.getMaxTitle(10, 4);
					 tvTitle_07.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(10, tvTitle_07.getText().length());
					 if(titlelen<4)
						 tvCaption_07.setText(Tool.captionString(10,4-titlelen, vote.getVcaption()));
				 }
				 else{
					 LayoutParams params1 = ivLine_08.getLayoutParams();
					 params1.width = LayoutParams.WRAP_CONTENT;
					 params1.height = 422;
					 ivLine_08.setLayoutParams(params1);
					 tvTitle_07.setMaxLines(4);
					 int maxlen=Tool.getMaxTitle(10, 4);
					 tvTitle_07.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(10, tvTitle_07.getText().length());	
					 if(titlelen<4)
						 tvCaption_07.setText(Tool.captionString(10,4-titlelen, vote.getVcaption()));
				 }
				 break;
			 case 7:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 ivLine_09.setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 tvTitle_08.setMaxLines(5);
					 int maxlen=Tool.getMaxTitle(8, 5);
					 tvTitle_08.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(8, tvTitle_08.getText().length());
					 if(titlelen<5)
						 tvCaption_08.setText(Tool.captionString(8,5-titlelen, vote.getVcaption()));
				 }
				 else{
					 tvTitle_08.setMaxLines(8);
					 int maxlen=Tool.getMaxTitle(8, 8);
					 tvTitle_08.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(8, tvTitle_08.getText().length());
					 if(titlelen<8)
						 tvCaption_08.setText(Tool.captionString(8,8-titlelen, vote.getVcaption()));
				 }
				 break;
			 // Last slot, with no divider. Non-small screens get a smaller budget here, 6, than
			 // small ones, 7.
			 case 8:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 tvTitle_09.setMaxLines(7);
					 int maxlen=Tool.getMaxTitle(8, 7);
					 tvTitle_09.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(8, tvTitle_09.getText().length());
					 if(titlelen<7)
						 tvCaption_09.setText(Tool.captionString(8,7-titlelen, vote.getVcaption()));
				 }
				 else{
					 tvTitle_09.setMaxLines(6);
					 int maxlen=Tool.getMaxTitle(8, 6);
					 tvTitle_09.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(8, tvTitle_09.getText().length());
					 if(titlelen<6)
						 tvCaption_09.setText(Tool.captionString(8,6-titlelen, vote.getVcaption()));
				 }
				 break;
			 }
			 // The position is recovered from the clicked view with indexOf rather than from i. It
			 // gives the same index because listLayout holds the slots in vote order, so tapping
			 // layout_content_03 sends vposition 2.
			 listLayout.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final RelativeLayout layout=(RelativeLayout)v;
					Intent intent=new Intent(VoteListActivity.this, VoteDetailActivity.class);
					Bundle bVote=new Bundle();
					bVote.putString("hotid", strHotId);
					bVote.putInt("vposition", listLayout.indexOf(layout));
					// The detail screen gets every shown vote, at most nine, plus the hot id, all
					// bundled under the extra "vote". The votes are wrapped in MyList_VoteInfo so
					// they can go into the Bundle as a Serializable.
					bVote.putSerializable("vlist", new MyList_VoteInfo(listVote));
					intent.putExtra("vote", bVote);
					startActivity(intent);
				}
			});
		 }	    
	 } 
	
	/**
	 * Counterpart of setContent1 for every type other than LIST_STYLE_02, with its own image
	 * sizes, dividers and budgets. The per-slot rule for title and caption is the same.
	 */
	private void setContent2(){
		 String strScreen=Tool.getScreen(this);
		 //让导图自适应屏幕
		 Bitmap bm = null;
		 if(ImgLocal!=null&&ImgLocal!=""){
			 File fileImg=new File(ImgLocal);
			 if(fileImg.exists()){
				 // Small 150x185, middle 224x322, big 224x347. Unknown screen classes decode at
				 // full size.
				 if(strScreen.equals(Constants.SCREEN_SMALL))
					 bm=Tool.setImgSize(ImgLocal, 150, 185);
				 else if (strScreen.equals(Constants.SCREEN_MIDDLE))
					 bm=Tool.setImgSize(ImgLocal, 224, 322);
				 else if (strScreen.equals(Constants.SCREEN_BIG))
					 bm=Tool.setImgSize(ImgLocal, 224, 347);
				 else bm=BitmapFactory.decodeFile(ImgLocal);}
		 }else if(isImgUrl!=null){
			 if(strScreen.equals(Constants.SCREEN_SMALL))
				 bm=Tool.setImgSizeUrl(isImgUrl, 150, 185);
			 else if (strScreen.equals(Constants.SCREEN_MIDDLE))
				 bm=Tool.setImgSizeUrl(isImgUrl, 224, 322);
			 else if (strScreen.equals(Constants.SCREEN_BIG))
				 bm=Tool.setImgSizeUrl(isImgUrl, 224, 347);
			 else bm=BitmapFactory.decodeStream(isImgUrl);
		 }
		 ivLead.setImageBitmap(bm);
		 
		 for(int i=0;i<listVote.size();i++){
			 final VoteInfo vote=listVote.get(i);
			 switch(i){
			 case 0:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 ivLine_01.setVisibility(View.VISIBLE);
				 ivLine_02.setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 tvTitle_01.setMaxLines(9);
					 int maxlen=Tool.getMaxTitle(9, 9);
					 tvTitle_01.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(9, tvTitle_01.getText().length());	
					 if(titlelen<9)
						 tvCaption_01.setText(Tool.captionString(9,9-titlelen, vote.getVcaption()));
				 }
				 else if(strScreen.equals(Constants.SCREEN_MIDDLE)){
					 // 324 and 349 are two more than the middle and big lead image heights, 322
					 // and 347.
					 LayoutParams params = ivLine_01.getLayoutParams();
					 params.width = LayoutParams.WRAP_CONTENT;
					 params.height = 324;
					 ivLine_01.setLayoutParams(params);
					 tvTitle_01.setMaxLines(11);
					 int maxlen=Tool.getMaxTitle(9, 11);
					 tvTitle_01.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(9, tvTitle_01.getText().length());
					 if(titlelen<11)
						 tvCaption_01.setText(Tool.captionString(9,11-titlelen, vote.getVcaption()));
				 }
				 else{
					 LayoutParams params = ivLine_01.getLayoutParams();
					 params.width = LayoutParams.WRAP_CONTENT;
					 params.height = 349;
					 ivLine_01.setLayoutParams(params);
					 tvTitle_01.setMaxLines(12);
					 int maxlen=Tool.getMaxTitle(9, 12);
					 tvTitle_01.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(9, tvTitle_01.getText().length());
					 if(titlelen<12)
						 tvCaption_01.setText(Tool.captionString(9,12-titlelen, vote.getVcaption()));
				 }
				 break;
			 case 1:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 // Slots 1 and 2 both resize ivLine_04. On non-small screens, once three or more
				 // votes are shown, slot 2's height of 356 replaces slot 1's 205.
				 ivLine_04.setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 LayoutParams params = ivLine_04.getLayoutParams();
					 params.width = LayoutParams.WRAP_CONTENT;
					 params.height = 120;
					 tvTitle_02.setMaxLines(6);
					 int maxlen=Tool.getMaxTitle(11, 6);
					 tvTitle_02.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(11, tvTitle_02.getText().length());	
					 if(titlelen<6)
						 tvCaption_02.setText(Tool.captionString(11,6-titlelen, vote.getVcaption()));
				 }
				 else{
					 LayoutParams params = ivLine_04.getLayoutParams();
					 params.width = LayoutParams.WRAP_CONTENT;
					 params.height = 205;
					 ivLine_04.setLayoutParams(params);
					 tvTitle_02.setMaxLines(7);
					 int maxlen=Tool.getMaxTitle(11, 7);
					 tvTitle_02.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(11, tvTitle_02.getText().length());	
					 if(titlelen<7)
						 tvCaption_02.setText(Tool.captionString(11,7-titlelen, vote.getVcaption()));
				 }
				 break;
			 case 2:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 ivLine_03.setVisibility(View.VISIBLE);
				 ivLine_04.setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 LayoutParams params = ivLine_04.getLayoutParams();
					 params.width = LayoutParams.WRAP_CONTENT;
					 params.height = 220;
					 tvTitle_03.setMaxLines(5);
					 int maxlen=Tool.getMaxTitle(11, 5);
					 tvTitle_03.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(11, tvTitle_03.getText().length());	
					 if(titlelen<5)
						 tvCaption_03.setText(Tool.captionString(11,5-titlelen, vote.getVcaption()));
				 }
				 else{
					 LayoutParams params =ivLine_04.getLayoutParams();
					 params.width = LayoutParams.WRAP_CONTENT;
					 params.height = 356;
					 ivLine_04.setLayoutParams(params);
					 tvTitle_03.setMaxLines(5);
					 int maxlen=Tool.getMaxTitle(11, 5);
					 tvTitle_03.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(11, tvTitle_03.getText().length());
					 if(titlelen<5)
						 tvCaption_03.setText(Tool.captionString(11,5-titlelen, vote.getVcaption()));
				 }
				 break;
			 // This slot turns on no divider.
			 case 3:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 tvTitle_04.setMaxLines(11);
					 int maxlen=Tool.getMaxTitle(7, 11);
					 tvTitle_04.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(7, tvTitle_04.getText().length());
					 if(titlelen<11)
						 tvCaption_04.setText(Tool.captionString(7,11-titlelen, vote.getVcaption()));
				 }
				 else{
					 tvTitle_04.setMaxLines(12);
					 int maxlen=Tool.getMaxTitle(7, 12);
					 tvTitle_04.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(7, tvTitle_04.getText().length());
					 if(titlelen<12)
						 tvCaption_04.setText(Tool.captionString(7,12-titlelen, vote.getVcaption()));
				 }
				 break;
			 // Shows both ivLine_05 and ivLine_06.
			 case 4:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 ivLine_05.setVisibility(View.VISIBLE);
				 ivLine_06.setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 tvTitle_05.setMaxLines(8);
					 int maxlen=Tool.getMaxTitle(8, 8);
					 tvTitle_05.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(8, tvTitle_05.getText().length());
					 if(titlelen<8)
						 tvCaption_05.setText(Tool.captionString(8,8-titlelen, vote.getVcaption()));
				 }
				 else{
					 tvTitle_05.setMaxLines(9);
					 int maxlen=Tool.getMaxTitle(8, 9);
					 tvTitle_05.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(8, tvTitle_05.getText().length());
					 if(titlelen<9)
						 tvCaption_05.setText(Tool.captionString(8,9-titlelen, vote.getVcaption()));
				 }
				 break;
			 case 5:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 tvTitle_06.setMaxLines(8);
					 int maxlen=Tool.getMaxTitle(10, 8);
					 tvTitle_06.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(10, tvTitle_06.getText().length());
					 if(titlelen<8)
						 tvCaption_06.setText(Tool.captionString(10,8-titlelen, vote.getVcaption()));
				 }
				 else{
					 tvTitle_06.setMaxLines(9);
					 int maxlen=Tool.getMaxTitle(10, 9);
					 tvTitle_06.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(10, tvTitle_06.getText().length());
					 if(titlelen<9)
						 tvCaption_06.setText(Tool.captionString(10,9-titlelen, vote.getVcaption()));
				 }
				 break;
			 // Shows ivLine_07 and ivLine_09, and gives ivLine_09 height 87 on small screens or
			 // 120 otherwise.
			 case 6:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 ivLine_07.setVisibility(View.VISIBLE);
				 ivLine_09.setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 LayoutParams params1 = ivLine_09.getLayoutParams();
					 params1.width = LayoutParams.WRAP_CONTENT;
					 params1.height = 87;
					 ivLine_09.setLayoutParams(params1);
					 tvTitle_07.setMaxLines(4);
					 int maxlen=Tool.getMaxTitle(10, 4);
					 tvTitle_07.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(10, tvTitle_07.getText().length());
					 if(titlelen<4)
						 tvCaption_07.setText(Tool.captionString(10,4-titlelen, vote.getVcaption()));
				 }
				 else{
					 LayoutParams params1 =ivLine_09.getLayoutParams();
					 params1.width = LayoutParams.WRAP_CONTENT;
					 params1.height = 120;
					 ivLine_09.setLayoutParams(params1);
					 tvTitle_07.setMaxLines(4);
					 int maxlen=Tool.getMaxTitle(10, 4);
					 tvTitle_07.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(10, tvTitle_07.getText().length());
					 if(titlelen<4)
						 tvCaption_07.setText(Tool.captionString(10,4-titlelen, vote.getVcaption()));
				 }
				 break;
			 case 7:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 ivLine_07.setVisibility(View.VISIBLE);
				 ivLine_08.setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 LayoutParams params1 = ivLine_09.getLayoutParams();
					 params1.width = LayoutParams.WRAP_CONTENT;
					 params1.height = 230;
					 tvTitle_08.setMaxLines(7);
					 int maxlen=Tool.getMaxTitle(10, 7);
					 tvTitle_08.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(10, tvTitle_08.getText().length());
					 if(titlelen<7)
						 tvCaption_08.setText(Tool.captionString(10,7-titlelen, vote.getVcaption()));
				 }
				 else{
					 LayoutParams params1 =ivLine_09.getLayoutParams();					 
					 params1.width = LayoutParams.WRAP_CONTENT;
					 params1.height = 339;
					 tvTitle_08.setMaxLines(7);
					 int maxlen=Tool.getMaxTitle(10, 7);
					 tvTitle_08.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(10, tvTitle_08.getText().length());
					 if(titlelen<7)
						 tvCaption_08.setText(Tool.captionString(10,7-titlelen, vote.getVcaption()));
				 }
				 break;
			 // The same budget of 11 applies on every screen class.
			 case 8:
				 listLayout.get(i).setVisibility(View.VISIBLE);
				 if(strScreen.equals(Constants.SCREEN_SMALL)){
					 tvTitle_09.setMaxLines(11);
					 int maxlen=Tool.getMaxTitle(8, 11);
					 tvTitle_09.setText(Tool.tinyString(vote.getVtitle(), maxlen));	
					 int titlelen=Tool.getTitleLen(8, tvTitle_09.getText().length());	
					 if(titlelen<11)
						 tvCaption_09.setText(Tool.captionString(8,11-titlelen, vote.getVcaption()));
				 }
				 else{
					 tvTitle_09.setMaxLines(11);
					 int maxlen=Tool.getMaxTitle(8, 11);
					 tvTitle_09.setText(Tool.tinyString(vote.getVtitle(), maxlen));
					 int titlelen=Tool.getTitleLen(8, tvTitle_09.getText().length());							
					 if(titlelen<11)
						 tvCaption_09.setText(Tool.captionString(8,11-titlelen, vote.getVcaption()));
				 }
				 break;
			 
			 }
			 // Same launch as in setContent1, with vposition found from the slot's place in
			 // listLayout.
			 listLayout.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final RelativeLayout layout=(RelativeLayout)v;
					Intent intent=new Intent(VoteListActivity.this, VoteDetailActivity.class);
					Bundle bVote=new Bundle();
					bVote.putString("hotid", strHotId);
					bVote.putInt("vposition", listLayout.indexOf(layout));
					bVote.putSerializable("vlist", new MyList_VoteInfo(listVote));
					intent.putExtra("vote", bVote);
					startActivity(intent);
				}
			});
		 }	    
	 }
	
	/**
	 * Gets the lead image. If external storage is mounted, it caches the image under
	 * Hotspot/<hotid>/ and sets ImgLocal. Otherwise it reads the image into memory and keeps it
	 * as a stream in isImgUrl. An invalid URL leaves both unset, and no image is shown.
	 */
	private void downloadLeadImg(){ 
		if(URLUtil.isValidUrl(strLeadImgUrl)){ 
			if (Environment.getExternalStorageState().equals(
	                Environment.MEDIA_MOUNTED)){ 
				File fileSdPath=Environment.getExternalStorageDirectory(); 
				String strPath=fileSdPath.getPath(); 
				String folder=strPath+"/Hotspot/"+strHotId+"/";
				File fileQiGuo=new File(folder);                     
				String strImgName=strLeadImgUrl.substring(strLeadImgUrl.lastIndexOf("/")+1);
				String strImgPath=folder+strImgName; 
				File fileTopics=new File(strImgPath); 
				// The check runs on canonical paths. A hot id or file name whose .. segments
				// resolve outside Hotspot falls back to the in-memory stream and creates no
				// folders.
				if(!isInsideFolder(new File(strPath+"/Hotspot"), fileTopics)){
					try {
						isImgUrl=Tool.readImage(new NetInteraction().downloadGetUrlRequest(VoteListActivity.this, strLeadImgUrl));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
				// mkdirs also creates a missing Hotspot folder along with the per-id folder.
				if(!fileQiGuo.exists())
					fileQiGuo.mkdirs(); 
				// An existing file is reused without downloading, so an image is fetched once per
				// hot id and file name.
				if(!fileTopics.exists()){ 
					try{ 
						InputStream isImg=new NetInteraction().downloadGetUrlRequest(VoteListActivity.this, strLeadImgUrl);
						Tool.saveImage(isImg, strImgPath);
						// Set only after the copy ends. If the download throws, ImgLocal
						// stays unset and the partial file is deleted, so a later visit downloads
						// it again.
						ImgLocal=strImgPath;
					}
					catch(Exception e){
						e.printStackTrace();
					}
				}else ImgLocal=strImgPath; 
				
			} else{ 
				// Without mounted storage nothing is cached, and every visit downloads the image
				// again.
				try {
					isImgUrl=Tool.readImage(new NetInteraction().downloadGetUrlRequest(VoteListActivity.this, strLeadImgUrl));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
		}
	}
	
	/**
	 * Compares canonical paths, which resolve . and .. segments. The separator is appended so that
	 * <sd>/Hotspot2/a.jpg does not count as inside <sd>/Hotspot. Any IOException counts as
	 * outside.
	 */
	private static boolean isInsideFolder(File base, File file){
		try{
			String basePath=base.getCanonicalPath()+File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		}catch(IOException e){
			return false;
		}
	}
	
	/**
	 * The retry action reruns getContents, which shows a new progress dialog and starts a new load
	 * thread.
	 */
	private void exceptionDeal(Exception e){
		Tool.retryDialog(VoteListActivity.this, e, new Runnable() {
			public void run() {
				getContents();
			}
		});
	}
	
	/**
	 * Receives the load thread's message, whose obj holds the exception.
	 */
	private Handler hExe=new Handler(){
		public void handleMessage(Message m){
			exceptionDeal((Exception)m.obj);
		}
	};
    
	 /**
	  * Back pops this activity through ScreenManager. The method returns false for every key, back
	  * included.
	  */
	 @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	     switch (keyCode) {
	       case KeyEvent.KEYCODE_BACK:
	    	   ScreenManager.getScreenManager().popActivity(this);
	    	   break;
	     }
		return false;
	  }
}
