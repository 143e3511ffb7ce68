/*
 * Startup screen: shows a looping loading animation and, when a network connection exists, fetches
 * the hotspot list and version info on a background thread. That thread caches each hotspot image
 * under the external storage Hotspot folder, stores the results in the listHot and listVersion
 * fields, then posts to hGetHot, or posts the exception to hExe on failure. Both handlers run on
 * the main thread. hGetHot starts FileService with the collected ids and then either offers an
 * update or opens IndexActivity. hExe shows an error dialog whose OK button repeats the fetch.
 */
package com.velrovex.hot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.velrovex.R;
import com.velrovex.common.Constants;
import com.velrovex.common.ScreenManager;
import com.velrovex.common.Tool;
import com.velrovex.model.HotspotInfo;
import com.velrovex.model.MyList_HotspotInfo;
import com.velrovex.net.NetInteraction;
import com.velrovex.service.FileService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends Activity {
	
	ImageView ivLoading;							// Loading图标
	/**
	 * Replaced by the fetch result on the background thread and later read on the main thread; it
	 * may become null, which hGetHot treats like an empty list.
	 */
	private List<HotspotInfo> listHot = new ArrayList<HotspotInfo>();						// 热点列表信息
	/**
	 * Comma-led id list such as ",12,15" built by downloadHotImg and handed to FileService. It
	 * stays empty when storage is not mounted, and it is only ever appended to, so a retry adds
	 * the ids again.
	 */
	private String strFile = "";					// 清除存储卡
	/**
	 * Filled by versionUpdate. Index 0 is compared with Constants.VERSION_OK, index 1 goes into
	 * the update message and index 2 is opened as a link, so a VERSION_OK reply needs at least
	 * three entries.
	 */
	private List<String> listVersion = new ArrayList<String>();			// 更新数据
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch the
	 * UI. If listHot is filled but listVersion is null or empty, toIndex() runs.
	 */
	private Handler hGetHot = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if (listHot != null && listHot.size() > 0) {			// 网络连接正确，开始清除存储卡
				DeleteFileSeivice();				// 开始清除存储卡
				if (listVersion != null && listVersion.size() > 0) {
					if (listVersion.get(0).equals(Constants.VERSION_OK)) {			// 代表弹出更新对话框
						Dialog_Version();			// 版本升级提示
					}else{
						toIndex();
					}
				} else {
					toIndex();
				}
			}else {					// 网络连接错误，提醒设置网络连接
				Tool.WrongDialog_Hot(LoadingActivity.this);
			}
		}
		
	};
	/**
	 * Receives the exception caught in getHotspot's worker thread; that catch takes Exception and
	 * is the only sender, so m.obj always holds one.
	 */
	private Handler hExe = new Handler() {

		@Override
		public void handleMessage(Message m) {
			exceptionDeal((Exception)m.obj);
		}
		
	};
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);            //状态管理，用于退出应用
		Tool.setWindowStyle(this);							// 设置全屏显示
		setContentView(R.layout.layout_load);
		
		// The animation starts before the connectivity check, so it also runs behind the network
		// prompt.
		setLoading();					// 加载Loading动画
		// The fetch starts only when Tool.isConnect reports a connection; otherwise the prompt is
		// the only action taken here.
		if (Tool.isConnect(this)) {					// 判断网络连接
			getHotspot();							// 获取热点信息
		}else {
			Tool.IntentDialog(this);				// 提示设置网络连接
		}
	}
	
	/**
	 * 加载Loading动画
	 * 
	 */
	private void setLoading(){
		ivLoading = (ImageView) findViewById(R.id.iv_dian);
		Animation aLoading;
		// 判断分辨率
		if (Tool.getScreen(this).equals(Constants.SCREEN_SMALL)) {
			aLoading = AnimationUtils.loadAnimation(this, R.anim.load_gundong);
		}else {
			aLoading = AnimationUtils.loadAnimation(this, R.anim.load_gundong_800);
		}
		Drawable ico = getResources().getDrawable(R.drawable.load_dian);
		ivLoading.setImageDrawable(ico);		// 赋图
		// mutate() detaches the drawable from state shared with others loaded from the same
		// resource, so the alpha of 200 out of 255 dims only this image.
		ico.mutate().setAlpha(200);				// 调透明度
		aLoading.setFillAfter(true);			// 保持动画完成后的状态
		ivLoading.startAnimation(aLoading);		// 开始动画
	}
	
	/**
	 * 联网获取热点列表信息
	 * 
	 */
	private void getHotspot(){
		// A fresh Message is made on each call because a sent Message cannot be sent again; the
		// same object goes to whichever handler reports the outcome.
		final Message m = new Message();
		
		// Network work runs off the main thread, and results cross back only through the two
		// handlers.
		new Thread(){
			@Override
			public void run() {
				try {
					listHot = new NetInteraction().getHotspot(LoadingActivity.this);
					// Images are fetched only for a non-empty list, but the version request below
					// runs either way.
					if (listHot != null && listHot.size() > 0) {
						downloadHotImg();			// 下载图片
					}
					// An exception here or in getHotspot skips the success message and goes to
					// hExe instead; per-image download errors are caught inside downloadHotImg and
					// never reach this catch.
					listVersion = new NetInteraction().versionUpdate(LoadingActivity.this);					// 获取版本更新
					hGetHot.sendMessage(m);			// 通知返回成功
				} catch (Exception e) {
					e.printStackTrace();
					m.obj = e;
					hExe.sendMessage(m);			// 异常返回，提示处理
				}
			}
		}.start();
	}
	
	/**
	 * 下载图片
	 * 
	 */
	private void downloadHotImg(){
		// 判断SDCard是否存在
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			// For each hotspot: record its id, build <external storage>/Hotspot/<id>/, then cache
			// its image there once.
			for (HotspotInfo info : listHot) {
				// The id is added before the folder check, so entries skipped below are still
				// listed for FileService.
				strFile += "," + info.getHotId();		// 清除存储卡用的编号列表 ,id,id,……
				// 创建存储图片路径
				File fileSdPath = Environment.getExternalStorageDirectory();
				String strPath = fileSdPath.getPath();
				File fileBase = new File(strPath + "/Hotspot/");
				String folder = strPath + "/Hotspot/" + info.getHotId() + "/";
				File fileQiGuo = new File(folder);
				// Canonical paths resolve ".." parts: an id of "../x" gives a folder outside
				// Hotspot, which fails the check and is skipped without creating anything.
				if (!isInFolder(fileBase, fileQiGuo)) {
					continue;
				}
				if (!fileQiGuo.exists()) {
					fileQiGuo.mkdirs();
				}
				String url = info.getHotImg();
				// Url判断是否可用
				if (URLUtil.isValidUrl(url)) {
					// The file name is the text after the last slash: a URL ending in /pic/a.jpg
					// gives "a.jpg", saved as Hotspot/<id>/a.jpg.
					String strImgName = url.substring(url.lastIndexOf("/") + 1);		// 图片名称
					String strImgPath = folder + strImgName;						// 图片保存的路径
					File fileTopics = new File(strImgPath);
					// 判断图片是否已缓存，已缓存就不再重新下载存储
					if (isInFolder(fileBase, fileTopics) && !fileTopics.exists()) {
						try {
							InputStream isImg = new NetInteraction()
									.downloadGetUrlRequest(LoadingActivity.this, url);
							// An error on one image is logged and swallowed, so the loop and the
							// version check still run; saveImage deletes the partial file so that
							// a later start downloads it again.
							Tool.saveImage(isImg, strImgPath);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	/**
	 * True when file is base itself or lies below it after canonicalisation. Appending the
	 * separator stops a sibling such as "Hotspot2" from passing as inside "Hotspot"; an
	 * IOException counts as outside.
	 */
	private static boolean isInFolder(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * 开始清除Serivce
	 * 
	 */
	private void DeleteFileSeivice(){
		// Passes the whole id list as the "file" extra. hGetHot calls this before any dialog or
		// navigation, so it runs whether or not the user updates.
		Intent iFile = new Intent(LoadingActivity.this, FileService.class);
		iFile.putExtra("file", strFile);
		startService(iFile);
	}
	
	/**
	 * 直接进入程序首页主界面
	 * 
	 */
	private void toIndex(){
		// Wraps the list in MyList_HotspotInfo so it travels as a Serializable under "mylist"
		// inside the "bLoad" bundle; this activity is not finished here.
		Intent i = new Intent(LoadingActivity.this, IndexActivity.class);
		Bundle bLoad = new Bundle();
		bLoad.putSerializable("mylist", new MyList_HotspotInfo(listHot));
		i.putExtra("bLoad", bLoad);
		startActivity(i);
	}
	
	/**
	 * 版本更新提示
	 * 
	 */
	private void Dialog_Version(){
		AlertDialog.Builder builder = new AlertDialog.Builder(LoadingActivity.this);
		builder.setTitle(R.string.j_tishi);
		// The message is the two j_version strings with listVersion.get(1) between them.
		builder.setMessage(getResources().getText(R.string.j_version_1) + listVersion.get(1)
						   + getResources().getText(R.string.j_version_2));
		builder.setPositiveButton(R.string.j_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				// Tracked activities are exited before the link in listVersion.get(2) is opened
				// with ACTION_VIEW.
				ScreenManager.getScreenManager().exitApp();				// 退出程序
				Uri uri = Uri.parse(listVersion.get(2));
				Intent it = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(it);
			}
		});
		builder.setNegativeButton(R.string.j_cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining the update continues to the main screen as if no update had been
				// offered.
				toIndex();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch ( keyCode )
		{
			// Back is the only key handled; it shows the exit prompt instead of closing the screen
			// directly.
			case KeyEvent.KEYCODE_BACK:
				Tool.ExitDialog(this);      // 退出提示
                break;
		}
		return false;		// 返回false，不调用父类的按键处理
	}
	
	/**
	 * 异常类型处理
	 * 
	 * @param e
	 */
    private void exceptionDeal(Exception e){	
    	AlertDialog.Builder builder = new AlertDialog.Builder(LoadingActivity.this);
		builder.setTitle(getResources().getString(R.string.j_tishi));
		builder.setPositiveButton(getResources().getString(R.string.j_ok),
									new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// OK retries the whole fetch, including the image downloads and the version
				// request.
				getHotspot();
			}
		});
		builder.setNegativeButton(R.string.j_cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ScreenManager.getScreenManager().exitApp();				// 退出程序
				finish();					// 结束当前Activity
			}
		});
    	// Order matters: ConnectException extends SocketException, so it must be tested before
    	// SocketException, or a refused connection would get the generic connection-failure text.
    	if (e instanceof SocketTimeoutException) {			// 连接超时
			final String msg = getResources().getString(R.string.j_conn_outtime_r);
			builder.setMessage(msg);
			builder.show();
		}else if (e instanceof UnknownHostException) {		// 未知主机地址
			final String msg = getResources().getString(R.string.j_unknow_host_r);
			builder.setMessage(msg);
			builder.show();
		}else if (e instanceof FileNotFoundException) {		// 文件未找到
			final String msg = getResources().getString(R.string.j_file_not_found_r);
			builder.setMessage(msg);
			builder.show();
		}else if (e instanceof ConnectException) {			// 连接被拒绝
			final String msg = getResources().getString(R.string.j_conn_refuse_r);
			builder.setMessage(msg);
			builder.show();
		}else if (e instanceof SocketException) {			// 连接失败
			final String msg = getResources().getString(R.string.j_conn_fail_r);
			builder.setMessage(msg);
			builder.show();
		}else {												// 其他异常情况
			final String msg = getResources().getString(R.string.j_conn_wrong_r);
			builder.setMessage(msg);
			builder.show();
		}
    }
    
}
