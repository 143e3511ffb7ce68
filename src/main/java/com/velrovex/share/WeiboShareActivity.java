/*
 * Lets the user edit and submit a share post for one of two account types, then hands the sending
 * to WeiboService. onCreate reads the "weibo" bundle, loads the saved account for its weibotype,
 * fills the views and only then wires the listeners, because each step reads fields set by the one
 * before. The preview image comes from a local path if one is given; otherwise it is downloaded on
 * a worker thread and shown by hImg. On send, the text and, if the checkbox is ticked, the network
 * image URL are URL-encoded into a bundle, and the screen is popped before the service starts.
 */
package com.velrovex.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrovex.R;
import com.velrovex.common.Constants;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;
import com.velrovex.net.NetInteraction;
import com.velrovex.service.WeiboService;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 微博分享
 */
public class WeiboShareActivity extends Activity {

    Button btnReturn, btnSend, btnCancel; //返回，发送按钮,取消按钮
    TextView tvTop, tvWeibo, tvCount; //标题,微博账户类型(新浪、搜狐),统计字数
    EditText etContent; //分享内容
    CheckBox cbTu; //图片是否发送checkbox
    ImageView ivTu; //图片
    LinearLayout layoutTu; //图片布局

    /**
     * These stay null when the intent has no usable bundle; the account fields also stay null when
     * weibotype matches neither constant.
     */
    private String strContent, strImgLocal, strImgUrl, strWeiboType, strZhanghao, strMima, strNewContent; //微博内容，本地图片url，地址，微博类型，微博账号，密码,新的内容
    SharedPreferences sharedPreferences; //微博账号数据
    /**
     * True when the image checkbox is unchecked, that is, when the image is not to be sent.
     */
    boolean boolTu; //标识图片是否发送
    private List<String> list; //返回结果
    /**
     * Set by the download thread in getWebImg and read by hImg on the main thread; null means the
     * download failed.
     */
    private InputStream isImgUrl; //未找到指定图片时，取网络图片（已读入内存）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with ScreenManager so that the popActivity calls made by send,
        // cancel, return and back can close it.
        ScreenManager.getScreenManager().pushActivity(this);
        Tool.setWindowStyle(WeiboShareActivity.this);
        setContentView(R.layout.layout_share_weibo);

        getIntentDatas();//获得Intent传递数据
        getLocalWeibo();//从本地获取微博账号信息
        findViews();//实例化控件
        setText();//设置内容
        setListeners();//设置监听事件
    }

    /**
     * 获得Intent传递数据
     */
    private void getIntentDatas() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("weibo");
        // With no bundle an error dialog is shown, but onCreate still goes on, leaving the
        // content, image and type fields null.
        if (bundle == null || bundle.isEmpty()) {
            Tool.WrongDialog_Null(this, Constants.TYPE_SHARE);
        } else {
            strContent = bundle.getString("content"); //微博内容
            strImgLocal = bundle.getString("imglocal"); //本地图片url
            strImgUrl = bundle.getString("imgurl"); //网络图片路径
            strWeiboType = bundle.getString("weibotype");
        }
    }

    /**
     * 从本地获取微博账号信息
     */
    private void getLocalWeibo() {
        // Each account type has its own preferences file and keys; a missing entry yields null.
        if (Constants.WEIBO_SINA.equals(strWeiboType)) {//sina
            sharedPreferences = getSharedPreferences("xlwbInfo", MODE_PRIVATE);
            strZhanghao = sharedPreferences.getString("xlwbusername", null);
            strMima = sharedPreferences.getString("xlwbpassword", null);
        } else if (Constants.WEIBO_SOHU.equals(strWeiboType)) {//搜狐
            sharedPreferences = getSharedPreferences("shwbInfo", MODE_PRIVATE);
            strZhanghao = sharedPreferences.getString("shwbusername", null);
            strMima = sharedPreferences.getString("shwbpassword", null);
        }
    }

    /**
     * 实例化控件
     */
    private void findViews() {
        btnReturn = (Button) findViewById(R.id.btn_top);
        tvTop = (TextView) findViewById(R.id.tv_top);
        tvWeibo = (TextView) findViewById(R.id.tv_weibo);
        etContent = (EditText) findViewById(R.id.et_content);
        cbTu = (CheckBox) findViewById(R.id.cb_tu);
        ivTu = (ImageView) findViewById(R.id.iv_tu);
        layoutTu = (LinearLayout) findViewById(R.id.layout_tu);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        tvCount = (TextView) findViewById(R.id.tv_count);
    }

    /**
     * 设置内容
     */
    private void setText() {
        btnReturn.setText("  " + getResources().getString(R.string.top_return));
        if (Constants.WEIBO_SINA.equals(strWeiboType)) {
            tvTop.setText(R.string.j_weibo_sina);
        } else {
            tvTop.setText(R.string.j_weibo_sohu);
        }
        tvWeibo.setText(getResources().getString(R.string.j_weibo_zhanghao) + strZhanghao);
        // The share URL string is appended to the incoming content, so the first count in tvCount
        // includes it.
        etContent.setText(strContent + getResources().getString(R.string.j_share_url));//设置内容
        tvCount.setText(" " + etContent.getText().length() + " "); //统计字符数

        // There are three cases. A local path that exists is shown at once, a path that does not
        // exist hides the image area, and no path at all falls back to downloading strImgUrl.
        if (strImgLocal != null && !"".equals(strImgLocal)) {//判断指定图片是否存在
            File file = new File(strImgLocal);
            if (file.exists()) {//存在图片
                // Fewer text lines leave room for the image; LINE_MAX is used whenever the image
                // is hidden.
                etContent.setMaxLines(Constants.LINE_MIN);
                layoutTu.setVisibility(View.VISIBLE);
                ivTu.setVisibility(View.VISIBLE);
                Bitmap bm = BitmapFactory.decodeFile(strImgLocal);//获取指定图片
                ivTu.setImageBitmap(bm);
            } else {//不存在图片
                etContent.setMaxLines(Constants.LINE_MAX);
                layoutTu.setVisibility(View.GONE);
                ivTu.setVisibility(View.GONE);
            }
        } else {
            getWebImg();
        }
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        cbTu.setOnCheckedChangeListener(cbListener);
        btnSend.setOnClickListener(sendListener);
        btnCancel.setOnClickListener(cancelListener);
        btnReturn.setOnClickListener(cancelListener);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the characters of the whole current text, leading and trailing spaces
                // included.
                tvCount.setText(" " + s.toString().length() + " "); //统计字符数
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 图片发送状态监听
     */
    private CompoundButton.OnCheckedChangeListener cbListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the image view is toggled, not layoutTu, so the image area stays as setText or
            // hImg left it.
            if (!isChecked) {
                ivTu.setVisibility(View.GONE);
                etContent.setMaxLines(Constants.LINE_MAX);
            } else {
                ivTu.setVisibility(View.VISIBLE);
                etContent.setMaxLines(Constants.LINE_MIN);
            }
        }
    };


    /**
     * 发送按钮监听事件
     */
    private View.OnClickListener sendListener = new View.OnClickListener() {
        public void onClick(View v) {
            boolTu = !cbTu.isChecked();
            strNewContent = etContent.getText().toString().trim(); //获取EditText的输入，去掉头尾的空格

            // Empty text is refused only when no image is to be sent; with the box ticked, an
            // image-only post goes through.
            if ("".equals(strNewContent) && boolTu) {
                Toast.makeText(WeiboShareActivity.this, R.string.j_weibo_null, Toast.LENGTH_SHORT).show();
            } else if (Constants.WEIBO_SINA.equals(strWeiboType) && etContent.getText().toString().length() > Constants.SINA_MAX) {
                Toast.makeText(WeiboShareActivity.this, R.string.j_sina_max, Toast.LENGTH_SHORT).show();
            } else {//可以发送微博,关闭页面
                Toast.makeText(WeiboShareActivity.this, R.string.j_weibo_share, Toast.LENGTH_SHORT).show();
                // The screen is popped first; sendWeiboService then reads only fields already set
                // on this object.
                ScreenManager.getScreenManager().popActivity(WeiboShareActivity.this);
                sendWeiboService();
            }
        }
    };

    /**
     * 取消按钮监听事件
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        public void onClick(View v) {
            ScreenManager.getScreenManager().popActivity(WeiboShareActivity.this);
        }
    };

    /**
     * 开启微博发送服务
     */
    private void sendWeiboService() {
        Intent iWeiboService = new Intent(WeiboShareActivity.this, WeiboService.class);
        Bundle bundle = new Bundle();

        bundle.putString("weibotype", strWeiboType);
        bundle.putString("uid", strZhanghao);
        bundle.putString("passwd", strMima);
        // Content is URL-encoded here because WeiboService appends it to its query string without
        // encoding. Empty text leaves the key out, which WeiboService also skips.
        if (!"".equals(strNewContent)) {
            try {
                bundle.putString("content", URLEncoder.encode(strNewContent, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Only the network URL can be attached; a local image is shown in the preview but never
        // put into the bundle.
        if (strImgUrl != null && strImgUrl != "" && !boolTu) {//具有网络图片，并且图片要发送
            try {
                bundle.putString("pic_url", URLEncoder.encode(strImgUrl, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        iWeiboService.putExtra("weibo", bundle);
        startService(iWeiboService);
    }

    /**
     * 获取网络图片
     */
    private void getWebImg() {
        // Effectively final so the worker thread can send it; the same message is used on success
        // and on failure.
        Message m = new Message();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载......");
        // The dialog cannot be cancelled, so the screen stays blocked until the worker dismisses
        // it after the download ends, whether or not it succeeded.
        progressDialog.setCancelable(false);//是否可取消
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格,圆形
        Thread thread = new Thread() {
            public void run() {
                try {
                    // The result of Tool.readImage is stored for hImg, which decodes it on the
                    // main thread because only that thread may update the views.
                    isImgUrl = Tool.readImage(new NetInteraction().downloadGetUrlRequest(WeiboShareActivity.this, strImgUrl));
                    hImg.sendMessage(m);
                } catch (Exception e) {
                    e.printStackTrace();
                    //在主线程中隐藏图片
                    isImgUrl = null;
                    hImg.sendMessage(m);
                }
                progressDialog.dismiss();
            }
        };
        thread.start();
        progressDialog.show();
    }

    private Handler hImg = new Handler() {
        public void handleMessage(Message m) {
            // A null stream, from a failed download, hides the image area and gives the text the
            // full line count.
            if (isImgUrl != null) {
                Bitmap bm = BitmapFactory.decodeStream(isImgUrl);
                ivTu.setImageBitmap(bm);
                etContent.setMaxLines(Constants.LINE_MIN);
                layoutTu.setVisibility(View.VISIBLE);
                ivTu.setVisibility(View.VISIBLE);

            } else {
                etContent.setMaxLines(Constants.LINE_MAX);
                layoutTu.setVisibility(View.GONE);
                ivTu.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops this screen through ScreenManager, as the cancel and return buttons do; other
        // keys get no handling here, and false is returned for every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ScreenManager.getScreenManager().popActivity(this);
                break;
        }
        return false;
    }
}
