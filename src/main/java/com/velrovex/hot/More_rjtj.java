/*
 * Web page screen: a title bar with a return button above a WebView that loads a fixed page. Links
 * clicked in the page open inside the same WebView, and Back steps through its history before
 * closing the screen through ScreenManager.
 */
package com.velrovex.hot;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.velrovex.R;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;

public class More_rjtj extends Activity {
			
	 Button but_top; // 标题栏控件
	 TextView tv_top;
	
	private WebView mWebView;
	private static final String query = "http://wap.portal.example";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);            //状态管理，用于退出应用
		Tool.setWindowStyle(this);					// 设置全屏显示
		setContentView(R.layout.more_rjtj);
		
		init();			// 初始化控件
	}
	
	private void init() {
		but_top = (Button) findViewById(R.id.btn_top);
		but_top.setText(" "+getResources().getString(R.string.top_return));
		but_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				ScreenManager.getScreenManager().popActivity(More_rjtj.this);
			}
		});
		
		tv_top = (TextView) findViewById(R.id.tv_top);
		tv_top.setText(R.string.more_qgzf);
		
		mWebView = (WebView) findViewById( R.id.webview );
        // 0 is a fully transparent colour, so the layout background shows through before and
        // around the page.
        mWebView.setBackgroundColor( 0 ); // 设置背景色
        // Pages that do not declare a charset are decoded as GBK.
        mWebView.getSettings().setDefaultTextEncodingName("GBK");  //GB18030对应GBK
        mWebView.getSettings().setSupportZoom(false);
        mWebView.loadUrl( "http://3g.portal.example/dl/type.jsp");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to an external browser.
                view.loadUrl(url);
                return true;
            }
        });
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode== KeyEvent.KEYCODE_BACK) {
        	// Back goes back one page while history exists; only on the first page does it close
        	// the screen.
        	if(mWebView.canGoBack()){				// 判断是否还能退回上一页
				mWebView.goBack();
			} else {
				ScreenManager.getScreenManager().popActivity(this);
			}
        }
        return false;		// 返回false，不调用父类的按键处理
	}
	
}
