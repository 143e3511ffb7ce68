/*
 * Static helpers shared by the app's screens, with no instance state. getScreen sorts the display
 * into one of three exact resolutions, and that class drives both the dialog window size in
 * setLayout and the fixed target size in the image scaling helpers. Image support builds a storage
 * path keyed by the given id, writes a stream to it, or buffers a stream fully in memory so
 * decoding needs no network. Alert helpers map failures or empty results to messages and hand the
 * buttons to ScreenManager to pop the screen or exit. Sharing goes by SMS, the system chooser, or
 * WeiboShareActivity, with microblog credentials kept in two SharedPreferences files.
 */
package com.velrovex.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velrovex.R;
import com.velrovex.share.WeiboShareActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class Tool {

	/*
	 * 获取Imei号
	 */
	public static String getIMEI(Context c) {

		// The cast assumes the telephony service is present; getDeviceId needs the phone-state
		// permission.
		TelephonyManager tm = (TelephonyManager) c
				.getSystemService(Context.TELEPHONY_SERVICE);

		return tm.getDeviceId();
	}

	/*
	 * 获取屏幕宽和高
	 */
	public static String getScreen(Context c) {
		String str = "";
		int width, height;
		// The cast below means c must be an Activity; an application or service context throws
		// ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) c).getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		// Width is compared before height, so a landscape 800x480 display, like any size not
		// listed, returns the empty string.
		if (width == 320 && height == 480) {
			str = Constants.SCREEN_SMALL;
		} else if (width == 480 && height == 800) {
			str = Constants.SCREEN_MIDDLE;
		} else if (width == 480 && height == 854) {
			str = Constants.SCREEN_BIG;
		}
		return str;
	}

	/*
	 * 设置dialog大小
	 */
	public static void setLayout(Activity activity) {

		String sreen = Tool.getScreen(activity);
		// Unrecognised screens, including the empty result, fall to the last branch and get
		// 470x750.
		if (sreen.equals(Constants.SCREEN_SMALL)) {
			activity.getWindow().setLayout(310, 430);
		} else if (sreen.equals(Constants.SCREEN_MIDDLE)) {
			activity.getWindow().setLayout(470, 740);
		} else {
			activity.getWindow().setLayout(470, 750);
		}

	}

	/*
	 * 全屏，无标题无状态条
	 */
	public static void setFullWindowStyle(Activity activity) {
		Window myWindow = activity.getWindow();
		// requestWindowFeature only works before the activity sets its content view, so this must
		// be called early in onCreate.
		myWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.requestWindowFeature(Window.FEATURE_PROGRESS);

	}

	/*
	 * 无标题
	 */
	public static void setWindowStyle(Activity activity) {
		// Same ordering rule as setFullWindowStyle: call before the content view is set.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.requestWindowFeature(Window.FEATURE_PROGRESS);
	}

	/*
	 * 退出程序dialog提示界面
	 */
	public static void ExitDialog(final Activity activity) {
		// Cancel has an empty listener, so it only closes the dialog; OK goes to
		// ScreenManager.exitApp.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.j_tishi);
		builder.setMessage(R.string.j_querentuichu);
		builder.setPositiveButton(R.string.j_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ScreenManager manager = ScreenManager.getScreenManager();

						manager.exitApp();
					}
				});
		builder.setNegativeButton(R.string.j_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		AlertDialog alertDialog = builder.create();

		alertDialog.show();

	}

	/*
	 * 取得网络数据失败dialog提示界面（用于主界面）
	 */
	public static void WrongDialog_Hot(final Activity activity) {
		// There is no cancel button, so the only button leads to exitApp.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.j_tishi);
		builder.setMessage(R.string.j_gethot_fail);
		builder.setPositiveButton(R.string.j_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						ScreenManager manager = ScreenManager.getScreenManager();

						manager.exitApp();
					}
				});

		AlertDialog alertDialog = builder.create();

		alertDialog.show();
	}

	/*
	 * 取得网络数据失败dialog提示界面（用于内容页面）
	 */
	public static void WrongDialog_Content(final Activity activity, int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.j_tishi);
		// A type with no case here, such as TYPE_SHARE, leaves a dialog with a title and no
		// message.
		switch (type) {
		case Constants.TYPE_COMMENT:
			builder.setMessage(R.string.j_comment_fail);
			break;
		case Constants.TYPE_PICTURE:
			builder.setMessage(R.string.j_picture_fail);
			break;
		case Constants.TYPE_TEST:
			builder.setMessage(R.string.j_test_fail);
			break;
		case Constants.TYPE_VOTE:
			builder.setMessage(R.string.j_vote_fail);
			break;
		}
		builder.setPositiveButton(R.string.j_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// OK pops only this content screen through ScreenManager, where the
						// main-screen variant exits the app.
						ScreenManager.getScreenManager().popActivity(activity);

					}
				});

		AlertDialog alertDialog = builder.create();

		alertDialog.show();
	}
	
	/*
	 * 取得数据为空dialog提示界面（用于内容页面）
	 */
	public static void WrongDialog_Null(final Activity activity, int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.j_tishi);
		// Unlike WrongDialog_Content, this switch also covers TYPE_SHARE.
		switch (type) {
		case Constants.TYPE_COMMENT:
			builder.setMessage(R.string.j_comment_null);
			break;
		case Constants.TYPE_PICTURE:
			builder.setMessage(R.string.j_picture_null);
			break;
		case Constants.TYPE_TEST:
			builder.setMessage(R.string.j_test_null);
			break;
		case Constants.TYPE_VOTE:
			builder.setMessage(R.string.j_vote_null);
			break;
		case Constants.TYPE_SHARE:
			builder.setMessage(R.string.j_share_null);
			break;	
		}
		builder.setPositiveButton(R.string.j_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						ScreenManager.getScreenManager().popActivity(activity);

					}
				});

		AlertDialog alertDialog = builder.create();

		alertDialog.show();
	}

	/*
	 * 提示网络异常
	 */
	public static void exceptionDeal(final Activity activity, Exception e,
			final boolean bool) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getResources().getString(R.string.j_tishi));
		builder.setPositiveButton(activity.getResources().getString(
				R.string.j_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// bool decides whether OK also finishes the calling activity; when false the
				// dialog just closes.
				if (bool) {
					activity.finish();
				}
			}
		});
		String msg = "";
		// ConnectException is tested before its superclass SocketException so it keeps its own
		// message; any other exception type falls through every branch and no dialog is shown at
		// all.
		if (e instanceof SocketTimeoutException) {
			msg = activity.getResources().getString(R.string.j_conn_outtime);
			builder.setMessage(msg);
			builder.show();
		} else if (e instanceof UnknownHostException) {
			msg = activity.getResources().getString(R.string.j_unknow_host);
			builder.setMessage(msg);
			builder.show();
		} else if (e instanceof FileNotFoundException) {
			msg = activity.getResources().getString(R.string.j_file_not_found);
			builder.setMessage(msg);
			builder.show();
		} else if (e instanceof ConnectException) {
			msg = activity.getResources().getString(R.string.j_conn_refuse);
			builder.setMessage(msg);
			builder.show();
		} else if (e instanceof SocketException) {
			msg = activity.getResources().getString(R.string.j_conn_fail);
			builder.setMessage(msg);
			builder.show();
		}

	}

	/*
	 * 缩放图片
	 */
	public static Bitmap setImgSize(String imgurl, int newWidth, int newHeigth) {

		// decodeFile gives null for a missing or undecodable file, and the method then returns
		// null.
		Bitmap bitmap = BitmapFactory.decodeFile(imgurl);
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// 计算缩放比例
			float scaleWidth = ((float) newWidth) / width;
			// Width and height are scaled separately, so the aspect ratio is not kept: 560x428 to
			// 280x214 gives 0.5 and 0.5, but 400x400 to 421x305 gives about 1.05 and 0.76.
			float scaleHeight = ((float) newHeigth) / height;
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			// 得到新的图片
			Bitmap newBm = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			return newBm;
		} else {

			return null;
		}

	}

	/*
	 * 缩放图片，来源网络
	 */
	public static Bitmap setImgSizeUrl(InputStream in, int newWidth,
			int newHeigth) {

		// Decoding consumes the stream; it is not closed here, so the caller keeps that duty.
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// 计算缩放比例
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeigth) / height;
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			// 得到新的图片
			Bitmap newBm = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			return newBm;
		} else {
			return null;
		}

	}

	/*
	 * 按屏幕类型缩放本地图片，其他屏幕不缩放
	 */
	public static Bitmap getImgSize(Context c, String imgPath) {
		// Only the three recognised screens are scaled to these fixed targets; for any other
		// screen the image is decoded at its own size.
		String strScreen = getScreen(c);
		if (strScreen.equals(Constants.SCREEN_SMALL)) {
			return setImgSize(imgPath, 280, 214);
		} else if (strScreen.equals(Constants.SCREEN_MIDDLE)) {
			return setImgSize(imgPath, 421, 305);
		} else if (strScreen.equals(Constants.SCREEN_BIG)) {
			return setImgSize(imgPath, 421, 336);
		}
		return BitmapFactory.decodeFile(imgPath);
	}

	/*
	 * 按屏幕类型缩放图片，来源网络
	 */
	public static Bitmap getImgSizeUrl(Context c, InputStream in) {
		// Same screen-to-size table as getImgSize; keep both in step when a screen class is added.
		String strScreen = getScreen(c);
		if (strScreen.equals(Constants.SCREEN_SMALL)) {
			return setImgSizeUrl(in, 280, 214);
		} else if (strScreen.equals(Constants.SCREEN_MIDDLE)) {
			return setImgSizeUrl(in, 421, 305);
		} else if (strScreen.equals(Constants.SCREEN_BIG)) {
			return setImgSizeUrl(in, 421, 336);
		}
		return BitmapFactory.decodeStream(in);
	}

	/*
	 * 图片在sd卡上的存放位置：<sd>/Hotspot/<热点ID>/<地址最后一段>，目录不存在时建立
	 */
	public static String imgLocalPath(String hotId, String url) {
		// Example: hotId 12 and a url ending in /pics/a.jpg give <sd>/Hotspot/12/a.jpg. A url with
		// no slash is used whole, because lastIndexOf returns -1 and the substring starts at 0.
		// Two urls with the same last segment under one id share a file. The mkdirs result is
		// ignored, so an existing folder is fine.
		File folder = new File(Environment.getExternalStorageDirectory(), "Hotspot/" + hotId);
		folder.mkdirs();
		return folder.getPath() + "/" + url.substring(url.lastIndexOf("/") + 1);
	}

	/*
	 * 保存图片进入sdcard，失败时删除不完整的文件，下次重新下载
	 */
	public static void saveImage(InputStream is, String path) throws IOException {
		byte[] b = new byte[1024];
		OutputStream osImg = new FileOutputStream(path);
		int len;
		try {
			// Copies in 1 KB chunks until read returns -1 at the end of the stream.
			while ((len = is.read(b)) != -1) {
				osImg.write(b, 0, len);
			}
		} catch (IOException e) {
			new File(path).delete();
			throw e;
		} finally {
			// Both streams are closed on success and failure alike, so the caller must not reuse
			// is afterwards.
			osImg.close();
			is.close();
		}
	}

	/*
	 * 在工作线程读完网络图片流并关闭，返回内存中的流，供主线程解码
	 */
	public static InputStream readImage(InputStream is) throws IOException {
		// The whole image is held in memory, so its size is bounded only by available heap.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		try {
			int len;
			while ((len = is.read(b)) != -1) {
				bos.write(b, 0, len);
			}
		} finally {
			// The source is closed even when reading fails; the returned in-memory stream needs no
			// network.
			is.close();
		}
		return new ByteArrayInputStream(bos.toByteArray());
	}

	/*
	 * 位置点：每项一个，当前位置的点为亮
	 */
	public static void showDian(Context c, LinearLayout llDian, int count, int position) {
		// Clearing first lets this run on every page change without piling up dots. Example: count
		// 3, position 1 gives dark, bright, dark; a position outside 0 to count-1 leaves all dots
		// dark.
		llDian.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView ivDian = new ImageView(c);
			ivDian.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			ivDian.setPadding(0, 0, 8, 0);
			if (i == position) {
				ivDian.setImageResource(R.drawable.dian_liang);
			} else {
				ivDian.setImageResource(R.drawable.dian_an);
			}
			llDian.addView(ivDian);
		}
	}

	/*
	 * 提示网络异常：确定重试，取消出栈
	 */
	public static void retryDialog(final Activity activity, Exception e, final Runnable retry) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.j_tishi);
		builder.setPositiveButton(R.string.j_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Click callbacks run on the UI thread, so the Runnable is called there.
				retry.run();
			}
		});
		builder.setNegativeButton(R.string.j_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ScreenManager.getScreenManager().popActivity(activity);//出栈
			}
		});
		// ConnectException 是 SocketException 的子类，须先判断
		if (e instanceof SocketTimeoutException) {//捕获连接超时异常
			builder.setMessage(R.string.j_conn_outtime_r);
		} else if (e instanceof UnknownHostException) {//捕获找不到主机异常
			builder.setMessage(R.string.j_unknow_host_r);
		} else if (e instanceof FileNotFoundException) {
			builder.setMessage(R.string.j_file_not_found_r);
		} else if (e instanceof ConnectException) {
			builder.setMessage(R.string.j_conn_refuse_r);
		} else if (e instanceof SocketException) {
			builder.setMessage(R.string.j_conn_fail_r);
		} else {
			// Unlike exceptionDeal, an unmatched exception still gets a generic message, so this
			// dialog always shows.
			builder.setMessage(R.string.j_conn_wrong_r);
		}
		builder.show();
	}

	/*
	 * 设备内分享短信
	 */
	public static void shareSms(final Context c, String content, String type) {
		TelephonyManager phoneMgr = (TelephonyManager) c
				.getSystemService(Context.TELEPHONY_SERVICE);
		// With no SIM the user only sees a toast and no message screen opens.
		if (phoneMgr.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			Toast.makeText(c, R.string.j_share_no_sim, Toast.LENGTH_SHORT)
					.show();

		} else {
			Uri smsUri = Uri.parse("smsto:");

			Intent mmsIntent = new Intent();
			mmsIntent.setAction(Intent.ACTION_SENDTO);
			// NEW_TASK lets this start from a context that is not an Activity.
			mmsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mmsIntent.putExtra("cmp", "com.android.mms/.ui.ComposeMessageActivity");
	        // The share link string from resources is appended to the body.
	        mmsIntent.putExtra("sms_body", content+c.getResources().getString(R.string.j_share_url));
			mmsIntent.setData(smsUri);
			c.startActivity(mmsIntent);

		}

	}

	/*
	 * 微博分享
	 */
	public static void shareWeiboSina(Context c, String content,
			String imgLocal, String imgUrl) {
		// 获取保存用户名和密码的id为xlwbInfo的Xml文件
		SharedPreferences sharePreferences_save = c.getSharedPreferences(
				"xlwbInfo", Context.MODE_PRIVATE);

		// 取出用户名和密码
		String strWeiboHao = sharePreferences_save.getString("xlwbusername",
				null);
		// Both stored values must be non-null to skip the prompt; the OK button below writes them
		// together and only when both trimmed inputs are non-empty.
		String strWeiboMi = sharePreferences_save.getString("xlwbpassword",
				null);
		// 判断用户名和密码是否为空
		if (strWeiboHao != null && strWeiboMi != null) {
			// The bundle keys and the weibo extra name are repeated in the prompt branch below;
			// change both together.
			Intent iSina = new Intent(c, WeiboShareActivity.class);
			Bundle bSina = new Bundle();
			bSina.putString("content", content);
			bSina.putString("imglocal", imgLocal);
			bSina.putString("imgurl", imgUrl);
			bSina.putString("weibotype", Constants.WEIBO_SINA);
			iSina.putExtra("weibo", bSina);
			c.startActivity(iSina);
		} else {
			LayoutInflater layoutInflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view_share = layoutInflater
					.inflate(R.layout.more_xlwbedit, null);
			// The dialog is built on the passed Context, so c must be able to host a dialog,
			// normally an Activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(c);

			builder.setTitle(R.string.j_weibo_sina);

			builder.setView(view_share);

			// 用户texteidt
			final EditText etName = (EditText) view_share.findViewById(R.id.username);

			// 密码
			final EditText etPwd = (EditText) view_share.findViewById(R.id.password);

			builder.setNegativeButton(R.string.j_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								// mShowing in the dialog's superclass is set to true before
								// dismiss so the dismiss closes it, undoing a false left by an
								// earlier failed OK; reflection errors are ignored.
								Field field = dialog.getClass().getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(dialog, true);
								dialog.dismiss();
							} catch (Exception e1) {

							}

						}
					});

			builder.setPositiveButton(R.string.j_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							String username = etName.getText().toString()
									.trim();

							String password = etPwd.getText().toString().trim();
							// Empty or whitespace-only input takes the else branch.
							if (!"".equals(username) && !"".equals(password)) {
								try {
									Field field = dialog.getClass()
											.getSuperclass()
											.getDeclaredField("mShowing");
									field.setAccessible(true);
									field.set(dialog, true);
									dialog.dismiss();
								} catch (Exception e1) {

								}
								// Credentials are saved before the share screen opens, so later
								// shares skip this prompt; commit writes them synchronously.
								SharedPreferences.Editor editor = sharePreferences_save
										.edit();

								editor.putString("xlwbusername", username);

								editor.putString("xlwbpassword", password);

								editor.commit();
								Intent iSina = new Intent(c,
										WeiboShareActivity.class);
								Bundle bSina = new Bundle();
								bSina.putString("content", content);
								bSina.putString("imglocal", imgLocal);
								bSina.putString("imgurl", imgUrl);
								bSina.putString("weibotype",
										Constants.WEIBO_SINA);
								iSina.putExtra("weibo", bSina);
								c.startActivity(iSina);

								dialog.dismiss();

							} else {
								Toast.makeText(c,
										R.string.j_weibo_null_1,
										Toast.LENGTH_SHORT).show();
								// mShowing is set to false before dismiss so the dialog stays on
								// screen after the toast and the user can correct the fields.
								try {
									Field field = dialog.getClass()
											.getSuperclass()
											.getDeclaredField("mShowing");
									field.setAccessible(true);
									field.set(dialog, false);
									dialog.dismiss();
								} catch (Exception e1) {

								}
							}

						}
					});

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}

	}

	/*
	 * 微博分享
	 */
	public static void shareWeiboSohu(Context c, String content,
			String imgLocal, String imgUrl) {
		// 获取保存用户名和密码的id为shwbInfo的Xml文件
		SharedPreferences sharePreferences_save = c.getSharedPreferences(
				"shwbInfo", Context.MODE_PRIVATE);

		// 取出用户名和密码
		String strWeiboHao = sharePreferences_save.getString("shwbusername",
				null);
		// Mirrors shareWeiboSina with its own preferences file, keys, layout and WEIBO_SOHU type;
		// a change to one usually belongs in both.
		String strWeiboMi = sharePreferences_save.getString("shwbpassword",
				null);
		// 判断用户名和密码是否为空
		if (strWeiboHao != null && strWeiboMi != null) {
			Intent iSohu = new Intent(c, WeiboShareActivity.class);
			Bundle bSohu = new Bundle();
			bSohu.putString("content", content);
			bSohu.putString("imglocal", imgLocal);
			bSohu.putString("imgurl", imgUrl);
			bSohu.putString("weibotype", Constants.WEIBO_SOHU);
			iSohu.putExtra("weibo", bSohu);
			c.startActivity(iSohu);
		} else {

			LayoutInflater layoutInflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view_share = layoutInflater.inflate(R.layout.more_shwbedit,
					null);
			AlertDialog.Builder builder = new AlertDialog.Builder(c);

			builder.setTitle(R.string.j_weibo_sohu);

			builder.setView(view_share);

			// 用户texteidt
			final EditText etName = (EditText) view_share.findViewById(R.id.sohuUsername);

			// 密码
			final EditText etPwd = (EditText) view_share.findViewById(R.id.sohuPassword);

			builder.setNegativeButton(R.string.j_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								Field field = dialog.getClass().getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(dialog, true);
								dialog.dismiss();
							} catch (Exception e1) {

							}

						}
					});

			builder.setPositiveButton(R.string.j_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							String username = etName.getText().toString()
									.trim();

							String password = etPwd.getText().toString().trim();
							if (!"".equals(username) && !"".equals(password)) {
								try {
									Field field = dialog.getClass()
											.getSuperclass()
											.getDeclaredField("mShowing");
									field.setAccessible(true);
									field.set(dialog, true);
									dialog.dismiss();
								} catch (Exception e1) {

								}
								SharedPreferences.Editor editor = sharePreferences_save
										.edit();

								editor.putString("shwbusername", username);

								editor.putString("shwbpassword", password);

								editor.commit();
								Intent iSina = new Intent(c,
										WeiboShareActivity.class);
								Bundle bSina = new Bundle();
								bSina.putString("content", content);
								bSina.putString("imglocal", imgLocal);
								bSina.putString("imgurl", imgUrl);
								bSina.putString("weibotype",
										Constants.WEIBO_SOHU);
								iSina.putExtra("weibo", bSina);
								c.startActivity(iSina);

								dialog.dismiss();

							} else {
								Toast.makeText(c,
										R.string.j_weibo_null_1,
										Toast.LENGTH_SHORT).show();
								try {
									Field field = dialog.getClass()
											.getSuperclass()
											.getDeclaredField("mShowing");
									field.setAccessible(true);
									field.set(dialog, false);
									dialog.dismiss();
								} catch (Exception e1) {

								}
							}

						}
					});

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}

	}

	/*
	 * 分享dialog：短信、新浪微博、搜狐微博、其他
	 */
	public static void ShareDialog(final Activity activity, final String content,
			final String imgLocal, final String imgUrl, final String type) {
		// The ids btn_sms, btn_sina, btn_sohu and btn_other must exist in this layout, or the
		// setOnClickListener calls below throw.
		View view_share = LayoutInflater.from(activity).inflate(R.layout.dialog_share_weibo, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.j_share);
		builder.setView(view_share);
		// A null listener makes cancel just close the dialog.
		builder.setNegativeButton(R.string.j_cancel, null);
		final AlertDialog alertDialog = builder.create();
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				// The picker closes before the chosen share starts, so a credentials prompt from
				// the microblog paths never stacks on top of it.
				alertDialog.dismiss();
				switch (v.getId()) {
				case R.id.btn_sms:
					shareSms(activity, content, type);
					break;
				case R.id.btn_sina:
					shareWeiboSina(activity, content, imgLocal, imgUrl);
					break;
				case R.id.btn_sohu:
					shareWeiboSohu(activity, content, imgLocal, imgUrl);
					break;
				case R.id.btn_other:
					shareOther(activity, content, imgLocal);
					break;
				}
			}
		};
		view_share.findViewById(R.id.btn_sms).setOnClickListener(listener);
		view_share.findViewById(R.id.btn_sina).setOnClickListener(listener);
		view_share.findViewById(R.id.btn_sohu).setOnClickListener(listener);
		view_share.findViewById(R.id.btn_other).setOnClickListener(listener);
		alertDialog.show();
	}

	/*
	 * 其他分享
	 */
	public static void shareOther(Context c, String content, String img) {
		Intent it = new Intent(Intent.ACTION_SEND);
		Uri uri = null;
		if (img != null && Environment.getExternalStorageState().equals("mounted")) {
			uri = Uri.parse("file://" + img);
		}
		if (null != uri) {
			it.putExtra(Intent.EXTRA_STREAM, uri);
		}
		it.putExtra(Intent.EXTRA_TEXT, content);
		it.setType("image/*");
		// createChooser shows the app list every time instead of a remembered default.
		c.startActivity(Intent.createChooser(it, c.getResources().getString(R.string.share_other)));
	}

	/*
	 * 超过字数截断并加省略号
	 */
	public static String tinyString(String s, int max) {
		try {
			// Example: abcdef with max 4 gives abcd..., length 7, so the result can be three
			// longer than max. A null s, or a negative max, is caught and becomes the empty
			// string.
			if (s.length() > max) {
				s = s.substring(0, max) + "...";
			}
		} catch (Exception e) {
			s = "";
		}
		return s;
	}

	/*
	 * 按行数截取文字，超出部分加省略号
	 */
	public static String captionString(int onelinesize, int maxline, String s) {
		String caption = "";
		// Seven characters are held back from the full lines. Example: 12 per line and 3 lines
		// give 29; a 40-character text becomes its first 29 plus ..., 32 in all. A null s, or a
		// negative maxsize with text, throws inside the try and yields the empty string.
		int maxsize = onelinesize * maxline - 7;
		try {
			if (s.length() > maxsize) {
				caption = s.substring(0, maxsize) + "...";
			} else {
				caption = s;
			}
		} catch (Exception e) {
			caption = "";
		}
		return caption;

	}

	/*
	 * 取得标题可显示文字数
	 */
	public static int getMaxTitle(int onelinesize, int maxline) {
		int max = 0;
		if (onelinesize != 0 && maxline != 0) {
			// Example: 12 per line and 2 lines allow 21 characters; if either argument is 0 the
			// result is 0.
			max = onelinesize * maxline - 3;

		}
		return max;
	}

	/*
	 * 根据显示文字数取标题行数
	 */
	public static int getTitleLen(int onelinesize, int strlen) {
		// Floats let ceil see the fraction: 25 characters at 12 per line gives about 2.08, rounded
		// up to 3 lines, where integer division would give 2. Either input 0 gives 0.
		float str = strlen;
		float line = onelinesize;
		int rowLen = 0;
		if (str != 0 && line != 0) {
			rowLen = (int) Math.ceil(str / line);
		}
		return rowLen;
	}

	/*
	 * 判断网络连接
	 */
	public static boolean isConnect(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				// True only with an active network that is both connected and in state CONNECTED;
				// a missing service, no active network or any exception gives false.
				if (info != null && info.isConnected()
						&& info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/*
	 * 取得网络连接失败dialog提示界面（用于主界面）
	 */
	public static void IntentDialog(final Activity activity) {
		// Same shape as WrongDialog_Hot with the connection message: OK is the only button and
		// leads to exitApp.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.j_tishi);
		builder.setMessage(R.string.j_conn);
		builder.setPositiveButton(R.string.j_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						ScreenManager manager = ScreenManager.getScreenManager();

						manager.exitApp();
					}
				});

		AlertDialog alertDialog = builder.create();

		alertDialog.show();
	}
}
