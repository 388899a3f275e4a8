/*
 * Tests WeatherSearch with an external card set up under /sdcard and the local server answering
 * the weather service. A fresh card holds no cache, so the screen first shows 北京 from the file it
 * writes. Menu item 1 starts a refresh; the test polls until a new toast appears, then compares
 * the shown days and temperatures with WSweather.getResult for the same city. The second test
 * closes the screen before the refresh ends and expects no toast. @Before empties the card paths
 * and @After deletes them again.
 */
package com.velrenix.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrenix.calendar.api.WSweather;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherSearchTest {

	// DiskCacheUtil makes ZangliCalendar/cache/ one level at a time, so the card's root must be there
	private static final String[] CARD = { "/sdcard/ZangliCalendar/cache/北京.txt", "/sdcard/ZangliCalendar/cache",
			"/sdcard/ZangliCalendar", "/sdcard" };
	private WeatherSearch activity;

	@Before
	public void insertCard() throws Exception {
		LocalServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Deleting paths that do not exist just returns false, so the cleanup also works before
		// the test.
		removeCard();
		new File("/sdcard").mkdir();
	}

	@Test
	public void refreshesTheSavedCityShowsItsFiveDaysAndADayInAPopup() throws Exception {
		activity = Robolectric.buildActivity(WeatherSearch.class).setup().get();
		// the cache file it writes for 北京 when there is none
		assertEquals("北京", text(R.id.place));
		assertEquals("3月21日", text(R.id.w_tv_date));

		// The count taken before the refresh makes the loop wait for a new toast rather than react
		// to an earlier one.
		int toasts = ShadowToast.shownToastCount();
		shadowOf(activity).clickMenuItem(1);
		long deadline = System.currentTimeMillis() + 10000;
		while (ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("刷新成功！", ShadowToast.getTextOfLatestToast());
		SoapObject reply = WSweather.getResult("北京");
		SimpleDateFormat md = new SimpleDateFormat("M月d日");
		Calendar day = Calendar.getInstance();
		assertEquals(md.format(day.getTime()), text(R.id.w_tv_date));
		// The shown values are compared with properties at fixed indices: 8 for today, and 13 +
		// 5·i for the next days, i.e. 13, 18, 23 and 28.
		assertEquals(reply.getProperty(8).toString(), text(R.id.wendu));
		int[] days = { R.id.include_day1, R.id.include_day2, R.id.include_day3, R.id.include_day4 };
		for (int i = 0; i < 4; i++) {
			day.add(Calendar.DAY_OF_MONTH, 1);
			View include = activity.findViewById(days[i]);
			assertEquals(md.format(day.getTime()), ((TextView) include.findViewById(R.id.date_oneday)).getText().toString());
			assertEquals(reply.getProperty(13 + 5 * i).toString(), ((TextView) include.findViewById(R.id.qiwen_oneday)).getText().toString());
		}

		// a tap on the second day opens its details
		View include = activity.findViewById(R.id.include_day1);
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same spot within 50 ms make one tap on the first include, which
		// is tomorrow.
		include.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		include.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(md.format(day.getTime()), ((TextView) popup.getContentView().findViewById(R.id.date_pop)).getText().toString());
		// Only the text before 风向： is compared, so the rest of the details is not checked.
		assertEquals("温度范围：" + reply.getProperty(13), ((TextView) popup.getContentView().findViewById(R.id.xiangqing_day_pop))
				.getText().toString().split("风向：")[0]);
	}

	@Test
	public void aRefreshThatEndsAfterTheScreenClosedShowsNothing() throws Exception {
		ActivityController<WeatherSearch> shown = Robolectric.buildActivity(WeatherSearch.class).setup();
		int toasts = ShadowToast.shownToastCount();
		shadowOf(shown.get()).clickMenuItem(1);
		// The screen is destroyed while the refresh thread is still running.
		shown.pause().stop().destroy();
		Thread.sleep(2000); // the download thread ends
		shadowOf(Looper.getMainLooper()).idle();
		// An unchanged count means the late result showed no toast.
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@After
	public void removeCard() {
		for (String path : CARD) {
			new File(path).delete();
		}
	}
}
