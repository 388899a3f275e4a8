/*
 * A screen for creating a birthday or editing an existing one. onCreate builds the form and takes
 * its starting date from the "calendar" intent extra, or from today, at 10:00. If a
 * "noteOrFestival" extra is present, onCreate fills the name, remark, date, time, reminder switch
 * and lead time from it, which turns the save into an update. The calendar field holds the chosen
 * moment: the date and time dialogs are built on first use, report back through onClick and write
 * into it, and the lead-time dialog sets spaceTime. The 完成 button writes all of this into a new
 * Note through NoteManager.addNote, or into the loaded entry through updateNote, then closes the
 * screen.
 */
package com.velrenix.calendar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.bean.Note;
import com.velrenix.calendar.bean.NoteOrFestival;
import com.velrenix.calendar.manager.NoteManager;
import com.gfan.sdk.statitistics.GFAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 类说明：新建或查看一个生日，后面可以修改
 */
public class AddBirthdayActy extends Activity implements View.OnClickListener {

	protected boolean isEdit = false;// 是否需编辑
	protected int noteType = Note.NoteType_birthday;
	/**
	 * Reminder switch: 1 means on and 0 means off, and it is saved as the entry's ifRemind.
	 */
	protected int ifRemind = 1;
	/**
	 * Lead time in milliseconds. It is taken from spaces when picked in the dialog, or from the
	 * stored entry when editing.
	 */
	protected long spaceTime = 0;// 提前提醒时间
	
	private NoteManager noteManager;
	private NoteOrFestival noteOrFestival;
	private Note note;
	
	/**
	 * Holds the date and time being edited. The dialogs write into it and the save reads every
	 * stored date field from it.
	 */
	private Calendar calendar ;
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy年MM月dd日");
	private SimpleDateFormat sdfAll2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7, so slot 0 is a
	 * blank that is never shown.
	 */
	public static final String[] weekNames= {"","星期日"
			,"星期一","星期二","星期三","星期四","星期五","星期六"};
	/**
	 * Labels for the lead-time dialog. Each index matches the millisecond value at the same index
	 * in spaces.
	 */
	protected String[] spaceArr = {"当天提醒","提前1天","提前2天","提前3天","提前7天","提前半个月","提前一个月",};//提前提醒时间显示
	/**
	 * The last entry uses a long literal because 30 days is 2,592,000,000 ms, which is above the
	 * int maximum; the 15-day value, 1,296,000,000, still fits in an int.
	 */
	protected long[] spaces = {0,1000*60*60*24,1000*60*60*24*2,1000*60*60*24*3,1000*60*60*24*7,1000*60*60*24*15,1000L*60*60*24*30};
	
	private TextView nameTV;
	private TextView dateTV;
	private TextView ifRemindTV;
	private TextView timeTV;
	private TextView spaceTimeTV;
	private TextView beizhuTV;
	private Button leftBtn;
	private Button rightBtn;
	
	private AlertDialog dateDlg;// 日期选择对话框
	private AlertDialog timeDlg;// 时间选择对话框
	/**
	 * Assigned when each dialog is first built, and read by the confirm cases in onClick.
	 */
	private DatePicker datePicker;
	private TimePicker timepicker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_addedit_birthday);
		
		TextView titleTV = (TextView)this.findViewById(R.id.title_tv_name);
		titleTV.setText("生日");
		leftBtn = (Button)this.findViewById(R.id.title_btn_left);
		rightBtn = (Button)this.findViewById(R.id.title_btn_right);
		leftBtn.setText("完成");
		rightBtn.setText("取消");
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		
		nameTV = (TextView)this.findViewById(R.id.aab_tv_name);
		dateTV = (TextView)this.findViewById(R.id.aab_tv_date);
		ifRemindTV = (TextView)this.findViewById(R.id.aab_tv_remind);
		timeTV = (TextView)this.findViewById(R.id.aab_tv_time);
		spaceTimeTV = (TextView)this.findViewById(R.id.aab_tv_space);
		beizhuTV = (TextView)this.findViewById(R.id.aab_tv_text);
		dateTV.setOnClickListener(this);
		ifRemindTV.setOnClickListener(this);
		timeTV.setOnClickListener(this);
		spaceTimeTV.setOnClickListener(this);
		
		try {
			// A missing extra gives null and a wrong type throws; both cases fall back to the
			// current moment.
			calendar = (Calendar)this.getIntent().getSerializableExtra("calendar");
			System.out.println("AddJinianActy中：Gird中传递过来的calendar为---："+calendar);
			if(calendar==null)calendar = Calendar.getInstance();
		} catch (Exception e) {
			System.out.println("AddBirthdayActy中calendar为null---："+"e为："+e);
			calendar = Calendar.getInstance();
		}
		dateTV.setText(sdfdate.format(calendar.getTime())+" "+
				weekNames[calendar.get(Calendar.DAY_OF_WEEK)]);
		spaceTimeTV.setText(spaceArr[0]);
		spaceTime = spaces[0];
		
		// A new birthday defaults to 10:00:00 on the chosen day. An entry loaded below replaces
		// this with its own stored time.
		calendar.set(Calendar.HOUR_OF_DAY, 10);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		
		try {// 尝试获取即将编辑的日期天或者节日
			// With no noteOrFestival extra, the getContent call below throws. The catch then sets
			// noteOrFestival to null and the screen stays in create mode.
			noteOrFestival = (NoteOrFestival)this.getIntent()
					.getSerializableExtra("noteOrFestival");
			
			// Content is stored as name;remark by the save in onClick. Piece 0 is the name and
			// piece 1, if present, is the remark; any further pieces are not shown.
			String[] arr = noteOrFestival.getContent().split(";");
			nameTV.setText(arr[0]);
			if(arr.length>1){
			beizhuTV.setText(arr[1]);
			}
			
			calendar.setTimeInMillis(noteOrFestival.getTime());
			dateTV.setText(sdfdate.format(calendar.getTime())+" "+
					weekNames[calendar.get(Calendar.DAY_OF_WEEK)]);
			timeTV.setText(sdf.format(calendar.getTime()));
			ifRemind = noteOrFestival.getIfRemind();
			if(ifRemind==1){
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_on);
			}
			else{
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_off);
			}
			
			spaceTime = noteOrFestival.getSpaceTime();
			// spaceTime is in milliseconds, as in spaces. For example, 3,600,000 gives day 0, hour 1,
			// minute 0, and 1,296,000,000 gives day 15.
			int day = (int)(spaceTime/(1000*60*60*24));
			int hour = (int)((spaceTime%(1000*60*60*24))/(1000*60*60));
			int minute = (int)((spaceTime%(1000*60*60))/(1000*60));
			
			// Rebuilds the label from the stored value. For example, 86,400,000 gives day 1 and
			// 提前1天, while 300,000 has day 0 and hour 0 and falls through to 提前5分钟. Days 15 and 30
			// reuse the spaceArr wording.
			if(spaceTime == 0){
				spaceTimeTV.setText(spaceArr[0]);
			}else if(day>0){
				if(day == 15){
					spaceTimeTV.setText("提前半个月");
				}else if(day == 30){
					spaceTimeTV.setText("提前一个月");
				}else{
					spaceTimeTV.setText("提前"+day+"天");
				}
			}else if(hour>0){
				spaceTimeTV.setText("提前"+hour+"小时");
			}else{
				spaceTimeTV.setText("提前"+minute+"分钟");
			}
		} catch (Exception e) {// 获取失败
			System.out.println("AddBirthdayActy中："
					+ "noteOrFestival为null："+"e为："+e);
			noteOrFestival = null;
		}
		
		noteManager = NoteManager.getInstance(this);
		
	} 
	
	/**
	 * Handles taps on the form fields and title buttons. It also handles the dialog buttons, which
	 * createDateSelect and createTimeSelect register with this same listener.
	 */
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.aab_tv_date:
			// Built on the first tap and reused after that, so the picker keeps its position
			// between openings.
			if(dateDlg==null){
				dateDlg = createDateSelect();
			}
			dateDlg.show();
			break;
		case R.id.aab_tv_remind:
			// Each tap switches the current state (on for a new birthday, the stored one when editing).
			ifRemind = 1 - ifRemind;
			if(ifRemind == 0){
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_off);
			}
			else{
				ifRemindTV.setBackgroundResource(R.drawable.btn_remind_on);
			}
			break;
		case R.id.aab_tv_time:
			if(timeDlg==null){
				timeDlg = createTimeSelect();
			}
			timeDlg.show();
			break;
		case R.id.aab_tv_space:
			showSpaceDlg();
			break;
		case R.id.dds_btn_yes:
			// Only the year, month and day change; the hour and minute already in calendar stay.
			// DatePicker months are 0-based, so the label adds 1.
			calendar.set(datePicker.getYear(), datePicker.getMonth(),datePicker.getDayOfMonth());
			int day = calendar.get(Calendar.DAY_OF_WEEK);
			dateTV.setText(datePicker.getYear()+"年"+(datePicker.getMonth()+1)+"月"+datePicker.getDayOfMonth()
					+"日"+"   "+weekNames[day]);
			dateDlg.dismiss();
			break;
		case R.id.dds_btn_today:
			// Cancel closes the dialog without touching calendar.
			dateDlg.dismiss();
			break;
		case R.id.dts_btn_yes:
			// Seconds are left as they are, so a new entry keeps the :00 set in onCreate.
			calendar.set(Calendar.HOUR_OF_DAY, timepicker.getCurrentHour());
			calendar.set(Calendar.MINUTE, timepicker.getCurrentMinute());
			timeTV.setText(sdf.format(calendar.getTime()));
			timeDlg.dismiss();
			break;
		case R.id.dts_btn_cancel:
			timeDlg.dismiss();
			break;
		case R.id.title_btn_left:
			// The name must be non-empty; otherwise a toast is shown and the screen stays open.
			if(nameTV.getText().length() > 0){
				if (noteOrFestival == null) {//新建
					Note note = new Note();
					// Name and remark are joined with ';' so that onCreate can split them apart
					// again when the entry is edited.
					note.setContent(nameTV.getText().toString()+";"+beizhuTV.getText().toString());
					note.setCycle(Note.Cycle_year);
					note.setDateText(sdfAll2.format(calendar.getTime()));
					note.setKindId(0);
					note.setIfRemind(ifRemind);
					note.setIsRing(1);
					note.setNoteType(noteType);
					note.setsYear(calendar.get(Calendar.YEAR));
					// The month is stored 1-based because Calendar months are 0-based. The time
					// field holds the same moment as epoch milliseconds.
					note.setsMonth(calendar.get(Calendar.MONTH)+1);
					note.setsDay(calendar.get(Calendar.DAY_OF_MONTH));
					note.setsHour(calendar.get(Calendar.HOUR_OF_DAY));
					note.setsMinute(calendar.get(Calendar.MINUTE));
					note.setTime(calendar.getTimeInMillis());
					note.setSpaceTime(spaceTime);
					noteManager.addNote(note);
					
				} else {// 尝试编辑后更新
					// Writes the same fields onto the loaded entry, which then goes to updateNote
					// instead of addNote.
					noteOrFestival.setContent(nameTV.getText().toString()+";"+beizhuTV.getText().toString());
					noteOrFestival.setCycle(Note.Cycle_year);
					noteOrFestival.setDateText(sdfAll2.format(calendar.getTime()));// 新的dateText
					noteOrFestival.setKindId(0);// 种类
					noteOrFestival.setIfRemind(ifRemind);// 提醒与否
					noteOrFestival.setNoteType(noteType);// 生日
					noteOrFestival.setsYear(calendar.get(Calendar.YEAR));
					noteOrFestival.setsMonth(calendar.get(Calendar.MONTH)+1);
					noteOrFestival.setsDay(calendar.get(Calendar.DAY_OF_MONTH));
					noteOrFestival.setsHour(calendar.get(Calendar.HOUR_OF_DAY));
					noteOrFestival.setsMinute(calendar.get(Calendar.MINUTE));
					noteOrFestival.setTime(calendar.getTimeInMillis());
					noteOrFestival.setSpaceTime(spaceTime);
					noteManager.updateNote(noteOrFestival);
				}
				this.finish();
			}else{
				Toast.makeText(this, "姓名不能为空", 1000).show();
			}
			break;
		case R.id.title_btn_right:
			// Closes the screen without saving.
			this.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Always opens with the first option marked, whatever spaceTime currently holds. A choice sets
	 * both the label and spaceTime from the same index and then closes the dialog; for example,
	 * index 4 gives 提前7天 and 604,800,000 ms.
	 */
	protected void showSpaceDlg() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("设置提前提醒");
		builder.setSingleChoiceItems(spaceArr, 0,
				new DialogInterface.OnClickListener() {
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
	 * 创建日期选择对话框
	 * @return
	 */
	private AlertDialog createDateSelect() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dlg_date_select, null);
		
		// Kept in a field so the confirm case in onClick can read the picked date.
		datePicker = (DatePicker) view.findViewById(R.id.dds_dp_dp);
		final TextView dlgDateTV = (TextView) view.findViewById(R.id.dds_tv_date);
		dlgDateTV.setText(calendar.get(Calendar.YEAR) + "年"
		+ (calendar.get(Calendar.MONTH) + 1) + "月"
		+ calendar.get(Calendar.DAY_OF_MONTH) + "日   "
		+ weekNames[calendar.get(Calendar.DAY_OF_WEEK)]);
		((Button)view.findViewById(R.id.dds_btn_yes)).setText("确定");
		((Button)view.findViewById(R.id.dds_btn_today)).setText("取消");
		view.findViewById(R.id.dds_btn_yes).setOnClickListener(this);
		view.findViewById(R.id.dds_btn_today).setOnClickListener(this);
		
		// The picker starts at calendar's date. Its listener only refreshes the dialog header and
		// uses a separate Calendar for the weekday, so the chosen date reaches calendar only on
		// confirm.
		datePicker.init(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),new DatePicker.OnDateChangedListener() 
		{
			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				System.out.println("AddBirthdayActy.OnDateChangedListener()年月日为："+year+monthOfYear+dayOfMonth);
				Calendar mCalendar = Calendar.getInstance();
				mCalendar.set(year, monthOfYear, dayOfMonth);
				int day = mCalendar.get(Calendar.DAY_OF_WEEK);
				System.out.println("ZangliFragment.中：day为："+day);
				dlgDateTV.setText(year + "年"
						+ (monthOfYear + 1)
						+ "月" + dayOfMonth + "日"+"   "+weekNames[day]);
			}
		});
		
		builder.setView(view);
		return builder.create();
	}
	/**
	 * Builds the 24-hour time dialog. Its confirm and cancel buttons report to onClick, where the
	 * picked hour and minute are written into calendar.
	 */
	private AlertDialog createTimeSelect() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dlg_time_select, null);
		
		timepicker = (TimePicker) view.findViewById(R.id.dts_tp_tp);
		final TextView dlgDateTV = (TextView) view.findViewById(R.id.dts_tv_date);
		dlgDateTV.setText(calendar.get(Calendar.YEAR) + "年"
		+ (calendar.get(Calendar.MONTH) + 1) + "月"
		+ calendar.get(Calendar.DAY_OF_MONTH) + "日   "
		+ weekNames[calendar.get(Calendar.DAY_OF_WEEK)]);
		view.findViewById(R.id.dts_btn_yes).setOnClickListener(this);
		view.findViewById(R.id.dts_btn_cancel).setOnClickListener(this);
		
		timepicker.setIs24HourView(true);
		// Opens at the entry's time: 10:00 for a new birthday, the stored time when editing.
		timepicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timepicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {
			}
		});
		
		builder.setView(view);
		return builder.create();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with GFAgent.onPause in onPause, so the two calls bracket each period the screen
		// is in the foreground.
		GFAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
	}
}
