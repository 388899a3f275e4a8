/*
 * Draws the weekday header by centering each name from R.array.week_name in one of seven equal
 * columns spanning the view's width inside borderMargin. The first and last names use
 * sundaySaturdayColor, and the others use weekNameColor.
 */
package com.velrenix.calendar.entity;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;

import com.velrenix.calendar.activity.R;

/**
 * 周
 */
public class Week extends CalendarParent {

	private String[] weekNames;// 周的名字，从周日到周六
	private int weekNameColor;// 周名字的颜色

	/**
	 * the constructor.
	 * 
	 * @param activity
	 */
	public Week(Activity activity, View parentView) {
		super(activity, parentView);
		weekNameColor = activity.getResources().getColor(
				R.color.weekname_color);
		weekNames = activity.getResources().getStringArray(R.array.week_name);
		paint.setTextSize(weekNameSize);
	}

	@Override
	public void draw(Canvas canvas) {
		float left = borderMargin;
		float top = borderMargin;
		float right = calendarView.getMeasuredWidth() - borderMargin;

		float width = right - left;
		float widthCell = width / 7;
		paint.setFakeBoldText(true);
		for (int i = 0; i < weekNames.length; i++) {
			if (i == 0 || i == weekNames.length - 1) {
				paint.setColor(sundaySaturdayColor);
			} else {
				paint.setColor(weekNameColor);
			}
			float weekNameLeft = left + widthCell * i
					+ (widthCell - paint.measureText(weekNames[i])) / 2;
			// The baseline sits at borderMargin + text size + weekNameMargin, inside the space
			// Grid reserves above its first row.
			canvas.drawText(weekNames[i], weekNameLeft, top
					+ paint.getTextSize() + weekNameMargin, paint);
		}
	}

}
