/*
 * Paints the calendar's background rectangle and then its border. Both are inset by borderMargin
 * from the measured size of the calendar view.
 */
package com.velrenix.calendar.entity;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.velrenix.calendar.activity.R;

/**
 * 边框：先铺日历的底色，再画边框，周名和网格画在它上面
 */
public class Border extends CalendarParent {

	private int backgroundColor;// 日历的底色
	private int borderColor;// 边框的颜色

	public Border(Activity activity, View view) {
		super(activity, view);
		backgroundColor = activity.getResources().getColor(R.color.calendar_background);
		borderColor = activity.getResources().getColor(R.color.border_color);
		// The width only matters for the STROKE pass in draw; the FILL pass ignores it.
		paint.setStrokeWidth(2);
	}

	@Override
	public void draw(Canvas canvas) {
		float left = borderMargin;
		float top = borderMargin;
		float right = calendarView.getMeasuredWidth() - borderMargin;
		float bottom = calendarView.getMeasuredHeight() - borderMargin;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(backgroundColor);
		canvas.drawRect(left, top, right, bottom, paint);
		// Stroking after filling keeps the border line on top of the background; reversing the
		// order would paint the fill over it.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(borderColor);
		canvas.drawRect(left, top, right, bottom, paint);
	}
}
