/*
 * Carries one festival entry, built either from a local database row or from a JSON object
 * received over the network, and Serializable so it can be passed whole. The JSON constructor
 * reads through two helpers that turn a missing or mistyped key into null or 0 instead of an
 * exception. The Cursor constructor expects every named column. ifnew is filled only from JSON and
 * ifRemind only from the Cursor. getIfDelete maps the stored text to a "0" or "1" flag.
 */
package com.velrenix.calendar.bean;

import android.database.Cursor;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Festival implements Serializable {

	private int netId;// 通过网络获取来的id
	private int typeId;
	private String fName;
	private int rlYear;
	private int rlMonth;
	private int rlDay;

	private int ifRemind;
	private String ifnew;
	private int paixu;

	private String changeTime;
	private String description;
	private String ifDelete;

	public Festival(Cursor cursor) {
		netId = cursor.getInt(cursor.getColumnIndex("ID"));
		fName = cursor.getString(cursor.getColumnIndex("f_name"));
		typeId = cursor.getInt(cursor.getColumnIndex("typeID"));
		rlYear = cursor.getInt(cursor.getColumnIndex("rlyear"));
		rlMonth = cursor.getInt(cursor.getColumnIndex("rlmonth"));
		rlDay = cursor.getInt(cursor.getColumnIndex("rlday"));
		paixu = cursor.getInt(cursor.getColumnIndex("paixu"));
		ifRemind = cursor.getInt(cursor.getColumnIndex("ifRemind"));
		description = cursor.getString(cursor.getColumnIndex("description"));
		changeTime = cursor.getString(cursor.getColumnIndex("changeTime"));
		ifDelete = cursor.getString(cursor.getColumnIndex("ifDelete"));

	}

	/**
	 * Keys match the database column names used by the Cursor constructor. ifRemind is not read
	 * here and stays 0.
	 */
	public Festival(JSONObject jsonObject) {
		ifnew = getString(jsonObject, "ifnew");
		try {
			// A missing or non-integer ID leaves netId at 0.
			netId = jsonObject.getInt("ID");
		} catch (JSONException e) {
		}
		fName = getString(jsonObject, "f_name");
		typeId = getInt(jsonObject, "typeID");
		rlYear = getInt(jsonObject, "rlyear");
		rlMonth = getInt(jsonObject, "rlmonth");
		rlDay = getInt(jsonObject, "rlday");
		paixu = getInt(jsonObject, "paixu");
		description = getString(jsonObject, "description");
		changeTime = getString(jsonObject, "changeTime");
		ifDelete = getString(jsonObject, "ifDelete");
	}

	/**
	 * Returns null when the key is absent or its value cannot be read as a string.
	 */
	private String getString(JSONObject jsonObject, String jsonKey) {
		String s = null;
		try {
			s = jsonObject.getString(jsonKey);
		} catch (JSONException e) {
		}
		return s;
	}

	/**
	 * Returns 0 when the key is absent or not convertible to an int, so a real 0 cannot be told
	 * apart from a missing value.
	 */
	private int getInt(JSONObject jsonObject, String jsonKey) {
		int i = 0;
		try {
			i = jsonObject.getInt(jsonKey);
		} catch (JSONException e) {
		}
		return i;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public int getRlYear() {
		return rlYear;
	}

	public void setRlYear(int rlYear) {
		this.rlYear = rlYear;
	}

	public int getRlMonth() {
		return rlMonth;
	}

	public void setRlMonth(int rlMonth) {
		this.rlMonth = rlMonth;
	}

	public int getRlDay() {
		return rlDay;
	}

	public void setRlDay(int rlDay) {
		this.rlDay = rlDay;
	}

	public int getIfRemind() {
		return ifRemind;
	}

	public void setIfRemind(int ifRemind) {
		this.ifRemind = ifRemind;
	}

	public String getIfnew() {
		return ifnew;
	}

	public void setIfnew(String ifnew) {
		this.ifnew = ifnew;
	}

	public int getNetId() {
		return netId;
	}

	public void setNetId(int netId) {
		this.netId = netId;
	}

	public int getPaixu() {
		return paixu;
	}

	public void setPaixu(int paixu) {
		this.paixu = paixu;
	}

	public String getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(String changeTime) {
		this.changeTime = changeTime;
	}

	public String getIfDelete() {
		// Only the exact text "False" gives "0"; any other value, such as "True" or "false", gives
		// "1". A null ifDelete throws NullPointerException at the equals call.
		if (ifDelete.equals("False")) {
			return "0";
		} else {
			return "1";
		}
	}

	public void setIfDelete(String ifDelete) {
		this.ifDelete = ifDelete;
	}

	public String getfName() {
		return fName;
	}

	public void setfName(String fName) {
		this.fName = fName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
