/*
 * Wraps the "spf_zangli" preferences file with typed getters and setters for update times, city
 * choice, an access token, user details, and sound, vibration and flashlight settings. Each getter
 * returns a fixed default when its key was never saved, and each setter commits synchronously.
 * ZangliDbHelper opens the same file through spfName to store its database version.
 */
package com.velrenix.calendar.db;

import android.content.Context;
import android.content.SharedPreferences;

public class ZangliSPF {

	private SharedPreferences spf;
	/**
	 * Shared with ZangliDbHelper, which keeps its "oldVersion" key in this same file.
	 */
	public static String spfName = "spf_zangli";

	public ZangliSPF(Context con) {
		spf = con.getSharedPreferences(spfName, Context.MODE_PRIVATE);
	}

	public String getUpdateZlDayTime() {
		// The default string is returned until setUpdateZlDayTime stores a value.
		return spf.getString("updateZlDayTime", "2012年12月29日 20时10分12秒");
	}

	public void setUpdateZlDayTime(String updateTime) {
		spf.edit().putString("updateZlDayTime", updateTime).commit();
	}

	public String getUpdateFestivalTime() {
		return spf.getString("updateFestivalTime", "2012年12月19日 9时21分12秒");
	}

	public void setUpdateFestivalTime(String updateTime) {
		spf.edit().putString("updateFestivalTime", updateTime).commit();
	}

	public String getUpdateWeatherTime() {
		return spf.getString("updateWeatherTime", "2012/12/29");
	}

	public void setUpdateWeatherTime(String updateTime) {
		spf.edit().putString("updateWeatherTime", updateTime).commit();
	}

	public String getDefaultCity() {
		return spf.getString("cityname", "北京");
	}

	public void saveDefaultCity(String cityname) {
		spf.edit().putString("cityname", cityname).commit();
	}

	public int getProvincesIndex() {
		// Both index getters return 0 until something is saved.
		return spf.getInt("provincesIndex", 0);
	}

	public void saveProvincesIndex(int index) {
		spf.edit().putInt("provincesIndex", index).commit();
	}

	public int getCityIndex() {
		return spf.getInt("cityIndex", 0);
	}

	public void saveCityIndex(int index) {
		spf.edit().putInt("cityIndex", index).commit();
	}

	public String getSinaAccessToken() {
		// Returns an empty string when no token has been saved.
		return spf.getString("accessToken", "");
	}

	public void saveSinaAccessToken(String accessToken) {
		spf.edit().putString("accessToken", accessToken).commit();
	}

	/**
	 * Three separate commits, so a failure partway can leave some of the fields saved and the
	 * others unchanged.
	 */
	public void saveUser(String userName, String userIcon, String description) {
		spf.edit().putString("userName", userName).commit();
		spf.edit().putString("userIcon", userIcon).commit();
		spf.edit().putString("description", description).commit();
	}

	public boolean getIfPlayMusic() {
		// Sound and vibration default to on; flashlight defaults to off.
		return spf.getBoolean("ifPlay", true);
	}

	public boolean getIfVibrate() {
		return spf.getBoolean("ifVibrate", true);
	}

	public void setIfPlayMusic(boolean ifPlay) {
		spf.edit().putBoolean("ifPlay", ifPlay).commit();
	}

	public void setIfVibrate(boolean ifVibrate) {
		spf.edit().putBoolean("ifVibrate", ifVibrate).commit();
	}
	
	public boolean getIfFlashlight() {
		return spf.getBoolean("flashlight", false);
	}

	public void setIfFlashlight(boolean ifFlashlight) {
		spf.edit().putBoolean("flashlight", ifFlashlight).commit();
	}
	
	public int getFlashSensitivity() {
		// Returns 2000 until setFlashSensitivity stores another value.
		return spf.getInt("flashSensitivity", 2000);
	}

	public void setFlashSensitivity(int sensitivity) {
		spf.edit().putInt("flashSensitivity", sensitivity).commit();
	}

}
