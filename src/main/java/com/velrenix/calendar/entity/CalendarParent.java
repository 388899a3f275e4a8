/*
 * Base class for the calendar's drawn parts. It keeps the host activity and the calendar view, and
 * gives each part its own anti-aliased paint. It reads the shared margins, week-name size and
 * weekend colour from resources once, at construction; subclasses only implement draw.
 */
package com.velrenix.calendar.entity;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.velrenix.calendar.activity.R;

/**
 * 日历各部分（边框、周名、网格）的父类：所在的activity和日历view、各自的画笔，以及共用的边距、周名尺寸和周末颜色
 */
public abstract class CalendarParent implements CalendarElement {

	protected Activity acty;
	protected View calendarView;
	/**
	 * Each element has one paint; subclasses change its style and colour inside draw, so every
	 * draw must set what it needs.
	 */
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	protected float borderMargin;// 日历边框的边距
	protected float weekNameSize;// 周名字的大小
	protected float weekNameMargin;// 周名字的上下边距
	protected int sundaySaturdayColor;// 周六周日的颜色

	public CalendarParent(Activity activity, View view) {
		acty = activity;
		calendarView = view;
		borderMargin = activity.getResources().getDimension(R.dimen.calendar_border_margin);
		weekNameSize = activity.getResources().getDimension(R.dimen.weekname_size);
		weekNameMargin = activity.getResources().getDimension(R.dimen.weekname_margin);
		sundaySaturdayColor = activity.getResources().getColor(R.color.sunday_saturday_color);
	}

	public abstract void draw(Canvas canvas);
}
