/*
 * Shows a static screen with a header title, a return button that pops the activity through
 * ScreenManager, and a row of star images built in code. The activity registers with ScreenManager
 * when created, and back pops it the same way.
 */
package com.velrovex.hot;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrovex.R;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;

public class More_zhufu extends Activity{
	LinearLayout xingxing;
	Button but_top;
	TextView tv_top;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);		
		Tool.setWindowStyle(this);
		setContentView(R.layout.more_qiguozhufu);	
		tv_top=(TextView)findViewById(R.id.tv_top);
		tv_top.setText("简  介");
		but_top=(Button)findViewById(R.id.btn_top);
		but_top.setText("  "+this.getResources().getString(R.string.top_return));
		but_top.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				 ScreenManager.getScreenManager().popActivity(More_zhufu.this);
			}
		});	
		
		xingxing=(LinearLayout)findViewById(R.id.xingxing);		

		// Five images are appended in order: indexes 0 to 3 use xing and index 4 uses xing_2,
		// giving four of one drawable followed by one of the other.
		for(int i=0;i<5;i++){
			
			
			ImageView ivDian = new ImageView(this);	
			
			ivDian.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			// setPadding takes pixels, so the gap after each star is 4 px regardless of screen
			// density.
			ivDian.setPadding(0, 0, 4, 0);
			if(i==4){
				ivDian.setImageResource(R.drawable.xing_2);
			}else{
				ivDian.setImageResource(R.drawable.xing);
			}			
			xingxing.addView(ivDian);
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			ScreenManager.getScreenManager().popActivity(this);			
			break;
		}				
		return false;
	}
}
