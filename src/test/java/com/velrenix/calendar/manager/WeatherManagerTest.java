/*
 * Stores five forecast days for one city that run across the end of September, then reads them
 * back through the API manager. It checks that they come back in calendar order even though their
 * date labels would sort differently as text. The bundled database is copied first and the
 * update-time preference is set before reading.
 */
package com.velrenix.calendar.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.velrenix.calendar.api.ApiWeatherManager;
import com.velrenix.calendar.bean.Day;
import com.velrenix.calendar.db.BundledDb;
import com.velrenix.calendar.db.ZangliSPF;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherManagerTest {

	@Test
	public void storedDaysComeBackInDayOrderAcrossAMonthEnd() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The copy must report 1 before any manager opens the database.
		assertEquals(1, BundledDb.copy(activity, 1));
		// five days fetched on 2012/09/28: 9月28日 … 10月2日, whose texts sort 10月 first
		Calendar date = new GregorianCalendar(2012, Calendar.SEPTEMBER, 28, 8, 0);
		for (int i = 0; i < 5; i++) {
			Day day = new Day();
			day.setCityName("北京");
			day.setDateText("2012/09/28 08:00:00");
			// Every row gets the same dateText, so only this timestamp, advanced by one day per
			// loop, tells the five rows apart in time.
			day.setLongTime(date.getTimeInMillis());
			day.setDate(new SimpleDateFormat("M月d日").format(date.getTime()));
			day.setImg1("0.gif");
			day.setImg2("0.gif");
			WeatherManager.getInstance(activity).addDay(day);
			date.add(Calendar.DAY_OF_MONTH, 1);
		}
		// Records the fetch day as the last weather update before the rows are read back.
		new ZangliSPF(activity).setUpdateWeatherTime("2012/09/28");

		List<Day> days = new ApiWeatherManager(activity).getDaysFromDB("北京");
		String[] dates = { "9月28日", "9月29日", "9月30日", "10月1日", "10月2日" };
		for (int i = 0; i < 5; i++) {
			assertEquals(dates[i], days.get(i).getDate());
		}
	}
}
