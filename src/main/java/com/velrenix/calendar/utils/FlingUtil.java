/*
 * Turns touch gestures into calendar actions through GestureDetector. Built with a Calendar, it
 * makes a vertical detector that steps the shared static Grid month and year and selects tapped
 * cells. Built with an Activity, it makes a horizontal detector that opens the behind view. Each
 * constructor fills only its own detector, so the other detector field stays null.
 */
package com.velrenix.calendar.utils;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velrenix.calendar.entity.Grid;
import com.velrenix.calendar.widgets.Calendar;
import com.velrenix.calendar.widgets.CalendarView;

import greendroid.sliding.SlidingFragmentActivity;

public class FlingUtil {
	public Activity activity;
	public CalendarView calendarView;
	// 手势左右
	public GestureDetector horizonGesture;
	public GestureDetector verticalGesture;
	public Calendar mCalendar;

	public FlingUtil(Calendar calendar) {
		calendarView = calendar.getCalendarView();
		mCalendar = calendar;
		verticalFlingAction();
	}

	public FlingUtil(Activity con) {
		this.activity = con;
		HorizonFlingAction();
	}

	/*
	 * (non Javadoc) Method： verticalFlingAction 说明： 手指竖直滑动的监听器 上滑是月份+ 下滑是月份-
	 */
	private void verticalFlingAction() {
		verticalGesture = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						boolean result = false;
						System.out.println("手势中差为："+(e2.getY() - e1.getY()));
						// A downward drag of more than 100 pixels goes back one month;
						// Grid.currentMonth is 0-based, so 0 wraps to 11 and the year drops by
						// one.
						if (e2.getY() - e1.getY() > 100) {
							Grid.currentMonth -= 1;
							if (Grid.currentMonth == -1) {
								Grid.currentMonth = 11;
								Grid.currentYear -= 1;
							}
							calendarView.invalidate();
							result = true;
						} else if (e2.getY() - e1.getY() < -100) {
							Grid.currentMonth += 1;
							if (Grid.currentMonth == 12) {
								Grid.currentMonth = 0;
								Grid.currentYear += 1;
							}
							calendarView.invalidate();
							result = true;
						}
						return result;
					}
					@Override
					public boolean onDown(MotionEvent e) {
						return true;
					}
					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						return true;
					}
					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						// The tap position goes to the grid, and the view is redrawn only when the
						// grid reports it inside its boundary.
						mCalendar.grid.setCellX(e.getX());
						mCalendar.grid.setCellY(e.getY());
						if (mCalendar.grid.inBoundary()) {
							calendarView.invalidate();
						}
						return true;
					}
				});
	}
	
	public void HorizonFlingAction() {
		horizonGesture = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						boolean result = false;
						System.out.println("手势中差为："+(e2.getX() - e1.getX()));
						// A fling more than 150 pixels to the right opens the behind view, so the
						// Activity must be a SlidingFragmentActivity or the cast throws
						// ClassCastException.
						if (e2.getX() - e1.getX() > 150) {
							System.out.println("向右滑动");
							((SlidingFragmentActivity)activity).showBehind();
							result = true;
						}else if (e1.getX() - e2.getX() > 150) {
							System.out.println("向左滑动");
							
							result = true;
						}
						return result;
					}
					@Override
					public boolean onDown(MotionEvent e) {
						System.out.println("手势中onDown-------------1");
						return true;
					}
					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						return true;
					}
					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						System.out.println("手势中singleTapUp-------------2");
						return true;
					}
				});
	}
}
