/*
 * Declares an empty public class with no fields or methods.
 */
package com.velrenix.calendar.utils;

public class ZangliCalendarHelp {
}
