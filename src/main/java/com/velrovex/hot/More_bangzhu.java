/*
 * Help screen: fills seven TextViews, each with an indented HTML line built from a pair of string
 * resources, then sets the title and a return button. Each line is seven non-breaking spaces, the
 * wenziN string in larger text, then wenziN_1 in dark grey (#333333). The resources are
 * concatenated into the markup as they are, so an angle bracket or ampersand in them is read by
 * Html.fromHtml as markup. The return button closes the screen through ScreenManager; Back is not
 * overridden here, so it uses the default Activity handling.
 */
package com.velrovex.hot;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrovex.R;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;

public class More_bangzhu extends Activity{

	 Button but_top; // 标题栏控件
	 TextView tv_top;

	 TextView wenzi1,wenzi2,wenzi3,wenzi4,wenzi5,wenzi6,wenzi7;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		Tool.setWindowStyle(this);
		setContentView(R.layout.more_bangzhu);

		// IDs wenzi1 to wenzi7 must exist in the more_bangzhu layout; findViewById returns null
		// otherwise and the setText calls below throw.
		wenzi1 = (TextView)findViewById(R.id.wenzi1);
		wenzi2 = (TextView)findViewById(R.id.wenzi2);
		wenzi3 = (TextView)findViewById(R.id.wenzi3);
		wenzi4 = (TextView)findViewById(R.id.wenzi4);
		wenzi5 = (TextView)findViewById(R.id.wenzi5);
		wenzi6 = (TextView)findViewById(R.id.wenzi6);
		wenzi7 = (TextView)findViewById(R.id.wenzi7);

		// Non-breaking spaces are used because Html.fromHtml collapses ordinary leading spaces,
		// which would lose the indent.
		wenzi1.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<big>"+getResources().getString(R.string.wenzi1)+" </big><font color=\"#333333\">"+getResources().getString(R.string.wenzi1_1)+"</font>"));
		wenzi2.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<big>"+getResources().getString(R.string.wenzi2)+" </big><font color=\"#333333\">"+getResources().getString(R.string.wenzi2_1)+"</font>"));
		wenzi3.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<big>"+getResources().getString(R.string.wenzi3)+" </big><font color=\"#333333\">"+getResources().getString(R.string.wenzi3_1)+"</font>"));
		wenzi4.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<big>"+getResources().getString(R.string.wenzi4)+" </big><font color=\"#333333\">"+getResources().getString(R.string.wenzi4_1)+"</font>"));
		
		wenzi5.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<big>"+getResources().getString(R.string.wenzi5)+" </big><font color=\"#333333\">"+getResources().getString(R.string.wenzi5_1)+"</font>"));
		wenzi6.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<big>"+getResources().getString(R.string.wenzi6)+" </big><font color=\"#333333\">"+getResources().getString(R.string.wenzi6_1)+"</font>"));
		wenzi7.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<big>"+getResources().getString(R.string.wenzi7)+" </big><font color=\"#333333\">"+getResources().getString(R.string.wenzi7_1)+"</font>"));



        tv_top = (TextView) findViewById(R.id.tv_top);
        // Unlike the About screen, the title comes from a resource rather than a literal.
        tv_top.setText(R.string.more_bangzhu);	
        
        but_top = (Button) findViewById(R.id.btn_top);
        but_top.setText(" "+getResources().getString(R.string.top_return));
        but_top.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {				
				// Popping through ScreenManager closes this screen and returns to the one that
				// opened it.
				ScreenManager.getScreenManager().popActivity(More_bangzhu.this);
			}
		});
	}
	
}
