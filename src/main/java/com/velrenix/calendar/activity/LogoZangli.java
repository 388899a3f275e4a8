/*
 * Shows a splash screen that moves on only after two messages arrive on its main-thread handler.
 * The handler and WRITE_Finish are given to ZangliDbHelper; when that code arrives, updateRun
 * starts on a new thread and a fade-in begins. The end of the fade posts LOGO_animation_Finish,
 * which opens ZangliActivity and closes the splash. onCreate also starts RemindService when
 * ServiceUtil reports it is not running.
 */
package com.velrenix.calendar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.velrenix.calendar.api.ApiZlDayManager;
import com.velrenix.calendar.db.ZangliDbHelper;
import com.velrenix.calendar.db.ZangliSPF;
import com.velrenix.calendar.manager.FestivalManager;
import com.velrenix.calendar.service.RemindService;
import com.velrenix.calendar.utils.ServiceUtil;
import com.gfan.sdk.statitistics.GFAgent;

import java.util.Calendar;

public class LogoZangli extends Activity{
	
	private SharedPreferences spf;
	private ZangliDbHelper dbHelper;
	private ApiZlDayManager apiZlDayManager;
	
	/**
	 * The code ZangliDbHelper is given to send back; it must differ from LOGO_animation_Finish for
	 * the switch to tell the two apart.
	 */
	public static final int WRITE_Finish = 18;
	/**
	 * Created on the main thread, so both branches run there, which is why the update work is
	 * moved to its own thread.
	 */
	private Handler logoHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case WRITE_Finish:
				System.out.println("Logo中：写入成功-------------");
				new Thread(updateRun).start();
				startAnimation();
				break;
			case LOGO_animation_Finish:
				skipHandle();
				break;
			}
		}
	};
	
	/**
	 * Makes three ApiZlDayManager calls in order, off the UI thread: the current year, the years
	 * from the database, then festivals after the last stored festival id.
	 */
	private Runnable updateRun = new Runnable() {
		@Override
		public void run() {
			Calendar calendar = Calendar.getInstance();
			System.out.println("LogoZangli.updateRun.new Runnable() {...}中：calendar.get(Calendar.YEAR)为："+calendar.get(Calendar.YEAR));
			apiZlDayManager.getDateByLastChangeTime(calendar.get(Calendar.YEAR));
			
			String years = dbHelper.getHadYears();
			System.out.println("LogoZangli.updateRun.中：years为："+years);
			apiZlDayManager.getDateByYears(years);
			
			int lastId = FestivalManager.getInstance(LogoZangli.this).getLastFestivalID();
			System.out.println("LogoZangli中：lastId为："+lastId);
			apiZlDayManager.updateFestival(lastId);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.acty_logo);

		spf = getSharedPreferences(ZangliSPF.spfName, Context.MODE_PRIVATE);
		// The splash stays on screen until a WRITE_Finish message reaches logoHandler.
		dbHelper = ZangliDbHelper.getInstance(this, logoHandler, WRITE_Finish);
		apiZlDayManager = new ApiZlDayManager(this);
		
		ServiceUtil serviceUtil = ServiceUtil.getInstance(this);
		// The service is started only when isServiceRun returns false for this name string.
		boolean hasRun = serviceUtil.isServiceRun("com.ww.service.RemindService");
		System.out.println("你要判断的服务状态RemindService是否运行: " + hasRun);
		if(!hasRun){
			Intent service = new Intent(this, RemindService.class);
			service.setAction("RemindService");
			startService(service);
		}
		System.out.println("BootReceiver中： 所有后台启动的服务为："+serviceUtil.getAllServiceRun());
	}
	
	/**
	 * finish() removes the splash, so Back from ZangliActivity does not return to it.
	 */
	private void skipHandle() {
		startActivity(new Intent(LogoZangli.this, ZangliActivity.class));
		finish();
	}
	
	private void startAnimation(){
		System.out.println("startAnmation----------------------");
		ImageView iv = (ImageView) findViewById(R.id.logo_iv_logo);
		// Fades the logo from 10% to full opacity over 2000 ms.
		AlphaAnimation aa = new AlphaAnimation(0.1f,1.0f);
        aa.setDuration(2000);
        iv.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                System.out.println("onAnimationStart-------------");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                System.out.println("onAnimationRepeat-------------");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            	System.out.println("onAnimationEnd---动画结束---------------");
            	// Routed through the handler rather than calling skipHandle directly, so the
            	// switch happens in handleMessage.
            	logoHandler.sendEmptyMessage(LOGO_animation_Finish);
            }
        });
	}
	
	/**
	 * 0x34 is 52, distinct from WRITE_Finish (18).
	 */
	public static final int LOGO_animation_Finish = 0x34;


	
	/**
	 * Reports resume and pause to GFAgent in pairs.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		GFAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
	}
}
