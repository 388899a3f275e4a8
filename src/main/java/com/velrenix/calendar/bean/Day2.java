/*
 * Parses one forecast day from four loosely typed values: a "date weather" string, temperature,
 * wind and an image name. It derives the weekday by parsing the date with the current year
 * prepended. getPic2 maps the image name to a drawable id the same way Day does.
 */
package com.velrenix.calendar.bean;

import com.velrenix.calendar.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Day2 {

	private String date = "";
	private String tianqi = "";
	private String qiwen = "";
	private String fenli = "";
	private String pic2 = "";
	private Calendar mCalendar = Calendar.getInstance();
	public String[] weekStr = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	private String week = "";

	public Day2(Object dayTianqi, Object qiwen, Object fenli, Object pic) {
		// parts[0] is the date and parts[1] the weather, so the text needs at least one space.
		String[] parts = dayTianqi.toString().split(" ");
		this.date = parts[0];
		this.tianqi = parts[1];
		this.qiwen = qiwen.toString();
		// Keeps only the wind before "转", e.g. "东风转南风" becomes "东风".
		if (-1 != fenli.toString().indexOf("转")) {
			this.fenli = fenli.toString().substring(0,
					fenli.toString().indexOf("转"));
		} else {
			this.fenli = fenli.toString();
		}
		this.pic2 = pic.toString();

		// 转换week
		SimpleDateFormat msf = new SimpleDateFormat("yyyy年M月d日");
		// The date text carries no year, so the current year from mCalendar is prefixed to fit the
		// "yyyy年M月d日" pattern.
		String mdateString = mCalendar.get(Calendar.YEAR) + "年" + this.date;
		try {
			mCalendar.setTime(msf.parse(mdateString));
			msf.parse(mdateString);
			// This table starts Sunday at index 0 while DAY_OF_WEEK starts at 1, hence the minus
			// one. On a parse failure week stays empty.
			this.week = this.weekStr[mCalendar.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (ParseException e) {
			System.out.println("Day中转换week失败");
		}
	}

	public String getWeek() {
		return week;
	}

	public String getDate() {
		return date;
	}

	public String getTianqi() {
		return tianqi;
	}

	public String getQiwen() {
		return qiwen;
	}

	public String getFenli() {
		return fenli;
	}

	public int getPic2() {
		String drawableName = "w" + pic2.substring(0, pic2.indexOf("gif") - 1);
		int drawableId = 0;
		try {
			drawableId = R.drawable.class.getDeclaredField(drawableName).getInt(this);
		} catch (Exception e) {
		}
		return drawableId;
	}
}
