/*
 * Answers whether a service is running by asking ActivityManager for up to 30 running services on
 * every query. One shared instance is kept, built with the first Context passed in; Contexts
 * passed later are ignored.
 */
package com.velrenix.calendar.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtil {
	private static ServiceUtil serviceUtil;
	private Context ctx;
	private ActivityManager activityManager;
	private List<ActivityManager.RunningServiceInfo> serviceList;

	public static ServiceUtil getInstance(Context ctx) {
		if (serviceUtil == null) {
			serviceUtil = new ServiceUtil(ctx);
		}
		return serviceUtil;
	}
	private ServiceUtil(Context ctx) {
		this.ctx = ctx;
		// 实例化 activityManager
		init();
	}

	private void init() {
		if (activityManager == null) {
			activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		}
		// 通过调用ActivityManager 的getRunningServices() 方法获得正在运行的服务（最多30个）
		serviceList = activityManager.getRunningServices(30);
	}
	
	/**
	 * 指定服务是否在运行中
	 * 
	 * @param className
	 *            服务的类全名(包名＋类名)
	 * @return boolean true 表示服务在运行中
	 */
	public boolean isServiceRun(String className) {
		init();
		boolean isRun = false;
		for (int i = 0; i < serviceList.size(); i++) {
			// The full class name must match exactly, and the search stops at the first hit.
			if (className.equals(serviceList.get(i).service.getClassName())) {
				isRun = true;
				break;
			}
		}
		return isRun;
	}
	
	
	public String getAllServiceRun(){
		init();
		String res="";
		// Each name is followed by " \n", and one more " \n" is added at the end, so an empty list
		// gives " \n".
		for (int i = 0; i < serviceList.size(); i++) {
			res+=serviceList.get(i).service.getClassName()+" \n";
		}
		res+=" \n";
		return res;
	}
}
