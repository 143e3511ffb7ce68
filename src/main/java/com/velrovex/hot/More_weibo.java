/*
 * Builds a settings screen that lists two saved accounts and lets the user edit each one in a
 * dialog. Both accounts are read from the private preferences files "xlwbInfo" and "shwbInfo". A
 * name label is added under each section header only when a name is stored. Each edit dialog
 * inflates the same layout as the matching edit activity and prefills it from the cached name and
 * password fields. Its OK handler checks that both fields are filled, then writes the preferences,
 * updates the cache and creates or retitles the label. An internal Dialog flag, mShowing, is set
 * through reflection to decide whether the dialog closes.
 */
package com.velrovex.hot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrovex.R;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;

import java.lang.reflect.Field;

public class More_weibo extends Activity{
	/**
	 * These labels stay null until a name exists; the confirm handlers test for null to choose
	 * between adding a new label and only changing its text.
	 */
	TextView xlwbzhanghao,shwbzhanghao;
	RelativeLayout xlwbContentLayout,shwbContentLayout;	
	/**
	 * Rebound to the EditTexts of whichever dialog was opened last; the button handlers read these
	 * fields at click time rather than views they captured themselves.
	 */
	private EditText username,password;
	/**
	 * Cached copies of the stored values; dialogs prefill from them and successful confirms update
	 * them together with the preferences, so reopening a dialog shows the last saved account
	 * without rereading storage.
	 */
	private String xlwbName,xlwbPassword,shwbName,shwbPassword;
	Button bjchange_xlwb,bjchange_shwb,but_top;
	
	TextView tv_top;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);		
		Tool.setWindowStyle(this);
		setContentView(R.layout.more_weibo);	
		tv_top=(TextView)findViewById(R.id.tv_top);
		tv_top.setText("设置");
		but_top=(Button)findViewById(R.id.btn_top);
		but_top.setText("  "+this.getResources().getString(R.string.top_return));
		but_top.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				 ScreenManager.getScreenManager().popActivity(More_weibo.this);
			}
		});
        		
		xlwbContentLayout=(RelativeLayout)findViewById(R.id.xlwbContentLayout);
		SharedPreferences P_xlwb= getSharedPreferences("xlwbInfo", MODE_PRIVATE);
		xlwbName=P_xlwb.getString("xlwbusername" ,"");
		xlwbPassword=P_xlwb.getString("xlwbpassword","");		
		// A missing key falls back to the default given to getString, so an account that was never
		// saved and one saved blank both skip the label.
		if(!xlwbName.equals("")){			
			xlwbzhanghao=new TextView(this);
			xlwbzhanghao.setText(xlwbName);
			xlwbzhanghao.setTextColor(getResources().getColor(R.color.black));
			RelativeLayout.LayoutParams lpLead1=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// BELOW places the name under the view with id xlwbContent inside the same
			// RelativeLayout.
			lpLead1.addRule(RelativeLayout.BELOW,R.id.xlwbContent);
			xlwbContentLayout.addView(xlwbzhanghao,lpLead1);
		}	
		
		shwbContentLayout=(RelativeLayout)findViewById(R.id.shwbContentLayout);		
		SharedPreferences P_shwb= getSharedPreferences("shwbInfo", MODE_PRIVATE);
		shwbName=P_shwb.getString("shwbusername" ,"");
		shwbPassword=P_shwb.getString("shwbpassword","");
		if(!shwbName.equals("")){			
			shwbzhanghao=new TextView(this);
			shwbzhanghao.setText(shwbName);
			shwbzhanghao.setTextColor(getResources().getColor(R.color.black));
			RelativeLayout.LayoutParams lpLead1=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lpLead1.addRule(RelativeLayout.BELOW,R.id.shwbContent);
			shwbContentLayout.addView(shwbzhanghao,lpLead1);
		}
		bjchange_xlwb=(Button)findViewById(R.id.bjchange_xlwb);
		bjchange_shwb=(Button)findViewById(R.id.bjchange_shwb);
		bjchange_xlwb.setOnClickListener(new View.OnClickListener() {		      
            public void onClick(View v) {
               xlwbEditDialog();                    
            }});
		bjchange_shwb.setOnClickListener(new View.OnClickListener() {		      
            public void onClick(View v) {
               shwbEditDialog();                    
            }});
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			ScreenManager.getScreenManager().popActivity(this);			
			break;
		}				
		return false;
	}	
	/**
	 * The layout's own cancel and confirm buttons get no listeners in this method; only the
	 * dialog's negative and positive buttons act.
	 */
	private void shwbEditDialog() { 
        Context mContext = More_weibo.this;  
        LayoutInflater inflater = (LayoutInflater) mContext  
                .getSystemService(LAYOUT_INFLATER_SERVICE);     
   
        View view_share = inflater.inflate(R.layout.more_shwbedit, null);  
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.j_weibo_sohu);
        builder.setView(view_share);
        
        username=(EditText)view_share.findViewById(R.id.sohuUsername);
        // Prefilling from the cache makes the dialog open showing the currently saved account.
        username.setText(shwbName);
        password=(EditText)view_share.findViewById(R.id.sohuPassword);
        password.setText(shwbPassword);

        builder.setNegativeButton(R.string.j_cancel,new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {               
               try {
            		// Setting mShowing to true before dismiss makes sure the dialog closes even if
            		// an earlier invalid OK press set it to false; a reflection failure is caught
            		// and ignored.
            		Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            		field.setAccessible(true);
            		field.set(dialog, true);
            		dialog.dismiss();
                } catch (Exception e) {
                }  
            }
         });        
        builder.setPositiveButton(R.string.j_ok,new DialogInterface.OnClickListener() { 
             public void onClick(DialogInterface dialog, int whichButton) {
            	 String username_value=username.getText().toString();
            	 String password_value=password.getText().toString();
            	 // Both fields must be non-empty. In that case the dialog is closed, the
            	 // preferences and cache are updated, and the label is refreshed further down.
            	 if(!username_value.equals("") && !password_value.equals("")){
            		 try {
 	            		Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
 	            		field.setAccessible(true);
 	            		field.set(dialog, true);
 	            		dialog.dismiss();
 	                } catch (Exception e) {
 	                } 			          
 					SharedPreferences P_shwb = getSharedPreferences("shwbInfo", MODE_PRIVATE);
 					SharedPreferences.Editor editor= P_shwb.edit();
 					editor.putString("shwbusername", username_value);
 					editor.putString("shwbpassword", password_value);
 					// The cache fields are assigned whether or not commit succeeds, because its
 					// return value is not checked.
 					shwbName=username_value;
 					shwbPassword=password_value;
 					editor.commit();   				
            	 }else{
            		 Toast.makeText(More_weibo.this, R.string.j_weibo_null_1, Toast.LENGTH_SHORT).show();
            		 // Clearing mShowing keeps the dialog open while input is missing
            		 try {
  	            		Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
  	            		field.setAccessible(true);
  	            		field.set(dialog, false);
  	            		dialog.dismiss();
            		 } catch (Exception e) {
            		 } 
            	 }
            	 // This repeats the check above so the label only changes after a save. For
            	 // example, entering "a" with an empty password shows the toast and leaves the
            	 // label as it was.
            	 if(!username_value.equals("") && !password_value.equals("")){
            		// The label is null when no name was stored at startup; the first save creates
            		// and attaches it, and later saves only change its text.
            		if(shwbzhanghao==null){
            			shwbzhanghao=new TextView(More_weibo.this);
            			shwbzhanghao.setText(username.getText().toString());
            			shwbzhanghao.setTextColor(getResources().getColor(R.color.black));
            			RelativeLayout.LayoutParams lpLead1=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            			lpLead1.addRule(RelativeLayout.BELOW,R.id.shwbContent);
            			shwbContentLayout.addView(shwbzhanghao,lpLead1);
            		}else{
            			shwbzhanghao.setText(username.getText().toString());
            		}  
            	 } 
             }
         });
        // show returns at once; saving happens later, inside the button listeners.
        AlertDialog alertDialog = builder.create();
		alertDialog.show();

    } 
/**
 * Works like shwbEditDialog for the other account, with the more_xlwbedit layout, the ids username
 * and password, and the xlwbInfo keys; a change to one dialog usually needs the same change in the
 * other.
 */
private void xlwbEditDialog() { 
        Context mContext = More_weibo.this;  
        LayoutInflater inflater = (LayoutInflater) mContext  
                .getSystemService(LAYOUT_INFLATER_SERVICE);     
   
        View view_share = inflater.inflate(R.layout.more_xlwbedit, null);  
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.j_weibo_sina);
        builder.setView(view_share); 
		username=(EditText)view_share.findViewById(R.id.username);		
		password=(EditText)view_share.findViewById(R.id.password);
		username.setText(xlwbName); 
		password.setText(xlwbPassword);     
	    builder.setNegativeButton(R.string.j_cancel,new DialogInterface.OnClickListener() { 
	            public void onClick(DialogInterface dialog, int whichButton) {               
	               try {
	            		Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
	            		field.setAccessible(true);
	            		field.set(dialog, true);
	            		dialog.dismiss();
	                } catch (Exception e) {
	                }  
	            }
	     });        
	        builder.setPositiveButton(R.string.j_ok,new DialogInterface.OnClickListener() { 
	             public void onClick(DialogInterface dialog, int whichButton) {
	            	 String username_value=username.getText().toString();
	            	 String password_value=password.getText().toString();
	            	 if(!username_value.equals("") && !password_value.equals("")){
	            		 try {
 	 	            		// As in the other dialog, mShowing is set back to true first so an
 	 	            		// earlier invalid attempt cannot keep the dialog open after a valid
 	 	            		// one.
 	 	            		Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
 	 	            		field.setAccessible(true);
 	 	            		field.set(dialog, true);
 	 	            		dialog.dismiss();
 	 	                } catch (Exception e) {
 	 	                } 			
	 					SharedPreferences P_xlwb = getSharedPreferences("xlwbInfo", MODE_PRIVATE);
	 					SharedPreferences.Editor editor= P_xlwb.edit();
	 					editor.putString("xlwbusername", username_value);
	 					editor.putString("xlwbpassword", password_value);
	 					xlwbName=username_value;
	 					xlwbPassword=password_value;
	 					editor.commit();
	 			    		 					
	            	 }else{
	            		 Toast.makeText(More_weibo.this, R.string.j_weibo_null_1, Toast.LENGTH_SHORT).show();
	            		 // Clearing mShowing keeps the dialog open while input is missing
	            		 try {
     	 	            		Field field = dialog.getClass().getSuperclass().
     	 	            		                                 getDeclaredField("mShowing");
     	 	            		field.setAccessible(true);
     	 	            		field.set(dialog, false);
     	 	            		dialog.dismiss();
	 	                } catch (Exception e) {
	 	                }  
	            	 }
	 	            	
	            	 
	            	 // The label is updated only when both fields were filled, so an empty entry
	            	 // keeps the previously shown name.
	            	 if(!username_value.equals("") && !password_value.equals("")){
	            		if(xlwbzhanghao==null){
	            			xlwbzhanghao=new TextView(More_weibo.this);
	            			xlwbzhanghao.setText(username.getText().toString());
	            			xlwbzhanghao.setTextColor(getResources().getColor(R.color.black));
	            			RelativeLayout.LayoutParams lpLead1=new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	            			lpLead1.addRule(RelativeLayout.BELOW,R.id.xlwbContent);
	            			xlwbContentLayout.addView(xlwbzhanghao,lpLead1);
	            		}else{
	            			xlwbzhanghao.setText(username.getText().toString());
	            		}  
	            	 }
	                 
	             }
	         });
	        AlertDialog alertDialog = builder.create();
			alertDialog.show();		

	    } 

}
