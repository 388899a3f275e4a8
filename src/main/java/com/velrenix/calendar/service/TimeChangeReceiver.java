/*
 * Makes sure RemindService is running whenever a broadcast arrives, starting it if ServiceUtil
 * reports it stopped. It then calls ZLApplication.timeChange.
 */
package com.velrenix.calendar.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrenix.calendar.activity.ZLApplication;
import com.velrenix.calendar.utils.ServiceUtil;

public class TimeChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("TimeChangeReceiver中：onReceive方法-----" + intent.getAction());
		ServiceUtil su = ServiceUtil.getInstance(context);
		boolean flag = su.isServiceRun("com.velrenix.calendar.service.RemindService");
		System.out.println("com.velrenix.calendar.service.RemindService是否运行：" + (flag));
		if (!flag) {
			Intent intent2 = new Intent(context, RemindService.class);
			intent2.setAction("RemindService");
			context.startService(intent2);
		}
		// Called after the start check on every broadcast, whether or not the service was just
		// started.
		ZLApplication.timeChange();
	}
}
