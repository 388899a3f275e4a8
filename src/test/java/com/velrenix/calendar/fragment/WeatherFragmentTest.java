/*
 * Exercises WeatherFragment's three swiped pages and its city grid against LocalServer: page 0
 * holds the indices, page 1 the five-day forecast and page 2 the temperature chart. Every network
 * round trip ends in a toast, and waitForToast polls for it. @Before copies the bundled database,
 * opens the fragment on its default city and waits for the first refresh, so each test starts with
 * one stored city. assertShows checks each page against WSweather.getResult for the same city,
 * reading its answer by property position. The chart test draws ZhexianView onto a Canvas that
 * only records where icons land.
 */
package com.velrenix.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.api.ApiWeatherManager;
import com.velrenix.calendar.api.WSweather;
import com.velrenix.calendar.bean.Day;
import com.velrenix.calendar.db.BundledDb;
import com.velrenix.calendar.db.ZangliSPF;
import com.velrenix.calendar.utils.Provinces;
import com.velrenix.calendar.widgets.ZhexianView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {

	/**
	 * Include layouts for the four days after today, in order; assertShows steps the date once per
	 * entry.
	 */
	private static final int[] DAYS = { R.id.include_day1, R.id.include_day2, R.id.include_day3, R.id.include_day4 };
	private FragmentActivity activity;
	private WeatherFragment fragment;

	@Before
	public void openOnTheDefaultCity() throws Exception {
		LocalServer.start();
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// copy is expected to return the number it was passed.
		assertEquals(1, BundledDb.copy(activity, 1));
		fragment = new WeatherFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		// 北京 has no stored days, so they are fetched from the weather service
		waitForToast("刷新成功!");
	}

	@Test
	public void showsTodayFiveDaysAndTheChartOfTwoCities() throws Exception {
		// the city page: the add row has no city; a city chosen in the dialog and cancelled is not taken
		activity.findViewById(R.id.title_btn_right).performClick();
		idle();
		GridView cities = (GridView) activity.findViewById(R.id.wpc_gv_gv);
		// The last grid cell is the add row, whose item is null. position() therefore stops one
		// cell short of it.
		assertNull(cities.getItemAtPosition(cities.getCount() - 1));
		shadowOf(cities).performItemClick(cities.getCount() - 1);
		// Cancelling after picking a city must leave the list unchanged; the count of 3 later in
		// the test relies on this.
		chooseCity("西藏", "拉萨").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Page scrolls only settle once the main looper is idled, so every scroll is followed by
		// idle().
		fragment.pagedView.smoothScrollToPage(1);
		idle();

		// the five-day page's update time refreshes it
		assertTrue(text(R.id.wpm_tv_refresh).startsWith("更新时间："));
		// Tapping the update-time text starts a refresh. The city shown must still be the default
		// afterwards.
		activity.findViewById(R.id.wpm_tv_refresh).performClick();
		waitForToast("刷新成功!");
		assertShows("北京");

		// add 西藏's first city through the province/city dialog, then tap it
		activity.findViewById(R.id.title_btn_right).performClick();
		idle();
		cities = (GridView) activity.findViewById(R.id.wpc_gv_gv);
		shadowOf(cities).performItemClick(cities.getCount() - 1);
		chooseCity("西藏", "拉萨").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("刷新成功!");
		cities = (GridView) activity.findViewById(R.id.wpc_gv_gv);
		// Three cells: 北京, the newly added 拉萨 and the add row.
		assertEquals(3, cities.getCount());
		shadowOf(cities).performItemClick(position(cities, "拉萨"));
		idle();
		// Tapping a city stores it as the default in ZangliSPF and shows its weather.
		assertEquals("拉萨", new ZangliSPF(activity).getDefaultCity());
		assertShows("拉萨");
	}

	@Test
	public void refreshesOnADeviceWithoutMobileNetwork() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the mobile NetworkInfo set to null, the refresh must still go through on Wi-Fi
		// alone.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // 只有wifi的平板
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		activity.findViewById(R.id.wpm_tv_refresh).performClick();
		waitForToast("刷新成功!");
	}

	@Test
	public void refusesACityAlreadyThereAndDeletingFallsBackToTheFirstLeft() throws Exception {
		// Stores 拉萨's days directly, so the grid opens with two cities plus the add row.
		new ApiWeatherManager(activity).getDays("拉萨");
		activity.findViewById(R.id.title_btn_right).performClick();
		idle();
		GridView cities = (GridView) activity.findViewById(R.id.wpc_gv_gv);
		assertEquals(3, cities.getCount());

		shadowOf(cities).performItemClick(cities.getCount() - 1);
		AlertDialog dialog = chooseCity("西藏", "拉萨");
		// The duplicate warning appears as soon as the city spinner settles on an existing city,
		// before any button is pressed. Pressing OK then gives a second refusal toast.
		assertEquals("该城市已存在", ShadowToast.getTextOfLatestToast());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("你选择的城市已经在列表了！", ShadowToast.getTextOfLatestToast());

		// long-press the shown city 北京, confirm: 拉萨, the one left, becomes the city
		int beijing = position(cities, "北京");
		// The long-click listener is called directly, with the item position also passed as the
		// id.
		cities.getOnItemLongClickListener().onItemLongClick(cities, null, beijing, beijing);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确实要删除北京?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		// Deleting the shown city makes the first remaining city the default.
		assertEquals("拉萨", new ZangliSPF(activity).getDefaultCity());
		assertFalse(new ApiWeatherManager(activity).isCityExist("北京"));
		assertEquals(2, ((GridView) activity.findViewById(R.id.wpc_gv_gv)).getCount());
		fragment.pagedView.smoothScrollToPage(1);
		idle();
		assertEquals("拉萨", text(R.id.place));
	}

	@Test
	public void aShortAnswerFailsTheRefresh() throws Exception {
		// 服务只回了四天（27 个字符串）：不足五天，刷新失败
		LocalServer.setWeatherStrings(27);
		try {
			activity.findViewById(R.id.wpm_tv_refresh).performClick();
			waitForToast("刷新失败！");
		} finally {
			LocalServer.setWeatherStrings(0);
		}
	}

	@Test
	public void aRefreshAnsweredAfterTheScreenIsLeftOnlyClosesItsWaitDialog() throws Exception {
		activity.findViewById(R.id.wpm_tv_refresh).performClick();
		// Captures the refresh's wait dialog before the fragment is removed.
		Dialog wait = ShadowDialog.getLatestDialog();
		activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		long deadline = System.currentTimeMillis() + 10000;
		// Idling lets the late reply's callback run. The dialog must close even though its
		// fragment is gone.
		while (wait.isShowing() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			idle();
		}
		assertFalse(wait.isShowing());
	}

	@Test
	public void theChartTakesPaddingInPxAndScalesEachNewListToItsOwnRange() {
		// paddingLeft is given in px, so density does not scale it, and the first icon's centre
		// lands exactly at x = 12.
		AttributeSet px = Robolectric.buildAttributeSet().addAttribute(android.R.attr.paddingLeft, "12px").build();
		ZhexianView chart = new ZhexianView(activity, px);
		// chart first gets a -10 to 30 range and then a 10 to 20 list, while fresh only ever gets
		// 10 to 20. Equal icon positions show that each setDayList rescales to its own list.
		chart.setDayList(days("-10℃/30℃"));
		chart.setDayList(days("10℃/20℃"));
		ZhexianView fresh = new ZhexianView(activity, px);
		fresh.setDayList(days("10℃/20℃"));
		List<Rect> icons = icons(chart);
		assertEquals(12, icons.get(0).centerX());
		assertEquals(icons(fresh), icons);
	}

	/**
	 * Five days share the same temperature text and are dated 1月1日 through 1月5日.
	 */
	private static List<Day> days(String wendu) {
		List<Day> days = new ArrayList<Day>();
		for (int i = 1; i <= 5; i++) {
			Day day = new Day();
			day.setWendu(wendu);
			day.setDate("1月" + i + "日");
			days.add(day);
		}
		return days;
	}

	/** 温度点图标画在哪里 */
	private static List<Rect> icons(ZhexianView chart) {
		// Measures both charts at exactly 400 by 300, so their layouts can be compared.
		chart.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
		final List<Rect> icons = new ArrayList<Rect>();
		// Only drawBitmap is overridden, without calling super. It records each destination rect
		// and paints no bitmap.
		chart.draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				icons.add(new Rect(dst));
			}
		});
		return icons;
	}

	/** 当前城市：今天、后四天、指数与温度趋势图都是天气服务为它给出的，从今天起按日期排 */
	private void assertShows(String city) {
		// The reply for the same city, read by position: property 8 holds today's temperature, and
		// each later day sits 5 properties further on.
		SoapObject reply = WSweather.getResult(city);
		SimpleDateFormat md = new SimpleDateFormat("M月d日");
		Calendar day = Calendar.getInstance();
		fragment.pagedView.smoothScrollToPage(1);
		idle();
		assertEquals(city, text(R.id.place));
		assertEquals(md.format(day.getTime()), text(R.id.wpm_tv_date));
		assertEquals(reply.getProperty(8).toString(), text(R.id.wendu));
		for (int i = 0; i < 4; i++) {
			day.add(Calendar.DAY_OF_MONTH, 1);
			TextView date = (TextView) activity.findViewById(DAYS[i]).findViewById(R.id.date_oneday);
			TextView wendu = (TextView) activity.findViewById(DAYS[i]).findViewById(R.id.qiwen_oneday);
			assertEquals(md.format(day.getTime()), date.getText().toString());
			// Day i after today reads property 13 + 5i, so i = 0 to 3 gives properties 13, 18, 23
			// and 28.
			assertEquals(reply.getProperty(13 + 5 * i).toString(), wendu.getText().toString());
		}

		fragment.pagedView.smoothScrollToPage(0);
		idle();
		assertTrue(text(R.id.wpzs_tv_shuoming).startsWith("穿衣指数："));
		GridView indices = (GridView) activity.findViewById(R.id.wpzs_gv_gv);
		// Grid item 9 must show the UV text. The part after its 4-character label must end
		// property 6.
		shadowOf(indices).performItemClick(9);
		String uv = text(R.id.wpzs_tv_shuoming);
		assertTrue(uv, uv.startsWith("紫外线：") && reply.getProperty(6).toString().endsWith("紫外线指数：" + uv.substring(4)));

		fragment.pagedView.smoothScrollToPage(2);
		idle();
		assertEquals(city + "温度趋势图", text(R.id.wpz_tv_cityName));
		List<Day> chart = ((ZhexianView) activity.findViewById(R.id.wpz_tv_zhexian)).getDayList();
		assertEquals(5, chart.size());
		for (int i = 0; i < 5; i++) {
			// Chart day i takes the part of property 7 + 5i before the first space as its date,
			// and property 8 + 5i as its temperature; i = 0 reads properties 7 and 8.
			assertEquals(reply.getProperty(7 + 5 * i).toString().split(" ")[0], chart.get(i).getDate());
			assertEquals(reply.getProperty(8 + 5 * i).toString(), chart.get(i).getWendu());
		}
	}

	/** 省、市下拉框选好后返回对话框 */
	private AlertDialog chooseCity(String province, String city) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Idling lets the dialog's spinners fill before a province is chosen.
		idle();
		((Spinner) dialog.findViewById(R.id.provinces)).setSelection(Arrays.asList(Provinces.provinces).indexOf(province));
		idle();
		Spinner cities = (Spinner) dialog.findViewById(R.id.cities);
		// After the province changes and the looper is idled, the city spinner's selection must be
		// the named city.
		assertEquals(city, cities.getSelectedItem());
		return dialog;
	}

	private int position(GridView cities, String city) {
		// Scans every cell except the last, the add row with a null item. A missing city fails the
		// test with the city named.
		for (int i = 0; i < cities.getCount() - 1; i++) {
			if (((Day) cities.getItemAtPosition(i)).getCityName().equals(city)) {
				return i;
			}
		}
		throw new AssertionError(city);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts toasts at entry, then waits up to 10 seconds, idling every 20 ms, for the count to
	 * grow. If no toast came, the placeholder text makes the failure message say so.
	 */
	private void waitForToast(String toast) throws InterruptedException {
		int shown = ShadowToast.shownToastCount();
		long deadline = System.currentTimeMillis() + 10000;
		while (ShadowToast.shownToastCount() == shown && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(toast, ShadowToast.shownToastCount() > shown ? ShadowToast.getTextOfLatestToast() : "没有新的提示");
	}
}
