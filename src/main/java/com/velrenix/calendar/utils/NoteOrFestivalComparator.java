/*
 * Sorts NoteOrFestival items by ascending getDayNum, using the int difference of the two values.
 */
package com.velrenix.calendar.utils;

import com.velrenix.calendar.bean.NoteOrFestival;

import java.util.Comparator;

public class NoteOrFestivalComparator implements Comparator<NoteOrFestival>{
	@Override
	public int compare(NoteOrFestival n1, NoteOrFestival n2) {
		return n1.getDayNum()-n2.getDayNum();
	}
}
