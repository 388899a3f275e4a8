/*
 * Tests XiuyuFragment inside MenuHost: a paged view of days, each showing its 藏历 date from t_data
 * and a quote fetched from LocalServer, drawn from the lines of stubs/server/data/quotes.txt.
 * Today is page 42000, so yesterday is 41999, and a swipe past today is refused with a toast. The
 * title opens a date dialog that jumps to the picked day; the second test checks it still lands
 * there after the default zone moves into summer time. Quote fetches end asynchronously, so
 * quote() polls while idling the main looper, and @After drains what is left.
 */
package com.velrenix.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.api.ApiZlDayManager;
import com.velrenix.calendar.db.BundledDb;
import com.velrenix.calendar.db.ZangliDbHelper;

import com.velrenix.calendar.MenuHost;
import greendroid.widget.PagedView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XiuyuFragmentTest {

	private MenuHost host;
	private PagedView pages;

	@After
	public void letFetchesLand() throws InterruptedException {
		// quotes still being fetched land here, on this test's pages, and not in the next test
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void open() throws Exception {
		LocalServer.start();
		host = Robolectric.buildActivity(MenuHost.class).setup().get();
		// The bundled database and the years already held are loaded before the fragment opens, so
		// today's t_data row exists.
		assertEquals(9, BundledDb.copy(host, 9));
		new ApiZlDayManager(host).getDateByYears(ZangliDbHelper.getInstance(host).getHadYears());
		host.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new XiuyuFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// Idling runs the first page's posted work before the paged view is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		pages = (PagedView) host.findViewById(R.id.fpv_paged_view);
	}

	private String text(int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	/** The quote of the page shown, once its fetch has answered. */
	private String quote(String notThis) throws InterruptedException {
		// Polls up to 10 seconds while the text is empty or still equals notThis, so the previous
		// page's quote is not taken for the new one. A null notThis accepts any non-empty text.
		long deadline = System.currentTimeMillis() + 10000;
		while ((text(R.id.pvi_et_text).isEmpty() || text(R.id.pvi_et_text).equals(notThis)) && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return text(R.id.pvi_et_text);
	}

	private void pickInDialog(Calendar day) {
		host.findViewById(R.id.title_tv_name).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.dds_dp_dp)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.findViewById(R.id.dds_btn_yes).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String title(Calendar day) {
		// Zero-padded year, month and day, then a space and a triangle.
		return new SimpleDateFormat("yyyy年MM月dd日").format(day.getTime()) + " ▼";
	}

	@Test
	public void pagesToYesterdayAndBackWithEachDaysQuoteAndRefusesTomorrow() throws Exception {
		open();
		List<String> served = Files.readAllLines(Paths.get("stubs/server/data/quotes.txt"), StandardCharsets.UTF_8);
		Calendar today = Calendar.getInstance();
		// Today must be page 42000.
		assertEquals(42000, pages.getCurrentPage());
		assertEquals(title(today), text(R.id.title_tv_name));
		Cursor c = ZangliDbHelper.getInstance(host).getReadableDatabase().rawQuery(
				"select zl_month, zl_day from t_data where gl_year = ? and gl_month = ? and gl_day = ?",
				new String[] { "" + today.get(Calendar.YEAR), "" + (today.get(Calendar.MONTH) + 1), "" + today.get(Calendar.DAY_OF_MONTH) });
		assertTrue(c.moveToFirst());
		// The date label joins zl_month and zl_day with 月 and 日 and adds the (藏历) suffix.
		assertEquals(c.getInt(0) + "月" + c.getInt(1) + "日(藏历)", text(R.id.pvi_tv_date));
		c.close();
		String todays = quote(null);
		assertTrue(served.contains(todays));

		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		pickInDialog(yesterday);
		assertEquals(41999, pages.getCurrentPage());
		assertEquals(title(yesterday), text(R.id.title_tv_name));
		String yesterdays = quote(todays);
		assertTrue(served.contains(yesterdays));
		// Neighbouring days must receive different quotes.
		assertNotEquals(todays, yesterdays);

		// The right title button returns to today's page and today's quote.
		host.findViewById(R.id.title_btn_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(title(today), text(R.id.title_tv_name));
		assertEquals(todays, quote(yesterdays));

		// a swipe to the page after today is refused and goes back to today; while the drag builds
		// the pages beside it, the title stays on today
		long t = SystemClock.uptimeMillis();
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, 400 }, { MotionEvent.ACTION_MOVE, 250 }, { MotionEvent.ACTION_MOVE, 50 }, { MotionEvent.ACTION_UP, 50 } }) {
			// Action and x are stored as floats and cast back. t += 10 spaces the events 10 ms
			// apart. x moves from 400 to 50 at y 100, a leftward drag toward the page after today.
			pages.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, (int) e[0], e[1], 100, 0));
			if (e[0] == MotionEvent.ACTION_MOVE) {
				assertEquals(title(today), text(R.id.title_tv_name));
			}
		}
		// Idling lets the refused scroll settle back onto today's page.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("只能查看今天和今天以前的实修心语!", ShadowToast.getTextOfLatestToast());
		assertEquals(42000, pages.getCurrentPage());
		assertEquals(title(today), text(R.id.title_tv_name));
	}

	@Test
	public void theDateDialogLandsOnThePickedDayAcrossAClockChange() throws Exception {
		// opened first in the JVM's zone, so the static date formats and ICU's zone keep it
		open();
		// Waits for the first quote, so no fetch is pending when the zone changes.
		quote(null);
		TimeZone zone = TimeZone.getDefault();
		try {
			// a zone in summer time now, and the last day of its winter time
			TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
			// New York and Sydney keep summer time in opposite halves of the year, so one of them
			// is in it now.
			if (!TimeZone.getDefault().inDaylightTime(new Date())) {
				TimeZone.setDefault(TimeZone.getTimeZone("Australia/Sydney"));
			}
			Calendar winter = Calendar.getInstance();
			// Noon keeps the time far from the early-morning hour when the clock switches.
			winter.set(Calendar.HOUR_OF_DAY, 12);
			// Steps back one day at a time until the first day outside summer time, the last day
			// of winter time.
			while (TimeZone.getDefault().inDaylightTime(winter.getTime())) {
				winter.add(Calendar.DAY_OF_MONTH, -1);
			}
			// A new fragment is opened under the changed zone.
			host.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new XiuyuFragment()).commit();
			host.getSupportFragmentManager().executePendingTransactions();
			pickInDialog(winter);
			assertEquals(title(winter), text(R.id.title_tv_name));
		} finally {
			// Restores the JVM-wide zone, so later tests see the original one.
			TimeZone.setDefault(zone);
		}
	}
}
