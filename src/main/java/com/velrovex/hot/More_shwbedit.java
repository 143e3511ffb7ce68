/*
 * Shows an editor screen that saves a typed username and password into the private preferences
 * file "shwbInfo" and then closes. On confirm it also puts the username into the activity result.
 * The screen registers itself with ScreenManager when created. Every exit (cancel, confirm, back)
 * removes it again through ScreenManager.popActivity.
 */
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

public class More_shwbedit extends Activity{
	private EditText username,password;
	private Button cancel,confirm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The push here pairs with the popActivity calls below, which are the only ways this class
		// closes itself.
		ScreenManager.getScreenManager().pushActivity(this);
		Tool.setWindowStyle(this);
		setContentView(R.layout.more_shwbedit);
		username=(EditText)findViewById(R.id.sohuUsername);		
		password=(EditText)findViewById(R.id.sohuPassword);	
		cancel=(Button)findViewById(R.id.cancel);
		confirm=(Button)findViewById(R.id.confirm);
		cancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ScreenManager.getScreenManager().popActivity(More_shwbedit.this);
			}			
		});
		confirm.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String usernamevalue=username.getText().toString();
				String passwordvalue=password.getText().toString();
				// The values are stored exactly as typed, with no emptiness check, so confirming
				// blank fields overwrites the saved account with empty strings.
				SharedPreferences P_shwb = getSharedPreferences("shwbInfo", MODE_PRIVATE);
				SharedPreferences.Editor editor= P_shwb.edit();
				editor.putString("shwbusername", usernamevalue);
				editor.putString("shwbpassword", passwordvalue);
				editor.commit();				
				
				Intent intent=new Intent();
				intent.setClass(More_shwbedit.this, More_weibo.class);
				Bundle bundle=new Bundle();
				bundle.putString("shwbzhanghao", usernamevalue);
				intent.putExtras(bundle);
				// Result code 2 with the extra "shwbzhanghao" lets a receiver tell this editor
				// apart from More_xlwbedit, which uses code 1 and "xlwbzhanghao".
				More_shwbedit.this.setResult(2, intent);			
			    ScreenManager.getScreenManager().popActivity(More_shwbedit.this);				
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
		// Returns false for every key, so no key is reported as handled here; back also pops the
		// activity.
		return false;
	}
}
