/*
 * Wraps the t_festival table, plus one insert into t_cache, behind a lazily created singleton that
 * reaches SQLite through the shared ZangliDbHelper. Each method first stores a readable or
 * writable database in mDb and then runs its query on it. Read methods turn cursor rows into
 * Festival beans and close the cursor before returning. getFestival prefers a row that has a
 * non-empty description and falls back to any row with the same name. addOrUpdate and
 * addOrUpdateList pick insert or update from the festival's ifnew flag, and both writes key the
 * row by the festival's net id.
 */
package com.velrenix.calendar.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrenix.calendar.bean.Festival;
import com.velrenix.calendar.db.ZangliDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 节日数据库操作
 */
public class FestivalManager
{

	/**
	 * Created on the first getInstance call; later calls return the same object and ignore the
	 * Context they pass.
	 */
	private static FestivalManager festivalManager;

	/**
	 * Overwritten by every method before it is used, so it holds whichever database the most
	 * recent call opened.
	 */
	private SQLiteDatabase mDb;
	private ZangliDbHelper zangliDbHelper;

	public static FestivalManager getInstance(Context ctx)
	{
		if (festivalManager == null)
		{
			festivalManager = new FestivalManager(ctx);
		}
		return festivalManager;
	}

	private FestivalManager(Context ctx)
	{
		if (zangliDbHelper == null)
		{
			zangliDbHelper = ZangliDbHelper.getInstance(ctx);
		}
	}

	/**
	 * Returns the largest ID in t_festival; the default 187 is returned only when the query yields
	 * no row.
	 */
	public int getLastFestivalID()
	{
		int lastFestivalID = 187;
		mDb = zangliDbHelper.getReadableDatabase();
		// The alias maxId lets the column be found by name below.
		Cursor cursor = mDb.rawQuery("select max(ID) as maxId from t_festival", null);
		if (cursor != null && cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex("maxId");
			lastFestivalID = cursor.getInt(columnIndex);
		}
		cursor.close();
		return lastFestivalID;
	}

	/**
	 * 获得节日的具体信息
	 * 
	 * @param fName
	 * @return
	 */
	public Festival getFestival(String fName)
	{
		Festival festival = null;
		mDb = zangliDbHelper.getReadableDatabase();
		// First pass matches only rows whose description has at least one character; if several
		// match, the cursor's first row is used.
		Cursor cursor = mDb.rawQuery("select * from t_festival where f_name = ? and length(description) > 0", new String[]
		{ String.valueOf(fName) });
		if (cursor != null && cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			festival = new Festival(cursor);
			cursor.close();
		} else
		{
			cursor.close();
			// Fallback for a name with no described row: any row with that name is taken. Its
			// description is forced to "", so callers get an empty string rather than null. The
			// method returns null when no row has the name.
			cursor = mDb.rawQuery("select * from t_festival where f_name = ?", new String[]
			{ String.valueOf(fName) });
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				festival = new Festival(cursor);
				if(festival.getDescription()==null){
					System.out.println("FestivalManager中：festival.getDescription()为："+festival.getDescription());
				}
				festival.setDescription("");
			}
			cursor.close();

		}
		return festival;
	}

	/**
	 * 获取节日列表
	 * 
	 * @param curYmonth
	 * @return
	 */
	public List<Festival> getFestivalList(int curYmonth)
	{
		List<Festival> festivalList = new ArrayList<Festival>();
		mDb = zangliDbHelper.getReadableDatabase();
		// AND binds tighter than OR, so the condition is (type 1 with rlmonth >= curYmonth) or
		// type 2, and ifRemind must be '1' in both cases. For example, with curYmonth 5, a type 1
		// festival in month 3 is dropped while a type 2 festival in month 3 is kept.
		Cursor cursor = mDb.rawQuery("select * from t_festival where (typeID = '1' and rlmonth >= '" + curYmonth + "' or typeID = '2') and ifRemind = '1' ", null);
		if (cursor != null && cursor.getCount() > 0)
		{
			// The cursor starts before the first row, so moveToNext visits every row from the
			// first.
			while (cursor.moveToNext())
			{
				festivalList.add(new Festival(cursor));
			}
		}
		cursor.close();
		return festivalList;
	}

	/**
	 * Inserts one time/content pair into t_cache and returns the new row id, or -1 if the insert
	 * fails.
	 */
	public long addCache(String time, String content)
	{
		mDb = zangliDbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("time", time);
		cv.put("content", content);
		return mDb.insert("t_cache", null, cv);
	}

	/**
	 * 添加或修改
	 * 
	 * @param festival
	 */
	public void addOrUpdate(Festival festival)
	{
		// Only the flag "2" inserts; any other value updates an existing row. A null flag throws
		// NullPointerException.
		if (festival.getIfnew().equals("2"))
		{
			addFestival(festival);
		} else
		{
			updateFestival(festival);
		}
	}
	
	/**
	 * 添加或修改
	 * @param festivalList
	 */
	public void addOrUpdateList(List<Festival> festivalList)
	{
		// Each festival is written in its own statement, in list order.
		for (int i = 0; i < festivalList.size(); i++)
		{
			addOrUpdate(festivalList.get(i));
		}
	}

	/**
	 * 添加节日
	 * 
	 * @param festival
	 * @return
	 */
	public long addFestival(Festival festival)
	{
		mDb = zangliDbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// The row's ID is the festival's net id, the same key updateFestival matches on.
		cv.put("ID", festival.getNetId());
		cv.put("f_name", festival.getfName());
		cv.put("typeID", festival.getTypeId());
		cv.put("rlyear", festival.getRlYear());
		cv.put("rlmonth", festival.getRlMonth());
		cv.put("rlday", festival.getRlDay());
		cv.put("paixu", festival.getPaixu());
		cv.put("description", festival.getDescription());
		cv.put("changeTime", festival.getChangeTime());
		cv.put("ifDelete", festival.getIfDelete());
		return mDb.insert("t_festival", null, cv);
	}
	
	/**
	 * 修改节日
	 * 
	 * @param festival
	 */
	public void updateFestival(Festival festival)
	{
		mDb = zangliDbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("ID", festival.getNetId());
		cv.put("f_name", festival.getfName());
		cv.put("typeID", festival.getTypeId());
		cv.put("rlyear", festival.getRlYear());
		cv.put("rlmonth", festival.getRlMonth());
		cv.put("rlday", festival.getRlDay());
		cv.put("paixu", festival.getPaixu());
		cv.put("description", festival.getDescription());
		cv.put("changeTime", festival.getChangeTime());
		cv.put("ifDelete", festival.getIfDelete());
		// Matches rows whose ID equals the net id. If no row matches, nothing is written, and no
		// insert happens as a fallback.
		mDb.update("t_festival", cv, "ID = ? ", new String[]
		{ String.valueOf(festival.getNetId()) });
	}
}
