/*
 * Holds one stored day of weather for a place, built from a database Cursor row or filled field by
 * field through setters. The Cursor constructor reads each column by name, then derives two
 * drawable resource ids from the image names and a weekday label from longTime. setImg1 and
 * setImg2 refresh those ids. The weekday table is static, so every Day shares it.
 */
package com.velrenix.calendar.bean;

import android.database.Cursor;

import com.velrenix.calendar.activity.R;

import java.util.Calendar;

public class Day {
	private int id;
	private int placeId;
	private String cityName;
	private long longTime;
	private String dateText;// 数据库中以text形式保存的日期
	/**
	 * Index 0 is a placeholder so Calendar.DAY_OF_WEEK, which runs 1 (Sunday) to 7 (Saturday),
	 * indexes the table directly. Being static and public, replacing it changes it for all
	 * instances.
	 */
	public static String[] weekStr = { "", "周日", "周一", "周二", "周三", "周四", "周五",
			"周六", };
	private String date;
	private String week = "";// 周几
	/**
	 * Per-instance Calendar used only to turn longTime into a weekday.
	 */
	private Calendar calendar = Calendar.getInstance();

	private String tianqi;
	private String wendu;
	
	private String fenli;
	private String img1;
	private int imgInt1;
	private String img2;
	private int imgInt2;
	private String zhiliang;
	private String shikuang;
	private String zhishu;

	public Day() {
	}

	/**
	 * Every column named here must exist in the row, since getColumnIndex yields -1 for an unknown
	 * name. img1 and img2 must also match the format imgToInt expects.
	 */
	public Day(Cursor cursor) {
		id = cursor.getInt(cursor.getColumnIndex("id"));
		placeId = cursor.getInt(cursor.getColumnIndex("placeId"));
		longTime = cursor.getLong(cursor.getColumnIndex("longTime"));
		cityName=cursor.getString(cursor.getColumnIndex("cityName"));
		dateText = cursor.getString(cursor.getColumnIndex("dateText"));
		date = cursor.getString(cursor.getColumnIndex("date"));
		tianqi = cursor.getString(cursor.getColumnIndex("tianqi"));
		wendu = cursor.getString(cursor.getColumnIndex("wendu"));
		fenli=cursor.getString(cursor.getColumnIndex("fenli"));
		img1 = cursor.getString(cursor.getColumnIndex("img1"));
		imgInt1 = imgToInt(img1);
		img2 = cursor.getString(cursor.getColumnIndex("img2"));
		imgInt2 = imgToInt(img2);
		zhiliang = cursor.getString(cursor.getColumnIndex("zhiliang"));
		shikuang = cursor.getString(cursor.getColumnIndex("shikuang"));
		zhishu = cursor.getString(cursor.getColumnIndex("zhishu"));
		
		// longTime is read as epoch milliseconds. week is set only here, so later calls to
		// setLongTime leave it unchanged.
		calendar.setTimeInMillis(longTime);
		week = weekStr[calendar.get(Calendar.DAY_OF_WEEK)];
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPlaceId() {
		return placeId;
	}

	public void setPlaceId(int placeId) {
		this.placeId = placeId;
	}
	

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDateText() {
		return dateText;
	}

	public void setDateText(String dateText) {
		this.dateText = dateText;
	}

	public long getLongTime() {
		return longTime;
	}

	public void setLongTime(long longTime) {
		this.longTime = longTime;
	}

	
	
	public String getTianqi() {
		return tianqi;
	}

	public void setTianqi(String tianqi) {
		this.tianqi = tianqi;
	}

	public String getWendu() {
		return wendu;
	}

	public void setWendu(String wendu) {
		this.wendu = wendu;
	}

	public String getFenli() {
		return fenli;
	}

	public void setFenli(String fenli) {
		this.fenli = fenli;
	}

	public int getImgInt1() {
		return imgInt1;
	}

	public int getImgInt2() {
		return imgInt2;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
		// Keeps imgInt1 in step with img1, since imgInt1 has no setter of its own.
		imgInt1 = imgToInt(img1);
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
		imgInt2 = imgToInt(img2);
	}

	/**
	 * Turns an image name into a drawable id by reflection: cut the name just before the character
	 * preceding "gif" and prefix "w". For example, "3.gif" has "gif" at index 2, the cut is at 1,
	 * so the name is "w3" and the field read is R.drawable.w3. The name must contain "gif" after
	 * at least one character, otherwise substring throws. A name with no matching drawable field
	 * returns 0.
	 */
	private int imgToInt(String img) {
		String drawableName = "w" + img.substring(0, img.indexOf("gif") - 1);
		int drawableId=0;
		try {
			// getInt on a static field ignores its argument, so passing this has no effect on the
			// value.
			drawableId = R.drawable.class.getDeclaredField(drawableName).getInt(this);
		} catch (Exception e) {
		}
		return drawableId;
	}
	
	

	public String getZhiliang() {
		return zhiliang;
	}

	public void setZhiliang(String zhiliang) {
		this.zhiliang = zhiliang;
	}

	public String getShikuang() {
		return shikuang;
	}

	public void setShikuang(String shikuang) {
		this.shikuang = shikuang;
	}

	public String getZhishu() {
		return zhishu;
	}

	public void setZhishu(String zhishu) {
		this.zhishu = zhishu;
	}

	public String[] getWeekStr() {
		return weekStr;
	}

	/**
	 * Writes the static table, so it affects every Day, including weekdays derived afterward in
	 * the Cursor constructor.
	 */
	public void setWeekStr(String[] weekStr) {
		Day.weekStr = weekStr;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	

}
