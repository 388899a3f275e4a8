/*
 * Builds the calendar picture from three parts made with the same activity and view: a border, a
 * week element and a grid. It paints them in the order they were added, so later parts draw over
 * earlier ones. The grid is also kept in a public field.
 */
package com.velrenix.calendar.widgets;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;

import com.velrenix.calendar.entity.Border;
import com.velrenix.calendar.entity.CalendarElement;
import com.velrenix.calendar.entity.CalendarParent;
import com.velrenix.calendar.entity.Grid;
import com.velrenix.calendar.entity.Week;

import java.util.ArrayList;

public class Calendar extends CalendarParent {

	private ArrayList<CalendarElement> elements=new ArrayList<CalendarElement>();
	private View calendarView;
	
	public Grid grid;
	public Calendar(Activity activity,View view) {
		super(activity,view);
		calendarView=view;
		elements.add(new Border(activity, view));
		elements.add(new Week(activity, view));
		grid=new Grid(activity, view);
		elements.add(grid);
	}
	
	/**
	 * Casts the view passed to the constructor, so it throws ClassCastException unless that view
	 * is a CalendarView.
	 */
	public CalendarView getCalendarView(){
		return (CalendarView)calendarView;
	}

	@Override
	public void draw(Canvas canvas) {
		for(CalendarElement ele:elements){
			ele.draw(canvas);
		}
	}

}
