/*
 * Base record for a user note such as a birthday, anniversary, countdown or schedule entry, filled
 * from a database row or through setters. The NoteType_ constants classify noteType, and the
 * Cycle_ constants give the repeat intervals stored in cycle. Fields are protected so
 * NoteOrFestival can copy another Note into itself directly. The class is Serializable so a Note
 * can be passed whole.
 */
package com.velrenix.calendar.bean;

import android.database.Cursor;

import java.io.Serializable;

public class Note implements Serializable {
	public static final int NoteType_All = -1;// 表示所有的note
	/**
	 * Values stored in noteType. NoteOrFestival adds 14 for festivals, outside this range.
	 */
	public static final int NoteType_jishi = 0;
	public static final int NoteType_birthday = 1;
	public static final int NoteType_jinian = 2;
	public static final int NoteType_daoshu = 3;
	public static final int NoteType_Schedule = 4;

	/**
	 * Values stored in cycle, running from no repeat through daily.
	 */
	public static final int Cycle_no = 0;
	public static final int Cycle_year = 1;
	public static final int Cycle_month = 2;
	public static final int Cycle_week = 3;
	public static final int Cycle_day = 4;

	protected int noteId;
	protected String dateText = "";
	/**
	 * Defaults to 1 rather than 0 when a Note is built with the empty constructor.
	 */
	protected int kindId = 1;
	protected String kindName = "";
	protected String imgPath = "";
	protected String content = "";

	protected int sYear;
	protected int sMonth;
	protected int sDay;
	protected int sHour;
	protected int sMinute;

	protected int cycle;
	protected int isRing;
	protected int ifRemind;
	protected String music;

	/**
	 * Milliseconds since the epoch, as NoteOrFestival compares it directly with
	 * System.currentTimeMillis().
	 */
	protected long time;
	protected long spaceTime;
	protected int noteType;

	public Note() {

	}

	/**
	 * Every column read outside the try block must be present in the cursor's current row; only
	 * kindName has a fallback.
	 */
	public Note(Cursor cursor) {
		noteId = cursor.getInt(cursor.getColumnIndex("n_id"));
		dateText = cursor.getString(cursor.getColumnIndex("dateText"));
		kindId = cursor.getInt(cursor.getColumnIndex("kindId"));
		// A failure to read kindName, such as a cursor without that column, leaves it empty
		// instead of failing the whole row.
		try {
			kindName = cursor.getString(cursor.getColumnIndex("kindName"));
		} catch (Exception e) {
			kindName = "";
		}
		imgPath = cursor.getString(cursor.getColumnIndex("imgPath"));
		content = cursor.getString(cursor.getColumnIndex("content"));

		sYear = cursor.getInt(cursor.getColumnIndex("sYear"));
		sMonth = cursor.getInt(cursor.getColumnIndex("sMonth"));
		sDay = cursor.getInt(cursor.getColumnIndex("sDay"));
		sHour = cursor.getInt(cursor.getColumnIndex("sHour"));
		sMinute = cursor.getInt(cursor.getColumnIndex("sMinute"));

		cycle = cursor.getInt(cursor.getColumnIndex("cycle"));
		isRing = cursor.getInt(cursor.getColumnIndex("isRing"));
		ifRemind = cursor.getInt(cursor.getColumnIndex("ifRemind"));
		music = cursor.getString(cursor.getColumnIndex("music"));

		time = cursor.getLong(cursor.getColumnIndex("time"));
		spaceTime = cursor.getLong(cursor.getColumnIndex("spaceTime"));
		noteType = cursor.getInt(cursor.getColumnIndex("noteType"));

	}

	public int getCycle() {
		return cycle;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public int getIsRing() {
		return isRing;
	}

	public void setIsRing(int isRing) {
		this.isRing = isRing;
	}

	public String getMusic() {
		return music;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public int getNoteType() {
		return noteType;
	}

	public void setNoteType(int noteType) {
		this.noteType = noteType;
	}

	public int getIfRemind() {
		return ifRemind;
	}

	public void setIfRemind(int ifRemind) {
		this.ifRemind = ifRemind;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getSpaceTime() {
		return spaceTime;
	}

	public void setSpaceTime(long spaceTime) {
		this.spaceTime = spaceTime;
	}

	public int getsYear() {
		return sYear;
	}

	public void setsYear(int sYear) {
		this.sYear = sYear;
	}

	public int getsMonth() {
		return sMonth;
	}

	public void setsMonth(int sMonth) {
		this.sMonth = sMonth;
	}

	public int getsDay() {
		return sDay;
	}

	public void setsDay(int sDay) {
		this.sDay = sDay;
	}

	public int getsHour() {
		return sHour;
	}

	public void setsHour(int sHour) {
		this.sHour = sHour;
	}

	public int getsMinute() {
		return sMinute;
	}

	public void setsMinute(int sMinute) {
		this.sMinute = sMinute;
	}

	public int getNoteId() {
		return noteId;
	}

	public void setNoteId(int noteId) {
		this.noteId = noteId;
	}

	public String getDateText() {
		return dateText;
	}

	public void setDateText(String dateText) {
		this.dateText = dateText;
	}

	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getImgPath() {
		// Converts a null path, e.g. from a NULL column, to an empty string so callers need no
		// null check. The other string getters return whatever was stored, null included.
		return imgPath == null ? "" : imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getKindId() {
		return kindId;
	}

	public void setKindId(int kindId) {
		this.kindId = kindId;
	}
}
