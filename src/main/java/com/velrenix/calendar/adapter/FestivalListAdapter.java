/*
 * List adapter for notes and festivals. Each row shows a colored marker for its type, the content
 * as its name, the getHaiyou text, a date text and a day count. The list is set in the constructor
 * and replaced through updateList, which also refreshes the view; a null list counts as empty.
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
import com.velrenix.calendar.bean.NoteOrFestival;

import java.util.List;

public class FestivalListAdapter extends BaseAdapter {
	private List<NoteOrFestival> noteOrFestivalList;
	private Context ctx;
	private LayoutInflater inflater;

	public FestivalListAdapter(Context ctx, List<NoteOrFestival> noteOrFestival) {
		this.ctx = ctx;
		inflater = ((Activity) ctx).getLayoutInflater();
		noteOrFestivalList = noteOrFestival;
	}

	public void updateList(List<NoteOrFestival> noteOrFestival) {
		noteOrFestivalList = noteOrFestival;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return noteOrFestivalList == null ? 0 : noteOrFestivalList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the NoteOrFestival at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NoteOrFestival note = noteOrFestivalList.get(position);
		ViewHolder viewHolder;
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.festival_list_item, null);
			viewHolder.icon = (TextView) convertView.findViewById(R.id.fli_tv_icon);
			viewHolder.name = (TextView) convertView.findViewById(R.id.fli_tv_name);
			viewHolder.haiyou = (TextView) convertView.findViewById(R.id.fli_tv_haiyou);
			viewHolder.date = (TextView) convertView.findViewById(R.id.fli_tv_date);
			viewHolder.time = (TextView) convertView.findViewById(R.id.fli_tv_time);
			convertView.setTag(viewHolder);
		}
		// The name is set on every row before the switch so a recycled view never keeps old text;
		// the birthday case then overwrites it.
		viewHolder.name.setText(note.getContent());
		// Types other than 1, 2, 3 and 14 get no color, also on a view recycled from another row.
		switch (note.getNoteType()) {
		case NoteOrFestival.NoteType_birthday:
			viewHolder.icon.setBackgroundColor(0xffff00ff);
			// Birthday content keeps only the part before the first semicolon, e.g. "Name;extra"
			// shows "Name".
			viewHolder.name.setText(note.getContent().split(";")[0]);
			break;
		case NoteOrFestival.NoteType_jinian:
			viewHolder.icon.setBackgroundColor(0xffff5500);
			break;
		case NoteOrFestival.NoteType_daoshu:
			viewHolder.icon.setBackgroundColor(0xff32CD32);
			break;
		case NoteOrFestival.NoteType_festival:
			viewHolder.icon.setBackgroundColor(0xff20B2AA);
			break;

		default:
			viewHolder.icon.setBackgroundColor(0);
			break;
		}
		viewHolder.haiyou.setText(note.getHaiyou());
		viewHolder.date.setText(note.getDateText());
		// The day count is shown without its sign, so -3 and 3 both show 3.
		viewHolder.time.setText(String.valueOf(Math.abs(note.getDayNum())));
		return convertView;
	}

	class ViewHolder {
		TextView icon;
		TextView name;
		TextView haiyou;
		TextView date;
		TextView time;
	}
}
