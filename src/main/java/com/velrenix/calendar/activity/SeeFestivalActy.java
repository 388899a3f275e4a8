/*
 * Shows one birthday, anniversary, countdown or festival entry passed in the intent, with a live
 * countdown to its reminder moment (event time minus lead time). onCreate picks the title and
 * header background by type and binds the views. onResume reloads user entries by id, fills the
 * labels and starts a Timer whose ticks post the remaining seconds to mHandler, which formats them
 * in initView on the UI thread; onPause cancels the timer. The "更多" button opens a quick-action
 * bar to edit or delete, and the remind button flips and saves the entry's remind flag, while
 * festival entries are neither reloaded, edited nor deleted.
 */
package com.velrenix.calendar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velrenix.calendar.action.MyQuickAction;
import com.velrenix.calendar.bean.NoteOrFestival;
import com.velrenix.calendar.manager.NoteManager;
import com.gfan.sdk.statitistics.GFAgent;

import greendroid.widget.QuickActionBar;
import greendroid.widget.QuickActionWidget;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 具体事件介绍界面
 * 
 */
public class SeeFestivalActy extends Activity implements View.OnClickListener {
	/**
	 * time shows the date text, yiguo whether the moment is ahead or past, and time1/time2 with
	 * their name labels hold the two largest countdown units.
	 */
	private TextView time, time1, time2, yiguo, time1name, time2name, text,
			remindpadding, cycle;

	private Button leftBtn;
	private Button rightBtn;
	private QuickActionBar mBar;
	private TextView ifRemindTV;
	/**
	 * Last value written by the remind toggle; onResume reads the flag from noteOrFestival, not
	 * from this field.
	 */
	private int ifRemind = 1;
	private NoteManager noteManager;
	/**
	 * Comes from the intent in onCreate; for non-festival types onResume replaces it with the
	 * stored copy so edits made in the editor screens are shown.
	 */
	private NoteOrFestival noteOrFestival;
	private View bgImgView;
	private Timer timer;// 倒计时，onResume开始，onPause停止

	/** 收到剩余秒数后刷新倒计时显示 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what carries the whole seconds computed by the timer task.
			initView(msg.what);
		}
	};

	/**
	 * Splits a second count into days, hours, minutes and seconds and shows only the two largest
	 * units that apply, zero-padding all but a leading day count. Example: 93,784 s gives day 1,
	 * hour 2, minute 3, second 4, so it shows "1 天 02 小时"; 125 s gives day 0 and hour 0, so it
	 * shows "02 分 05 秒".
	 */
	private void initView(int haiyou) {
		int day = haiyou / (24 * 3600);// 天
		int hour = (haiyou % (24 * 3600)) / 3600;// 小时
		int minite = (haiyou % 3600) / 60;// 分钟
		int miao = (haiyou % 60);// 秒

		if (day > 0) {
			time1.setText(String.valueOf(day));
			time2.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
			time1name.setText("天");
			time2name.setText("小时");
		} else if (hour > 0) {
			time1.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
			time2.setText(minite < 10 ? "0" + minite : String.valueOf(minite));
			time1name.setText("小时");
			time2name.setText("分");
		} else {
			time1.setText(minite < 10 ? "0" + minite : String.valueOf(minite));
			time2.setText(miao < 10 ? "0" + miao : String.valueOf(miao));
			time1name.setText("分");
			time2name.setText("秒");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.acty_see_festival);
		// title背景图片根据事务类型
		bgImgView = findViewById(R.id.afd_rl_rl);
		noteOrFestival = (NoteOrFestival) getIntent().getSerializableExtra(
				"noteOrFestival");
		// A type value that matches no case leaves the layout's default title and background.
		switch (noteOrFestival.getNoteType()) {
		case NoteOrFestival.NoteType_birthday:
			((TextView) findViewById(R.id.title_tv_name)).setText("生日");
			bgImgView.setBackgroundResource(R.drawable.birthday_bg);
			break;
		case NoteOrFestival.NoteType_jinian:
			((TextView) findViewById(R.id.title_tv_name)).setText("纪念日");
			bgImgView.setBackgroundResource(R.drawable.anniversary_bg);
			break;
		case NoteOrFestival.NoteType_daoshu:
			((TextView) findViewById(R.id.title_tv_name)).setText("倒数日");
			bgImgView.setBackgroundResource(R.drawable.countdown_bg);
			break;
		case NoteOrFestival.NoteType_festival:
			((TextView) findViewById(R.id.title_tv_name)).setText("节日");
			bgImgView.setBackgroundResource(R.drawable.festival_bg);
			break;
		}
		leftBtn = (Button) this.findViewById(R.id.title_btn_left);
		rightBtn = (Button) this.findViewById(R.id.title_btn_right);
		leftBtn.setText("返回");
		rightBtn.setText("更多");

		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		time = (TextView) this.findViewById(R.id.afd_tv_time);
		yiguo = (TextView) this.findViewById(R.id.afd_tv_yiguo);
		time1 = (TextView) this.findViewById(R.id.afd_tv_time1);
		time1name = (TextView) this.findViewById(R.id.afd_tv_time1name);
		time2 = (TextView) this.findViewById(R.id.afd_tv_time2);
		time2name = (TextView) this.findViewById(R.id.afd_tv_time2name);
		text = (TextView) this.findViewById(R.id.afd_tv_text);
		remindpadding = (TextView) this.findViewById(R.id.afd_tv_remindpadding);
		cycle = (TextView) this.findViewById(R.id.afd_tv_cycle);
		ifRemindTV = (TextView) this.findViewById(R.id.afd_tv_remind);
		ifRemindTV.setOnClickListener(this);

		this.prepareQuickActionBar();
		noteManager = NoteManager.getInstance(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		GFAgent.onResume(this);
		// Festivals are not looked up by id; the object from the intent is used as is.
		if (noteOrFestival.getNoteType() != NoteOrFestival.NoteType_festival) {
			noteOrFestival = noteManager.getNoteOrFestival(noteOrFestival
					.getNoteId());
		}

		time.setText(noteOrFestival.getDateText());
		// The reference moment is the reminder time, event time minus lead time, not the event
		// itself.
		yiguo
				.setText((noteOrFestival.getTime()
						- noteOrFestival.getSpaceTime() - System
						.currentTimeMillis()) > 0 ? "还有" : "已过");
		if (noteOrFestival.getNoteType() == NoteOrFestival.NoteType_birthday) {
			// Birthday content holds ';'-separated parts and only the first part is displayed.
			text.setText(noteOrFestival.getContent().split(";")[0]);
		} else {
			text.setText(noteOrFestival.getContent());
		}
		switch (noteOrFestival.getCycle()) {
		case NoteOrFestival.Cycle_no:
			cycle.setText("不重复");
			break;
		case NoteOrFestival.Cycle_year:
			cycle.setText("按年重复");
			break;
		case NoteOrFestival.Cycle_month:
			cycle.setText("按月重复");
			break;
		case NoteOrFestival.Cycle_week:
			cycle.setText("按周重复");
			break;
		case NoteOrFestival.Cycle_day:
			cycle.setText("按天重复");
			break;
		}

		// spaceTime is the lead time in milliseconds and only the largest nonzero unit is shown.
		// Example: 90,000,000 ms gives day 1, hour 1, minute 0, so the label reads "提前1天".
		long spaceTime = noteOrFestival.getSpaceTime();
		int day = (int) (spaceTime / (24 * 3600 * 1000));
		int hour = (int) ((spaceTime % (24 * 3600 * 1000)) / (3600 * 1000));
		int minute = (int) ((spaceTime % (1 * 3600 * 1000)) / (60 * 1000));
		if (noteOrFestival.getNoteType() == NoteOrFestival.NoteType_festival) {
			remindpadding.setText("当天提醒");
		} else if (spaceTime == 0) {
			remindpadding.setText("正点提醒");
		} else if (day > 0) {
			remindpadding.setText("提前" + day + "天");
		} else if (hour > 0) {
			remindpadding.setText("提前" + hour + "小时");
		} else if (minute > 0) {
			remindpadding.setText("提前" + minute + "分钟");
		}

		if (noteOrFestival.getIfRemind() == 0) {
			ifRemindTV.setBackgroundResource(R.drawable.btn_remind_off);
		} else {
			ifRemindTV.setBackgroundResource(R.drawable.btn_remind_on);
		}

		// Runs on a Timer thread, so it hands the value to mHandler instead of touching views. It
		// first fires after 100 ms, then every 1000 ms, until onPause cancels it.
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				int haiyouTime = (int) ((noteOrFestival.getTime()
						- noteOrFestival.getSpaceTime() - System
						.currentTimeMillis()) / 1000);
				// abs turns a passed moment into the time elapsed since it, which matches the "已过"
				// label set above.
				haiyouTime = Math.abs(haiyouTime);
				mHandler.sendEmptyMessage(haiyouTime);
			}
		}, 100, 1000);
	}

	private void prepareQuickActionBar() {
		mBar = new QuickActionBar(this);

		mBar.addQuickAction(new MyQuickAction(this, R.drawable.ic_fun_edit,
				"编辑"));

		mBar.addQuickAction(new MyQuickAction(this, R.drawable.ic_fun_delete,
				"删除"));

		mBar.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() {
			public void onQuickActionClicked(QuickActionWidget widget,
					int position) {

				// Positions follow the order the actions were added: 0 is edit, 1 is delete.
				switch (position) {
				case 0:
					// Each user type opens its own editor with the current entry; the editor's
					// changes appear when onResume reloads the entry on return.
					if (noteOrFestival.getNoteType() == NoteOrFestival.NoteType_birthday) {
						Intent intent = new Intent(SeeFestivalActy.this,
								AddBirthdayActy.class);
						intent.putExtra("noteOrFestival", noteOrFestival);
						SeeFestivalActy.this.startActivity(intent);
					} else if (noteOrFestival.getNoteType() == NoteOrFestival.NoteType_jinian) {
						Intent intent = new Intent(SeeFestivalActy.this,
								AddJinianActy.class);
						intent.putExtra("noteOrFestival", noteOrFestival);
						SeeFestivalActy.this.startActivity(intent);
					} else if (noteOrFestival.getNoteType() == NoteOrFestival.NoteType_daoshu) {
						Intent intent = new Intent(SeeFestivalActy.this,
								AddDaoshuActy.class);
						intent.putExtra("noteOrFestival", noteOrFestival);
						SeeFestivalActy.this.startActivity(intent);
					} else {
						Toast.makeText(SeeFestivalActy.this, "系统节日不可编辑！",
								1000).show();
					}
					break;
				case 1:
					if (noteOrFestival.getNoteType() != NoteOrFestival.NoteType_festival) {
						showDelectDlg();
					} else {
						Toast.makeText(SeeFestivalActy.this, "系统节日不可删除！",
								1000).show();
					}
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
		case R.id.afd_tv_remind:
			// Each tap switches the value loaded from storage and is saved straight away through
			// updateNote.
			ifRemind = 1 - noteOrFestival.getIfRemind();
			if (ifRemind == 0) {
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_off);
			} else {
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_on);
			}
			noteOrFestival.setIfRemind(ifRemind);
			noteManager.updateNote(noteOrFestival);
			break;
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.title_btn_right:
			// The bar is anchored to the same button that was tapped.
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
				// Deletion runs only after the positive button; the screen then closes because its
				// entry no longer exists.
				noteManager.delectNote(noteOrFestival);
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
		// A cancelled Timer cannot be scheduled again, so onResume builds a new one each time;
		// cancelling here stops the ticks while the screen is hidden.
		timer.cancel();
		GFAgent.onPause(this);
	}
}
