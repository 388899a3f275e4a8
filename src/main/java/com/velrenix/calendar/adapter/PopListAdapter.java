/*
 * Adapter for the list shown for one day. The first row is a header with the getChineseCalendar
 * text, the Zangli date and the day's festival descriptions, followed by one row per note of that
 * day. The constructor builds all header text and loads the notes once, so later data changes need
 * a new adapter. getChineseCalendar receives glMonth unchanged, while getZlDay and getPopListNotes
 * receive glMonth + 1.
 */
package com.velrenix.calendar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.bean.Festival;
import com.velrenix.calendar.bean.Note;
import com.velrenix.calendar.bean.ZlDay;
import com.velrenix.calendar.manager.FestivalManager;
import com.velrenix.calendar.manager.NoteManager;
import com.velrenix.calendar.manager.ZlDayManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class PopListAdapter extends BaseAdapter {
	private List<Note> noteList;
	private Context ctx;
	private ZlDay zlDay;
	private ZlDayManager zlDayManager;
	private LayoutInflater inflater;
	private int[] icons = new int[] { R.drawable.type_ic_note, R.drawable.type_ic_birthday, R.drawable.type_ic_anniversary, R.drawable.type_ic_countdown,
	        R.drawable.type_ic_task };
	/**
	 * Starts empty because the constructor appends to it.
	 */
	private String zlExplain = "";
	private String zlDate;
	private String nlDayStr;
	private String nlStr;
	private SimpleDateFormat sdftime = new SimpleDateFormat("HH:mm");
	private Calendar calendar = Calendar.getInstance();

	public PopListAdapter(Context ctx, int glYear, int glMonth, int glDay) {
		this.ctx = ctx;
		inflater = ((Activity) ctx).getLayoutInflater();
		zlDayManager = ZlDayManager.getInstance(ctx);
		nlStr = zlDayManager.getChineseCalendar(glYear, glMonth, glDay);
		// The last two characters of the getChineseCalendar text fill the header's day field; a
		// text shorter than two characters throws here.
		nlDayStr = nlStr.substring(nlStr.length() - 2);

		zlDay = zlDayManager.getZlDay(glYear, glMonth + 1, glDay);
		if (zlDay != null) {
			zlDate = "藏历" + zlDay.getZlStr();

			String fStr = zlDay.getZangliFestival();
			System.out.println("PopListAdapter中：fStr为：" + fStr);
			// fStr is a comma-separated list of festival names. Names without a matching Festival
			// are appended with the separator only: for "A,B" with only B found, the text is
			// "A;\nB：<desc>;\n".
			if (fStr.length() > 0) {
				String[] festivals = fStr.split(",");
				for (int i = 0; i < festivals.length; i++) {
					zlExplain += festivals[i];
					Festival festival = FestivalManager.getInstance(ctx).getFestival(festivals[i]);
					if (festival != null) {
						zlExplain += "：" + festival.getDescription() + ";\n";
					} else {
						zlExplain += ";\n";
					}
				}
			}
		} else {
			zlDate = "暂无藏历日期";
			zlExplain = "暂无藏历节日说明";
		}
		noteList = NoteManager.getInstance(ctx).getPopListNotes(glYear, glMonth + 1, glDay);
	}

	@Override
	public int getCount() {
		// The +1 is the header row at position 0.
		return noteList.size() + 1;
	}

	@Override
	public Note getItem(int position) {
		// Indexes noteList directly, without the header offset that getView uses, so the note
		// shown at list position p is getItem(p - 1).
		return noteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (position == 0) {
			view = inflater.inflate(R.layout.pop_view_list_one, null);
			TextView tv = (TextView) view.findViewById(R.id.pv_tv_nlday);
			tv.setText(nlDayStr);
			tv = (TextView) view.findViewById(R.id.pv_tv_nlmonth);
			tv.setText(nlStr);
			tv = (TextView) view.findViewById(R.id.pv_tv_zldate);
			tv.setText(zlDate);
			tv = (TextView) view.findViewById(R.id.pv_tv_zlexpain);
			tv.setText(zlExplain);
		} else {
			Note note = noteList.get(position - 1);
			view = inflater.inflate(R.layout.pop_view_list_item, null);
			// calendar and sdftime are shared by all rows; each row resets calendar from its own
			// note's time before formatting it as HH:mm.
			calendar.setTimeInMillis(note.getTime());
			View iconView = view.findViewById(R.id.pvli_tv_icon);
			// getNoteType is used as an index into icons, so it must be 0 to 4.
			iconView.setBackgroundResource(icons[note.getNoteType()]);
			TextView tv = (TextView) view.findViewById(R.id.pvli_tv_name);
			tv.setText(note.getContent());
			tv = (TextView) view.findViewById(R.id.pvli_tv_time);
			tv.setText(sdftime.format(calendar.getTime()));
		}
		return view;
	}
}
