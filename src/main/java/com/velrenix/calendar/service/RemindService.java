/*
 * Runs a background reminder loop. Each time-change callback records the current minute and queues
 * alarm tasks for notes whose remind minute matches it; during 10:00 it also queues today's
 * festival reminders. Queued tasks wait in the shared static list, and a polling thread started in
 * onCreate takes one per second. It either hands the task to the handler, which opens RemindActy,
 * or re-queues it five minutes later. The same callback turns shake detection on or off, and each
 * shake toggles the camera torch.
 */
package com.velrenix.calendar.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.velrenix.calendar.activity.RemindActy;
import com.velrenix.calendar.activity.ZLApplication;
import com.velrenix.calendar.bean.Festival;
import com.velrenix.calendar.bean.Note;
import com.velrenix.calendar.db.ZangliSPF;
import com.velrenix.calendar.manager.FestivalManager;
import com.velrenix.calendar.manager.NoteManager;
import com.velrenix.calendar.utils.ChineseCalendar;
import com.velrenix.calendar.utils.ShakeDetector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 备忘闹铃提示服务 
 * 
 * */
public class RemindService extends Service implements Runnable {

	/**
	 * Static so newTask can queue work without a service instance. newTask adds and the polling
	 * thread reads and removes entries under a lock on this list.
	 */
	public static ArrayList<Task> allTask = new ArrayList<Task>();// 当前要执行的所有任务
	/**
	 * Set to the current time at the start of each onTimeChange. checkFestival and checkNote
	 * compare against it, so they must run after that assignment.
	 */
	private Calendar calendar;
	private NoteManager noteManager;
	private List<Note> noteList;// 数据库里的所有闹铃备忘录
	private List<Festival> festivalList;
	private FestivalManager festivalManager;
	/**
	 * Formats the time used as the key when a festival is written to the cache.
	 */
	private SimpleDateFormat mSimlpeDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
	private ShakeDetector shakeDetector; // 摇一摇打开手电筒用到的类
	/**
	 * True while the torch is on; camera then holds the opened Camera, which must be stopped and
	 * released.
	 */
	private boolean isopent = false; // 判断手电筒的打开和关闭
	private Camera camera = null; // 相机类，打开关闭手电筒的开关
	private ZangliSPF zangliSPF;
	/**
	 * Gives today's date in the form that is compared against lunarTosolar results.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private volatile boolean running = true; // onDestroy时停止轮询线程

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("RemindService中：onStartCommand方法-----");
		// START_STICKY asks the system to recreate the service after killing it, which starts a
		// new polling thread through onCreate.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Created on the thread that builds the service, so handleMessage runs on that thread's looper
	 * rather than on the polling thread. doTask sends immediate tasks here and also schedules
	 * delayed re-queues here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			System.out.println("RemindService中：handleMessage方法-----");
			// 启动提醒页面
			Intent it = new Intent(getApplication(), RemindActy.class);
			it.putExtra("task", (Task) msg.obj);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		};
	};

	/**
	 * 添加任务，等待被执行
	 * 
	 * @param task
	 */
	public static void newTask(Task task) {
		synchronized (allTask) {// 与轮询线程同步
			allTask.add(task);
		}
	}

	public void onCreate() {
		super.onCreate();
		System.out.println("RemindService中：onCreate方法-----");
		noteManager = NoteManager.getInstance(getApplication());
		festivalManager = FestivalManager.getInstance(getApplication());
		zangliSPF = new ZangliSPF(RemindService.this);
		// The polling thread runs until onDestroy. One is started per onCreate.
		new Thread(this).start();
		shakeDetector = new ShakeDetector(this);
		shakeDetector.registerOnShakeListener(new ShakeDetector.OnShakeListener() {
			@Override
			public void onShake() { // 摇一摇打开和关闭手电筒
				System.out.println("MainActivity.：onShake方法-----");
				// The first shake opens the camera and sets the flash to torch mode. The next
				// shake stops and releases it, so each open is paired with one release.
				if (!isopent) {
					Toast.makeText(getApplicationContext(), "您已经打开了手电筒", 1200).show();
					camera = Camera.open();
					Camera.Parameters parameters = camera.getParameters();
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(parameters);
					camera.startPreview();
					isopent = true;
				} else {
					Toast.makeText(getApplicationContext(), "关闭了手电筒", Toast.LENGTH_SHORT).show();
					camera.stopPreview(); // 关闭电筒
					camera.release();
					isopent = false;
				}
			}
		});
		ZLApplication.setTimeChangeListener(new ZLApplication.TimeChangeListener() {
			@Override
			public void onTimeChange() {
				System.out.println("RemindService中回调onTimeChange方法-----");
				// 每天10点检查节日信息并写入本地缓存
				calendar = Calendar.getInstance();
				Calendar mCalendar = Calendar.getInstance();// 当前的时间点
				mCalendar.set(Calendar.HOUR_OF_DAY, 10);
				mCalendar.set(Calendar.MINUTE, 0);
				long checkFestivalTime = mCalendar.getTimeInMillis() / 60000;
				if (checkFestivalTime == calendar.getTimeInMillis() / 60000) {
					checkFestival();
				}
				// Runs on every callback, whatever the hour.
				checkNote();
				// 设置是否打开手电筒
				if (zangliSPF.getIfFlashlight()) {
					shakeDetector.start();
				} else {
					shakeDetector.stop();
				}
				shakeDetector.setShakeThreshold(zangliSPF.getFlashSensitivity());
			}
		});
	}

	/**
	 * 查询本月的节日（阳历和阴历），今天是节日则添加提醒任务并写入缓存
	 */
	private void checkFestival() {// 节假日提醒从此处进入
		System.out.println("RemindService中：curYmonth为：" + (calendar.get(Calendar.MONTH) + 1));
		// The month is passed as 1-12 because Calendar.MONTH is zero-based.
		festivalList = festivalManager.getFestivalList(calendar.get(Calendar.MONTH) + 1);
		for (int i = 0; i < festivalList.size(); i++) {
			Festival festival = festivalList.get(i);
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("noteOrfestival", festival);
			// Solar festivals keep a 1-based month in getRlMonth, hence the -1 before comparing
			// with Calendar.MONTH.
			if (festival.getTypeId() == 1) { // 是阳历节日
				if (festival.getRlMonth() - 1 == calendar.get(Calendar.MONTH)) {
					if (festival.getRlDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
						Task task = new Task(0, param);
						newTask(task);
						festivalManager.addCache(mSimlpeDateFormat.format(calendar.getTime()), festival.getfName());
					}
				}
			} else { // 是阴历节日
				String todayStr = sdf.format(calendar.getTime());
				int lunarYear = calendar.get(Calendar.YEAR);
				// A day before the solar date of this Gregorian year's lunar new year still
				// belongs to the previous lunar year. For example, a January day before that date
				// is looked up with year - 1.
				if (todayStr.compareTo(ChineseCalendar.lunarTosolar(lunarYear + "-1-1")) < 0) {
					lunarYear--; // 春节前还是上一个农历年
				}
				String solarStr = ChineseCalendar
						.lunarTosolar(lunarYear + "-" + festival.getRlMonth() + "-" + festival.getRlDay()); // 阴历转换成公历
				System.out.println("RemindService中：todayStr为：" + todayStr);
				System.out.println("RemindService中：solarStr为：" + solarStr + "(" + festival.getfName() + ")");
				// A match queues a task with ID 0, which doTask shows at once, and records the
				// festival in the cache.
				if (todayStr.equals(solarStr)) {
					Task task = new Task(0, param);
					newTask(task);
					festivalManager.addCache(mSimlpeDateFormat.format(calendar.getTime()), festival.getfName());
				}
			}
		}
	}

	private void checkNote() {// 闹铃提醒从此处进入
		noteList = noteManager.getRemindNotes();
		for (int i = 0; i < noteList.size(); i++) {
			Note note = noteList.get(i);
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("noteOrfestival", note);
			// 根据是否为定时任务的格式，确定循环的方法
			switch (note.getCycle()) {
			case Note.Cycle_no:
				// Only notes with getIsRing equal to 1 are checked. For example, a getTime of 9:00
				// with a getSpaceTime of 600000 rings during the 8:50 callback.
				if (note.getIsRing() == 1) {// 不重复提醒 根据闹铃时间判断是否到时间执行提醒
					long ringTime = (note.getTime() - note.getSpaceTime()) / 60000;
					System.out.println("RemindService中：ringTime为：---" + ringTime);
					System.out.println("RemindService中：calendar.getTimeInMillis()/60000为：---" + calendar.getTimeInMillis() / 60000);
					if (ringTime == calendar.getTimeInMillis() / 60000) {
						System.out.println("RemindService中：未响过添加闹铃任务-----");
						Task task = new Task(0, param);
						newTask(task);
					}
				}
				break;
			case Note.Cycle_year:// 每年本日
				Calendar mCalendar = Calendar.getInstance();
				// Uses this year with the stored 1-based month, day, hour and minute. Seconds keep
				// their current value and vanish in the division by 60000.
				mCalendar.set(mCalendar.get(Calendar.YEAR), note.getsMonth() - 1, note.getsDay(), note.getsHour(), note.getsMinute());// 数据库里存的时月份+1
				long ringTime = (mCalendar.getTimeInMillis() - note.getSpaceTime()) / 60000;
				if (ringTime == calendar.getTimeInMillis() / 60000) {
					Task task = new Task(0, param);
					newTask(task);
				}
				break;
			case Note.Cycle_month:// 每月有效日
				Calendar mCalendar2 = Calendar.getInstance();
				// Keeps this year and month and applies the stored day and time.
				mCalendar2.set(mCalendar2.get(Calendar.YEAR), mCalendar2.get(Calendar.MONTH), note.getsDay(), note.getsHour(), note.getsMinute());
				long ringTime2 = (mCalendar2.getTimeInMillis() - note.getSpaceTime()) / 60000;
				if (ringTime2 == calendar.getTimeInMillis() / 60000) {
					Task task = new Task(0, param);
					newTask(task);
				}
				break;
			case Note.Cycle_week:// 每周本日
				Calendar mCalendar3 = Calendar.getInstance();
				// Only the weekday of the stored date is used.
				mCalendar3.set(note.getsYear(), note.getsMonth() - 1, note.getsDay()); // 得到设置的日期，获得是周几
				int noteDate3 = mCalendar3.get(Calendar.DAY_OF_WEEK);
				int nowDate3 = calendar.get(Calendar.DAY_OF_WEEK);
				int nowDay3 = calendar.get(Calendar.DAY_OF_MONTH);
				// Shifts today's day of month by the weekday difference to land on the note's
				// weekday in this week. For example, a note on Wednesday (4) seen on Monday (2)
				// the 10th gives the 12th. Calendar's default lenient mode rolls a day outside the
				// month into the adjacent month.
				nowDay3 = nowDay3 + (noteDate3 - nowDate3);
				mCalendar3.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), nowDay3, note.getsHour(), note.getsMinute());
				long ringTime3 = (mCalendar3.getTimeInMillis() - note.getSpaceTime()) / 60000;
				if (ringTime3 == calendar.getTimeInMillis() / 60000) {
					Task task = new Task(0, param);
					newTask(task);
				}
				break;
			case Note.Cycle_day:// 每天
				Calendar mCalendar4 = Calendar.getInstance();
				// Today's date with the stored hour and minute, so it matches once per day.
				mCalendar4.set(mCalendar4.get(Calendar.YEAR), mCalendar4.get(Calendar.MONTH), mCalendar4.get(Calendar.DAY_OF_MONTH), note.getsHour(),
						note.getsMinute());
				long ringTime4 = (mCalendar4.getTimeInMillis() - note.getSpaceTime()) / 60000;
				if (ringTime4 == calendar.getTimeInMillis() / 60000) {
					Task task = new Task(0, param);
					newTask(task);
				}
				break;
			}
		}
	}

	@Override
	public void run() {
		Task lasTask = null;
		// Loops until onDestroy clears running. Each pass handles at most the head task, so tasks
		// run one per second in the order they were added.
		while (running) {
			synchronized (allTask) {// 同步任务列表
				if (allTask.size() > 0) {
					System.out.println("RemindService中：run方法------doTask-----");
					lasTask = allTask.get(0);
					// doTask removes the task while this lock is still held, so newTask cannot
					// interleave with the removal.
					doTask(lasTask);// 取第一个任务执行任务
				}
			}
			try {
				// Any exception, including interruption, is ignored and the loop continues.
				Thread.sleep(1000); // 线程暂停1秒钟
			} catch (Exception e) {
			}
		}
	}

	private void doTask(final Task lasTask) {
		Message msg = Message.obtain();
		// ID 0 shows the reminder now. ID 1 re-queues it as ID 0 after 300000 ms (5 minutes). Any
		// other ID is only removed.
		switch (lasTask.getTaskID()) {
		case 0: {
			System.out.println("RemindService中：doTask方法, 立马响铃了-----");
			msg.obj = lasTask;
			mHandler.sendMessage(msg);
		}
			break;
		case 1: {
			// 5分钟后重新添加响铃任务
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					RemindService.newTask(new Task(0, lasTask.getTaskParam()));
				}
			}, 300000);
		}
			break;
		default:
			break;
		}
		// Removal happens for every ID, so each queued task is handled once.
		allTask.remove(lasTask);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the polling loop once its current sleep finishes.
		running = false;
		shakeDetector.stop();
		if (isopent) { // 手电筒还开着：关掉并释放相机
			camera.stopPreview();
			camera.release();
			isopent = false;
		}
		System.out.println("RemindService中：onDestroy方法-----");

		// Starts the service again right after it is destroyed.
		Intent localIntent = new Intent();
		localIntent.setClass(this, RemindService.class);// 销毁时重新启动Service
		this.startService(localIntent);
	}
}
