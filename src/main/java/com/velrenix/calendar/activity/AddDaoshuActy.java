/*
 * A countdown-day screen that reuses the AddJinianActy form. It sets its own note type, reminder
 * default, cycle and lead-time choices before handing off to the inherited onCreate.
 */
package com.velrenix.calendar.activity;

import android.os.Bundle;

import com.velrenix.calendar.bean.Note;

/** 
 * 类说明：倒数日功能
 */
public class AddDaoshuActy extends AddJinianActy {
	//初始化各自的类型，类似于倒计时的时间设置问题
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		noteType = Note.NoteType_daoshu;
		ifRemind = 1;
		spaceTime = 0;//提前提醒时间
		cycle = Note.Cycle_year;
		// Labels and millisecond values stay matched by index; for example, index 2 is 10 minutes,
		// or 600,000 ms.
		spaceArr = new String[]{"正点提醒","提前5分钟","提前10分钟","提前30分钟","提前1小时","提前1天","提前3天"};
		spaces = new long[]{0,1000*60*5,1000*60*10
				,1000*60*30,1000*60*60
				,1000*60*60*24,1000*60*60*24*3};

		super.onCreate(savedInstanceState);
	}
}
