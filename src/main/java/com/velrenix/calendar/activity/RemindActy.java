/*
 * Shows a reminder screen for the Note or Festival carried in the intent's "task" extra. It rings
 * and vibrates according to the saved settings. Either button stops both and closes the screen.
 * The "later" button first builds a Task with id 1 from the same parameter map and passes it to
 * RemindService.
 */
package com.velrenix.calendar.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrenix.calendar.bean.Festival;
import com.velrenix.calendar.bean.Note;
import com.velrenix.calendar.db.ZangliSPF;
import com.velrenix.calendar.service.RemindService;
import com.velrenix.calendar.service.Task;
import com.velrenix.calendar.utils.ChineseCalendar;
import com.velrenix.calendar.utils.MusicUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 提醒页面：RemindService到点时启动，显示要提醒的记事或节日，响铃、震动；
 * 确定关闭，稍后提醒则5分钟后再响
 */
public class RemindActy extends Activity implements View.OnClickListener {
	// 下标为Note的noteType
	private static final String[] typeNames = { "记事", "生日", "纪念日", "倒数日", "日程" };
	/**
	 * Index 0 is empty so that Calendar.DAY_OF_WEEK (1 for Sunday through 7 for Saturday) indexes
	 * the name directly.
	 */
	private static final String[] weekNames = { "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	private Task task;
	private MusicUtil musicUtil;
	private Vibrator vibrator;
	private SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy年MM月dd日");
	private SimpleDateFormat sdftime = new SimpleDateFormat("HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_remind);
		// The key "noteOrfestival" holds either a Festival or a Note; anything that is not a
		// Festival is cast to Note.
		task = (Task) getIntent().getSerializableExtra("task");
		Object noteOrfestival = task.getTaskParam().get("noteOrfestival");

		Calendar calendar = Calendar.getInstance();
		String title;
		String name;
		// Festivals show the current clock time; notes replace it below with their own start hour
		// and minute, zero-padded, so 7 and 5 become "07:05".
		String time = sdftime.format(calendar.getTime());
		if (noteOrfestival instanceof Festival) {
			title = "节日提醒";
			name = ((Festival) noteOrfestival).getfName();
		} else {
			Note note = (Note) noteOrfestival;
			title = typeNames[note.getNoteType()] + "提醒";
			name = note.getContent();
			if (note.getNoteType() == Note.NoteType_birthday) {
				name = name.split(";")[0];// 生日的内容为 姓名;备注
			}
			time = String.format("%02d:%02d", note.getsHour(), note.getsMinute());
		}
		// The lunar month and day shown are today's, not those of the note's date.
		ChineseCalendar chineseCalendar = new ChineseCalendar(calendar);
		((TextView) findViewById(R.id.ar_tv_title)).setText(title);
		((TextView) findViewById(R.id.ar_tv_name)).setText(name);
		((TextView) findViewById(R.id.ar_tv_date)).setText(sdfdate.format(calendar.getTime()));
		((TextView) findViewById(R.id.ar_tv_day)).setText(weekNames[calendar.get(Calendar.DAY_OF_WEEK)]);
		((TextView) findViewById(R.id.ar_tv_nlDay)).setText("农历" + chineseCalendar.getChinese(ChineseCalendar.CHINESE_MONTH) + "月" + chineseCalendar.getChinese(ChineseCalendar.CHINESE_DATE));
		((TextView) findViewById(R.id.ar_tv_time)).setText(time);
		((Button) findViewById(R.id.ar_btn_ok)).setOnClickListener(this);
		((Button) findViewById(R.id.ar_btn_later)).setOnClickListener(this);

		ZangliSPF zangliSPF = new ZangliSPF(this);
		// Ringing and vibration are each optional; when a setting is off its field stays null,
		// which onClick checks before stopping it.
		if (zangliSPF.getIfPlayMusic()) {
			musicUtil = new MusicUtil(this);
			musicUtil.playMusic(R.raw.festival_ring);
		}
		if (zangliSPF.getIfVibrate()) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Waits 300 ms, vibrates 1 s, pauses 500 ms, then vibrates 1 s; repeat index -1 plays
			// the pattern once.
			vibrator.vibrate(new long[] { 300, 1000, 500, 1000 }, -1);
		}
	}

	@Override
	public void onClick(View v) {
		// 停止响铃和震动
		if (musicUtil != null) {
			musicUtil.stopPlayMusic();
		}
		if (vibrator != null) {
			vibrator.cancel();
		}
		// The parameter map is reused as is, so the later reminder shows the same item.
		if (v.getId() == R.id.ar_btn_later) {
			// 交给RemindService，5分钟后再提醒
			RemindService.newTask(new Task(1, task.getTaskParam()));
		}
		finish();
	}
}
