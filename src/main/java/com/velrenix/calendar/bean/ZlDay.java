/*
 * Holds one day's solar, lunar and Tibetan dates together with their festival lists. It is built
 * either from a database cursor row or from a JSON object, and both use the same field names. Both
 * constructors turn a missing festival into an empty string, so callers can test length() instead
 * of checking for null.
 */
package com.velrenix.calendar.bean;

import android.database.Cursor;

import org.json.JSONObject;

/**
 * 一天的公历、农历、藏历日期及节日：来自 t_data 的一行或服务端的一条 JSON 记录，
 * 两者用同样的名字（gl_year … zl_festival）。节日为逗号分隔的名字，没有时为 ""。
 */
public class ZlDay {

	private int solarYear;
	private int solarMonth;
	private int solarDay;
	private String solarFestival;
	private int lunarYear;
	private int lunarMonth;
	private int lunarDay;
	private String lunarFestival;
	private int zangliYear;
	private int zangliMonth;
	private int zangliDay;
	private String zangliFestival;

	/**
	 * The cursor must already be positioned on a row; each column is found by name, so column
	 * order does not matter.
	 */
	public ZlDay(Cursor cursor) {
		solarYear = cursor.getInt(cursor.getColumnIndex("gl_year"));
		solarMonth = cursor.getInt(cursor.getColumnIndex("gl_month"));
		solarDay = cursor.getInt(cursor.getColumnIndex("gl_day"));
		solarFestival = text(cursor.getString(cursor.getColumnIndex("gl_festival")));
		lunarYear = cursor.getInt(cursor.getColumnIndex("nl_year"));
		lunarMonth = cursor.getInt(cursor.getColumnIndex("nl_month"));
		lunarDay = cursor.getInt(cursor.getColumnIndex("nl_day"));
		lunarFestival = text(cursor.getString(cursor.getColumnIndex("nl_festival")));
		zangliYear = cursor.getInt(cursor.getColumnIndex("zl_year"));
		zangliMonth = cursor.getInt(cursor.getColumnIndex("zl_month"));
		zangliDay = cursor.getInt(cursor.getColumnIndex("zl_day"));
		zangliFestival = text(cursor.getString(cursor.getColumnIndex("zl_festival")));
	}

	public ZlDay(JSONObject jsonObject) {
		// optInt gives 0 for a missing or non-numeric field, so absent date parts read as 0 rather
		// than throwing.
		solarYear = jsonObject.optInt("gl_year");
		solarMonth = jsonObject.optInt("gl_month");
		solarDay = jsonObject.optInt("gl_day");
		// The "" default keeps festivals non-null, matching what the cursor constructor does
		// through text.
		solarFestival = jsonObject.optString("gl_festival", "");
		lunarYear = jsonObject.optInt("nl_year");
		lunarMonth = jsonObject.optInt("nl_month");
		lunarDay = jsonObject.optInt("nl_day");
		lunarFestival = jsonObject.optString("nl_festival", "");
		zangliYear = jsonObject.optInt("zl_year");
		zangliMonth = jsonObject.optInt("zl_month");
		zangliDay = jsonObject.optInt("zl_day");
		zangliFestival = jsonObject.optString("zl_festival", "");
	}

	// 空列读出为 null，按没有节日处理
	private static String text(String s) {
		return s == null ? "" : s;
	}

	/**
	 * 藏历月日的显示文字，如 "3月15日"
	 */
	public String getZlStr() {
		// Unlike the "5月8" strings that ZlDayManager builds from the same fields, this one ends
		// with 日.
		return zangliMonth + "月" + zangliDay + "日";
	}

	public int getSolarYear() {
		return solarYear;
	}

	public int getSolarMonth() {
		return solarMonth;
	}

	public int getSolarDay() {
		return solarDay;
	}

	public String getSolarFestival() {
		return solarFestival;
	}

	public int getLunarYear() {
		return lunarYear;
	}

	public int getLunarMonth() {
		return lunarMonth;
	}

	public int getLunarDay() {
		return lunarDay;
	}

	public String getLunarFestival() {
		return lunarFestival;
	}

	public int getZangliYear() {
		return zangliYear;
	}

	public int getZangliMonth() {
		return zangliMonth;
	}

	public int getZangliDay() {
		return zangliDay;
	}

	public String getZangliFestival() {
		return zangliFestival;
	}
}
