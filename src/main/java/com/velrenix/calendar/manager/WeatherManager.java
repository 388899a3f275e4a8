/*
 * Caches daily weather per city in t_weather behind a lazily created singleton that shares the
 * ZangliDbHelper database. addDay works as an upsert keyed by cityName and date: isExist checks
 * for the row, then updateDay rewrites it or a fresh row is inserted. Both paths build their
 * values with getDayCV. getDay returns the last five rows for a city whose dateText starts with a
 * given prefix, ordered by longTime. getCityDays returns one row per stored city, and delete
 * removes every row for a city.
 */
package com.velrenix.calendar.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrenix.calendar.bean.Day;
import com.velrenix.calendar.db.ZangliDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气信息数据库操作
 */
public class WeatherManager {

	/**
	 * Created on the first getInstance call; later Contexts are ignored.
	 */
	private static WeatherManager weatherManager;

	private SQLiteDatabase mDb;
	private ZangliDbHelper zangliDbHelper;

	public static WeatherManager getInstance(Context ctx) {
		if (weatherManager == null) {
			weatherManager = new WeatherManager(ctx);
		}
		return weatherManager;
	}

	private WeatherManager(Context ctx) {
		if (zangliDbHelper == null) {
			zangliDbHelper = ZangliDbHelper.getInstance(ctx);
		}
	}

	/**
	 * 添加具体的日天气，已存在时更新
	 * 
	 * @param day
	 */
	public void addDay(Day day) {
		// Existence is judged by cityName and date alone, and placeId and dateText play no part.
		// The check and the write run as separate statements.
		if (isExist(day.getCityName(), day.getDate()))
			updateDay(day);
		else {
			mDb = zangliDbHelper.getWritableDatabase();

			ContentValues cv = getDayCV(day);
			mDb.insert("t_weather", null, cv);
		}
	}
	/**
	 * Shared by insert and update. On update it also writes back cityName and date, which equal
	 * the WHERE values, so the key does not change.
	 */
	private ContentValues getDayCV(Day day){
		ContentValues cv = new ContentValues();
		cv.put("placeId", day.getPlaceId());
		cv.put("cityName", day.getCityName());
		cv.put("dateText", day.getDateText());
		cv.put("longTime", day.getLongTime());
		cv.put("date", day.getDate());
		cv.put("tianqi", day.getTianqi());
		cv.put("wendu", day.getWendu());
		cv.put("fenli", day.getFenli());
		cv.put("img1", day.getImg1());
		cv.put("img2", day.getImg2());
		cv.put("zhiliang", day.getZhiliang());
		cv.put("shikuang", day.getShikuang());
		cv.put("zhishu", day.getZhishu());
		return cv;
	}

	/**
	 * 更新具体的日天气
	 * 
	 * @param day
	 */
	public void updateDay(Day day) {
		mDb = zangliDbHelper.getWritableDatabase();
		ContentValues cv = getDayCV(day);
		// Updates every row for that city and date. The count is only printed, and 0 means nothing
		// matched.
		int affectedRows = mDb.update("t_weather",
				cv,
				"cityName = ? and date = ? ",
				new String[] { day.getCityName(), day.getDate() });
		System.out.println("WeatherManager中updateDay：affected rows为：---" +affectedRows);
	}

	/**
	 * 获取具体的 某日 天气列表
	 * 
	 * @param cityName
	 *            地区
	 * @return
	 */
	public List<Day> getDay(String cityName, String dateText) {
		List<Day> dayList = new ArrayList<Day>();
		mDb = zangliDbHelper.getReadableDatabase();
		// dateText + "%" is a LIKE prefix match, so a prefix "ab" matches any dateText starting
		// with "ab". Rows come in ascending longTime.
		Cursor cursor = mDb.rawQuery("select * from t_weather where cityName = ? and dateText like ? order by longTime",
				new String[] { String.valueOf(cityName), dateText + "%" });
		// 只取最后 5 条
		if (cursor != null && cursor.getCount() >= 5) {
			cursor.moveToPosition(cursor.getCount() - 5);

			int i = 0;
			while (i < 5) {
				// Index i equals the current size, so each Day is appended in longTime order.
				dayList.add(i, new Day(cursor));
				cursor.moveToNext();
				i++;
			}
		}
		cursor.close();
		for(int i=0; i<dayList.size();i++){
			System.out.println("WeatherManager中：list.get(i).getDate()为：" + dayList.get(i).getDate());
		}
		return dayList;// 返回天气List集合
	}

	/**
	 * 是否存在此数据
	 * 
	 * @param cityName
	 * @param date
	 * @return
	 */
	public boolean isExist(String cityName, String date) {
		boolean isExist = false;
		Cursor cursor;
		mDb = zangliDbHelper.getReadableDatabase();
		// True when at least one row has both this city and this date.
		cursor = mDb.rawQuery("select * from t_weather where cityName = ? and date = ?",
				new String[] { String.valueOf(cityName), String.valueOf(date) });
		if (null != cursor && cursor.getCount() > 0) {
			isExist = true;
		}
		cursor.close();
		return isExist;
	}

	/**
	 * 是否存在此数据
	 * 
	 * @param cityName
	 * @return
	 */
	public boolean isExist(String cityName) {
		boolean isExist = false;

		Cursor cursor;

		mDb = zangliDbHelper.getReadableDatabase();
		// True when the city has any row, whatever its date.
		cursor = mDb.rawQuery("select * from t_weather where cityName = ?",
				new String[] { String.valueOf(cityName) });
		if (null != cursor && cursor.getCount() > 0) {
			isExist = true;
		}
		cursor.close();

		return isExist;
	}

	/**
	 * 获得多地区天气
	 * 
	 * @return 天气List集合
	 */
	public List<Day> getCityDays() {
		List<Day> dayList = new ArrayList<Day>();
		mDb = zangliDbHelper.getReadableDatabase();
		// GROUP BY yields one row per city. SQLite takes the other columns from one row of each
		// group, so the Day returned is not chosen by date.
		Cursor cursor = mDb.rawQuery(
				"select * from t_weather group by cityName", null);
		if (cursor != null && cursor.getCount() > 0) {

			int i = 0;
			while (cursor.moveToNext()) {
				dayList.add(i, new Day(cursor));
				i++;
			}
		}
		cursor.close();
		return dayList;
	}

	/**
	 * 删除地区天气
	 * 
	 * @param areaName
	 * @return
	 */
	public int delete(String areaName) {
		// Returns how many rows were removed, which is 0 when the city has no rows.
		mDb = zangliDbHelper.getReadableDatabase();
		return mDb.delete("t_weather", "cityName = ? ",
				new String[] { areaName });
	}

}
