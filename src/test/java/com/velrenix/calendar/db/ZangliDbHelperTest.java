/*
 * Checks that copying the bundled database and then running the three sync calls fills the day
 * table with exactly this year and next year, and that a second sync adds neither days nor
 * festival rows. The other test blocks the database path first with a directory and then with a
 * truncated file, and expects copy to return its argument both times and to leave a readable
 * database the second time. Each test builds its own Robolectric Activity. The sync helper must
 * run after the copy so the tables it writes into exist.
 */
package com.velrenix.calendar.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;

import com.velrenix.calendar.api.ApiZlDayManager;
import com.velrenix.calendar.bean.ZlDay;
import com.velrenix.calendar.manager.FestivalManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZangliDbHelperTest {

	@Test
	public void copiesTheBundledDatabaseThenSyncsDaysAndFestivalsOnce() throws Exception {
		// The sync calls later in this test need LocalServer running before they start.
		LocalServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// copy is expected to hand back the number it was given. The helper is opened only after
		// the copy, so it reads the copied file.
		assertEquals(18, BundledDb.copy(activity, 18));
		ZangliDbHelper db = ZangliDbHelper.getInstance(activity);
		// Reading a row that only the bundled file holds, before any sync, shows the copy landed.
		assertEquals("记事", DatabaseUtils.stringForQuery(db.getReadableDatabase(),
				"select nk_name from t_note_kind where nk_id = 3", null));

		sync(activity, db);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// getHadYears must list next year first, then this year, joined by a comma with no spaces.
		assertEquals((year + 1) + "," + year, db.getHadYears());
		// Expected day count is the length of both years; getActualMaximum counts the leap day, so
		// 365 + 366 gives 731.
		int days = new GregorianCalendar(year, 0, 1).getActualMaximum(Calendar.DAY_OF_YEAR)
				+ new GregorianCalendar(year + 1, 0, 1).getActualMaximum(Calendar.DAY_OF_YEAR);
		assertEquals(days, db.getAllZlDays().size());
		// The entry at index 1 of January's list must carry the 元旦 solar festival and an empty,
		// not null, Zangli festival.
		ZlDay newYear = db.getZlDays(year, 1).get(1);
		assertEquals("元旦", newYear.getSolarFestival());
		assertEquals("", newYear.getZangliFestival());
		FestivalManager festivals = FestivalManager.getInstance(activity);
		assertNotNull(festivals.getFestival("中秋节"));
		// Kept to compare with the row count after the second sync; equality holds only while
		// festival IDs run from 1 with no gaps.
		int lastId = festivals.getLastFestivalID();
		ZangliSPF spf = new ZangliSPF(activity);
		// Both stored update times must have moved off these fixed strings, so each sync step has
		// written a new time.
		assertNotEquals("2012年12月29日 20时10分12秒", spf.getUpdateZlDayTime());
		assertNotEquals("2012年12月19日 9时21分12秒", spf.getUpdateFestivalTime());

		// Running the same three steps again must change nothing.
		sync(activity, db);
		assertEquals(days, db.getAllZlDays().size());
		assertEquals(lastId, DatabaseUtils.longForQuery(db.getReadableDatabase(), "select count(*) from t_festival", null));
	}

	@Test
	public void aFailedCopyStillReportsAndIsDoneAgainNextStart() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// 数据库的位置被一个文件夹占着：复制失败，页面照样收到通知
		File file = activity.getDatabasePath("zangliDb.db");
		assertTrue(file.mkdirs());
		// copy still returns its argument even though a directory sits where the file should go.
		assertEquals(18, BundledDb.copy(activity, 18));
		// 上次只复制了一半：这次重新复制
		file.delete();
		// Arrays.copyOf cuts the raw resource to exactly its first 5000 bytes, leaving a partial
		// file at the database path.
		Files.write(file.toPath(), Arrays.copyOf(Files.readAllBytes(Paths.get("src/main/res/raw/zangli")), 5000));
		assertEquals(18, BundledDb.copy(activity, 18));
		// The helper opens and finds the note-kind row only if copy replaced the partial file
		// instead of keeping it.
		assertEquals("记事", DatabaseUtils.stringForQuery(ZangliDbHelper.getInstance(activity).getReadableDatabase(),
				"select nk_name from t_note_kind where nk_id = 3", null));
	}

	// 与 LogoZangli.updateRun 相同的三步
	private void sync(Activity activity, ZangliDbHelper db) {
		// The order matters: first the days changed in the current year, then every year already
		// held, then festivals after the last stored ID.
		ApiZlDayManager api = new ApiZlDayManager(activity);
		api.getDateByLastChangeTime(Calendar.getInstance().get(Calendar.YEAR));
		api.getDateByYears(db.getHadYears());
		api.updateFestival(FestivalManager.getInstance(activity).getLastFestivalID());
	}
}
