/*
 * About screen: sets a fixed title and a return button, then fills nine TextViews, all from string
 * resources except the last, which gets a literal mail value. Both the return button and Back
 * close the screen through ScreenManager.popActivity.
 */
package com.velrovex.hot;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrovex.R;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;

public class More_guanyu extends Activity {
	
	 Button but_top;
	
	 TextView tv_top;
	 TextView guanyu_wenzi,guanyu_version,guanyu_gengduo,guanyu_gengduolj,guanyu_lixiwomen,guanyu_qq,guanyu_qqlianjie,guanyu_mail,guanyu_maillianjie;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		Tool.setWindowStyle(this);
		setContentView(R.layout.more_guanyu);

        tv_top = (TextView) findViewById(R.id.tv_top);
        // The title is a literal string here, so it does not change with the device language.
        tv_top.setText("关于");	
        
        but_top = (Button) findViewById(R.id.btn_top);
        but_top.setText("  "+getResources().getString(R.string.top_return));
        but_top.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {				
				ScreenManager.getScreenManager().popActivity(More_guanyu.this);
			}
		});

		// Each label and value is filled in display order; the layout must define all nine IDs or
		// setText throws on a null view.
		guanyu_wenzi = (TextView)findViewById(R.id.guanyu_wenzi);
		guanyu_wenzi.setText(R.string.more_wenzi1);
		guanyu_version = (TextView)findViewById(R.id.guanyu_version);
		guanyu_version.setText(R.string.more_banben);
		guanyu_gengduo = (TextView)findViewById(R.id.guanyu_gengduo);
		guanyu_gengduo.setText(R.string.more_gdchanpin);
		guanyu_gengduolj = (TextView)findViewById(R.id.guanyu_gengduolj);
		guanyu_gengduolj.setText(R.string.more_qiguolianjie);
		guanyu_lixiwomen = (TextView)findViewById(R.id.guanyu_lixiwomen);
		guanyu_lixiwomen.setText(R.string.more_lianxiwomen);
		guanyu_qq = (TextView)findViewById(R.id.guanyu_qq);
		guanyu_qq.setText(R.string.more_qqqun);
		guanyu_qqlianjie = (TextView)findViewById(R.id.guanyu_qqlianjie);
		// This one passes a resolved String instead of the resource ID; the displayed text is the
		// same either way.
		guanyu_qqlianjie.setText(getResources().getString(R.string.more_qq));
		guanyu_mail = (TextView)findViewById(R.id.guanyu_mail);
		guanyu_mail.setText(R.string.more_email);
		guanyu_maillianjie = (TextView)findViewById(R.id.guanyu_maillianjie);
		// The mail value is a literal, not a resource, so it is the same for every locale.
		guanyu_maillianjie.setText("support@contact.example");
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch ( keyCode )
        {
    		// Back closes the screen the same way as the title button; other keys are ignored.
    		case KeyEvent.KEYCODE_BACK:	
    			ScreenManager.getScreenManager().popActivity(this);
                break;
        }
        return false;		// 返回false，不调用父类的按键处理
	}
	
	
}
