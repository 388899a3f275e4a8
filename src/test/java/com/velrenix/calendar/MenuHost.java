/*
 * Gives fragment tests an activity with the menu frame set behind and an empty content frame in
 * front, which tests fill with fragments.
 */
package com.velrenix.calendar;

import android.os.Bundle;

import com.velrenix.calendar.activity.R;

import greendroid.sliding.SlidingFragmentActivity;

/** For tests: the screens' home, with the menu behind them as in ZangliActivity. */
public class MenuHost extends SlidingFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBehindContentView(R.layout.a_menu_frame);
		setContentView(R.layout.a_content_frame);
	}
}
