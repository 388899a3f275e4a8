/*
 * Tests ZangliFragment's month calendar. draw() renders the CalendarView's mCalendar onto a bitmap
 * Canvas that records every text painted, and the checks read that list. @Before copies the
 * bundled database, runs the three sync calls and opens the fragment in MenuHost. Touches go
 * straight to CalendarView.onTouchEvent: a vertical fling changes the month, and a tap opens a
 * popup with the day's entries and an add list that starts an activity carrying the date. Expected
 * 藏历 texts come from t_data queries rather than fixed values.
 */
package com.velrenix.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.velrenix.calendar.activity.AddBirthdayActy;
import com.velrenix.calendar.activity.AddDaoshuActy;
import com.velrenix.calendar.activity.AddJinianActy;
import com.velrenix.calendar.activity.AddNoteActy;
import com.velrenix.calendar.activity.AddScheduleActy;
import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.activity.SeeScheduleActy;
import com.velrenix.calendar.api.ApiZlDayManager;
import com.velrenix.calendar.bean.Note;
import com.velrenix.calendar.db.BundledDb;
import com.velrenix.calendar.db.ZangliDbHelper;
import com.velrenix.calendar.entity.Grid;
import com.velrenix.calendar.manager.FestivalManager;
import com.velrenix.calendar.manager.NoteManager;
import com.velrenix.calendar.widgets.CalendarView;

import com.velrenix.calendar.MenuHost;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** 月历：标题、藏历和农历文字、滑动换月、选日期；点一天弹出当天的条目和添加列表 */
@RunWith(RobolectricTestRunner.class)
public class ZangliFragmentTest {
	private MenuHost host;
	private CalendarView calendarView;
	/**
	 * Read once when the instance is built; JUnit builds a fresh instance for each test.
	 */
	private final Calendar today = Calendar.getInstance();
	private final int year = today.get(Calendar.YEAR);
	/** Texts in the order the last draw() painted them. */
	private final List<String> drawn = new ArrayList<String>();

	@Before
	public void openCalendarWithSyncedData() throws Exception {
		LocalServer.start();
		host = Robolectric.buildActivity(MenuHost.class).setup().get();
		// copy is expected to return the number it was passed.
		assertEquals(7, BundledDb.copy(host, 7));
		// 与 LogoZangli.updateRun 相同的三步
		ApiZlDayManager api = new ApiZlDayManager(host);
		api.getDateByLastChangeTime(year);
		api.getDateByYears(ZangliDbHelper.getInstance(host).getHadYears());
		api.updateFestival(FestivalManager.getInstance(host).getLastFestivalID());

		ZangliFragment fragment = new ZangliFragment();
		host.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		// fragment_zangli: the title bar, then the CalendarView the fragment adds
		calendarView = (CalendarView) ((ViewGroup) host.findViewById(R.id.title_btn_left).getParent().getParent()).getChildAt(1);
	}

	@Test
	public void monthShowsTitlesAndDaysFlingsAndFollowsTheDateDialog() {
		draw();
		// Title form: year, 年, unpadded month, 月 and a triangle.
		assertEquals(year + "年" + (today.get(Calendar.MONTH) + 1) + "月▼", text(R.id.title_tv_name));

		// 藏历新年那天（不在月末，下一天也在同一个月）和它的下一天
		Cursor c = ZangliDbHelper.getInstance(host).getReadableDatabase().rawQuery(
				"select gl_year, gl_month, gl_day, nl_festival from t_data where zl_festival = ? and gl_day < 31 order by gl_year", new String[] { "藏历新年" });
		assertTrue(c.moveToFirst());
		int y = c.getInt(0), m = c.getInt(1), d = c.getInt(2);
		assertEquals("春节", c.getString(3));
		c.close();
		c = ZangliDbHelper.getInstance(host).getReadableDatabase().rawQuery(
				"select zl_month, zl_day from t_data where gl_year = ? and gl_month = ? and gl_day = ?", new String[] { "" + y, "" + m, "" + (d + 1) });
		assertTrue(c.moveToFirst());
		// The key for the next day's cell among the drawn texts is zl_month, 月, zl_day with no 日;
		// month 1, day 2 gives 1月2.
		String nextZl = c.getInt(0) + "月" + c.getInt(1);
		c.close();

		// gl_month is 1-based, while DatePicker months are 0-based, hence m - 1.
		pickDate(y, m - 1, d, R.id.dds_btn_yes);
		draw();
		assertEquals(y + "年" + m + "月▼", text(R.id.title_tv_name));
		// The lunar name in the title must be 正月 when the new year falls on the 1st, and 腊月
		// otherwise.
		assertEquals(d == 1 ? "正月" : "腊月", text(R.id.title_tv_nlname));
		// 每天依次画：藏历文字、公历文字、农历文字
		assertEquals("春节", drawn.get(drawn.indexOf("藏历新年") + 2));
		assertEquals("初二", drawn.get(drawn.indexOf(nextZl) + 2));

		// dds_btn_today ignores the picker and returns to the current month.
		pickDate(y, m - 1, d, R.id.dds_btn_today);
		draw();
		assertEquals(year + "年" + (today.get(Calendar.MONTH) + 1) + "月▼", text(R.id.title_tv_name));

		// Starting in December makes the forward fling cross into next year and the reverse fling
		// cross back.
		pickDate(year, Calendar.DECEMBER, 15, R.id.dds_btn_yes);
		// An upward drag, y from 400 to 100, moves forward a month; the opposite drag moves back.
		fling(400, 100);
		draw();
		assertEquals((year + 1) + "年1月▼", text(R.id.title_tv_name));
		fling(100, 400);
		draw();
		assertEquals(year + "年12月▼", text(R.id.title_tv_name));
	}

	@Test
	public void tapOnADayShowsItsEntriesAndEachAddRowStartsItsScreenWithTheDate() {
		// Day 10 exists in every month, so both the note and the tapped cell are always valid.
		int m = today.get(Calendar.MONTH), d = 10;
		Note note = new Note();
		note.setNoteType(Note.NoteType_Schedule);
		note.setContent("开会");
		note.setsYear(year);
		note.setsMonth(m + 1);
		note.setsDay(d);
		note.setsHour(9);
		Calendar time = Calendar.getInstance();
		time.set(year, m, d, 9, 0);
		note.setTime(time.getTimeInMillis());
		NoteManager.getInstance(host).addNote(note);

		draw();
		Calendar first = Calendar.getInstance();
		first.set(year, m, 1);
		// Cell index in the 7-column grid: the weekday of the 1st minus 1 (Sunday is 1) gives its
		// column, then d - 1 is added. If the 1st is a Wednesday (4), the index is 3 + 9 = 12,
		// which is row 1, column 5.
		int index = first.get(Calendar.DAY_OF_WEEK) - 1 + d - 1;
		float margin = host.getResources().getDimension(R.dimen.calendar_border_margin);
		// The day grid starts below the border margin, the week-name row with a margin above and
		// below it, and 4 more pixels. Six rows share the height left above the bottom margin.
		float top = margin + host.getResources().getDimension(R.dimen.weekname_size)
				+ host.getResources().getDimension(R.dimen.weekname_margin) * 2 + 4;
		float cellWidth = (calendarView.getMeasuredWidth() - margin * 2) / 7;
		float cellHeight = (calendarView.getMeasuredHeight() - top - margin) / 6;
		// Taps the cell's centre, half a cell into its column and row.
		tap(margin + cellWidth * (index % 7 + 0.5f), top + cellHeight * (index / 7 + 0.5f));
		draw();

		Grid grid = calendarView.mCalendar.grid;
		assertTrue(grid.getmPopupWindow().isShowing());
		View pop = grid.getmPopupWindow().getContentView();
		String title = ((TextView) pop.findViewById(R.id.pv_tv_title)).getText().toString();
		assertTrue(title, title.startsWith(year + "年" + (m + 1) + "月" + d + "日 星期"));
		ListView list = (ListView) pop.findViewById(R.id.pv_lv_lv);
		// Two rows: a header with the 藏历 date, then the single schedule note added above.
		assertEquals(2, list.getAdapter().getCount());
		Cursor c = ZangliDbHelper.getInstance(host).getReadableDatabase().rawQuery(
				"select zl_month, zl_day from t_data where gl_year = ? and gl_month = ? and gl_day = ?", new String[] { "" + year, "" + (m + 1), "" + d });
		assertTrue(c.moveToFirst());
		View header = list.getAdapter().getView(0, null, list);
		assertEquals("藏历" + c.getInt(0) + "月" + c.getInt(1) + "日", ((TextView) header.findViewById(R.id.pv_tv_zldate)).getText().toString());
		c.close();
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("开会", ((TextView) row.findViewById(R.id.pvli_tv_name)).getText().toString());
		assertEquals("09:00", ((TextView) row.findViewById(R.id.pvli_tv_time)).getText().toString());
		// Clicking the note row must start SeeScheduleActy with the Note as a serializable extra
		// and close the popup.
		list.performItemClick(row, 1, 1);
		Intent see = shadowOf(host).getNextStartedActivity();
		assertEquals(SeeScheduleActy.class.getName(), see.getComponent().getClassName());
		assertEquals("开会", ((Note) see.getSerializableExtra("note")).getContent());
		assertFalse(grid.getmPopupWindow().isShowing());

		Class<?>[] screens = { AddScheduleActy.class, AddNoteActy.class, AddBirthdayActy.class, AddJinianActy.class, AddDaoshuActy.class };
		for (int i = 0; i < screens.length; i++) {
			// The day popup is reopened each round, since the previous click closed it, and the
			// add list is opened from its add button.
			tap(margin + cellWidth * (index % 7 + 0.5f), top + cellHeight * (index / 7 + 0.5f));
			draw();
			grid.getmPopupWindow().getContentView().findViewById(R.id.pv_btn_add).performClick();
			assertTrue(grid.getPopWnd().isShowing());
			ListView add = (ListView) grid.getPopWnd().getContentView().findViewById(R.id.pva_lv_lv);
			// Row i of the add list must start screens[i], so the array follows the list's order.
			add.performItemClick(add.getAdapter().getView(i, null, add), i, i);
			assertFalse(grid.getPopWnd().isShowing());
			Intent started = shadowOf(host).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			Calendar date = (Calendar) started.getSerializableExtra("calendar");
			if (screens[i] == AddNoteActy.class) {
				assertNull(date);
			} else {
				// The date is compared as one number, year * 10000 + month * 100 + day, with the
				// 0-based month; month index 2, day 10 adds 210.
				assertEquals(year * 10000 + m * 100 + d, date.get(Calendar.YEAR) * 10000 + date.get(Calendar.MONTH) * 100 + date.get(Calendar.DAY_OF_MONTH));
			}
		}
	}

	/** Draws the calendar as its surface would, recording the texts painted. */
	private void draw() {
		drawn.clear();
		// A bitmap of the view's measured size gives the Canvas real bounds to draw into.
		Bitmap bitmap = Bitmap.createBitmap(calendarView.getMeasuredWidth(), calendarView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		calendarView.mCalendar.draw(new Canvas(bitmap) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
				// super still paints, so the drawing itself is unchanged.
				super.drawText(text, x, y, paint);
			}
		});
		// Idling lets title updates posted during the draw land before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the date dialog from the title, turns the picker to the date and presses the button. */
	private void pickDate(int y, int m, int d, int button) {
		host.findViewById(R.id.title_tv_name).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.dds_dp_dp)).updateDate(y, m, d);
		dialog.findViewById(button).performClick();
		// Either button must close the dialog.
		assertFalse(dialog.isShowing());
	}

	private void fling(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		touch(t, t, MotionEvent.ACTION_DOWN, 150, fromY);
		// One midpoint move, with the events 10 ms apart at x = 150, makes a quick vertical fling.
		touch(t, t + 10, MotionEvent.ACTION_MOVE, 150, (fromY + toY) / 2);
		touch(t, t + 20, MotionEvent.ACTION_UP, 150, toY);
	}

	private void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		touch(t, t, MotionEvent.ACTION_DOWN, x, y);
		// Down and up at the same point, 50 ms apart, with no movement between them, reads as a
		// tap.
		touch(t, t + 50, MotionEvent.ACTION_UP, x, y);
	}

	private void touch(long down, long time, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
		calendarView.onTouchEvent(e);
		// The obtained event goes back to the pool once the view has handled it.
		e.recycle();
	}

	private String text(int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}
}
