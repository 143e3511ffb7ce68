/*
 * "More" menu screen: a title bar whose button closes the screen through ScreenManager, and a
 * four-row list built by an inner adapter from two parallel resource arrays. A row tap is
 * dispatched by its position, so the list order, the array order and the branches in the click
 * listener must stay aligned. Row 0 opens More_rjtj, row 1 opens the SMS composer, row 2
 * More_bangzhu and row 3 More_guanyu. Back also closes the screen through ScreenManager.
 */
package com.velrovex.hot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrovex.R;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;

public class MoreActivity extends Activity{

	
	private static final String TAG = "MoreActivity";
	
	 Button but_top;
	 TextView tv_top;
	
	 ListView listView;
	 /**
	  * Shared across rows: getView reassigns these to the views of whichever row it inflated last,
	  * so they only point at the most recently built row.
	  */
	 ImageView image;
	 TextView content;
	
	/**
	 * Parallel to NAME_IDS, and the index equals the list position. getCount() uses this
	 * length, so the names array must be at least as long.
	 */
	private static final Integer[] ICON_IDS = {R.drawable.qiguorili,R.drawable.tuijianhaoyou, R.drawable.bangzhu,R.drawable.guanyu};
    /**
     * Same order as ICON_IDS; getView reads both arrays with the same position.
     */
    private static final int[] NAME_IDS = {R.string.more_qgzf, R.string.j_hytj, R.string.more_bangzhu,R.string.more_guanyu};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		Tool.setWindowStyle(this);
		setContentView(R.layout.more);
		

        tv_top = (TextView) findViewById(R.id.tv_top);
        tv_top.setText("更多");
		
        but_top = (Button) findViewById(R.id.btn_top);
        but_top.setText("  "+getResources().getString(R.string.top_index));
        but_top.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {				
				// Closes through ScreenManager, the same way Back does in onKeyDown.
				ScreenManager.getScreenManager().popActivity(MoreActivity.this);
			}
		});
        
        listView=(ListView) findViewById(R.id.listView);
        listView.setAdapter(new ListAdapter(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {  
            	// Positions outside 0 to 3 match no branch and do nothing.
            	if (position==0) {
    				Intent intent = new Intent();
            		intent.setClass(MoreActivity.this, More_rjtj.class);
            		startActivity(intent);
            	}else if (position==1) {
            		// "smsto:" with no number opens the composer without a recipient; the body is
            		// prefilled from more_hytj.
            		Uri smsUri = Uri.parse("smsto:");
        			Intent intent = new Intent();
            		intent.setAction(Intent.ACTION_SENDTO);  
            		// The composer is started in its own task.
            		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        			intent.putExtra("cmp", "com.android.mms/.ui.ComposeMessageActivity");
        			intent.putExtra("sms_body", getResources().getString(R.string.more_hytj));
        			intent.setData(smsUri);  //smsUri 是需要 发送信息的联系人.可用URI.parse将电话号码转换为URI型.
        			startActivity(intent);
				}else if (position==2) {
					Intent intent = new Intent();
            		intent.setClass(MoreActivity.this, More_bangzhu.class);
            		startActivity(intent);
				}else if (position==3) {
					Intent intent = new Intent();
            		intent.setClass(MoreActivity.this, More_guanyu.class);
            		startActivity(intent);
				}
            }  
  
        });  
	}
	

	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch ( keyCode )
        {
    		case KeyEvent.KEYCODE_BACK:	
    			// 通过ScreenManager结束Activity
    			ScreenManager.getScreenManager().popActivity(this);
                break;
        }
        return false;		// 返回false，不调用父类的按键处理
	}

    
    private class ListAdapter extends BaseAdapter {    
        private Context context;  
        
        public ListAdapter(Context context) {  
            this.context = context;  
        } 
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// A new row is inflated on every call and convertView is not used, so each row is
        	// built from scratch with its icon and name.
        	LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.more_item, null);
        	image=(ImageView)layout.findViewById(R.id.image);
        	content=(TextView)layout.findViewById(R.id.content);
        	content.getPaint().setFakeBoldText(true);				// true用来加粗字体
        	image.setImageResource(ICON_IDS[position]);
        	content.setText(NAME_IDS[position]);          
            return layout;
        }

        @Override
        public int getCount() {
            return ICON_IDS.length;
        }

        @Override
        public Object getItem(int position) {
            // Item and id are both just the position; the click listener works from the position
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        
        
    } 


}
