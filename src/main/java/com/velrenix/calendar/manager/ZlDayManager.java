/*
 * Turns a solar date into display strings for the calendar. Tibetan dates and festivals, and lunar
 * festivals, come from ZlDay rows read through ZangliDbHelper; solar festivals come from its
 * festival lookup; lunar month and day names come from one shared ChineseCalendar. Watch the month
 * base: methods that call ChineseCalendar directly take 0-based months, while the ZlDay-based ones
 * take 1-based months.
 */
package com.velrenix.calendar.manager;

import android.content.Context;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.bean.Festival;
import com.velrenix.calendar.bean.ZlDay;
import com.velrenix.calendar.db.ZangliDbHelper;
import com.velrenix.calendar.utils.ChineseCalendar;

import java.util.Calendar;

/**
 * 日期文字：藏历和农历节日来自t_data，公历节日来自t_festival，农历月日由ChineseCalendar算出
 */
public class ZlDayManager {

	/**
	 * 下标1到7对应Calendar.DAY_OF_WEEK（周日为1），0空着
	 */
	public static final String[] weekNames = new String[] { "", "星期日", "星期一",
			"星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * Created on the first getInstance call and reused afterwards, keeping the context from that
	 * first call.
	 */
	private static ZlDayManager zlDayManager;

	private ZangliDbHelper zangliDbHelper;
	/**
	 * Shared and mutable: every method that uses it calls set first, so its state is only
	 * meaningful within that call.
	 */
	private ChineseCalendar chineseCalendar;

	public static ZlDayManager getInstance(Context ctx) {
		if (zlDayManager == null) {
			zlDayManager = new ZlDayManager(ctx);
		}
		return zlDayManager;
	}

	private ZlDayManager(Context ctx) {
		zangliDbHelper = ZangliDbHelper.getInstance(ctx);
		chineseCalendar = new ChineseCalendar(Calendar.getInstance());
	}

	/**
	 * 农历月日，如“正月初五”
	 * 
	 * @param glMonth
	 *            公历月份，0为1月
	 */
	public String getChineseCalendar(int glYear, int glMonth, int glDay) {
		// The month passes straight through 0-based, so (y, 0, 10) is 10 January.
		chineseCalendar.set(glYear, glMonth, glDay);
		return chineseCalendar.getChinese(ChineseCalendar.CHINESE_MONTH) + "月" + chineseCalendar.getChinese(ChineseCalendar.CHINESE_DATE);
	}

	/**
	 * 网格里的农历文字：有农历节日时是节日名，初一是月名，其余是日名
	 * 
	 * @param glMonth
	 *            公历月份，0为1月；-1是上一年12月，12是下一年1月
	 */
	public String getChineseCalendarOfGridShow(int glYear, int glMonth, int glDay) {
		// Grid cells from neighbouring months arrive as -1 or 12. For example, (y, -1, 28) becomes
		// 28 December of y - 1, and (y, 12, 3) becomes 3 January of y + 1.
		if (glMonth == -1) {
			glYear--;
			glMonth = 11;
		} else if (glMonth == 12) {
			glYear++;
			glMonth = 0;
		}
		// getZlDay expects a 1-based month, hence the +1.
		ZlDay zlDay = getZlDay(glYear, glMonth + 1, glDay);
		if (zlDay != null && zlDay.getLunarFestival().length() > 0) {
			// Festivals are comma-separated; only the first is shown in a grid cell.
			return zlDay.getLunarFestival().split(",")[0];
		}
		chineseCalendar.set(glYear, glMonth, glDay);
		String dayStr = chineseCalendar.getChinese(ChineseCalendar.CHINESE_DATE);
		// The first lunar day shows the month name instead, for example "正月".
		if (dayStr.equals("初一")) {
			return chineseCalendar.getChinese(ChineseCalendar.CHINESE_MONTH) + "月";
		}
		return dayStr;
	}

	/**
	 * 藏历节日名（有几个时取第一个），没有节日时是藏历月日；这天没有藏历数据时为null
	 * 
	 * @param glMonth
	 *            公历月份，1为1月
	 */
	public String getZlDayIfFestival(int glYear, int glMonth, int glDay) {
		ZlDay zlDay = getZlDay(glYear, glMonth, glDay);
		if (zlDay == null) {
			return null;
		}
		if (zlDay.getZangliFestival().length() > 0) {
			return zlDay.getZangliFestival().split(",")[0];
		}
		// No 日 suffix is added here, so the result looks like "5月8".
		return zlDay.getZangliMonth() + "月" + zlDay.getZangliDay();
	}

	/**
	 * 这天是否有藏历节日
	 */
	public boolean isZLFestival(int glYear, int glMonth, int glDay) {
		ZlDay zlDay = getZlDay(glYear, glMonth, glDay);
		return zlDay != null && zlDay.getZangliFestival().length() > 0;
	}

	/**
	 * 藏历的日（不管节日），没有藏历数据时为0
	 */
	public int getZlDayIndexIgnoreFestival(int glYear, int glMonth, int glDay) {
		ZlDay zlDay = getZlDay(glYear, glMonth, glDay);
		if (zlDay == null) {
			return 0;
		}
		return zlDay.getZangliDay();
	}

	/**
	 * 藏历特殊日子的图：初八药师佛，初十莲师，十五阿弥陀佛，十八观音，二十四地藏，二十五度母，三十释迦牟尼佛；其余为0
	 */
	public int getSpecialDayDrawable(int zlDay) {
		// Any other day, including the 0 returned for missing data, gives 0, meaning no image.
		switch (zlDay) {
		case 8:
			return R.drawable.yaoshi;
		case 10:
			return R.drawable.lianshi;
		case 15:
			return R.drawable.amituofo;
		case 18:
			return R.drawable.guanyin;
		case 24:
			return R.drawable.dizang;
		case 25:
			return R.drawable.lvdumu;
		case 30:
			return R.drawable.shijia;
		default:
			return 0;
		}
	}

	/**
	 * 公历节日名，没有节日时是日的数字
	 * 
	 * @param glMonth
	 *            公历月份，1为1月
	 */
	public String getGlDayIfFestival(int glMonth, int glDay) {
		// A day without a festival gives just its number, so day 5 gives "5".
		Festival festival = zangliDbHelper.getglDayIfFestival(glMonth).get(glDay);
		if (festival != null) {
			return festival.getfName();
		}
		return String.valueOf(glDay);
	}

	/**
	 * 某天的藏历数据，没有时为null
	 * 
	 * @param glMonth
	 *            公历月份，1为1月
	 */
	public ZlDay getZlDay(int glYear, int glMonth, int glDay) {
		// Fetches the month's days through getZlDays and picks the one for glDay; a day with no
		// data gives null.
		return zangliDbHelper.getZlDays(glYear, glMonth).get(glDay);
	}

	/**
	 * 藏历月日，如“5月8”，没有藏历数据时为空串
	 * 
	 * @param glMonth
	 *            公历月份，1为1月
	 */
	public String getZlDayStr(int glYear, int glMonth, int glDay) {
		ZlDay zlDay = getZlDay(glYear, glMonth, glDay);
		if (zlDay == null) {
			return "";
		}
		return zlDay.getZangliMonth() + "月" + zlDay.getZangliDay();
	}
}
