/*
 * Exercises the schedule, note, birthday, anniversary and countdown screens against a freshly
 * copied bundled database. @Before builds MenuHost and copies the database through BundledDb. Each
 * test saves entries by building the add screens directly, then shows the matching list fragment
 * in the host's content frame. Robolectric only records the intents that the lists start, so the
 * tests build the viewing and editing screens from those intents by hand. Lists are reloaded by
 * pausing and resuming the host. Small helpers type text, click views, read TextViews and tap
 * quick-action rows by their title.
 */
package com.velrenix.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrenix.calendar.db.BundledDb;
import com.velrenix.calendar.db.ZangliDbHelper;
import com.velrenix.calendar.fragment.FestivalFragment;
import com.velrenix.calendar.fragment.NoteFragment;
import com.velrenix.calendar.fragment.ScheduleFragment;

import com.velrenix.calendar.MenuHost;
import com.velrenix.calendar.bean.Note;
import com.velrenix.calendar.bean.NoteOrFestival;
import com.velrenix.calendar.manager.NoteManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 日程、记事、生日、纪念日、倒数日：添加、浏览、列表、编辑、删除 */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
	/**
	 * Kept as a controller rather than an activity so tests can pause and resume the host, after
	 * which they expect the lists to show the saved changes.
	 */
	private ActivityController<MenuHost> host;

	@Before
	public void copyDatabase() throws Exception {
		host = Robolectric.buildActivity(MenuHost.class).setup();
		// copy returns the what of the helper's message; the 6 passed as the message id must come
		// back, and 0 would mean no message arrived in time.
		assertEquals(6, BundledDb.copy(host.get(), 6));
	}

	@Test
	public void schedules() {
		// A null intent opens the screen empty, for a new schedule.
		AddScheduleActy add = open(AddScheduleActy.class, null);
		click(add, R.id.title_btn_left);
		// Saving with empty text must only show the toast and keep the screen open.
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		type(add, R.id.aas_tv_text, "开会");
		click(add, R.id.title_btn_left);
		assertTrue(add.isFinishing());

		show(new ScheduleFragment());
		ExpandableListView list = (ExpandableListView) host.get().findViewById(R.id.fs_elv_elv);
		click(host.get(), R.id.title_btn_left);
		// The left title button of the fragment opens the host's sliding menu.
		assertTrue(host.get().getSlidingMenu().isBehindShowing());
		// Schedules are grouped by day; group 0 is today, holding the one schedule saved above.
		assertEquals("今天", groupText(list, 0, R.id.sgi_tv_name));
		assertEquals("1条", groupText(list, 0, R.id.sgi_tv_num));
		list.expandGroup(0);
		// 展开后的“+”添加当天的日程
		groupView(list, 0).findViewById(R.id.sgi_tv_num).performClick();
		// Only the started intent is recorded; no activity is built from it here.
		Intent plus = shadowOf(host.get()).getNextStartedActivity();
		assertEquals(AddScheduleActy.class.getName(), plus.getComponent().getClassName());
		assertTrue(plus.getSerializableExtra("calendar") instanceof Calendar);

		// Flat position 1 is the first child of expanded group 0, the schedule saved above.
		list.performItemClick(null, 1, 0);
		ActivityController<SeeScheduleActy> seeShown = Robolectric.buildActivity(SeeScheduleActy.class,
				shadowOf(host.get()).getNextStartedActivity()).setup();
		SeeScheduleActy see = seeShown.get();
		assertEquals("开会", text(see, R.id.ass_tv_text));
		// Time and yearly repeat were never chosen above, so these are the values the add screen
		// saves by default.
		assertEquals("10:00", text(see, R.id.ass_tv_time));
		assertEquals("按年重复", text(see, R.id.ass_tv_cycle));
		// 提醒开关：点一下关，再点一下开，都立即存下
		click(see, R.id.ass_tv_remind);
		// remindOf reads the flag straight from t_note, so each toggle is checked in the database,
		// not on screen.
		assertEquals(0, remindOf("开会"));
		click(see, R.id.ass_tv_remind);
		assertEquals(1, remindOf("开会"));

		// 编辑：改名并挪到昨天
		click(see, R.id.title_btn_right);
		// The right title button opens a quick-action bar; quickAction taps its row by title.
		quickAction("编辑");
		Intent editIntent = shadowOf(see).getNextStartedActivity();
		// 设备上编辑页拿到的是日程的一份拷贝
		editIntent.putExtra("note", new NoteOrFestival((Note) editIntent.getSerializableExtra("note")));
		AddScheduleActy edit = open(AddScheduleActy.class, editIntent);
		assertEquals("开会", text(edit, R.id.aas_tv_text));
		type(edit, R.id.aas_tv_text, "补开会");
		// Tapping the date opens a dialog; its DatePicker is set to yesterday and confirmed with
		// the yes button.
		click(edit, R.id.aas_tv_date);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		Calendar y = Calendar.getInstance();
		y.add(Calendar.DAY_OF_MONTH, -1);
		((DatePicker) dlg.findViewById(R.id.dds_dp_dp)).updateDate(y.get(Calendar.YEAR), y.get(Calendar.MONTH), y.get(Calendar.DAY_OF_MONTH));
		dlg.findViewById(R.id.dds_btn_yes).performClick();
		click(edit, R.id.title_btn_left);
		assertTrue(edit.isFinishing());
		// Pausing and resuming the viewer makes it show the new name, which the next line checks.
		seeShown.pause().resume();
		assertEquals("补开会", text(see, R.id.ass_tv_text));

		host.pause().resume();
		list.collapseGroup(0);
		// The schedule moved to yesterday, so today's collapsed group now counts none.
		assertEquals("0条", groupText(list, 0, R.id.sgi_tv_num));
		// fs_btn_history switches the list to past days, where yesterday is group 0.
		click(host.get(), R.id.fs_btn_history);
		assertEquals("昨天", groupText(list, 0, R.id.sgi_tv_name));
		assertEquals("1条", groupText(list, 0, R.id.sgi_tv_num));
		// The adapter's child objects are the schedule texts themselves.
		assertEquals("补开会", list.getExpandableListAdapter().getChild(0, 0));
	}

	@Test
	public void notes() throws Exception {
		AddNoteActy add = open(AddNoteActy.class, null);
		type(add, R.id.aan_tv_text, "今天放生");
		// Notes are saved with aan_btn_add, not with the left title button used by the other add
		// screens.
		click(add, R.id.aan_btn_add);
		assertTrue(add.isFinishing());

		show(new NoteFragment());
		ListView list = (ListView) host.get().findViewById(R.id.fn_lv_lv);
		click(host.get(), R.id.title_btn_left);
		assertTrue(host.get().getSlidingMenu().isBehindShowing());
		// The right title button of the note list starts AddNoteActy.
		click(host.get(), R.id.title_btn_right);
		assertEquals(AddNoteActy.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("今天放生", text(row, R.id.nli_tv_text));
		assertEquals("记事", text(row, R.id.nli_tv_fenlei));

		list.performItemClick(row, 0, 0);
		SeeNoteActy see = open(SeeNoteActy.class, shadowOf(host.get()).getNextStartedActivity());
		assertEquals("今天放生", text(see, R.id.asn_tv_text));
		// With a single note, asking for the next one reports that this is the last.
		click(see, R.id.acn_btn_next);
		assertEquals("已经是最后一条了", ShadowToast.getTextOfLatestToast());

		click(see, R.id.acn_btn_edit);
		// The edit screen is built from the intent the viewer started, so it opens with the note's
		// text.
		AddNoteActy edit = open(AddNoteActy.class, shadowOf(see).getNextStartedActivity());
		assertEquals("今天放生", text(edit, R.id.aan_tv_text));
		type(edit, R.id.aan_tv_text, "今天放生，天晴");
		click(edit, R.id.aan_btn_add);

		host.pause().resume();
		// Editing updates the same row, so the count stays 1.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("今天放生，天晴", text(list.getAdapter().getView(0, null, list), R.id.nli_tv_text));

		// 有图的记事：只改字，图还在；裁剪页没带回图时不出错
		File picture = File.createTempFile("note", ".jpg");
		FileOutputStream out = new FileOutputStream(picture);
		// A real 4×4 JPEG, so the stored path points at a readable image file.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		Note note = new Note();
		note.setContent("带图");
		note.setImgPath(picture.getPath());
		note.setKindId(3);
		// addNote returns the new row id as a long, narrowed here for getNoteOrFestival.
		int id = (int) NoteManager.getInstance(host.get()).addNote(note);
		edit = open(AddNoteActy.class, new Intent().putExtra("note", NoteManager.getInstance(host.get()).getNoteOrFestival(id)));
		// The result carries only the crop flag and no image data; the assertion below shows that
		// the old path survives the save.
		edit.onActivityResult(AddNoteActy.PhotoResult, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
		type(edit, R.id.aan_tv_text, "带图，改了字");
		click(edit, R.id.aan_btn_add);
		assertEquals(picture.getPath(), NoteManager.getInstance(host.get()).getNoteOrFestival(id).getImgPath());
	}

	@Test
	public void editingKeepsTheStoredRemindCycleTimeAndLeadTime() {
		// screens, ids and types are matched by index, so the three arrays must stay aligned: i
		// picks the editor, its lead-time and time views, and the note type it stores.
		Class<?>[] screens = { AddBirthdayActy.class, AddJinianActy.class, AddScheduleActy.class };
		int[][] ids = { { R.id.aab_tv_space, R.id.aab_tv_time }, { R.id.aajn_tv_space, R.id.aajn_tv_time },
				{ R.id.aas_tv_space, R.id.aas_tv_time } };
		int[] types = { 1, 2, 4 };
		NoteManager notes = NoteManager.getInstance(host.get());
		for (int i = 0; i < screens.length; i++) {
			Calendar time = Calendar.getInstance();
			time.set(Calendar.HOUR_OF_DAY, 15);
			time.set(Calendar.MINUTE, 30);
			Note note = new Note();
			note.setContent("提前一天" + i);
			note.setNoteType(types[i]);
			note.setCycle(i == 0 ? 1 : 0); // 生日总是按年
			note.setIfRemind(0);
			// 24 × 3600 × 1000 = 86 400 000 ms, one day, which the editor must show as 提前1天.
			note.setSpaceTime(24 * 3600 * 1000L);
			note.setTime(time.getTimeInMillis());
			int id = (int) notes.addNote(note);
			// The schedule editor reads its entry from the "note" extra; the birthday and
			// anniversary editors read it from "noteOrFestival".
			Intent intent = new Intent(host.get(), screens[i]).putExtra(i == 2 ? "note" : "noteOrFestival", notes.getNoteOrFestival(id));
			Activity edit = Robolectric.buildActivity((Class<? extends Activity>) screens[i], intent).setup().get();
			assertEquals("提前1天", text(edit, ids[i][0]));
			click(edit, ids[i][1]);
			// The time dialog is confirmed unchanged, so the time must stay 15:30.
			ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dts_btn_yes).performClick();
			assertEquals("15:30", text(edit, ids[i][1]));
			click(edit, R.id.title_btn_left);
			Note saved = notes.getNoteOrFestival(id);
			// Saving must keep the stored reminder flag, cycle, hour and minute.
			assertEquals(0, saved.getIfRemind());
			assertEquals(note.getCycle(), saved.getCycle());
			assertEquals(15, saved.getsHour());
			assertEquals(30, saved.getsMinute());
		}
	}

	@Test
	public void birthdaysAnniversariesAndCountdowns() throws Exception {
		// 本月的一个农历节日
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		// Inserts a festival on the 15th of the current month; month is 1-based here,
		// Calendar.MONTH + 1.
		ZangliDbHelper.getInstance(host.get()).getWritableDatabase().execSQL(
				"insert into t_festival (f_name, typeID, rlmonth, rlday) values (?, 2, ?, 15)", new Object[] { "望日", month });

		AddBirthdayActy birthday = open(AddBirthdayActy.class, null);
		click(birthday, R.id.title_btn_left);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(birthday.isFinishing());
		type(birthday, R.id.aab_tv_name, "阿妈");
		type(birthday, R.id.aab_tv_text, "买哈达");
		click(birthday, R.id.title_btn_left);
		assertTrue(birthday.isFinishing());

		AddJinianActy jinian = open(AddJinianActy.class, null);
		type(jinian, R.id.aajn_tv_text, "结婚");
		click(jinian, R.id.aajn_tv_date);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		Calendar c = Calendar.getInstance();
		((DatePicker) dlg.findViewById(R.id.dds_dp_dp)).updateDate(c.get(Calendar.YEAR) - 5, c.get(Calendar.MONTH), 1);
		dlg.findViewById(R.id.dds_btn_yes).performClick();
		click(jinian, R.id.title_btn_left);
		assertTrue(jinian.isFinishing());

		AddDaoshuActy daoshu = open(AddDaoshuActy.class, null);
		assertEquals("倒数日", text(daoshu, R.id.title_tv_name));
		click(daoshu, R.id.title_btn_left);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(daoshu, R.id.aajn_tv_text, "考试");
		click(daoshu, R.id.title_btn_left);
		assertTrue(daoshu.isFinishing());

		show(new FestivalFragment());
		ListView list = (ListView) host.get().findViewById(R.id.ff_lv_lv);
		RadioGroup tabs = (RadioGroup) host.get().findViewById(R.id.ff_rg_festivalTab);
		List<String> names = names(list);
		// Three saved entries plus the inserted festival make four rows.
		assertEquals(4, names.size());
		assertTrue(names.containsAll(Arrays.asList("阿妈", "结婚", "考试", "望日")));
		View festival = list.getAdapter().getView(names.indexOf("望日"), null, list);
		// Expected date text: the year, the nongli_month entry at the 1-based month as index, then
		// 月十五日.
		assertEquals(c.get(Calendar.YEAR) + "年" + host.get().getResources().getStringArray(R.array.nongli_month)[month] + "月十五日",
				text(festival, R.id.fli_tv_date));
		assertTrue(text(list.getAdapter().getView(names.indexOf("结婚"), null, list), R.id.fli_tv_haiyou).startsWith("[5周年] "));
		// The anniversary's id is looked up by its content, because the add screen does not return
		// it.
		int jinianId = (int) DatabaseUtils.longForQuery(ZangliDbHelper.getInstance(host.get()).getReadableDatabase(),
				"select n_id from t_note where content = ?", new String[] { "结婚" });
		assertTrue(NoteManager.getInstance(host.get()).getNoteOrFestival(jinianId).getHaiyou().startsWith("[5周年] "));

		// 每个标签只列它那一类，点一条看它
		int[] tab = { R.id.ff_rbtn_birthday, R.id.ff_rbtn_jinianri, R.id.ff_rbtn_daoshuri };
		String[][] shown = { { "阿妈", "生日" }, { "结婚", "纪念日" }, { "考试", "倒数日" } };
		ActivityController<SeeFestivalActy> seeShown = null;
		SeeFestivalActy see = null;
		// Each tab must list only its own entry; the viewer opened from it is kept, so after the
		// loop see is the countdown.
		for (int i = 0; i < tab.length; i++) {
			tabs.check(tab[i]);
			assertEquals(Arrays.asList(shown[i][0]), names(list));
			list.performItemClick(null, 0, 0);
			seeShown = Robolectric.buildActivity(SeeFestivalActy.class, shadowOf(host.get()).getNextStartedActivity()).setup();
			see = seeShown.get();
			assertEquals(shown[i][1], text(see, R.id.title_tv_name));
			assertEquals(shown[i][0], text(see, R.id.afd_tv_text));
		}
		// 倒计时每秒刷新
		long deadline = System.currentTimeMillis() + 5000;
		// Polls for up to 5 s, sleeping in real time so that the once-a-second refresh can run.
		while (text(see, R.id.afd_tv_time1name).isEmpty() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(text(see, R.id.afd_tv_time1name).isEmpty());
		// 离开这页时倒计时停下
		seeShown.pause();
		((TextView) see.findViewById(R.id.afd_tv_time2)).setText("");
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", text(see, R.id.afd_tv_time2));
		// Resumed so that the deletion below runs on an active screen.
		seeShown.resume();

		// 删除这个倒数日
		click(see, R.id.title_btn_right);
		quickAction("删除");
		// The positive button of the confirm dialog deletes; idling runs what it posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(see.isFinishing());
		host.pause().resume();
		// The list is still on the countdown tab, so deleting its only entry leaves zero rows
		// after the reload.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void decemberListsJanuaryFestivalsOfNextYear() {
		ZangliDbHelper.getInstance(host.get()).getWritableDatabase().execSQL(
				"insert into t_festival (f_name, typeID, rlmonth, rlday) values (?, 1, 1, 1)", new Object[] { "元旦" });
		// For December the January 1 festival is listed for the next year, as year + 1, with 还有 as
		// its remaining text.
		List<NoteOrFestival> festivals = NoteManager.getInstance(host.get()).getFestivals(12);
		assertEquals(1, festivals.size());
		assertEquals((Calendar.getInstance().get(Calendar.YEAR) + 1) + "年1月1日", festivals.get(0).getDateText());
		assertEquals("还有", festivals.get(0).getHaiyou());
	}

	/**
	 * Reads the first matching row; with no match moveToFirst fails and getInt throws, so call it
	 * only for content saved earlier.
	 */
	private int remindOf(String content) {
		android.database.Cursor c = ZangliDbHelper.getInstance(host.get()).getReadableDatabase()
				.rawQuery("select ifRemind from t_note where content = ?", new String[] { content });
		c.moveToFirst();
		int remind = c.getInt(0);
		c.close();
		return remind;
	}

	/**
	 * executePendingTransactions makes the fragment's views exist at once, so findViewById works
	 * right after; idling runs what it posted.
	 */
	private void show(Fragment fragment) {
		host.get().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		host.get().getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row of the quick-action bar just shown. */
	private static void quickAction(String title) {
		// Takes the latest popup window of the whole app; every row must be a TextView, and a
		// missing title throws AssertionError.
		ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.gdi_quick_action_items);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (((TextView) rows.getChildAt(i)).getText().toString().equals(title)) {
				rows.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no quick action " + title);
	}

	/**
	 * setup runs create, start and resume; a null intent gives the controller's default intent.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Renders a new group view from the adapter instead of finding the shown row, so it shows the
	 * adapter's current data even before the list is laid out.
	 */
	private static View groupView(ExpandableListView list, int group) {
		return list.getExpandableListAdapter().getGroupView(group, list.isGroupExpanded(group), null, list);
	}

	private static String groupText(ExpandableListView list, int group, int id) {
		return text(groupView(list, group), id);
	}

	/**
	 * Renders every row of the current adapter and reads its fli_tv_name text, so the list follows
	 * the selected tab.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(list.getAdapter().getView(i, null, list), R.id.fli_tv_name));
		}
		return names;
	}
}
