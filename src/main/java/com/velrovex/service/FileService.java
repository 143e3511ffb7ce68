/*
 * Deletes every entry in the external-storage Hotspot folder whose name is absent from the
 * comma-separated "file" extra, then stops itself. Nothing is deleted when the list is empty or
 * storage is not mounted.
 */
package com.velrovex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

/**
 * 删除Hotspot目录下未列出的文件的Service
 */
public class FileService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		String strFile = intent.getStringExtra("file");
		
		//文件名列表不为空，且SD卡已挂载
		if (strFile != null && !strFile.equals("") && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			
			File fileSdPath = Environment.getExternalStorageDirectory();
			String strPath = fileSdPath.getPath();
			String folder = strPath + "/Hotspot/";
			File file = new File(folder);
			File[] files = file.listFiles();
			
			// Each name is matched as ",name,", so the list needs a closing comma. For example
			// ",a.png,b.png" becomes ",a.png,b.png,", which keeps b.png and deletes c.png.
			if (!strFile.endsWith(",")) {
				strFile = strFile + ",";
			}
			if (files != null) {//目录不存在时没有文件列表
				for (File f : files) {
					String filename = "," + f.getName() + ",";
					if (!strFile.contains(filename)) {//字符列表中不包含这个文件名，就删除该文件
						deleteFile(f);//删除文件
					}
				}
			}
		}
		
		stopSelf();
	}

	//删除文件
	private void deleteFile(File file) {
		if (file.isDirectory()) {//是目录
			File[] ff = file.listFiles();//获取文件列表
			for (File f : ff) {
				f.delete();//删除文件
			}
		}
		file.delete();//删除文件或文件夹
	}
}
