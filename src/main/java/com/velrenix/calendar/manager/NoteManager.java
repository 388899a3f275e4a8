/*
 * Reads and writes notes in t_note for a single shared instance, joining t_note_kind where a kind
 * name is needed and also reading t_festival for the memo calendar. The noteType column separates
 * the lists: 0 for ordinary notes, 4 for schedule entries, and the birthday, anniversary,
 * countdown and festival constants for calendar items. Methods returning NoteOrFestival also fill
 * a "haiyou" label. The label holds a whole-year count for birthdays and anniversaries, followed
 * by 还有 when the item's millisecond time is still ahead of now or 已过 when it has passed.
 * getFestivals builds items that have no t_note row. It turns each festival of the current or next
 * month into a dated, timed entry, converting lunar dates through ChineseCalendar and naming lunar
 * months and days from string resources.
 */
package com.velrenix.calendar.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.bean.Note;
import com.velrenix.calendar.bean.NoteOrFestival;
import com.velrenix.calendar.db.ZangliDbHelper;
import com.velrenix.calendar.utils.ChineseCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 记事数据库操作
 */
public class NoteManager {

	/**
	 * Created on the first getInstance call; that call's Context is the one kept for every later
	 * call.
	 */
	private static NoteManager noteManager;

	private SQLiteDatabase mDb;
	private ZangliDbHelper zangliDbHelper;
	/**
	 * Used only by getFestivals to load the lunar month and day name arrays.
	 */
	private Context ctx;

	public static NoteManager getInstance(Context ctx) {
		if (noteManager == null) {
			noteManager = new NoteManager(ctx);
		}
		return noteManager;
	}

	private NoteManager(Context ctx) {
		this.ctx = ctx;
		if (zangliDbHelper == null) {
			zangliDbHelper = ZangliDbHelper.getInstance(ctx);
		}
	}

	/**
	 * 获取常规记事列表
	 * 
	 * @return
	 */
	public List<Note> getNoteList() {
		List<Note> noteList = new ArrayList<Note>();
		mDb = zangliDbHelper.getReadableDatabase();
		// The inner join leaves out notes whose kindId has no t_note_kind row. Rows are ordered
		// newest first by year, month, day, hour and minute.
		Cursor cursor = mDb
				.rawQuery(
						"select t_note.*, t_note_kind.nk_name as kindName from t_note, t_note_kind where noteType = '0' and t_note_kind.nk_id = kindId order by sYear desc, sMonth desc, sday desc, sHour desc, sMinute desc",
						null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				noteList.add(new Note(cursor));
			}
		}
		cursor.close();
		return noteList;
	}

	/**
	 * 获取下一个记事信息
	 * 
	 * @param curNote
	 * @return
	 */
	public Note getNextNote(Note curNote) {
		Note note = null;
		mDb = zangliDbHelper.getReadableDatabase();
		// "Next" is the closest note with a smaller dateText, which follows getNoteList's
		// newest-first order. Returns null when curNote already has the smallest dateText.
		Cursor cursor = mDb
				.rawQuery(
						"select t_note.*, t_note_kind.nk_name as kindName from t_note, t_note_kind where noteType = '0' and t_note_kind.nk_id = kindId and dateText < ? order by dateText desc",
						new String[] { String.valueOf(curNote.getDateText()) });
		if (null != cursor && cursor.getCount() > 0) {
			cursor.moveToFirst();
			note = new Note(cursor);
		}
		cursor.close();
		return note;
	}

	/**
	 * 获取前一个记事信息
	 * 
	 * @param curNote
	 * @return
	 */
	public Note getPreNote(Note curNote) {
		Note note = null;
		mDb = zangliDbHelper.getReadableDatabase();
		// "Previous" is the closest note with a larger dateText, so this walks toward newer notes.
		// Returns null when none is later.
		Cursor cursor = mDb
				.rawQuery(
						"select t_note.*, t_note_kind.nk_name as kindName from t_note, t_note_kind where noteType = '0' and t_note_kind.nk_id = kindId and dateText > ? order by dateText",
						new String[] { String.valueOf(curNote.getDateText()) });
		if (null != cursor && cursor.getCount() > 0) {
			cursor.moveToFirst();
			note = new Note(cursor);
		}
		cursor.close();
		return note;
	}

	/**
	 * 添加记事信息
	 * 
	 * @param note
	 * @return
	 */
	public long addNote(Note note) {
		mDb = zangliDbHelper.getWritableDatabase();
		ContentValues cv = getNoteCV(note);
		// Returns the new row id, or -1 if the insert fails.
		return mDb.insert("t_note", null, cv);
	}
	/**
	 * Shared by addNote and updateNote. n_id is never put, so an update cannot change a note's id.
	 */
	private ContentValues getNoteCV(Note note){
		ContentValues cv = new ContentValues();
		cv.put("dateText", note.getDateText());
		cv.put("kindId", note.getKindId());
		cv.put("imgPath", note.getImgPath());
		cv.put("content", note.getContent());
		cv.put("sYear", note.getsYear());
		cv.put("sMonth", note.getsMonth());
		cv.put("sDay", note.getsDay());
		cv.put("sHour", note.getsHour());
		cv.put("sMinute", note.getsMinute());
		cv.put("cycle", note.getCycle());
		cv.put("isRing", note.getIsRing());
		cv.put("ifRemind", note.getIfRemind());
		cv.put("music", note.getMusic());
		cv.put("time", note.getTime());
		cv.put("spaceTime", note.getSpaceTime());
		cv.put("noteType", note.getNoteType());
		return cv;
	}

	/**
	 * 删除记事信息
	 * 
	 * @param note
	 * @return
	 */
	public long delectNote(Note note) {
		mDb = zangliDbHelper.getWritableDatabase();
		// Returns the number of rows removed, which is 0 when no note has that n_id.
		return mDb.delete("t_note", "n_id = ? ",
				new String[] { String.valueOf(note.getNoteId()) });
	}

	/**
	 * 更新记事信息
	 * 
	 * @param note
	 */
	public void updateNote(Note note) {
		mDb = zangliDbHelper.getWritableDatabase();
		ContentValues cv = getNoteCV(note);
		// Rewrites every column from getNoteCV on the row whose n_id matches.
		mDb.update("t_note", cv, "n_id = ? ",
				new String[] { String.valueOf(note.getNoteId()) });
	}

	/**
	 * 获取具体的某天的记事信息
	 * 
	 * @param glYear
	 * @param glMonth
	 * @param glDay
	 * @return
	 */
	public List<Note> getPopListNotes(int glYear, int glMonth, int glDay) {
		List<Note> noteList = new ArrayList<Note>();
		mDb = zangliDbHelper.getReadableDatabase();
		// The left join keeps notes with no matching kind, and their kindName is null. Every
		// noteType for that day is included, ordered by start hour and then minute.
		Cursor cursor = mDb
				.rawQuery(
						"select t_note.*, t_note_kind.nk_name as kindName from t_note left join t_note_kind on t_note_kind.nk_id = kindId where sYear = '"
								+ glYear
								+ "' and sMonth = '"
								+ glMonth
								+ "' and sDay = '"
								+ glDay
								+ "' order by sHour, sMinute", null);

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				noteList.add(new Note(cursor));
			}
		}
		cursor.close();
		return noteList;
	}

	/**
	 * 获取需要提醒的非常规记事列表
	 * 
	 * @return
	 */
	public List<Note> getRemindNotes() {
		List<Note> noteList = new ArrayList<Note>();
		mDb = zangliDbHelper.getReadableDatabase();
		// Selects every non-ordinary note with reminders on. There is no join here, so these Note
		// objects have no kindName column to read.
		Cursor cursor = mDb
				.rawQuery(
						"select * from t_note where noteType not in(0) and ifRemind = '1'",
						null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				noteList.add(new Note(cursor));
			}
		}
		cursor.close();
		return noteList;
	}

	/**
	 * 按日期文本获得时间段内的日程列表
	 * 
	 * @param begin
	 * @param nextBegin
	 * @return
	 */
	@Deprecated
	public List<Note> getScheduleNoteList(String begin, String nextBegin) {
		// Half-open range: dateText must be >= begin and < nextBegin, and only noteType 4 rows are
		// returned.
		List<Note> noteList = new ArrayList<Note>();
		mDb = zangliDbHelper.getReadableDatabase();
		Cursor cursor = mDb
				.rawQuery(
						"select * from t_note where dateText < ? and dateText >= ? and noteType = 4 order by dateText",
						new String[] { String.valueOf(nextBegin), String.valueOf(begin) });

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				noteList.add(new Note(cursor));
			}
		}
		cursor.close();
		return noteList;
	}

	/**
	 * 按毫秒时间获得时间段内的日程列表
	 * 
	 * @param begin
	 * @param nextBegin
	 * @return
	 */
	public List<Note> getScheduleNoteList(long begin, long nextBegin) {
		List<Note> noteList = new ArrayList<Note>();
		mDb = zangliDbHelper.getReadableDatabase();
		// Half-open millisecond range [begin, nextBegin) on the time column, restricted to
		// noteType 4. The results are sorted by dateText, not by time.
		Cursor cursor = mDb.rawQuery(
				"select * from t_note where time < '" + nextBegin
						+ "' and time >= '" + begin
						+ "' and noteType = '4' order by dateText", null);

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				noteList.add(new Note(cursor));
			}
		}
		cursor.close();
		return noteList;
	}

	/**
	 * 根据noteId获得备注信息、生日、纪念日等的具体信息
	 * 
	 * @param noteId
	 * @return
	 */
	public NoteOrFestival getNoteOrFestival(int noteId) {
		NoteOrFestival popNote = null;
		mDb = zangliDbHelper.getReadableDatabase();
		Cursor cursor = mDb.rawQuery(
				"select * from t_note where n_id = '" + noteId
						+ "'", null);

		// Only the first matching row is used; the method returns null when no note has this id.
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
			popNote = new NoteOrFestival(cursor);
			int years;
			switch (popNote.getNoteType()) {
			case Note.NoteType_birthday:
				// The count is the current year minus the stored start year. Math.abs keeps it
				// positive, so if the two years are 30 apart the label starts "[30周年] ".
				int birthYear = cursor.getInt(cursor.getColumnIndex("sYear"));
				years = Calendar.getInstance().get(Calendar.YEAR)
						- birthYear;
				// The suffix compares the stored millisecond time with now: 还有 when the time is
				// still ahead, 已过 when it is now or past.
				popNote.setHaiyou("[" + Math.abs(years) + "周年] "
						+ (popNote.getTime() - System.currentTimeMillis() > 0 ? "还有"
								: "已过"));

				break;
			case Note.NoteType_jinian:
				int remindYear = cursor.getInt(cursor.getColumnIndex("sYear"));
				years = Calendar.getInstance().get(Calendar.YEAR)
						- remindYear;
				popNote.setHaiyou("["
						+ Math.abs(years) + "周年] "
						+ (popNote.getTime() - System.currentTimeMillis() > 0 ? "还有"
								: "已过"));

				break;
			// Countdowns get only the ahead/past suffix, with no year count.
			case Note.NoteType_daoshu:
				popNote.setHaiyou(popNote.getTime()
						- System.currentTimeMillis() > 0 ? "还有" : "已过");
				break;
			// Other note types keep whatever haiyou value the NoteOrFestival constructor gave
			// them.
			default:
				break;
			}
		}
		cursor.close();
		return popNote;
	}

	/**
	 * 获取某类备忘日历信息，-1 表示类型 1、2、3 全部
	 * 
	 * @param kind
	 * @return
	 */
	public List<NoteOrFestival> getKindNotes(int kind) {
		List<NoteOrFestival> popNoteList = new ArrayList<NoteOrFestival>();
		mDb = zangliDbHelper.getReadableDatabase();
		Cursor cursor;
		// NoteType_All selects types 1, 2 and 3; any other kind is matched exactly. Both results
		// are ordered by time.
		if(kind == Note.NoteType_All)
				cursor = mDb.rawQuery(
						"select * from t_note where noteType in(1,2,3) order by time"
						, null);
		else
			cursor = mDb.rawQuery(
					"select * from t_note where noteType = " + kind + " order by time"
					, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				NoteOrFestival popNote = new NoteOrFestival(cursor);
				int years;
				// Labels each row the same way getNoteOrFestival does.
				switch (popNote.getNoteType()) {
				case Note.NoteType_birthday:

					int birthYear = cursor.getInt(cursor
							.getColumnIndex("sYear"));
					years = Calendar.getInstance().get(Calendar.YEAR)
							- birthYear;
					popNote.setHaiyou("["
							+ Math.abs(years) + "周年] "
							+ (popNote.getTime() - System.currentTimeMillis() > 0 ? "还有" : "已过"));
					
					break;
				case Note.NoteType_jinian:
					int remindYear = cursor.getInt(cursor
							.getColumnIndex("sYear"));
					years = Calendar.getInstance().get(Calendar.YEAR)
							- remindYear;
					popNote.setHaiyou("["
							+ Math.abs(years) + "周年] "
							+ (popNote.getTime() - System.currentTimeMillis() > 0 ? "还有" : "已过"));

					break;
				case Note.NoteType_daoshu:
					popNote.setHaiyou(popNote.getTime() - System.currentTimeMillis() > 0 ? "还有" : "已过");
					break;
				default:
					break;
				}
				// Every row is added, including types that received no label.
				popNoteList.add(popNote);
			}
		}
		cursor.close();
		return popNoteList;
	}

	/**
	 * 备忘录日历 获得两个月内节日的具体信息
	 * 
	 * @param curMonth
	 * @return
	 */
	public List<NoteOrFestival> getFestivals(int curMonth) {
		// Both arrays are indexed directly by rlmonth and rlday. Month 12 therefore needs at least
		// 13 entries in monthName, and day 30 needs at least 31 in dayName.
		String[] monthName = ctx.getResources().getStringArray(
				R.array.nongli_month);
		String[] dayName = ctx.getResources().getStringArray(R.array.nongli_day);

		List<NoteOrFestival> popNoteList = new ArrayList<NoteOrFestival>();
		mDb = zangliDbHelper.getReadableDatabase();
		Cursor cursor = mDb
				.rawQuery(
						"select * from t_festival where typeID in (1,2) and rlmonth in ("
								+ curMonth + ", " + (curMonth % 12 + 1) + ")", null);

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				// Festivals are shown as yearly, reminder-on items with a space time of zero.
				NoteOrFestival popNote = new NoteOrFestival();
				popNote.setNoteType(NoteOrFestival.NoteType_festival);
				popNote.setCycle(Note.Cycle_year);
				popNote.setSpaceTime(0L);

				popNote.setIfRemind(1);

				int typeId = cursor.getInt(cursor.getColumnIndex("typeID"));
				int year = Calendar.getInstance().get(Calendar.YEAR);
				int month = cursor.getInt(cursor.getColumnIndex("rlmonth"));
				int day = cursor.getInt(cursor.getColumnIndex("rlday"));
				// 十二月时的下个月是明年一月
				if (month < curMonth) {
					// Example: with curMonth 12, a row with rlmonth 1 gives 1 < 12, so the
					// festival is placed in the following year.
					year++;
				}

				String time;
				// Type 1 rows are treated as Gregorian dates, and their text uses plain numbers
				// such as year年3月8日.
				if (typeId == 1) {
					time = year + "年" + month + "月" + day + "日";
					popNote.setDateText(time);

					// ----更新Time
					Calendar calendar = Calendar.getInstance();
					// Calendar months are zero-based, hence month - 1. The time is set to 10:00:00
					// in that year.
					calendar.set(year, month - 1, day, 10, 0, 0);
					popNote.setTime(calendar.getTimeInMillis());

				} else {
					// Type 2 rows are lunar: the text uses the resource names, and the time is the
					// Date that ChineseCalendar.getGregorianCalendar returns for the
					// "year-month-day" string.
					time = year + "年" + monthName[month] + "月"
							+ dayName[day] + "日";
					popNote.setDateText(time);

					// ----更新Time
					Date date = ChineseCalendar.getGregorianCalendar(year
							+ "-"
							+ month
							+ "-" + day);
					// This matches the 10:00 used for type 1 rows; minutes and seconds stay as the
					// conversion returned them.
					date.setHours(10);
					popNote.setTime(date.getTime());
				}

				// The item's content is the festival name.
				popNote.setContent(cursor.getString(cursor
						.getColumnIndex("f_name")));

				popNote.setHaiyou(popNote.getTime() - System.currentTimeMillis() > 0 ? "还有" : "已过"); 

				popNoteList.add(popNote);
			}
		}
		cursor.close();
		return popNoteList;
	}

}
