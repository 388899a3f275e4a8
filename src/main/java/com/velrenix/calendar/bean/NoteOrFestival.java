/*
 * Extends Note with dayNum, the whole days from now until time, plus a free text field haiyou.
 * NoteType_festival marks entries that are festivals rather than notes.
 */
package com.velrenix.calendar.bean;

import android.database.Cursor;

public class NoteOrFestival extends Note {
	public static final int NoteType_festival = 14;// 节日类型

	private int dayNum;// dayNum表示的是天数，非小时数。
	private String haiyou;

	public NoteOrFestival() {
	}

	public NoteOrFestival(Cursor cursor) {
		super(cursor);
		// Integer division truncates toward zero, so a time 36 hours ahead gives 1.
		dayNum = (int) ((time - System.currentTimeMillis()) / (24 * 3600 * 1000));
	}

	// 复制已有Note的属性
	public NoteOrFestival(Note note) {
		// Fields are assigned directly rather than through setTime, so dayNum below uses
		// truncation, not the rounding up done in setTime.
		super();

		noteId = note.getNoteId();
		dateText = note.getDateText();
		kindId = note.getKindId();
		kindName = note.getKindName();
		imgPath = note.getImgPath();
		content = note.getContent();

		sYear = note.getsYear();
		sMonth = note.getsMonth();
		sDay = note.getsDay();
		sHour = note.getsHour();
		sMinute = note.getsMinute();

		cycle = note.getCycle();
		isRing = note.getIsRing();
		ifRemind = note.getIfRemind();
		music = note.getMusic();

		time = note.getTime();
		spaceTime = note.getSpaceTime();
		noteType = note.getNoteType();
		
		dayNum = (int) ((note.getTime() - System.currentTimeMillis()) / (24 * 3600 * 1000));
	}

	@Override
	public void setTime(long time) {
		super.setTime(time);
		// Rounds up: 36 hours ahead gives 1.5, so 2, while both constructors give 1 for the same
		// time.
		float f = (time - System.currentTimeMillis()) / (24 * 3600 * 1000f);// 不足一天按一天计
		dayNum = (int) Math.ceil(f);
	}

	public int getDayNum() {
		return dayNum;
	}

	public String getHaiyou() {
		return haiyou;
	}

	public void setHaiyou(String haiyou) {
		this.haiyou = haiyou;
	}

}
