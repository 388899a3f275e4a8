/*
 * Lets the user add a new dated reminder or edit one passed in through the intent, then saves it
 * through NoteManager. onCreate fills the form either from a "calendar" extra (new entry,
 * defaulting to 10:00) or from a "note" extra (editing). Taps on the row views open pickers or
 * choice dialogs that write into the shared calendar, cycle, spaceTime and ifRemind fields. The
 * title-bar left button copies those fields into a Note and calls addNote or updateNote, depending
 * on whether an existing note was loaded.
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

/**
 * @Description:添加/修改 日程
 */
public class AddScheduleActy extends Activity implements View.OnClickListener {
	private Button leftBtn, rightBtn;
	private TextView cycleTV,spaceTimeTV;
	private TextView textTV, dateTV, timeTV, ifRemindTV;
	private NoteManager noteManager;
	
	/**
	 * Read in onCreate to pick the title text and copied into every saved note.
	 */
	protected int noteType = Note.NoteType_Schedule;
	/**
	 * 1 means remind and 0 means don't; the 1 - ifRemind toggle keeps it in that pair as long as
	 * it starts at 0 or 1.
	 */
	protected int ifRemind = 1;
	/**
	 * Milliseconds before the event to remind, taken from spaces or from the edited note.
	 */
	protected long spaceTime = 0;
	protected int cycle = Note.Cycle_year;//[不重复 按年重复 按月重复 按周重复  按天重复]
	/**
	 * Parallel to spaces: index i is the label for spaces[i], so both arrays must keep the same
	 * length and order.
	 */
	protected String[] spaceArr = {"当天提醒","提前1天","提前2天","提前3天","提前7天","提前半个月","提前一个月"};
	/**
	 * Example: index 4 is 7 days, 1000*3600*24*7 = 604,800,000 ms; long literals keep the 30-day
	 * product from overflowing int.
	 */
	protected long[] spaces = {1000L*3600*24*0,1000L*3600*24*1,1000L*3600*24*2,1000L*3600*24*3,
			1000L*3600*24*7,1000L*3600*24*15,1000L*3600*24*30};
	/**
	 * Indexed directly by the stored cycle value (showCycleDlg stores which, onCreate reads
	 * cycleArr[cycle]), so cycle must stay within 0 to 4.
	 */
	protected String[] cycleArr = {"不重复","按年重复","按月重复","按周重复","按天重复"};
	
	private DatePicker datePicker;
	private TimePicker timepicker;

	/**
	 * The single date-time being edited: the date dialog sets year, month and day, the time dialog
	 * sets hour and minute, and saving reads all of them.
	 */
	private Calendar calendar;
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy年MM月dd日");
	private SimpleDateFormat sdfAll2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private AlertDialog timeDlg, dateDlg;
	
	/**
	 * Index 0 is blank because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
	 */
	public static final String[] weekNames = { "", "星期日", "星期一", "星期二", "星期三",
		"星期四", "星期五", "星期六" };
	
	/**
	 * Null means a new entry is being added; non-null means this note is being edited.
	 */
	private Note note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_addedit_schedule);
		
		// Other noteType values keep whatever title the layout already has.
		switch (noteType) {
		case Note.NoteType_jinian://2:纪念日
			((TextView) findViewById(R.id.title_tv_name)).setText("纪念日");
			break;
		case Note.NoteType_daoshu://3:倒数日
			((TextView) findViewById(R.id.title_tv_name)).setText("倒数日");
			break;
		case Note.NoteType_Schedule://4:活动
			((TextView) findViewById(R.id.title_tv_name)).setText("活动日程");
			break;
		default:
			break;
		}

		leftBtn = (Button) findViewById(R.id.title_btn_left);
		rightBtn = (Button) findViewById(R.id.title_btn_right);
		leftBtn.setText("完成");
		rightBtn.setText("取消");
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);

		textTV = (TextView) findViewById(R.id.aas_tv_text);		
		dateTV = (TextView) findViewById(R.id.aas_tv_date);
		ifRemindTV = (TextView) findViewById(R.id.aas_tv_remind);
		timeTV = (TextView) findViewById(R.id.aas_tv_time);
		spaceTimeTV = (TextView) findViewById(R.id.aas_tv_space);
		cycleTV = (TextView) findViewById(R.id.aas_tv_cycle);
		
		dateTV.setOnClickListener(this);
		ifRemindTV.setOnClickListener(this);
		timeTV.setOnClickListener(this);
		spaceTimeTV.setOnClickListener(this);
		cycleTV.setOnClickListener(this);

		// A missing extra yields null and falls back to now; a wrong type throws
		// ClassCastException, which is caught with the same fallback.
		try {
			calendar = (Calendar) getIntent().getSerializableExtra("calendar");//拿到圈圈的calendar
			System.out.println("AddJinianActy中：Gird中传递过来的calendar为---："
							+ calendar);
			if(calendar==null){
				calendar = Calendar.getInstance();
			}
		} catch (Exception e) {
			System.out.println("AddBirthdayActy中calendar为null---：e为：" + e);
			calendar = Calendar.getInstance();
		}
		
		dateTV.setText(sdfdate.format(calendar.getTime())+" "+
				weekNames[calendar.get(Calendar.DAY_OF_WEEK)] );
		spaceTimeTV.setText(spaceArr[0]);
		spaceTime = spaces[0];
		// Set after the date label, so a new entry keeps the chosen day but starts at 10:00:00.
		calendar.set(Calendar.HOUR_OF_DAY, 10);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		
		try {
			// Without a "note" extra this is null, so note.getContent() throws a
			// NullPointerException; the catch below then sets note to null, which puts the screen
			// in add mode.
			note = (Note) getIntent().getSerializableExtra("note");

			textTV.setText(note.getContent());
			
			// Editing replaces both the date and the time with the note's stored instant.
			calendar.setTimeInMillis(note.getTime());//真正的日期
			dateTV.setText(sdfdate.format(calendar.getTime())+" "+
					weekNames[calendar.get(Calendar.DAY_OF_WEEK)] );
			timeTV.setText(sdf.format(calendar.getTime()));
			cycle = note.getCycle();
			cycleTV.setText(cycleArr[cycle]);
			ifRemind = note.getIfRemind();
			if (ifRemind == 1) {
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_on);
			} else {
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_off);
			}
			
			spaceTime = note.getSpaceTime();
			// Splits spaceTime (milliseconds, as in spaces) into whole days, then leftover hours, then
			// leftover minutes. 15 and 30 days reuse the preset half-month and one-month labels.
			int day = (int) (spaceTime / 1000 / 60 / 60 / 24);
			// Example: 5,400,000 ms (90 minutes) gives day 0, hour 1 and minute 30, so the label
			// reads "提前1小时" and the minutes are dropped once hour is above zero.
			int hour = (int) (spaceTime % (24*60*60*1000) / 1000 / 60 / 60);
			int minute = (int) (spaceTime % (60*60*1000) / 1000 / 60);
			if(spaceTime==0){
				spaceTimeTV.setText(spaceArr[0]);
			}else{
				if (day > 0) {
					if(day==15){
						spaceTimeTV.setText("提前半个月");
					} else if (day == 30) {
						spaceTimeTV.setText("提前一个月");
					} else {
						spaceTimeTV.setText("提前"+day+"天");
					}
				} else if (hour > 0) {
					spaceTimeTV.setText("提前" + hour + "小时");
				} else {
					spaceTimeTV.setText("提前" + minute + "分钟");
				}
			}
		} catch (Exception e) {
			note = null;
		}
		// Fetched last and used only when saving.
		noteManager = NoteManager.getInstance(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aas_tv_date://日期
			// Created once and reused, so the picker reopens at the last date picked rather than
			// rereading calendar.
			if (dateDlg == null) {
				dateDlg = createDateSelect();
			}
			dateDlg.show();
			break;
		case R.id.aas_tv_remind://提醒
			// Each tap switches the current state (on for a new entry, the stored one when editing).
			ifRemind = 1 - ifRemind;
			if (ifRemind==0) {
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_off);
			} else {
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_on);
			}
			break;
		case R.id.aas_tv_time://时间
			if (timeDlg == null) {
				timeDlg = createTimeSelect();
			}
			timeDlg.show();
			break;
		case R.id.aas_tv_space://提醒间隔
			showSpaceDlg();
			break;
		case R.id.aas_tv_cycle://重复周期
			showCycleDlg();
			break;
		case R.id.dds_btn_yes:
			// Only the date changes; hour and minute stay as set. The picker month is zero-based,
			// so 1 is added for display.
			calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
			int day = calendar.get(Calendar.DAY_OF_WEEK);
			dateTV.setText(datePicker.getYear()+"年"+(datePicker.getMonth()+1)+"月"+
					datePicker.getDayOfMonth()+"日   "+weekNames[day]);
			dateDlg.dismiss();
			break;
		// This button is labelled 取消 in createDateSelect and closes without touching calendar.
		case R.id.dds_btn_today:
			dateDlg.dismiss();
			break;
		case R.id.dts_btn_yes:
			// Seconds are left unchanged (0 for a new entry).
			calendar.set(Calendar.HOUR_OF_DAY, timepicker.getCurrentHour());
			calendar.set(Calendar.MINUTE, timepicker.getCurrentMinute());
			timeTV.setText(sdf.format(calendar.getTime()));
			timeDlg.dismiss();
			break;
		case R.id.dts_btn_cancel:
			timeDlg.dismiss();
			break;
		case R.id.title_btn_left://完成      插入或者更新						
			// Empty text blocks saving, shows a toast and keeps the screen open.
			if (textTV.getText().length()>0) {
				if (note == null) {
					// This local shadows the field. isRing is set to 1 only for new notes; updates
					// keep the note's existing value.
					Note note = new Note();
					note.setContent(textTV.getText().toString());
					note.setCycle(cycle);
					note.setDateText(sdfAll2.format(calendar.getTime()));
					note.setKindId(0);//0：提醒；  1：忽略
					note.setIfRemind(ifRemind);
					note.setIsRing(1);
					note.setNoteType(noteType);
					note.setsYear(calendar.get(Calendar.YEAR));
					// Calendar.MONTH is zero-based; adding 1 stores months as 1 to 12.
					note.setsMonth(calendar.get(Calendar.MONTH)+1);
					note.setsDay(calendar.get(Calendar.DAY_OF_MONTH));
					note.setsHour(calendar.get(Calendar.HOUR_OF_DAY));
					note.setsMinute(calendar.get(Calendar.MINUTE));
					// Milliseconds since the epoch, the same instant that setDateText stores as
					// formatted text.
					note.setTime(calendar.getTimeInMillis());
					note.setSpaceTime(spaceTime);
					noteManager.addNote(note);
				} else {
					note.setContent(textTV.getText().toString());
					note.setCycle(cycle);
					note.setDateText(sdfAll2.format(calendar.getTime()));
					note.setKindId(0);//0：提醒；  1：忽略
					note.setIfRemind(ifRemind);
					note.setNoteType(noteType);
					note.setsYear(calendar.get(Calendar.YEAR));
					note.setsMonth(calendar.get(Calendar.MONTH)+1);
					note.setsDay(calendar.get(Calendar.DAY_OF_MONTH));
					note.setsHour(calendar.get(Calendar.HOUR_OF_DAY));
					note.setsMinute(calendar.get(Calendar.MINUTE));
					note.setTime(calendar.getTimeInMillis());
					note.setSpaceTime(spaceTime);
					// Updates the object received through the intent after overwriting its fields.
					noteManager.updateNote(note);
				}
				finish();
			}else{
				Toast.makeText(this, "姓名不能为空", 1000).show();
			}
			break;
		case R.id.title_btn_right://取消
			finish();
			break;
		}
	}
	
	/**
	 * A new dialog is built on every call, and index 0 is always preselected whatever spaceTime
	 * holds. A choice sets the label and the millisecond value together.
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
	 * A new dialog is built on every call with index 1 preselected; the chosen index becomes the
	 * cycle value itself.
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
	 * Stores the picker in datePicker, which the dds_btn_yes branch of onClick reads. The header
	 * starts from calendar and follows each picker change, but only the yes button writes the date
	 * back.
	 */
	private AlertDialog createDateSelect() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.dlg_date_select, null);
		datePicker = (DatePicker) view.findViewById(R.id.dds_dp_dp);
		final TextView dlgDateTV = (TextView) view.findViewById(R.id.dds_tv_date);
		
		dlgDateTV.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+
				"月"+calendar.get(Calendar.DAY_OF_MONTH)+"日   "+weekNames[calendar.get(Calendar.DAY_OF_WEEK)]);
		
		((Button)view.findViewById(R.id.dds_btn_yes)).setText("确定");
		((Button)view.findViewById(R.id.dds_btn_today)).setText("取消");
		view.findViewById(R.id.dds_btn_yes).setOnClickListener(this);
		view.findViewById(R.id.dds_btn_today).setOnClickListener(this);

		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						System.out.println("AddBirthdayActy.OnDateChangedListener()年月日为："
										+ year + monthOfYear + dayOfMonth);
						// A fresh Calendar is used only to find the weekday of the picked date,
						// leaving the edited calendar untouched.
						Calendar mCalendar = Calendar.getInstance();
						mCalendar.set(year, monthOfYear, dayOfMonth);
						int day = mCalendar.get(Calendar.DAY_OF_WEEK);
						System.out.println("ZangliFragment.中：day为："+ day);
						dlgDateTV.setText(year + "年" + (monthOfYear + 1)
								+ "月" + dayOfMonth + "日   " + weekNames[day]);
					}
				});
		
		builder.setView(view);
		return builder.create();
	}

	
	/**
	 * Stores the picker in timepicker for the dts_btn_yes branch. Because the dialog is cached,
	 * its header date is fixed when it is first built.
	 */
	private AlertDialog createTimeSelect() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.dlg_time_select, null);
		timepicker = (TimePicker) view.findViewById(R.id.dts_tp_tp);
		TextView dlgDateTV = (TextView) view.findViewById(R.id.dts_tv_date);
		
		dlgDateTV.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+
				"月"+calendar.get(Calendar.DAY_OF_MONTH)+"日   "+weekNames[calendar.get(Calendar.DAY_OF_WEEK)]);
		
		view.findViewById(R.id.dts_btn_yes).setOnClickListener(this);
		view.findViewById(R.id.dts_btn_cancel).setOnClickListener(this);

		timepicker.setIs24HourView(true);
		// The picker opens at the time held in calendar: 10:00 for a new entry, the stored time when editing.
		timepicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timepicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		// Does nothing; the time is applied only when dts_btn_yes is pressed.
		timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {

			}
		});
		
		builder.setView(view);
		return builder.create();
	}

	/**
	 * Reports resume and pause to GFAgent in pairs.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		GFAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
	}
}
