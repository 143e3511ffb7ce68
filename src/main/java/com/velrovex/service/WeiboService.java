/*
 * Posts a share request off the main thread. onStart reads the "weibo" bundle, builds a form-style
 * query string and passes it with the weibotype to NetInteraction.sendWeibo. On success the reply
 * is stored in the list field and the shared Message goes to hResult; on any exception the Message
 * carries the exception to hExe. Both handlers are created with the service, so their toasts run
 * on the main thread. stopSelf is called right after the worker starts, not after the reply
 * arrives.
 */
package com.velrovex.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.velrovex.R;
import com.velrovex.net.NetInteraction;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class WeiboService extends Service {

    /**
     * The worker thread writes this before signalling hResult, and hResult shows index 1 as the
     * result text.
     */
    List<String> list = null; //返回的列表

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(final Intent intent, int startId) {
        super.onStart(intent, startId);

        // One Message serves both outcomes, since exactly one sendMessage call runs per request.
        final Message m = new Message();
        new Thread() {
            @Override
            public void run() {
                Bundle bundle = intent.getBundleExtra("weibo");
                if (!bundle.isEmpty()) {

                    StringBuffer sb = new StringBuffer();
                    sb.append("flag=client");
                    // Only uid and passwd are encoded here; content and pic_url arrive already
                    // URL-encoded from WeiboShareActivity and are appended as they are.
                    sb.append("&uid=" + Uri.encode(bundle.getString("uid")));
                    sb.append("&passwd=" + Uri.encode(bundle.getString("passwd")));

                    if (bundle.containsKey("content") && !"".equals(bundle.getString("content"))) {
                        sb.append("&content=" + bundle.getString("content"));
                    }

                    String strImgUrl = bundle.getString("pic_url");
                    if (strImgUrl != null && strImgUrl != "") {
                        sb.append("&pic_url=" + strImgUrl);
                    }

                    try {
                        list = new NetInteraction().sendWeibo(sb, bundle.getString("weibotype"));
                        hResult.sendMessage(m);
                    } catch (Exception e) {
                        e.printStackTrace();
                        m.obj = e;
                        // The exception rides in m.obj so exceptionDeal can pick a message by its
                        // type.
                        hExe.sendMessage(m);
                    }
                }
            }
        }.start();

        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //返回结果
    private Handler hResult = new Handler() {
        public void handleMessage(Message m) {
            // A reply with fewer than two entries, or none at all, is shown as a failure.
            if (list != null && list.size() > 1) {
                Toast.makeText(WeiboService.this, list.get(1), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(WeiboService.this, R.string.j_weibo_fail, Toast.LENGTH_SHORT).show();
            }
        }
    };

    //异常
    private Handler hExe = new Handler() {
        public void handleMessage(Message m) {
            exceptionDeal((Exception) m.obj);
        }
    };

    /**
     * 异常处理
     */
    private void exceptionDeal(Exception e) {
        // Order matters here: ConnectException is a subclass of SocketException, so it must be
        // tested before the generic SocketException branch.
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(WeiboService.this, R.string.j_conn_outtime_weibo, Toast.LENGTH_SHORT).show();
        } else if (e instanceof UnknownHostException) {
            Toast.makeText(WeiboService.this, R.string.j_unknow_host_weibo, Toast.LENGTH_SHORT).show();
        } else if (e instanceof FileNotFoundException) {
            Toast.makeText(WeiboService.this, R.string.j_file_not_found_weibo,
                    Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {
            Toast.makeText(WeiboService.this, R.string.j_conn_refuse_weibo, Toast.LENGTH_SHORT).show();
        } else if (e instanceof SocketException) {
            Toast.makeText(WeiboService.this, R.string.j_conn_fail_weibo, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(WeiboService.this, R.string.j_conn_wrong_weibo, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
