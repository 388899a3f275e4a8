/*
 * Application subclass that keeps process-wide state in statics: a list of live activities and one
 * time-change listener. onCreate registers a TimeChangeReceiver for the system TIME_TICK
 * broadcast. timeChange passes each call on to whichever listener is currently set.
 * exitAllActivity ends the app by finishing every listed activity, asking the system to kill this
 * package's background processes and then exiting the process.
 */
package com.velrenix.calendar.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;

import com.velrenix.calendar.service.TimeChangeReceiver;

import greendroid.app.GDApplication;

import java.util.ArrayList;
import java.util.List;

public class ZLApplication extends GDApplication {
	public static final String MachineCode = "android"; // 机型代码
	public static final String VersionCode = "0.1"; // 版本代码
	public final static String NameSpace = "http://calendar.example/"; // WebServer服务器
	public final static String GetDateByYear = "GetDateByYear";
	public final static String GetXinYu = "GetXinYu"; // 寄语接口
	public final static String InsertJianyi = "InsertJianyi"; // 提意见和建议接口
	public final static String GetDateByLastChangeTime = "GetDateByLastChangeTime"; // 网络更新藏历方法
	public final static String GetFestivalByLastIDAndTime = "GetFestivalByLastIDAndTime"; //网络更新节日方法
	/**
	 * Every activity passed to addActivity stays in this list until it is destroyed (ZangliActivity
	 * removes itself in onDestroy), and exitAllActivity finishes all of them.
	 */
	public static List<Activity> allActivity = new ArrayList<Activity>();

	/**
	 * Only one listener is held: setTimeChangeListener replaces the previous one, and setting null
	 * turns the forwarding off.
	 */
	private static TimeChangeListener timeChangeListener;

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("ZLApplication中：onCreate方法-----");
		// 注册系统时间变化事件
		IntentFilter filter = new IntentFilter("android.intent.action.TIME_TICK");
		TimeChangeReceiver receiver = new TimeChangeReceiver();
		this.registerReceiver(receiver, filter);
	}

	public static void addActivity(Activity activitiy) {
		allActivity.add(activitiy);
	}

	/**
	 * 退出程序
	 * 
	 * @param ctx
	 */
	public static void exitAllActivity(Context ctx) {
		System.out.println("DialogUtil中：共有： " + allActivity.size() + " 个Activity被结束掉--------");

		if (allActivity.size() > 0) {
			for (Activity ac : allActivity) {
				if (ac != null)
					ac.finish();
			}
		}
		System.out.println("exitAllActivity----------");
		// System.exit(0) ends the process after this point, so allActivity is never cleared and
		// nothing after this call in the caller runs.
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(ctx.getPackageName());
		System.exit(0);
	}

	/**
	 * 发送系统时间变化事件
	 */
	public static void timeChange() {
		// Does nothing when no listener has been set.
		if (timeChangeListener != null) {
			timeChangeListener.onTimeChange();
		}
	}

	/**
	 * 时间变化事件监听接口
	 */
	public interface TimeChangeListener {
		public void onTimeChange();
	}

	public TimeChangeListener getTimeChangeListener() {
		return timeChangeListener;
	}

	public static void setTimeChangeListener(TimeChangeListener timeChangeListener) {
		ZLApplication.timeChangeListener = timeChangeListener;
	}

}
