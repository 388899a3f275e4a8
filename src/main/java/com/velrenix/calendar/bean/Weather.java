/*
 * Builds a weather report from a positional list of strings. Fixed indices hold the place name,
 * the update text, a summary block and an air block, and five forecast days are each handed to a
 * Day2. The weekday comes from the device clock, not from the list.
 */
package com.velrenix.calendar.bean;

import java.util.Calendar;
import java.util.List;

public class Weather {
	private String name = "";
	private String update = "";
	public String[] weekStr = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	private String week = "";

	private String averageQiwen = "";
	private String averageFenli = "";
	private String averageshidu = "";

	private String kongqizhiliang = "";
	private String ziwaixian = "";

	Calendar mCalendar = Calendar.getInstance();

	Day2 today;
	Day2 day1;
	Day2 day2;
	Day2 day3;
	Day2 day4;

	/**
	 * The list must hold at least 32 entries. Each day takes four entries of a five-entry group
	 * starting at index 7, skipping the fourth entry in each group: 7, 8, 9, 11, then 12, 13, 14,
	 * 16, and so on.
	 */
	public Weather(List<String> list) {
		name = list.get(1);
		update = list.get(3);

		// 转换week
		int dayofweek = mCalendar.get(Calendar.DAY_OF_WEEK);
		week = weekStr[dayofweek - 1];
		System.out.println("dayofweek为：" + dayofweek + "+++++++++week为：" + week);

		// 平均气温
		String averageText = list.get(4);
		// Each value runs from its own label to one character before the next label, so the label
		// stays in the result. The labels must appear in the order 气温, 风向/风力, 湿度, or substring
		// throws.
		averageQiwen = averageText.substring(averageText.indexOf("气温："),
				averageText.indexOf("风向/风力：") - 1);
		averageFenli = averageText.substring(averageText.indexOf("风向/风力："),
				averageText.indexOf("湿度：") - 1);
		averageshidu = averageText.substring(averageText.indexOf("湿度："));

		// 空气质量
		String airText = list.get(5);
		// The air quality part ends right before 紫外线强度, which starts the UV part.
		kongqizhiliang = airText.substring(airText.indexOf("空气质量"),
				airText.indexOf("紫外线强度"));
		ziwaixian = airText.substring(airText.indexOf("紫外线强度"));

		today = new Day2(list.get(7), list.get(8), list.get(9), list.get(11));
		day1 = new Day2(list.get(12), list.get(13), list.get(14), list.get(16));
		day2 = new Day2(list.get(17), list.get(18), list.get(19), list.get(21));
		day3 = new Day2(list.get(22), list.get(23), list.get(24), list.get(26));
		day4 = new Day2(list.get(27), list.get(28), list.get(29), list.get(31));
	}

	public String getPlaceName() {
		return name;
	}

	public String getUpdate() {
		return update;
	}

	public String getWeek() {
		return week;
	}

	public String getAverageQiwen() {
		return averageQiwen;
	}

	public String getAverageFenli() {
		return averageFenli;
	}

	public String getAverageshidu() {
		return averageshidu;
	}

	public String getKongqizhiliang() {
		return kongqizhiliang;
	}

	public String getZiwaixian() {
		return ziwaixian;
	}

	public Day2 getToday() {
		return today;
	}

	public Day2 getDay1() {
		return day1;
	}

	public Day2 getDay2() {
		return day2;
	}

	public Day2 getDay3() {
		return day3;
	}

	public Day2 getDay4() {
		return day4;
	}
}
