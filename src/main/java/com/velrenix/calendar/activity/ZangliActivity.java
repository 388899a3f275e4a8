/*
 * Main screen built on a sliding menu: MenuFragment fills the behind view and a front fragment
 * fills the content frame, starting with ZangliFragment. Other code swaps the front view through
 * changeFrontFragment, which also sets the sliding menu's touch mode. The back key first opens the
 * menu. Once the menu is open, only a second back press within 1500 ms exits the whole app through
 * ZLApplication.exitAllActivity. The activity joins ZLApplication's activity list in onCreate and
 * leaves it in onDestroy.
 */
package com.velrenix.calendar.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.velrenix.calendar.fragment.MenuFragment;
import com.velrenix.calendar.fragment.ZangliFragment;
import com.velrenix.calendar.utils.DialogUtil;
import com.gfan.sdk.statitistics.GFAgent;

import greendroid.sliding.SlidingFragmentActivity;
import greendroid.sliding.SlidingMenu;

public class ZangliActivity extends SlidingFragmentActivity implements View.OnTouchListener {
	public static Vibrator vibrator;
	private DialogUtil dlgUtil;
	private SharedPreferences spf;
	private Dialog d = null;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. Because it starts at
	 * 0, the first press with the menu open always shows the toast.
	 */
	long firstTime = 0;
	private Fragment zangliFragment;
	private Fragment menuFragment; // 菜单Fragment

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets exitAllActivity finish this activity.
		ZLApplication.addActivity(this);

		// 初始化菜单
		if (menuFragment == null) {
			menuFragment = new MenuFragment();
		}
		// 设置菜单界面
		setBehindContentView(R.layout.a_menu_frame);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment).commit();
		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.actionbar_home_width_180);
		setSlidingActionBarEnabled(false);

		setContentView(R.layout.a_content_frame);
		if (zangliFragment == null) {
			System.out.println("PrepareReply中：fragment为：null----创建新的了------");
			zangliFragment = new ZangliFragment();
		}

		// 初始化前景fragment，触摸模式 1
		changeFrontFragment(zangliFragment, 1);
		dlgUtil = new DialogUtil(this);

	}

	// 跟换正文视图，触摸模式 0
	public void changeFrontFragment(Fragment fragment) {
		changeFrontFragment(fragment, 0);

	}

	/**
	 * type goes unchanged to setTouchModeAbove; onCreate passes 1 and the one-argument overload
	 * passes 0.
	 */
	public void changeFrontFragment(Fragment fragment, int type) {
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		getSlidingMenu().setTouchModeAbove(type);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("MainActivity中点击的x坐标为" + event.getX() + "   y坐标为：" + event.getY());
		return super.onTouchEvent(event);
	}

	// 按键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("ZangliActivity中：onKeyDown方法-----");
		// The search and menu keys open the behind view but are still passed on to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			showBehind();
			break;
		case KeyEvent.KEYCODE_MENU:
			showBehind();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back always returns true, so the superclass never sees it and the default finish-on-back
		// does not run.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("ZangliActivity中：!getSlidingMenu().isBehindShowing()为：" + !getSlidingMenu().isBehindShowing());
			if (!getSlidingMenu().isBehindShowing()) {
				System.out.println("ZangliActivity中：BehindShowing---------");
				showBehind();
			} else {
				// Example: a toast at 10000 ms sets firstTime to 10000. A press at 11200 is 1200
				// ms later, not over 1500, so the app exits. A press at 12000 is 2000 ms later and
				// shows the toast again.
				long secondTime = System.currentTimeMillis();
				if ((secondTime - firstTime) > 1500) {
					Toast.makeText(this, "双击退出程序...", Toast.LENGTH_SHORT).show();
					firstTime = secondTime;
				} else {
					ZLApplication.exitAllActivity(this);
				}
			}
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ZLApplication.allActivity.remove(this);// 旋转等重建时旧的不再留在列表里
	}

	@Override
	protected void onResume() {
		super.onResume();
		// GFAgent.onResume and onPause each run after the superclass call, in the matching
		// lifecycle methods, so every resume is paired with a pause.
		GFAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
	}
}
