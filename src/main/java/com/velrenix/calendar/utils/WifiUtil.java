/*
 * Reports whether mobile data or Wi-Fi is connected or connecting, using ConnectivityManager, and
 * can offer a dialog that opens the wireless settings. CheckWhichNetConnect returns 0, 1 or 2 for
 * none, mobile or Wi-Fi; mobile is checked first, so it wins when both are up. The dialog's
 * settings button casts the context to Activity, so callers that reach it must pass an Activity.
 */
package com.velrenix.calendar.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class WifiUtil {
	private ConnectivityManager cm;
	private NetworkInfo.State mobile;
	private NetworkInfo.State wifi;
	private Context con; 
	private final int NoNet=0;  //无网络
	private final int MoblieNet=1;  //ＧＰＲＳ
	private final int Wifi=2;  //wifi
	
	public WifiUtil(Context con) {
		this.con=con;
		cm= (ConnectivityManager)con.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	// 没有这种网络（如没有移动网络的平板）时为null
	private NetworkInfo.State getState(int type) {
		NetworkInfo info = cm.getNetworkInfo(type);
		return info == null ? null : info.getState();
	}

	// 判断是否连上wifi
	public boolean isWifiConnected() {
		wifi=cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		return wifi==NetworkInfo.State.CONNECTED;
	}
	// 判断是否连上gprs
	public boolean isGprsConnected() {
		mobile=getState(ConnectivityManager.TYPE_MOBILE);
		return mobile==NetworkInfo.State.CONNECTED;
	}
	
	public boolean CheckNetworkState(boolean isShowDialog) {
		mobile = getState(ConnectivityManager.TYPE_MOBILE);
		
		wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		// A network that is still connecting counts as available.
		if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING)
			return true;
		if (wifi == NetworkInfo.State.CONNECTED || wifi== NetworkInfo.State.CONNECTING)
			return true;

		if(isShowDialog)
			showTips(true);
		return false;
	}
	/**
	 * Default: choosing Settings also finishes the calling activity.
	 */
	public int CheckWhichNetConnect(boolean isShowDialog) {
		return CheckWhichNetConnect(isShowDialog, true);
	}
	/**
	 * For example, mobile CONNECTING with Wi-Fi CONNECTED returns 1, because the mobile test comes
	 * first.
	 */
	public int CheckWhichNetConnect(boolean isShowDialog,final boolean closeActivity) {
		mobile = getState(ConnectivityManager.TYPE_MOBILE);
		
		wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING)
			return MoblieNet;
		if (wifi == NetworkInfo.State.CONNECTED || wifi== NetworkInfo.State.CONNECTING)
			return Wifi;
		if(isShowDialog)
			showTips(closeActivity);
		return NoNet;
	}
	public void showTips(final boolean closeActivity){
		AlertDialog.Builder builder= new AlertDialog.Builder(con); 
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("设置网络");
		builder.setMessage("检查GPRS或wifi是否开启、是否连接成功！");
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setNet();
				// Finishes the caller after launching Settings, so the user comes back to a
				// freshly started screen instead of the stale one.
				if(closeActivity)
					((Activity)con).finish();
			}
		});
		builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}
	public void setNet(){
		((Activity)con).startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
