/*
 * Exercises the reminder service end to end on Robolectric. It covers the minute tick that starts
 * the service and queues due entries, the polling thread that takes tasks from the shared static
 * allTask list and opens the reminder page, ringing and vibrating, snooze, locking, shutdown,
 * repeat cycles, solar and lunar festivals, the boot receiver and the shake torch. Helpers save
 * entries, send ticks and wait on the polling thread with deadlines. They then collect the
 * reminder intents recorded by the shadow application.
 */
package com.velrenix.calendar.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.activity.RemindActy;
import com.velrenix.calendar.activity.ZLApplication;
import com.velrenix.calendar.bean.Festival;
import com.velrenix.calendar.bean.Note;
import com.velrenix.calendar.db.BundledDb;
import com.velrenix.calendar.db.ZangliSPF;
import com.velrenix.calendar.manager.FestivalManager;
import com.velrenix.calendar.manager.NoteManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemindServiceTest {
	/**
	 * Shared by the helpers that send ticks and read started services and activities.
	 */
	private Application app;
	/**
	 * Set only by tests that build a service, so that tearDown can destroy it.
	 */
	private ServiceController<RemindService> service;
	/**
	 * Filled by the create listener in setUp: players.get(0) is the first media player the
	 * reminder page made.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		BundledDb.copy(Robolectric.buildActivity(Activity.class).create().get(), 1);
		// allTask is static, so a task left by an earlier test would be taken by this test's
		// polling thread and show up in reminded().
		RemindService.allTask.clear();
		ZLApplication.setTimeChangeListener(null); // 前一个测试的服务留下的
		// Gives every data source a 1000 ms duration and no preparation delay, so the shadow
		// player can prepare and start whatever the reminder page plays.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy(); // 停止轮询线程
		}
	}

	@Test
	public void theMinuteTickRingsAnEntryDueThisMinute() throws Exception {
		// 第一次时间变化：服务未运行，收到时间广播后启动它
		tick();
		// The service was not running, so the tick's listener starts it; the test then builds the
		// service from that exact intent.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(RemindService.class.getName(), start.getComponent().getClassName());
		service = Robolectric.buildService(RemindService.class, start).create().startCommand(0, 1);

		// thisMinute keeps the save and the next tick inside the same minute, so the entry is due
		// on that tick.
		saveEntry("交电费", Note.Cycle_no, thisMinute());
		tick();

		Intent remind = nextRemind();
		// The task carries the note itself under the noteOrfestival key, so the page needs no
		// database lookup to show it.
		Note shown = (Note) ((Task) remind.getSerializableExtra("task")).getTaskParam().get("noteOrfestival");
		assertEquals("交电费", shown.getContent());
		RemindActy acty = Robolectric.buildActivity(RemindActy.class, remind).setup().get();
		assertEquals("交电费", ((TextView) acty.findViewById(R.id.ar_tv_name)).getText().toString());
		assertEquals("日程提醒", ((TextView) acty.findViewById(R.id.ar_tv_title)).getText().toString());
		// The ringer mode is left at its default here, so the page both plays sound and vibrates.
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		// The OK button both finishes the page and cancels the vibration.
		acty.findViewById(R.id.ar_btn_ok).performClick();
		assertTrue(acty.isFinishing());
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isCancelled());
	}

	@Test
	public void inVibrateModeTheReminderVibratesWithoutRinging() throws Exception {
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("noteOrfestival", new Festival(new JSONObject().put("f_name", "中秋节")));
		// A task with id 0 is built by hand, so the page can be tested without a running service.
		Intent intent = new Intent(app, RemindActy.class).putExtra("task", new Task(0, param));
		RemindActy acty = Robolectric.buildActivity(RemindActy.class, intent).setup().get();
		assertEquals("中秋节", ((TextView) acty.findViewById(R.id.ar_tv_name)).getText().toString());
		assertTrue(players.isEmpty());
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void snoozeRingsAgainAfterFiveMinutes() throws Exception {
		// Only create is called, which is enough to start the polling thread that takes the
		// snoozed task.
		service = Robolectric.buildService(RemindService.class).create();
		Note note = new Note();
		note.setContent("开会");
		note.setNoteType(Note.NoteType_Schedule);
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("noteOrfestival", note);
		Intent intent = new Intent(app, RemindActy.class).putExtra("task", new Task(0, param));
		RemindActy acty = Robolectric.buildActivity(RemindActy.class, intent).setup().get();

		acty.findViewById(R.id.ar_btn_later).performClick();
		assertTrue(acty.isFinishing());
		assertEquals("[]", reminded().toString()); // 轮询线程取走了稍后提醒的任务
		// 299 seconds of main-looper time, plus 1.2 s of real time for the polling thread, still
		// must not open the page; one more second (300 in total) does.
		shadowOf(Looper.getMainLooper()).idleFor(299, TimeUnit.SECONDS);
		Thread.sleep(1200);
		assertEquals("[]", reminded().toString());

		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		Intent again = nextRemind();
		Task task = (Task) again.getSerializableExtra("task");
		// The snoozed reminder comes back with the same id and note as the task it came from.
		assertEquals(0, task.getTaskID());
		assertEquals("开会", ((Note) task.getTaskParam().get("noteOrfestival")).getContent());
	}

	@Test
	public void aTickWaitsWhileThePollingThreadHoldsTheTaskList() throws Exception {
		service = Robolectric.buildService(RemindService.class).create();
		saveEntry("交电费", Note.Cycle_no, thisMinute());
		// Released once the helper thread holds the allTask lock, so tick() is sent only while the
		// list is locked.
		final CountDownLatch held = new CountDownLatch(1);
		final List<Integer> sizes = new ArrayList<Integer>();
		Thread poller = new Thread(() -> {
			synchronized (RemindService.allTask) { // 像轮询线程取任务时那样拿着列表
				held.countDown();
				sizes.add(RemindService.allTask.size());
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				sizes.add(RemindService.allTask.size());
			}
		});
		poller.start();
		held.await();
		tick();
		poller.join();
		// Both sizes are 0: the tick cannot add the due entry while the lock is held for the 300
		// ms sleep, so it waits.
		assertEquals("[0, 0]", sizes.toString());
		// Once the lock is released, the waiting tick adds the entry and the polling thread opens
		// its reminder.
		assertEquals("[交电费]", reminded().toString());
	}

	@Test
	public void aDestroyedServiceStopsPolling() throws Exception {
		// The service is destroyed straight after creation and is never stored in the field, so
		// tearDown does not destroy it again.
		Robolectric.buildService(RemindService.class).create().destroy();
		Thread.sleep(1100); // 轮询线程睡完这一秒
		RemindService.newTask(new Task(1, new HashMap<String, Object>()));
		Thread.sleep(1100);
		// One second after the thread's last sleep the task is still there, showing that destroy
		// ended the polling.
		assertEquals(1, RemindService.allTask.size()); // 没有线程再取任务
	}

	@Test
	public void repeatingEntriesRingOnTheirDay() throws Exception {
		service = Robolectric.buildService(RemindService.class).create();
		Calendar now = thisMinute();
		// Each start lies in the past at the current hour and minute. Yearly and monthly entries
		// from four years ago fall on today's date. The weekly one from 35 days back lands on
		// today's weekday, and the daily one on any day.
		saveEntry("每年", Note.Cycle_year, shifted(now, Calendar.YEAR, -4));
		saveEntry("每月", Note.Cycle_month, shifted(now, Calendar.YEAR, -4));
		saveEntry("每周", Note.Cycle_week, shifted(now, Calendar.DAY_OF_MONTH, -35)); // 五周前，另一个月
		saveEntry("每天", Note.Cycle_day, shifted(now, Calendar.DAY_OF_MONTH, -10));
		// 36 days back is a different weekday, so this weekly entry must not ring.
		saveEntry("别的周几", Note.Cycle_week, shifted(now, Calendar.DAY_OF_MONTH, -36));
		tick();
		// reminded() sorts the names, so this order does not depend on which task the polling
		// thread took first.
		assertEquals("[每周, 每天, 每年, 每月]", reminded().toString());
	}

	@Test
	public void solarAndLunarFestivalsOfTheDayAreFoundAtTen() throws Exception {
		// Type 1 gives its month and day in the solar calendar and type 2 in the lunar one;
		// festival 3 falls on the next solar day and must not be found.
		addFestival(1, "公历节", 1, 9, 25);
		addFestival(2, "中秋节", 2, 8, 15);
		addFestival(3, "明日节", 1, 9, 26);
		addFestival(4, "腊八节", 2, 12, 8);
		service = Robolectric.buildService(RemindService.class).create();

		Calendar day = Calendar.getInstance();
		day.set(2026, Calendar.SEPTEMBER, 25, 10, 0, 0); // 农历八月十五
		// The same day matches the lunar festival and the solar one at once.
		assertEquals("[中秋节, 公历节]", festivalsFoundOn(day).toString());
		// 春节前的腊月属于上一个农历年
		day.set(2027, Calendar.JANUARY, 15, 10, 0, 0);
		assertEquals("[腊八节]", festivalsFoundOn(day).toString());
	}

	@Test
	public void bootCompletedStartsTheService() throws Exception {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(boot, 0);
		// Exactly one manifest receiver must listen for boot completion.
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, boot);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(RemindService.class.getName(), start.getComponent().getClassName());
	}

	@Test
	public void shakeTogglesTheTorchWhenEnabled() throws Exception {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer must be registered with the shadow sensor manager before the service
		// is created.
		shadowOf(sensors).addSensor(accelerometer);
		service = Robolectric.buildService(RemindService.class).create();
		// The switch is turned on after creation and followed by a tick, so the shake listener
		// must take effect without restarting the service.
		new ZangliSPF(app).setIfFlashlight(true);
		tick();

		accelerate(sensors, accelerometer, 0f); // 静止
		// A change of 1 in x between readings 100 ms apart shows no toast. Changes of 40, up from
		// 0 and back down to 0, each toggle the torch.
		accelerate(sensors, accelerometer, 1f); // 轻微晃动不算
		assertNull(ShadowToast.getTextOfLatestToast());
		accelerate(sensors, accelerometer, 40f);
		assertEquals("您已经打开了手电筒", ShadowToast.getTextOfLatestToast());
		accelerate(sensors, accelerometer, 0f);
		assertEquals("关闭了手电筒", ShadowToast.getTextOfLatestToast());
	}

	/** 100毫秒后x方向的加速度为 x */
	private void accelerate(SensorManager sensors, Sensor accelerometer, float x) {
		// Moving the main-looper clock 100 ms keeps the readings spaced in time the way a real
		// sensor would deliver them.
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		// y stays 0 and z holds gravity at 9.8, so only x changes between readings.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { x, 0f, 9.8f }).build());
	}

	private void addFestival(int id, String name, int type, int month, int day) throws Exception {
		JSONObject json = new JSONObject().put("ID", id).put("f_name", name).put("typeID", type).put("rlmonth", month).put("rlday", day)
				.put("ifDelete", "False");
		// The festival is stored through the manager, where checkFestival will look for it.
		FestivalManager.getInstance(app).addFestival(new Festival(json));
	}

	/** 把服务的时间定在 day 的10点，查节日，收集启动的提醒页面里的节日名 */
	private List<String> festivalsFoundOn(Calendar day) throws Exception {
		// The private calendar field and checkFestival are reached by reflection, so the result
		// does not depend on today's date or on waiting until ten o'clock.
		Field calendar = RemindService.class.getDeclaredField("calendar");
		calendar.setAccessible(true);
		calendar.set(service.get(), day);
		Method check = RemindService.class.getDeclaredMethod("checkFestival");
		check.setAccessible(true);
		check.invoke(service.get());

		return reminded();
	}

	/** 系统每分钟发出的时间广播 */
	private void tick() {
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 等轮询线程取走所有任务，返回启动的提醒页面里的记事内容或节日名，排好序 */
	private List<String> reminded() throws Exception {
		// Waits up to 10 s for allTask to empty, reading it under the same lock the service uses.
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			synchronized (RemindService.allTask) {
				if (RemindService.allTask.isEmpty()) {
					break;
				}
			}
			Thread.sleep(50);
		}
		// Runs anything posted to the main looper, so every activity start the polling thread
		// asked for is recorded before the list is drained.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> names = new ArrayList<String>();
		Intent it;
		while ((it = shadowOf(app).getNextStartedActivity()) != null) {
			Object shown = ((Task) it.getSerializableExtra("task")).getTaskParam().get("noteOrfestival");
			// A Festival gives its name and a Note its content; any other object in the task would
			// fail the cast.
			names.add(shown instanceof Festival ? ((Festival) shown).getfName() : ((Note) shown).getContent());
		}
		Collections.sort(names);
		return names;
	}

	/** 当前这一分钟；快到下一分钟时先等过去，保存和广播要在同一分钟内 */
	private Calendar thisMinute() throws Exception {
		// For example, at 12:03:57 this waits until 12:04:00 and returns 12:04, which leaves at
		// least five seconds for the save and the tick.
		while (Calendar.getInstance().get(Calendar.SECOND) >= 55) {
			Thread.sleep(100);
		}
		return Calendar.getInstance();
	}

	private Calendar shifted(Calendar from, int field, int amount) {
		// Works on a clone so the caller's Calendar stays as it was for the next shift.
		Calendar c = (Calendar) from.clone();
		c.add(field, amount);
		return c;
	}

	/** 保存一条到 at 提醒的日程 */
	private void saveEntry(String content, int cycle, Calendar at) {
		Note note = new Note();
		note.setContent(content);
		note.setNoteType(Note.NoteType_Schedule);
		note.setCycle(cycle);
		note.setIsRing(1);
		note.setIfRemind(1);
		note.setsYear(at.get(Calendar.YEAR));
		// Calendar months count from 0, so September (8) is stored as 9.
		note.setsMonth(at.get(Calendar.MONTH) + 1);
		note.setsDay(at.get(Calendar.DAY_OF_MONTH));
		note.setsHour(at.get(Calendar.HOUR_OF_DAY));
		note.setsMinute(at.get(Calendar.MINUTE));
		// The full millisecond time is stored as well as the separate year-to-minute fields.
		note.setTime(at.getTimeInMillis());
		NoteManager.getInstance(app).addNote(note);
	}

	/** 等轮询线程取走任务、启动提醒页面 */
	private Intent nextRemind() throws Exception {
		long deadline = System.currentTimeMillis() + 5000;
		Intent it = null;
		// Polls every 50 ms for up to 5 s, idling the main looper each time so a start posted from
		// the polling thread gets recorded.
		while (it == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			it = shadowOf(app).getNextStartedActivity();
		}
		assertNotNull(it);
		// The first started activity must be the reminder page and nothing else.
		assertEquals(RemindActy.class.getName(), it.getComponent().getClassName());
		return it;
	}
}
