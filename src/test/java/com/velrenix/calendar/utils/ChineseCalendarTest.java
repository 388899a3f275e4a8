/*
 * Checks the conversion between solar and lunar dates both ways. It covers naming a solar day's
 * lunar year, month and day, leap months and month ends, and turning lunar date text into a solar
 * date.
 */
package com.velrenix.calendar.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChineseCalendarTest {

	@Test
	public void namesTheLunarDayOfASolarDate() {
		Calendar c = Calendar.getInstance();
		// Calendar months count from 0, so this is 10 February 2024, the first day of the lunar
		// year.
		c.set(2024, 1, 10);
		ChineseCalendar cc = new ChineseCalendar(c);
		assertEquals("甲辰年正月初一", cc.getChineseDateString());
		assertEquals("龙", cc.getChinese(ChineseCalendar.CHINESE_ZODIAC));
		assertEquals("星期六", cc.getChinese(Calendar.DAY_OF_WEEK));
		// 2023 has a leap second month: 3-22 starts it, 2-20 starts the plain one
		cc.set(2023, 2, 22);
		assertEquals("闰二", cc.getChinese(ChineseCalendar.CHINESE_MONTH));
		cc.set(2023, 2, 21);
		assertEquals("二", cc.getChinese(ChineseCalendar.CHINESE_MONTH));
		// 21 March 2023 is the thirtieth and last day of the plain second month.
		assertEquals("三十", cc.getChinese(ChineseCalendar.CHINESE_DATE));
		cc.set(2024, 1, 29);
		assertEquals("二十", cc.getChinese(ChineseCalendar.CHINESE_DATE));
	}

	@Test
	public void turnsLunarTextIntoTheSolarDate() {
		// The lunar text is year-month-day with a month counted from 1; the answer comes back
		// zero-padded.
		assertEquals("2024-09-17", ChineseCalendar.lunarTosolar("2024-8-15"));
		Calendar c = Calendar.getInstance();
		c.setTime(ChineseCalendar.getGregorianCalendar("2024-1-1"));
		assertEquals(2024, c.get(Calendar.YEAR));
		// MONTH 1 is February: lunar 2024-1-1 is 10 February 2024, which matches the first test.
		assertEquals(1, c.get(Calendar.MONTH));
		assertEquals(10, c.get(Calendar.DAY_OF_MONTH));
	}
}
