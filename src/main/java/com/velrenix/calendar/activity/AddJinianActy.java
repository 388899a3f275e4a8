/*
 * Lets the user create or edit a note of type NoteType_jinian: a text, a date and time, a reminder
 * on/off flag, a lead time before the reminder and a repeat cycle. onCreate fills the screen from
 * a Calendar passed in the intent, or the current time, and, when a NoteOrFestival extra is
 * present, from that record. Taps on the fields open date and time dialogs that are built once and
 * reused, or single-choice lists. All of them write into the shared calendar, spaceTime, cycle and
 * ifRemind fields. The left title button copies that state into a new Note for
 * NoteManager.addNote, or back into the passed record for NoteManager.updateNote, and then closes
 * the activity.
 */
package com.velrenix.calendar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.velrenix.calendar.bean.Note;
import com.velrenix.calendar.bean.NoteOrFestival;
import com.velrenix.calendar.manager.NoteManager;
import com.gfan.sdk.statitistics.GFAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/*
 * 添加纪念日的Activity
 */

public class AddJinianActy extends Activity implements View.OnClickListener {

	/**
	 * Saved as the note's type; the title switch in onCreate reads it as well.
	 */
	protected int noteType = Note.NoteType_jinian;			// 纪念日
	protected int ifRemind = 1; 			// 1表示提醒，0表示不提醒
	protected long spaceTime = 0;				// 提醒间隔时间（0表示当天，类型为long）
	/**
	 * The value equals a position in cycleArr, which is why showCycleDlg stores the chosen index
	 * directly and onCreate indexes cycleArr with the stored cycle.
	 */
	protected int cycle = Note.Cycle_year; 				// 0表示不重复，1按年，2按月，3按周，4按天

	protected String[] spaceArr = {"当天提醒", "提前1天", "提前2天", "提前3天", "提前7天", "提前半个月", "提前一个月"};
	/**
	 * Lead times in milliseconds, parallel to spaceArr, so one index picks both label and value;
	 * e.g. index 2 is 172,800,000 ms. The second entry is int arithmetic (86,400,000 fits in int);
	 * later entries multiply by a long, since 30 days is 2,592,000,000 ms, above the int maximum.
	 */
	protected long[] spaces = {0, 24*3600*1000, 2*24*3600*1000L, 3*24*3600*1000L, 7*24*3600*1000L, 15*24*3600*1000L, 30*24*3600*1000L};
	protected String[] cycleArr = {"不重复", "按年重复", "按月重复", "按周重复", "按天重复"};
	
	private TextView dateTV, timeTV, spaceTimeTV, cycleTV, textTV;

	/**
	 * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7, so slot 0 is padding.
	 */
	public static final String[] weekNames = {"", "星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
	
	private Button leftBtn, rightBtn;
	private TextView ifRemindTV;
	private AlertDialog dateDlg, timeDlg;
	private DatePicker datePicker;
	private TimePicker timepicker;
	
	private Calendar calendar;
	private NoteOrFestival noteOrFestival;
	private NoteManager noteManager;

	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy年MM月dd日");
	/**
	 * Full timestamp written as the note's date text on save.
	 */
	private SimpleDateFormat sdfAll2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_addedit_jinian);
		
		// No case matches other type values, and then the title text set by the layout stays.
		switch(noteType) {
		case Note.NoteType_jinian:
			((TextView)findViewById(R.id.title_tv_name)).setText("纪念日");
			break;
		case Note.NoteType_daoshu:
			((TextView)findViewById(R.id.title_tv_name)).setText("倒数日");
			break;
		}

		leftBtn = (Button) findViewById(R.id.title_btn_left);
		rightBtn = (Button) findViewById(R.id.title_btn_right);

		leftBtn.setText("完成");
		rightBtn.setText("取消");

		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);

		textTV = (TextView) findViewById(R.id.aajn_tv_text);
		dateTV = (TextView) findViewById(R.id.aajn_tv_date);
		ifRemindTV = (TextView) findViewById(R.id.aajn_tv_remind);
		timeTV = (TextView) findViewById(R.id.aajn_tv_time);
		spaceTimeTV = (TextView) findViewById(R.id.aajn_tv_space);
		cycleTV = (TextView) findViewById(R.id.aajn_tv_cycle);

		dateTV.setOnClickListener(this);
		ifRemindTV.setOnClickListener(this);
		timeTV.setOnClickListener(this);
		spaceTimeTV.setOnClickListener(this);
		cycleTV.setOnClickListener(this);
		
		// The calendar extra is optional: a missing extra or a failed cast both fall back to the
		// current time.
		try {
			calendar = (Calendar) getIntent().getSerializableExtra("calendar");
			System.out.println("AddJinianActy中：Gird中传递过来的calendar为---："+calendar);
			if(calendar == null) {
				calendar = Calendar.getInstance();
			} 
		} catch(Exception e) {
			System.out.println("AddBirthdayActy中calendar为null---："+"e为："+e);
			calendar =  Calendar.getInstance();
		}
		dateTV.setText(sdfdate.format(calendar.getTime())+" "+weekNames[calendar.get(Calendar.DAY_OF_WEEK)]);

		spaceTimeTV.setText(spaceArr[0]);			// 默认为当天提醒
		spaceTime = spaces[0];
		
		// New notes default to 10:00:00 on the chosen day; the seconds stay zero because the time
		// dialog only sets hour and minute.
		calendar.set(Calendar.HOUR_OF_DAY, 10);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		// With no record extra, getContent on the null reference throws, and the catch resets
		// noteOrFestival to null. The screen then keeps the new-note defaults, and saving takes
		// the add path.
		try {
			noteOrFestival = (NoteOrFestival) getIntent().getSerializableExtra("noteOrFestival");
			// 如果传入了记录，则把记录的信息展示到界面上
			textTV.setText(noteOrFestival.getContent().split(";")[0]);
			// The stored time replaces both day and time of day, overriding the calendar extra and
			// the 10:00 default.
			calendar.setTimeInMillis(noteOrFestival.getTime());
			dateTV.setText(sdfdate.format(calendar.getTime())+" "+weekNames[calendar.get(Calendar.DAY_OF_WEEK)]);
			timeTV.setText(sdf.format(calendar.getTime()));
			
			cycleTV.setText(cycleArr[noteOrFestival.getCycle()]);
			cycle = noteOrFestival.getCycle();
			ifRemind = noteOrFestival.getIfRemind();
			if(ifRemind == 1) {
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_on);
			} else {
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_off);
			}
			spaceTime = noteOrFestival.getSpaceTime();
			// Splits the lead time into whole days, leftover hours and leftover minutes; e.g.
			// 10,800,000 ms gives day 0, hour 3, minute 0 and shows 提前3小时, while 15 days shows the
			// 半个月 label.
			int day = (int) (spaceTime / (24*3600*1000));
			int hour = (int) (spaceTime % (24*3600*1000) / (3600*1000));
			int minute = (int) (spaceTime % (3600*1000) / (60*1000));
			// Any nonzero day count wins over hours and minutes, so 1 day 5 hours shows as 提前1天.
			if(spaceTime == 0) {
				spaceTimeTV.setText(spaceArr[0]);
			} else if(day > 0) {
				if(day == 15) {
					spaceTimeTV.setText("提前半个月");
				} else if(day == 30) {
					spaceTimeTV.setText("提前一个月");
				} else {
					spaceTimeTV.setText("提前"+day+"天");
				}
			} else if(hour > 0) {
				spaceTimeTV.setText("提前"+hour+"小时");
			} else {
				spaceTimeTV.setText("提前"+minute+"分钟");
			}
		} catch (Exception e) {
			noteOrFestival = null;
		}
		// Used only when saving, in the title_btn_left case.
		noteManager = NoteManager.getInstance(this);

	}

	@Override
	public void onClick(View v) {
		// Handles clicks from the main fields, the title buttons and the buttons inside both
		// dialogs, which all register this activity as their listener.
		switch (v.getId()) {
		case R.id.aajn_tv_date:
			// The DatePicker is initialized only when the dialog is built, so reopening shows the
			// last date picked there, even after a cancel.
			if(dateDlg == null) {
				dateDlg = createDateSelect();
			}
			dateDlg.show();
			break;
		case R.id.aajn_tv_remind:
			// Each tap switches the current state (on for a new note, the stored one when editing).
			ifRemind = 1 - ifRemind;
			if(ifRemind == 0) {
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_off);
			} else {
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_on);
			}
			break;
		case R.id.aajn_tv_time:
			if(timeDlg == null) {
				timeDlg = createTimeSelect();
			}
			timeDlg.show();
			break;
		case R.id.aajn_tv_space:
			showSpaceDlg();
			break;
		case R.id.aajn_tv_cycle:
			showCycleDlg();
			break;
			
			// 选择日期弹出框中的按钮
		case R.id.dds_btn_yes:
			// 确定更新日期
				calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
				// Weekday is read after the set, so it matches the new date; the calendar's hour
				// and minute are kept.
				int day = calendar.get(Calendar.DAY_OF_WEEK);
				dateTV.setText(datePicker.getYear()+"年"+(datePicker.getMonth()+1)+"月"+datePicker.getDayOfMonth()+"日   "+weekNames[day]);
				dateDlg.dismiss();
			break;
		// Cancel leaves calendar and the date label unchanged.
		case R.id.dds_btn_today:
			// 取消选择日期
				dateDlg.dismiss();
			break;
			
			// 时间选择弹出框的按钮
		case R.id.dts_btn_yes:
			// Only hour and minute change; the date chosen earlier is kept.
			calendar.set(Calendar.HOUR_OF_DAY, timepicker.getCurrentHour());
			calendar.set(Calendar.MINUTE, timepicker.getCurrentMinute());
			timeTV.setText(sdf.format(calendar.getTime()));
			timeDlg.dismiss();
			break;
		case R.id.dts_btn_cancel:
			timeDlg.dismiss();
			break;
			
			// 标题中的按钮
		case R.id.title_btn_left:
			// An empty text blocks saving: a toast shows and the activity stays open.
			if(textTV.getText().length() > 0) {
				// null means create mode, as set by the catch in onCreate.
				if(noteOrFestival == null) {
					// 添加到提醒数据库中
					Note note = new Note();
					note.setContent(textTV.getText().toString());
					note.setCycle(cycle);
					note.setDateText(sdfAll2.format(calendar.getTime()));
					note.setKindId(0);
					note.setIfRemind(ifRemind);
					// Set only for new notes; the update branch leaves the record's own value
					// untouched.
					note.setIsRing(1);
					note.setNoteType(noteType);
					note.setsYear(calendar.get(Calendar.YEAR));
					// Calendar months are 0-based, the stored month is 1-based; e.g. March is 2 in
					// Calendar and 3 here.
					note.setsMonth(calendar.get(Calendar.MONTH)+1);
					note.setsDay(calendar.get(Calendar.DAY_OF_MONTH));
					note.setsHour(calendar.get(Calendar.HOUR_OF_DAY));
					note.setsMinute(calendar.get(Calendar.MINUTE));
					note.setTime(calendar.getTimeInMillis());
					note.setSpaceTime(spaceTime);
					noteManager.addNote(note);
				} else {
					// 更新记录
					noteOrFestival.setContent(textTV.getText().toString());
					// The passed record is changed in place and then handed to updateNote.
					noteOrFestival.setCycle(cycle);
					noteOrFestival.setDateText(sdfAll2.format(calendar.getTime()));
					noteOrFestival.setKindId(0);
					noteOrFestival.setIfRemind(ifRemind);
					noteOrFestival.setNoteType(noteType);
					noteOrFestival.setsYear(calendar.get(Calendar.YEAR));
					noteOrFestival.setsMonth(calendar.get(Calendar.MONTH)+1);
					noteOrFestival.setsDay(calendar.get(Calendar.DAY_OF_MONTH));
					noteOrFestival.setsHour(calendar.get(Calendar.HOUR_OF_DAY));
					noteOrFestival.setsMinute(calendar.get(Calendar.MINUTE));
					noteOrFestival.setTime(calendar.getTimeInMillis());
					noteOrFestival.setSpaceTime(spaceTime);
					noteManager.updateNote(noteOrFestival);
				}
				// Closes after either branch; the right button below closes without saving.
				finish(); 
			} else {
				Toast.makeText(this, "姓名不能为空", 1000).show();
			}
			break;
		case R.id.title_btn_right:
			finish();
			break;
		
		}
	}
	
	/**
	 * Opens a list of lead times with 当天提醒 preselected each time. Picking an item takes label and
	 * spaceTime from the same index, so the choice fixes both, and closes the list.
	 */
	protected void showSpaceDlg() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setSingleChoiceItems(spaceArr, 0, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				spaceTimeTV.setText(spaceArr[which]);
				spaceTime = spaces[which];
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}
	
	/**
	 * Preselects index 1 (按年重复) on every opening, whatever cycle currently holds; the picked index
	 * becomes cycle as is.
	 */
	protected void showCycleDlg() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setSingleChoiceItems(cycleArr, 1, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cycleTV.setText(cycleArr[which]);
				cycle = which;
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}

	/**
	 * Keeps the DatePicker in a field because the dds_btn_yes case in onClick reads the picked
	 * date from it. The dialog header follows the picker through the date-changed listener,
	 * computing the weekday on a fresh Calendar rather than the shared one.
	 */
	private AlertDialog createDateSelect() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.dlg_date_select, null);
		datePicker = (DatePicker)view.findViewById(R.id.dds_dp_dp);
		final TextView dlgDateTV = (TextView) view.findViewById(R.id.dds_tv_date);
		dlgDateTV.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DAY_OF_MONTH)+"日   "+weekNames[calendar.get(Calendar.DAY_OF_WEEK)]);
		((Button)view.findViewById(R.id.dds_btn_yes)).setText("确定");
		((Button)view.findViewById(R.id.dds_btn_today)).setText("取消");
		
		view.findViewById(R.id.dds_btn_yes).setOnClickListener(this);
		view.findViewById(R.id.dds_btn_today).setOnClickListener(this);
		
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				System.out.println("AddBirthdayActy.OnDateChangedListener()年月日为："+year+monthOfYear+dayOfMonth);
				
				Calendar mCalendar = Calendar.getInstance();
				mCalendar.set(year, monthOfYear, dayOfMonth);
				int day = mCalendar.get(Calendar.DAY_OF_WEEK);
				
				System.out.println("ZangliFragment.中：day为："+day);
				dlgDateTV.setText(year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日   "+weekNames[day]);
			}
		});
		builder.setView(view);
		return builder.create();
	}
	
	/**
	 * Keeps the TimePicker in a field for the dts_btn_yes case in onClick. The header shows the
	 * calendar's date as it was when the dialog was first built, and later date changes do not
	 * update it.
	 */
	private AlertDialog createTimeSelect() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.dlg_time_select, null);
		timepicker = (TimePicker) view.findViewById(R.id.dts_tp_tp);
		TextView dlgDateTV = (TextView) view.findViewById(R.id.dts_tv_date);
		dlgDateTV.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DAY_OF_MONTH)+"日   "+weekNames[calendar.get(Calendar.DAY_OF_WEEK)]);
		view.findViewById(R.id.dts_btn_yes).setOnClickListener(this);
		view.findViewById(R.id.dts_btn_cancel).setOnClickListener(this);
		// 24-hour view starting at the note's time: 10:00, the default set in onCreate, or the stored time.
		timepicker.setIs24HourView(true);
		timepicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timepicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		// The listener does nothing; the picked time is read only on confirm.
		timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			}
		});
		builder.setView(view);
		return builder.create();
	}
	
	@Override
	protected void onResume() {
		super.onResume();//统计Activity在前台
		// Paired with GFAgent.onPause in onPause, so each resume has a matching pause.
		GFAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();//结束统计Activity在前台
		GFAgent.onPause(this);
	}
}
