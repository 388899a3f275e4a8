/*
 * Keeps the activity it is given, for dialog work; it holds no other state.
 */
package com.velrenix.calendar.utils;

import android.app.Activity;

/**
 * 对话框工具，ZangliActivity创建时传入自己
 */
public class DialogUtil {
	private Activity activity;

	public DialogUtil(Activity activity) {
		this.activity = activity;
	}
}
