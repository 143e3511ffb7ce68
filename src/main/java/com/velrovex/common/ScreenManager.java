/*
 * Keeps one shared stack of the activities that registered through pushActivity, so any screen can
 * finish itself with popActivity and exitApp can finish all of them.
 */
package com.velrovex.common;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理打开的Activity，用于返回和退出程序
 */
public class ScreenManager {

	private static ScreenManager instance;

	// 已打开的Activity
	private Stack<Activity> activityStack = new Stack<Activity>();

	private ScreenManager() {
	}

	public static ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/*
	 * 加入堆栈
	 */
	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	/*
	 * 结束Activity并移出堆栈
	 */
	public void popActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
			activityStack.remove(activity);
		}
	}

	/*
	 * 退出程序，结束所有Activity
	 */
	public void exitApp() {
		while (!activityStack.isEmpty()) {
			// Each pass finishes the top activity and removes it, so the stack shrinks by one and
			// the loop ends once it is empty.
			popActivity(activityStack.peek());
		}
	}
}
