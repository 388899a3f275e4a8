/*
 * Formats a date, or the current time when given null, as compact digit strings used for picture
 * folder and file names.
 */
package com.velrenix.calendar.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期、时间文本，用作图片的文件夹名和文件名
 */
public class DateUtil {

	/**
	 * 如“20240115”，date 为 null 时取当前时间
	 */
	public static String getDate(Date date) {
		// A new formatter is made on every call, so concurrent callers share no SimpleDateFormat
		// state.
		return new SimpleDateFormat("yyyyMMdd").format(date == null ? new Date() : date);
	}

	/**
	 * 如“103005”，date 为 null 时取当前时间
	 */
	public static String getTime(Date date) {
		return new SimpleDateFormat("HHmmss").format(date == null ? new Date() : date);
	}
}
