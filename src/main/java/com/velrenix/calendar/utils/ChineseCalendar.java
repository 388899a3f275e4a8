/*
 * Gives Chinese names for the lunar date that matches a stored solar date. The solar day is kept
 * in a GregorianCalendar, and set keeps the same instant in an ICU ChineseCalendar. getChinese
 * picks a name by field code, and the static methods convert a lunar "yyyy-M-d" string back to a
 * solar date.
 */
package com.velrenix.calendar.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 农历（中国阴历）。换算交给 Android 的 android.icu.util.ChineseCalendar，
 * 这里只给出名称：801 年干支，802 月名（闰月前加“闰”），803 日名，808 生肖，7 星期。
 */
public class ChineseCalendar {
	public static final int CHINESE_YEAR = 801;
	public static final int CHINESE_MONTH = 802;
	public static final int CHINESE_DATE = 803;
	public static final int CHINESE_ZODIAC = 808;

	/** 农历纪年的公元年与自第一个甲子起的年序之差（ERA 为第几个甲子，YEAR 为甲子内第几年） */
	private static final int EXTENDED_YEAR_OFFSET = 2637;

	private static final String[] stems = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] branches = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	private static final String[] animals = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };
	private static final String[] monthNames = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	/**
	 * Tens prefix chosen by day / 10: 0 gives 初, 1 gives 十, 2 gives 廿, 3 gives 三.
	 */
	private static final String[] dayTens = { "初", "十", "廿", "三" };
	private static final String[] dayNums = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	private static final String[] weekNames = { "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/** 公历日期 */
	private Calendar solar = new GregorianCalendar();
	/** 同一天的农历 */
	private android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar();

	public ChineseCalendar(Calendar calendar) {
		set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 设定公历日期，month 从 0 起
	 */
	public void set(int year, int month, int date) {
		// clear drops leftover time fields, so the instant depends only on the arguments.
		solar.clear();
		// 取正午，避开夏令时切换
		solar.set(year, month, date, 12, 0, 0);
		lunar.setTimeInMillis(solar.getTimeInMillis());
	}

	public String getChinese(int field) {
		// ICU counts years 1 to 60 within a cycle; subtracting 1 gives a 0-based index. For
		// example, YEAR 41 gives 40, which selects stems[0] 甲 and branches[4] 辰, so 甲辰.
		int cycleYear = lunar.get(android.icu.util.ChineseCalendar.YEAR) - 1;
		switch (field) {
		case CHINESE_YEAR:
			return stems[cycleYear % 10] + branches[cycleYear % 12];
		case CHINESE_MONTH:
			// ICU months start at 0, so month 0 picks 正.
			String name = monthNames[lunar.get(android.icu.util.ChineseCalendar.MONTH)];
			return lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
		case CHINESE_DATE:
			int day = lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
			// Days 10 and 20 would otherwise come out as 十十 and 廿十, so they and 30 are returned
			// directly.
			if (day == 10) {
				return "初十";
			}
			if (day == 20) {
				return "二十";
			}
			if (day == 30) {
				return "三十";
			}
			// For example, day 1 gives 初一, 15 gives 十五 and 21 gives 廿一.
			return dayTens[day / 10] + dayNums[(day - 1) % 10];
		case CHINESE_ZODIAC:
			return animals[cycleYear % 12];
		case Calendar.DAY_OF_WEEK:
			return weekNames[solar.get(Calendar.DAY_OF_WEEK)];
		default:
			// Unknown field codes give an empty string.
			return "";
		}
	}

	/**
	 * 如“甲辰年正月初一”
	 */
	public String getChineseDateString() {
		return getChinese(CHINESE_YEAR) + "年" + getChinese(CHINESE_MONTH) + "月" + getChinese(CHINESE_DATE);
	}

	/**
	 * 农历“yyyy-M-d”（年为该农历年开始时的公历年，非闰月）转成公历，当天 0 点
	 */
	public static Date getGregorianCalendar(String lunarStr) {
		String[] ymd = lunarStr.split("-");
		android.icu.util.ChineseCalendar cc = new android.icu.util.ChineseCalendar();
		cc.clear();
		// For example, "2024-1-1" gives years = 2024 + 2637 - 1 = 4660, so ERA = 4660 / 60 + 1 =
		// 78 and YEAR = 4660 % 60 + 1 = 41.
		int years = Integer.parseInt(ymd[0].trim()) + EXTENDED_YEAR_OFFSET - 1;
		cc.set(android.icu.util.ChineseCalendar.ERA, years / 60 + 1);
		cc.set(android.icu.util.ChineseCalendar.YEAR, years % 60 + 1);
		cc.set(android.icu.util.ChineseCalendar.MONTH, Integer.parseInt(ymd[1].trim()) - 1);
		// Leap months cannot be requested; the month given always means the regular month of that
		// number.
		cc.set(android.icu.util.ChineseCalendar.IS_LEAP_MONTH, 0);
		cc.set(android.icu.util.ChineseCalendar.DAY_OF_MONTH, Integer.parseInt(ymd[2].trim()));
		// Because cc was cleared, the result falls at midnight in the default time zone.
		return cc.getTime();
	}

	/**
	 * 农历“yyyy-M-d”转成公历“yyyy-MM-dd”
	 */
	public static String lunarTosolar(String lunarStr) {
		return new SimpleDateFormat("yyyy-MM-dd").format(getGregorianCalendar(lunarStr));
	}
}
