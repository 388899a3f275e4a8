/*
 * Logs the received broadcast action, then starts RemindService if ServiceUtil reports it is not
 * running. The service check runs for every action, not only for boot or package restart.
 */
package com.velrenix.calendar.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrenix.calendar.utils.ServiceUtil;

/**
 * 定时启服务，随开机启动
 */
public class BootReceiver extends BroadcastReceiver {
	/**
	 * Action names matched against the incoming intent, used only to pick a log line.
	 */
	private String PACKAGE_RESTARTED = "android.intent.action.PACKAGE_RESTARTED";
	private String BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
	private String TIME_TICK = "android.intent.action.TIME_TICK";

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("BootReceiver中：onReceive方法-----" + intent.getAction());
		//当前时间改变，每分钟都发送，不能通过组件声明来接收，只有通过Context.registerReceiver()方法来注册
		 if (intent.getAction().equals(TIME_TICK)) {
			 System.out.println("BootReceiver中：当前时间改变，每分钟都发送，不能通过组件声明来接收，只有通过Context.registerReceiver()方法来注册");
		 }
		if (intent.getAction().equals(BOOT_COMPLETED) || intent.getAction().equals(PACKAGE_RESTARTED)) {
			System.out.println("BootReceiver中：系统重启或者重启包-------------");
		}

		// The two action checks above only log. Any broadcast that reaches this receiver leads to
		// this running check, and the start intent carries the action string RemindService.
		ServiceUtil su = ServiceUtil.getInstance(context);
		boolean flag = su.isServiceRun("com.velrenix.calendar.service.RemindService");
		System.out.println("你要判断的服务状态RemindService是否运行: " + flag);
		if (!flag) {
			Intent intent2 = new Intent(context, RemindService.class);
			intent2.setAction("RemindService");
			context.startService(intent2);
		}
		System.out.println("BootReceiver中： 所有后台启动的服务为：" + su.getAllServiceRun());
	}
}
