/*
 * Declares one draw(Canvas) operation through which calendar parts render themselves.
 */
package com.velrenix.calendar.entity;

import android.graphics.Canvas;

public interface CalendarElement {
	public void draw(Canvas canvas);
}
