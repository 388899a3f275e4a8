/*
 * Carries a reminder's id and parameter map between RemindService and RemindActy. Because it is
 * Serializable it can travel as an intent extra, which also requires the map's values to be
 * serializable.
 */
package com.velrenix.calendar.service;

import java.io.Serializable;
import java.util.HashMap;

/**
 * RemindService的任务：id 0 立即响铃，id 1 稍后（5分钟后）再响。
 * 作为Intent的extra "task"传给RemindActy，所以要可序列化。
 */
public class Task implements Serializable {
	private int taskID;
	private HashMap<String, Object> taskParam;// "noteOrfestival": 要提醒的Note或Festival

	public Task(int id, HashMap<String, Object> param) {
		this.taskID = id;
		this.taskParam = param;
	}

	public int getTaskID() {
		return taskID;
	}

	public HashMap<String, Object> getTaskParam() {
		return taskParam;
	}
}
