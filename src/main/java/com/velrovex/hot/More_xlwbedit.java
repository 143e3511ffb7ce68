package com.velrovex.hot;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velrovex.R;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;

/**
 * Edits the account kept in the private preferences file "xlwbInfo", saving the typed username and
 * password on confirm. It returns the username under the extra "xlwbzhanghao" with result code 1.
 * The screen is registered with ScreenManager on creation and popped on cancel, confirm or back.
 */
public class More_xlwbedit extends Activity{
	private EditText username,password;
	private Button cancel,confirm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		Tool.setWindowStyle(this);
		setContentView(R.layout.more_xlwbedit);
		username=(EditText)findViewById(R.id.username);		
		password=(EditText)findViewById(R.id.password);		
		cancel=(Button)findViewById(R.id.cancel);
		confirm=(Button)findViewById(R.id.confirm);
		cancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ScreenManager.getScreenManager().popActivity(More_xlwbedit.this);
			}			
		});
		confirm.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String usernamevalue=username.getText().toString();
				String passwordvalue=password.getText().toString();
				// There is no emptiness check, so confirming blank fields stores empty strings
				// over the previous account.
				SharedPreferences P_xlwb = getSharedPreferences("xlwbInfo", MODE_PRIVATE);
				SharedPreferences.Editor editor= P_xlwb.edit();
				editor.putString("xlwbusername", usernamevalue);
				editor.putString("xlwbpassword", passwordvalue);
				editor.commit();				
				
				
				Intent intent=new Intent();
				intent.setClass(More_xlwbedit.this, More_weibo.class);
				Bundle bundle=new Bundle();
				bundle.putString("xlwbzhanghao", usernamevalue);
				intent.putExtras(bundle);
				// Code 1 distinguishes this result from More_shwbedit, which reports code 2 and
				// the extra "shwbzhanghao".
				More_xlwbedit.this.setResult(1, intent);			
			    ScreenManager.getScreenManager().popActivity(More_xlwbedit.this);				
			}			
		});
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			ScreenManager.getScreenManager().popActivity(this);			
			break;
		}				
		// Always false, so no key is reported as consumed; back additionally pops this activity
		// through ScreenManager.
		return false;
	}
	
}
