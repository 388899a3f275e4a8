/*
 * Runs the splash against the local server with the singletons cleared, and waits until it has
 * started ZangliActivity and the festival sync has finished. It checks that today's day row has
 * lunar and zangli days, then drives the main screen. The title button and the Menu and Search
 * keys open the sliding menu, and menu entries swap the fragment in content_frame. With the menu
 * closed, Back opens it; Back with the menu open shows the exit toast and leaves the activity
 * running.
 */
package com.velrenix.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.velrenix.calendar.bean.ZlDay;
import com.velrenix.calendar.db.BundledDb;
import com.velrenix.calendar.db.ZangliDbHelper;
import com.velrenix.calendar.db.ZangliSPF;
import com.velrenix.calendar.fragment.FestivalFragment;
import com.velrenix.calendar.fragment.NoteFragment;
import com.velrenix.calendar.fragment.ZangliFragment;

import java.time.Duration;
import java.util.Calendar;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 启动：闪屏复制数据库、同步、渐显后进入主界面；滑动菜单换正文，菜单开着时按返回提示退出 */
@RunWith(RobolectricTestRunner.class)
public class LogoZangliTest {

	@Test
	public void splashSyncsAndOpensTheMainScreenWhoseMenuSwitchesScreens() throws Exception {
		LocalServer.start();
		// Cleared so that the splash's copy opens this test's database rather than one left from
		// an earlier test.
		BundledDb.forget();
		LogoZangli logo = Robolectric.buildActivity(LogoZangli.class).setup().get();
		Intent next = null;
		ZangliSPF spf = new ZangliSPF(logo);
		// The wait is capped at 20 s; if no activity starts, next stays null and the first
		// assertion throws.
		long deadline = System.currentTimeMillis() + 20000;
		// 同步的最后一步（节日）记下更新时间，取代数据库自带的 2012 年的时间
		while ((next == null || spf.getUpdateFestivalTime().startsWith("2012")) && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			next = next != null ? next : shadowOf(logo).getNextStartedActivity();
		}
		assertEquals(ZangliActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());
		Calendar today = Calendar.getInstance();
		// The returned days are read with the day of the month as the index.
		ZlDay day = ZangliDbHelper.getInstance(logo).getZlDays(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1).get(today.get(Calendar.DAY_OF_MONTH));
		assertTrue(day.getLunarDay() > 0 && day.getZangliDay() > 0);
		assertFalse(spf.getUpdateFestivalTime().startsWith("2012"));

		ZangliActivity main = Robolectric.buildActivity(ZangliActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(front(main) instanceof ZangliFragment);
		main.findViewById(R.id.title_btn_left).performClick();
		assertTrue(main.getSlidingMenu().isBehindShowing());
		main.findViewById(R.id.m_tv_jishi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(front(main) instanceof NoteFragment);
		assertFalse(main.getSlidingMenu().isBehindShowing());

		key(main, KeyEvent.KEYCODE_MENU);
		assertTrue(main.getSlidingMenu().isBehindShowing());
		main.findViewById(R.id.m_tv_jieri).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(front(main) instanceof FestivalFragment);
		key(main, KeyEvent.KEYCODE_SEARCH);
		assertTrue(main.getSlidingMenu().isBehindShowing());
		// Closes the menu, so the Back sequence starts from a closed menu.
		main.showAbove();

		key(main, KeyEvent.KEYCODE_BACK);
		assertTrue(main.getSlidingMenu().isBehindShowing());
		key(main, KeyEvent.KEYCODE_BACK);
		assertEquals("双击退出程序...", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	private static Object front(ZangliActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/**
	 * Sends a full press, down then up, then idles so posted changes land before the assertions.
	 */
	private static void key(ZangliActivity main, int code) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
