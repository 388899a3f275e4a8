/*
 * Note subtype holding a single text fetched as JSON.
 */
package com.velrenix.calendar.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Xiuyu extends Note{
	private int id;
	private String date;
	/**
	 * Shadows Note.content. The overridden getter and setter use this field, so Note's own content
	 * stays untouched.
	 */
	private String content;
	
	public Xiuyu(){
		content="没有数据";
	}
	public Xiuyu(JSONObject jsonObject){
		// A missing content key leaves content null.
		this.content=getString(jsonObject, "content");
	}
	@Override
	public String getContent() {
		return content;
	}
	@Override
	public void setContent(String content) {
		this.content = content;
	}
	private String getString(JSONObject jsonObject, String jsonKey) {
		String s = null;
		try {
			s = jsonObject.getString(jsonKey);
		} catch (JSONException e) {
		}
		return s;
	}

	private int getInt(JSONObject jsonObject, String jsonKey) {
		int i = 0;
		try {
			i = jsonObject.getInt(jsonKey);
		} catch (JSONException e) {
		}
		return i;
	}
	


}
