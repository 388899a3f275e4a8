/*
 * Installs the calendar database by copying a bundled raw file into the app's database directory
 * on a background thread, then serves queries and bulk writes on tables t_data and t_festival
 * through one shared SQLiteOpenHelper. The copy runs when the file is missing or when the version
 * saved in the "spf_zangli" preferences is below NEW_VERSION, and it ends by sending one Message
 * to the Handler given to the three-argument getInstance. The static ctx, spf, hackWrite and
 * totargetHandler fields carry state from that call into the copy thread. Callers should wait for
 * the message before querying, because the tables exist only in the copied file.
 */
package com.velrenix.calendar.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.bean.Festival;
import com.velrenix.calendar.bean.ZlDay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZangliDbHelper extends SQLiteOpenHelper {

	/**
	 * Created on the first getInstance call and then reused; later calls only replace ctx.
	 */
	private static ZangliDbHelper zangliDbHelper;
	/**
	 * Reassigned by every query or write method just before use.
	 */
	private SQLiteDatabase mDB;
	private static String dbName = "zangliDb.db";
	/**
	 * The "what" value of the Message sent to totargetHandler when the copy thread finishes.
	 */
	private static int msgId;
	private static Context ctx;
	private static SharedPreferences spf;
	/**
	 * Compared with the stored "oldVersion": a stored 26 gives 27 > 26, so the file is copied
	 * again even though it exists.
	 */
	private static final int NEW_VERSION = 27; // 当前版本
	/**
	 * Forces the copy over an existing file; set only by the three-argument getInstance.
	 */
	private static boolean hackWrite = false;
	private static Handler totargetHandler;
	/**
	 * Stays at 1, so changes to the bundled data never reach onUpgrade; NEW_VERSION handles them
	 * instead.
	 */
	private static int dbversion = 1;
	private static String OLD_VERSION = "oldVersion";

	/**
	 * 获取单例，并记录当前的Context
	 */
	public static ZangliDbHelper getInstance(Context context) {
		ctx = context;
		if (zangliDbHelper == null) {
			zangliDbHelper = new ZangliDbHelper(context);
		}
		return zangliDbHelper;
	}

	/**
	 * The context is cast to Activity; with a null handler no copy thread starts and spf stays
	 * unset.
	 */
	public static ZangliDbHelper getInstance(final Context context,
			Handler totargetHandle, int messageId) {
		totargetHandler = totargetHandle;
		msgId = messageId;
		if (totargetHandler != null) {
			ctx = context; // 复制线程启动前就要用到
			spf = ((Activity) context).getSharedPreferences(ZangliSPF.spfName,
					Activity.MODE_PRIVATE);
			// A missing key reads as 1, so on a first install 27 > 1 and hackWrite is set.
			int oldVersion = spf.getInt(OLD_VERSION, 1);
			if (NEW_VERSION > oldVersion) {
				hackWrite = true;
			}
			System.out.println("DbHelper中：hackWrite为：" + hackWrite);
			// The copy runs off the calling thread, and this method returns before it finishes.
			new Thread(initDbRun).start();
		}

		return getInstance(context);
	}

	/**
	 * 将数据库初始化到databases中
	 */
	private static Runnable initDbRun = new Runnable() {
		@Override
		public void run() {
			try {
				// 复制到 SQLiteOpenHelper 打开的那个路径（Context 的数据库目录）
				File file = ctx.getDatabasePath(dbName);
				File dir = file.getParentFile();
				if (!dir.exists()) {
					dir.mkdirs();
				}
				System.out.println("DbHelper.RunnClass中：file存在？：" + file.exists());
				// 如果文件不存在 或 强制写
				if (!file.exists() || hackWrite) {
					if (hackWrite) {
						System.out.println("强制写入的-------------------------------");
					} else {
						System.out
								.println("向databases中写数据了-------------------------------");
					}
					// Cleared before copying so that a later start in the same process copies only
					// if the flag is set again.
					hackWrite = false;
					InputStream is = ctx.getResources().openRawResource(
							R.raw.zangli);
					FileOutputStream fos = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int count = 0;
						// read returns -1 at end of stream, which stops the loop; a count of 0
						// would also stop it.
						while ((count = is.read(buffer)) > 0) {
							fos.write(buffer, 0, count);
						}
					} finally {
						fos.close();
						is.close();
					}
					// The new version is stored only after the whole copy, so a failed copy is
					// done again on the next launch.
					spf.edit().putInt(OLD_VERSION, NEW_VERSION).commit();
				}
				if (totargetHandler != null) {
					System.out.println("DbHelper发送通知到Logo页面："
							+ "--------------");
					Message.obtain(totargetHandler, msgId).sendToTarget();
					// Cleared after sending so that each start of the thread sends at most one
					// message.
					totargetHandler = null;
				}
			} catch (Exception e) {
				// A failed copy still sends the message, so the waiting page goes on.
				System.out.println("DbHelper中：写入异常------------\t" + e);
				if (totargetHandler != null) {
					Message.obtain(totargetHandler, msgId).sendToTarget();
					totargetHandler = null;
				}
			}
		}
	};

	private ZangliDbHelper(Context context) {
		super(context, dbName, null, dbversion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("SQLiteHelper中：更新了-----------" + "onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("SQLiteHelper中：更新了-----------" + "onUpgrade");
	}

	// 根据公历年份，月份，查询数据库
	public Map<Integer, ZlDay> getZlDays(int glYear, int glMonth) {
		Map<Integer, ZlDay> zlDays = new HashMap<Integer, ZlDay>();
		mDB = this.getReadableDatabase();
		String sql = "select * from t_data where gl_year = " + glYear
				+ " and gl_month = " + glMonth;
		Cursor cursor = mDB.rawQuery(sql, null);
		// No matching rows gives an empty map.
		if (cursor != null && (cursor.getCount() > 0)) {
			while (cursor.moveToNext()) {
				zlDays.put(
						cursor.getInt(cursor.getColumnIndex("gl_day")),
						new ZlDay(cursor));
			}
		}
		cursor.close();
		return zlDays;
	}

	public List<ZlDay> getAllZlDays() {
		String sql = "select * from t_data";
		return getListBySql(sql);
	}

	// 判断当前阳历几号是否有公历节日
	public Map<Integer, Festival> getglDayIfFestival(int glMonth) {
		Map<Integer, Festival> festivals = new HashMap<Integer, Festival>();
		mDB = this.getReadableDatabase();
		String sql = "select * from t_festival where typeID = 1 and rlmonth = "
				+ glMonth;
		Cursor cursor = mDB.rawQuery(sql, null);
		if (cursor != null && (cursor.getCount() > 0)) {
			while (cursor.moveToNext()) {
				festivals.put(
						cursor.getInt(cursor.getColumnIndex("rlday")),
						new Festival(cursor));
			}
		}
		cursor.close();
		return festivals;
	}

	/**
	 * 根据sql语句返回查询到的list
	 */
	public List<ZlDay> getListBySql(String sql) {
		List<ZlDay> zlDays = new ArrayList<ZlDay>();
		mDB = this.getReadableDatabase();
		Cursor cursor = mDB.rawQuery(sql, null);
		if (cursor != null && (cursor.getCount() > 0)) {
			while (cursor.moveToNext()) {
				zlDays.add(new ZlDay(cursor));
			}
		}
		cursor.close();
		return zlDays;
	}

	/**
	 * 增加List<ZlDay>
	 */
	public void addZlDayList(List<ZlDay> zlDays) {
		long begin = System.currentTimeMillis();
		mDB = this.getWritableDatabase();
		mDB.beginTransaction(); // 手动设置开始事务
		try {
			for (int i = 0; i < zlDays.size(); i++) {
				addZlDay(zlDays.get(i));
			}
			mDB.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
		} finally {
			mDB.endTransaction(); // 结束事务
			long end = System.currentTimeMillis();
			System.out.println("ZangliDbHelper中：end-begin为：" + (end - begin));
		}
	}

	// 增加ZlDay记录
	private long addZlDay(ZlDay zlDay) {
		// 第二个参数是
		// nullColumnHack，是为了防止SQLite不允许插入一个空行(所有字段都为null)，当你确定不会出现这样的情况，可以用null
		ContentValues cv = new ContentValues();
		cv.put("gl_year", zlDay.getSolarYear());
		cv.put("gl_month", zlDay.getSolarMonth());
		cv.put("gl_day", zlDay.getSolarDay());
		cv.put("gl_festival", zlDay.getSolarFestival());
		cv.put("nl_year", zlDay.getLunarYear());
		cv.put("nl_month", zlDay.getLunarMonth());
		cv.put("nl_day", zlDay.getLunarDay());
		cv.put("nl_festival", zlDay.getLunarFestival());
		cv.put("zl_year", zlDay.getZangliYear());
		cv.put("zl_month", zlDay.getZangliMonth());
		cv.put("zl_day", zlDay.getZangliDay());
		cv.put("zl_festival", zlDay.getZangliFestival());
		long newrowID = mDB.insert("t_data", null, cv);
		return newrowID;
	}

	// 更新一组ZlDay对象
	public void updateZlDayList(List<ZlDay> zlDays) {
		long begin = System.currentTimeMillis();
		mDB = this.getWritableDatabase();
		mDB.beginTransaction(); // 手动设置开始事务
		try {
			for (int i = 0; i < zlDays.size(); i++) {
				updateZlDay(zlDays.get(i));
			}
			mDB.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			System.out.println("ZangliDbHelper中：e为：" + e);
		} finally {
			mDB.endTransaction(); // 结束事务
			long end = System.currentTimeMillis();
			System.out.println("ZangliDbHelper中：begin为：" + begin);
			System.out.println("ZangliDbHelper中：end为：" + end);
			System.out.println("ZangliDbHelper中：end-begin为：" + (end - begin));
		}
	}

	// 更新ZlDay记录
	private long updateZlDay(ZlDay zlDay) {
		ContentValues cv = new ContentValues();
		cv.put("gl_year", zlDay.getSolarYear());
		cv.put("gl_month", zlDay.getSolarMonth());
		cv.put("gl_day", zlDay.getSolarDay());
		cv.put("gl_festival", zlDay.getSolarFestival());
		cv.put("nl_year", zlDay.getLunarYear());
		cv.put("nl_month", zlDay.getLunarMonth());
		cv.put("nl_day", zlDay.getLunarDay());
		cv.put("nl_festival", zlDay.getLunarFestival());
		cv.put("zl_year", zlDay.getZangliYear());
		cv.put("zl_month", zlDay.getZangliMonth());
		cv.put("zl_day", zlDay.getZangliDay());
		cv.put("zl_festival", zlDay.getZangliFestival());
		long changedRows = mDB.update("t_data", cv, "gl_year = ? and gl_month = ? and gl_day = ? ", 
				new String[]{String.valueOf(zlDay.getSolarYear()),String.valueOf(zlDay.getSolarMonth()),String.valueOf(zlDay.getSolarDay())});
		return changedRows;
	}

	// 查询公历表中都有哪些年份
	public String getHadYears() {
		String result = "";
		mDB = this.getReadableDatabase();
		// 阳历表中查询所有年份并按照倒序方式
		String sql = "select gl_year from t_data group by gl_year order by gl_year desc";
		Cursor cursor = mDB.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			result += cursor.getString(cursor.getColumnIndex("gl_year"));
			if (!cursor.isLast()) {
				result += ",";
			}
		}
		cursor.close();
		if (result.equals("")) {
			result = "0";
		}
		return result;
	}

	/**
	 * True only when the year has at least 365 rows.
	 */
	public boolean hasYeardata(int year) {
		boolean result = false;
		mDB = this.getReadableDatabase();
		String sql = "select gl_year from t_data where gl_year = " + year;
		Cursor cursor = mDB.rawQuery(sql, null);
		if (cursor != null && (cursor.getCount() >= 365)) {
			result = true;
			System.out.println("ZangliDbHelper中：" + year + "年已经有365条数据，不用再插入了");
		}
		cursor.close();
		return result;
	}
}
