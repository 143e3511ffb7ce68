/*
 * listVote and position are the only paging state, and showVote rebuilds the screen from the entry
 * at position whenever position changes or a vote reply arrives. The choices are a RadioGroup
 * built for each vote; its listener stores the chosen oid in strOid, and the vote button checks
 * strOid before sendVote runs the request on a worker thread. The reply reaches hShowResult
 * through the voteResult field, while an exception goes through the message to hExe for a retry
 * dialog. The share text is built from the current vote and includes counts only once it has
 * results.
 */
package com.velrovex.hot;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velrovex.R;
import com.velrovex.common.Constants;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;
import com.velrovex.model.MyList_VoteInfo;
import com.velrovex.model.VoteInfo;
import com.velrovex.model.VoteOptionInfo;
import com.velrovex.net.NetInteraction;
import com.velrovex.view.GradeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票详情activity
 * 
 * Shows one vote of the list passed by VoteListActivity: its title, caption and options to pick
 * one. Voting sends the picked option, and the reply replaces that vote in the list; a vote with
 * results shows each option's count and percent with a GradeView bar instead of the choices.
 */
public class VoteDetailActivity extends Activity implements GestureDetector.OnGestureListener {
	// 结果条的宽和高，像素
	private static final int GRADE_WIDTH = 240;
	private static final int GRADE_HEIGHT = 16;

	/**
	 * Replaced by the bundle's list when one is present, and entries are overwritten in place when
	 * a vote reply arrives.
	 */
	private List<VoteInfo> listVote = new ArrayList<VoteInfo>();// 投票list(滑动的)
	/**
	 * This is the index in listVote of the vote shown. moveLeft and moveRight keep it between 0
	 * and size - 1.
	 */
	private int position;// list位置
	private VoteInfo info;// 当前投票
	private String strOid = Constants.VOTE_SELECT;// 选中的选项，未选为VOTE_SELECT
	/**
	 * Written by the vote thread and read by hShowResult on the UI thread.
	 */
	private VoteInfo voteResult;// 投票结果
	private GestureDetector mGestureDetector;// 手势屏幕
	/**
	 * 控件
	 */
	Button btnReturn;
	TextView tvTop;
	TextView tvTitle;
	TextView tvCaption;
	LinearLayout layoutOptions;
	RadioGroup rgOptions;
	Button btnVote;
	LinearLayout llDian;
	// share
	Button btnShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		Tool.setWindowStyle(this);
		setContentView(R.layout.layout_votedetail);
		findViews();
		setListeners();
		getIntentData();
		getContents();
	}

	/**
	 * 获取bundle
	 */
	private void getIntentData() {
		Bundle bVote = getIntent().getBundleExtra("vote");
		if (bVote != null) {
			// getInt gives 0 when vposition is absent, and getContents checks the range.
			position = bVote.getInt("vposition");
			MyList_VoteInfo mylist = (MyList_VoteInfo) bVote.getSerializable("vlist");
			if (mylist != null && mylist.getList() != null) {
				listVote = mylist.getList();
			}
		}
	}

	/**
	 * 控件
	 */
	private void findViews() {
		btnReturn = (Button) findViewById(R.id.btn_top);
		btnReturn.setText("  " + getResources().getString(R.string.top_return));
		tvTop = (TextView) findViewById(R.id.tv_top);
		tvTop.setText(R.string.j_vote);
		tvTitle = (TextView) findViewById(R.id.tv_vote_title);
		tvTitle.getPaint().setFakeBoldText(true);
		tvCaption = (TextView) findViewById(R.id.tv_vote_caption);
		layoutOptions = (LinearLayout) findViewById(R.id.layout_vote_options);
		btnVote = (Button) findViewById(R.id.btn_vote);
		btnShare = (Button) findViewById(R.id.btn_share);
		llDian = (LinearLayout) findViewById(R.id.layout_dian);
		// The activity itself is the gesture listener.
		mGestureDetector = new GestureDetector(this);
	}

	/**
	 * 事件监听
	 */
	private void setListeners() {
		btnReturn.setOnClickListener(new Listeners());
		btnVote.setOnClickListener(new Listeners());
		btnShare.setOnClickListener(new Listeners());
	}

	/**
	 * 显示vposition位置的投票
	 */
	private void getContents() {
		// For example, position 5 with 5 votes is out of range and shows the empty dialog.
		if (position >= 0 && position < listVote.size()) {
			showVote();
		} else {
			Tool.WrongDialog_Null(this, Constants.TYPE_VOTE);
		}
	}

	/**
	 * 显示投票：未投过的显示选项，有结果的显示结果，点
	 */
	private void showVote() {
		info = listVote.get(position);
		// Resetting the choice stops an option picked on another vote from being submitted for
		// this one.
		strOid = Constants.VOTE_SELECT;
		tvTitle.setText(info.getVtitle());
		tvCaption.setText(info.getVcaption());
		// Removes the previous vote's choices or result rows before either branch adds new ones.
		layoutOptions.removeAllViews();
		// When this flag is set, result rows replace the choices and the vote button is hidden.
		if (info.isBooloptionflag()) {
			showResult();
		} else {
			btnVote.setVisibility(View.VISIBLE);
			// 选项，选中时记下oid
			rgOptions = new RadioGroup(this);
			// info.getList() must not be null here, and each button's tag holds its option's oid.
			for (VoteOptionInfo option : info.getList()) {
				RadioButton rbOption = new RadioButton(this);
				rbOption.setText(option.getOcontent());
				rbOption.setTag(option.getOid());
				rgOptions.addView(rbOption);
			}
			rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The tag set above maps the checked button back to its oid.
					strOid = (String) group.findViewById(checkedId).getTag();
				}
			});
			layoutOptions.addView(rgOptions);
		}
		// The dots are rebuilt on every change, one per vote, with the dot at position lit.
		Tool.showDian(this, llDian, listVote.size(), position);
	}

	/**
	 * 显示结果：每个选项的票数、百分比和结果条
	 */
	private void showResult() {
		btnVote.setVisibility(View.GONE);
		for (VoteOptionInfo option : info.getList()) {
			TextView tvOption = new TextView(this);
			tvOption.setText(option.getOcontent() + "  " + getResources().getString(
					R.string.j_vote_count, option.getOcount(), option.getOpercent()));
			layoutOptions.addView(tvOption);
			GradeView gvOption = new GradeView(this);
			gvOption.setBack_drawable(R.drawable.votedetail_grade_back);
			gvOption.setForward_drawable(R.drawable.votedetail_grade_forward);
			gvOption.setBack_width(GRADE_WIDTH);
			// For example, "66.67%" gives 67 through getPercent.
			gvOption.setProcess(getPercent(option.getOpercent()));
			// Each bar is laid out at 240 by 16 px, and the same width is given to setBack_width.
			layoutOptions.addView(gvOption, new LinearLayout.LayoutParams(GRADE_WIDTH, GRADE_HEIGHT));
		}
	}

	/**
	 * 百分比文字转为整数，例如 "66.67" 为 67；不是数字为 0
	 */
	private static int getPercent(String strPercent) {
		try {
			// For example, "33.3%" loses the percent sign, parses to 33.3 and rounds to 33; null
			// or non-numeric text throws and gives 0.
			return Math.round(Float.parseFloat(strPercent.replace("%", "").trim()));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 投票：在线程中提交选中的选项，结果交给hShowResult，异常交给hExe。exceptionDeal的重试再次调用。
	 */
	private void sendVote() {
		final Message m = new Message();
		// The vid and oid are copied now, so a swipe or a new selection during the request does
		// not change what is sent.
		final String strVid = info.getVid();
		final String strVoteOid = strOid;
		final ProgressDialog progressDialog = new ProgressDialog(VoteDetailActivity.this);
		progressDialog.setMessage("正在加载......");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread() {
			public void run() {
				try {
					NetInteraction inter = new NetInteraction();
					voteResult = inter.getVoteResult(VoteDetailActivity.this, strVid, strVoteOid);
					hShowResult.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
					// exceptionDeal casts m.obj to Exception, so only exceptions may be put here.
					m.obj = e;
					hExe.sendMessage(m);
				}
				progressDialog.dismiss();
			}
		};
		thread.start();
		progressDialog.show();
	}

	/**
	 * Runs on the UI thread. A null reply (no closing response tag) shows the vote-fail dialog.
	 */
	private Handler hShowResult = new Handler() {
		public void handleMessage(Message msg) {
			if (voteResult != null) {
				// 结果只有vid和选项，标题、说明沿用原来的；结果替换列表中的这个投票
				voteResult.setVtitle(info.getVtitle());
				voteResult.setVcaption(info.getVcaption());
				voteResult.setVimg(info.getVimg());
				// Overwriting the list entry means swiping away and back still shows the results,
				// and showVote redraws from it now.
				listVote.set(position, voteResult);
				showVote();
			} else {
				Tool.WrongDialog_Content(VoteDetailActivity.this, Constants.TYPE_VOTE);
			}
		}
	};

	/**
	 * Receives the exception that the vote thread put in m.obj.
	 */
	private Handler hExe = new Handler() {
		public void handleMessage(Message m) {
			// OK sends the vote again, Cancel leaves the screen
			Tool.retryDialog(VoteDetailActivity.this, (Exception) m.obj, new Runnable() {
				public void run() {
					// The retry reads info and strOid again when it runs.
					sendVote();
				}
			});
		}
	};

	/**
	 * 分享内容：标题，有结果时加上每个选项的票数和百分比
	 */
	private String getShareText() {
		// A vote without results shares only its title.
		StringBuffer sb = new StringBuffer(info.getVtitle());
		if (info.isBooloptionflag()) {
			for (VoteOptionInfo option : info.getList()) {
				sb.append(" " + option.getOcontent() + " " + getResources().getString(
						R.string.j_vote_count, option.getOcount(), option.getOpercent()));
			}
		}
		return sb.toString();
	}

	/**
	 * listener
	 * 
	 */
	private class Listeners implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_top:
				ScreenManager.getScreenManager().popActivity(VoteDetailActivity.this);
				break;
			case R.id.btn_vote:
				// 未选选项时提示，不提交
				if (strOid.equals(Constants.VOTE_SELECT)) {
					Toast.makeText(VoteDetailActivity.this, R.string.j_vote_select,
							Toast.LENGTH_SHORT).show();
				} else {
					sendVote();
				}
				break;
			case R.id.btn_share:
				// No local image path is passed here, only the vote's image URL.
				Tool.ShareDialog(VoteDetailActivity.this, getShareText(), null, info.getVimg(), Constants.SHARE_VOTE);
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
		// Step first and undo the step if it runs past the end.
		position++;
		if (position < listVote.size()) {
			showVote();
		} else {
			position--;
		}
	}

	/**
	 * 向右移动。。
	 */
	private void moveRight() {
		// At the first vote, position goes to -1 and is reset to 0.
		position--;
		if (position < 0) {
			position = 0;
		} else {
			showVote();
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A swipe needs more than 80 px of horizontal travel, and velocity is ignored.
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
			ScreenManager.getScreenManager().popActivity(this);
			break;
		default:
			break;
		}
		return false;
	}
}
