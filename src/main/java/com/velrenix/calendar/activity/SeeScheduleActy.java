/*
 * Shows one scheduled event: its text, date with weekday, time, repeat rule, reminder lead time
 * and remind switch. onCreate takes the note from the intent and binds the views, and onResume
 * reloads the note and fills every field. The "更多" button opens a quick-action bar whose entries
 * edit the note in AddScheduleActy or delete it after confirmation, and the remind switch flips
 * the stored flag and saves it at once. GFAgent is told of each resume and pause.
 */
package com.velrenix.calendar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrenix.calendar.action.MyQuickAction;
import com.velrenix.calendar.bean.Note;
import com.velrenix.calendar.bean.NoteOrFestival;
import com.velrenix.calendar.manager.NoteManager;
import com.gfan.sdk.statitistics.GFAgent;

import greendroid.widget.QuickActionBar;
import greendroid.widget.QuickActionWidget;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 根据某天当前时间显示该天具体事务界面
 * 
 */
public class SeeScheduleActy extends Activity implements View.OnClickListener {

	private TextView dateTV, ifRemindTV, cycleTV;
	private TextView timeTV;
	private TextView spaceTimeTV;
	private TextView textTV;

	private Button leftBtn;
	private Button rightBtn;
	private QuickActionBar mBar;
	private NoteManager noteManager;
	private Note note;

	/**
	 * "HH:mm" gives 24-hour time, for example 14:05.
	 */
	private SimpleDateFormat sdftime = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy年MM月dd日");

	private int ifRemind = 1;

	/**
	 * Reused on each onResume to turn the note's millisecond time into a date and weekday.
	 */
	public Calendar calendar = Calendar.getInstance();
	/**
	 * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so slot 0 is
	 * never read. Example: a Wednesday gives index 4, "星期三".
	 */
	public static final String[] weekNames = { "", "星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六",

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.acty_see_schedule);
		// Only this object's id is used later; onResume replaces it with the stored note.
		note = (Note) this.getIntent().getSerializableExtra("note");

		((TextView) this.findViewById(R.id.title_tv_name)).setText("活动日程");
		leftBtn = (Button) this.findViewById(R.id.title_btn_left);
		rightBtn = (Button) this.findViewById(R.id.title_btn_right);
		leftBtn.setText("返回");
		rightBtn.setText("更多");

		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);

		textTV = (TextView) this.findViewById(R.id.ass_tv_text);
		dateTV = (TextView) this.findViewById(R.id.ass_tv_date);
		ifRemindTV = (TextView) this.findViewById(R.id.ass_tv_remind);

		timeTV = (TextView) this.findViewById(R.id.ass_tv_time);
		spaceTimeTV = (TextView) this.findViewById(R.id.ass_tv_space);
		cycleTV = (TextView) this.findViewById(R.id.ass_tv_cycle);

		ifRemindTV.setOnClickListener(this);
		this.prepareQuickActionBar();
		noteManager = NoteManager.getInstance(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		GFAgent.onResume(this);
		
		// The note is reloaded by id and the fields refilled on every resume, so changes saved from
		// the edit screen appear on return.
		note = noteManager.getNoteOrFestival(note.getNoteId());
		textTV.setText(note.getContent());

		calendar.setTimeInMillis(note.getTime());
		dateTV.setText(sdfdate.format(calendar.getTime()) + " "
				+ weekNames[calendar.get(Calendar.DAY_OF_WEEK)]);
		timeTV.setText(sdftime.format(calendar.getTime()));

		switch (note.getCycle()) {
		case Note.Cycle_no:
			cycleTV.setText("不重复");
			break;
		case Note.Cycle_year:
			cycleTV.setText("按年重复");
			break;
		case Note.Cycle_month:
			cycleTV.setText("按月重复");
			break;
		case Note.Cycle_week:
			cycleTV.setText("按周重复");
			break;
		case Note.Cycle_day:
			cycleTV.setText("按天重复");
			break;
		}

		// Lead time in milliseconds; only the largest nonzero unit is shown. Example: 5,400,000 ms
		// gives day 0, hour 1, minute 30, so the label reads "提前1小时" and the 30 minutes are not
		// shown.
		long spaceTime = note.getSpaceTime();
		int day = (int) (spaceTime / (24 * 3600 * 1000));
		int hour = (int) ((spaceTime % (24 * 3600 * 1000)) / (3600 * 1000));
		int minute = (int) ((spaceTime % (1 * 3600 * 1000)) / (60 * 1000));
		// Festival-type entries read "当天提醒" whatever their lead time.
		if (note.getNoteType() == NoteOrFestival.NoteType_festival) {
			spaceTimeTV.setText("当天提醒");
		} else if (spaceTime == 0) {
			spaceTimeTV.setText("正点提醒");
		} else if (day > 0) {
			spaceTimeTV.setText("提前" + day + "天");
		} else if (hour > 0) {
			spaceTimeTV.setText("提前" + hour + "小时");
		} else if (minute > 0) {
			spaceTimeTV.setText("提前" + minute + "分钟");
		}

		if (note.getIfRemind() == 0) {
			ifRemindTV.setBackgroundResource(R.drawable.btn_remind_off);
		} else {
			ifRemindTV.setBackgroundResource(R.drawable.btn_remind_on);
		}
	}

	private void prepareQuickActionBar() {
		mBar = new QuickActionBar(this);

		mBar.addQuickAction(new MyQuickAction(this, R.drawable.ic_fun_edit,
				"编辑"));

		mBar.addQuickAction(new MyQuickAction(this, R.drawable.ic_fun_delete,
				"删除"));

		mBar.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() {
			public void onQuickActionClicked(QuickActionWidget widget, int position) {

				// 0 is edit and 1 is delete, matching the order addQuickAction was called.
				switch (position) {
				case 0:
					Intent intent = new Intent(SeeScheduleActy.this,
							AddScheduleActy.class);
					// Passes the note loaded in the last onResume; returning from the editor runs
					// onResume again and shows the saved changes.
					intent.putExtra("note", note);
					SeeScheduleActy.this.startActivity(intent);
					break;
				case 1:
					showDelectDlg();
					break;
				}
			}
		});
	}

	/**
	 * Display the QuickActionBar
	 * 
	 * @param anchor
	 *            the anchor View
	 */
	public void onShowBar(View anchor) {
		mBar.show(anchor);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ass_tv_remind:
			// Each tap switches the note's stored value and is written back at once through
			// updateNote.
			ifRemind = 1 - note.getIfRemind();
			if (ifRemind == 0) {
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_off);
			} else {
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_on);
			}
			note.setIfRemind(ifRemind);
			noteManager.updateNote(note);
			break;
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.title_btn_right:
			onShowBar(findViewById(R.id.title_btn_right));
			break;
		}
	}

	private void showDelectDlg() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("删除？");
		builder.setMessage("确定要删除该节日？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Runs only on the positive button, and closing afterwards leaves no screen
				// showing the deleted note; the negative button has a null listener, so it only
				// dismisses the dialog.
				noteManager.delectNote(note);
				finish();
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create();
		builder.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
	}
	
}
