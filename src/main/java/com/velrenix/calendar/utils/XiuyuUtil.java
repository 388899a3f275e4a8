/*
 * Loads the Xiuyu for a date string on a worker thread and hands its content, or a no-data signal,
 * to a listener. The Handler is created on the calling thread, so callers must be on a Looper
 * thread such as the UI thread, and the listener runs there.
 */
package com.velrenix.calendar.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.velrenix.calendar.api.ApiZlDayManager;
import com.velrenix.calendar.bean.Xiuyu;

public class XiuyuUtil{
	private static final int Msg_Null=0;
	private static final int Msg_Str=1;
	private static Xiuyu xiuyu=null;
	
	public static Xiuyu getData(final EditText et,final String dateStr,final OnGetDateListener onGetDateListener){
		
		final Handler mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==Msg_Str){
					onGetDateListener.setData(et, ((Xiuyu)msg.obj).getContent());
				}else{
					onGetDateListener.withOutData();
				}
			}
		};
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				xiuyu=ApiZlDayManager.getXiuyu(dateStr);
				if(xiuyu!=null){
					Message msg=Message.obtain();
					msg.what=Msg_Str;
					msg.obj=xiuyu;
					mHandler.sendMessage(msg);
				}else{
					Message msg=Message.obtain();
					msg.what=Msg_Null;
					mHandler.sendMessage(msg);
				}
			}
		}).start();
		// Read before the worker has stored its result, so the value for this date arrives only
		// through the listener.
		return xiuyu;
	}
	
	public interface OnGetDateListener{
		public void setData(EditText et,String content);
		public void withOutData();
	}


}
