/*
 * List adapter that draws each Note as a row with a dot, a date and a time split from its date
 * text, its kind name, its content and an optional image decoded from its image path. The list
 * comes in through setNoteList, and a null list counts as empty. Rows reuse tagged views through a
 * ViewHolder.
 */
package com.velrenix.calendar.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.bean.Note;

import java.util.List;

public class NoteListAdapter extends BaseAdapter {
	private List<Note> noteList;
	private Context ctx;
	private LayoutInflater inflater;

	public NoteListAdapter(Context ctx) {
		this.ctx = ctx;
		inflater = ((Activity) ctx).getLayoutInflater();
	}

	/**
	 * Only stores the list; the list view shows the new data after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setNoteList(List<Note> noteList) {
		this.noteList = noteList;
	}

	@Override
	public int getCount() {
		return noteList == null ? 0 : noteList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Note note = noteList.get(position);
		ViewHolder viewHolder;
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.note_list_item, null);
			viewHolder.dotTV = (TextView) convertView.findViewById(R.id.nli_tv_dot);
			viewHolder.dateTV = (TextView) convertView.findViewById(R.id.nli_tv_date);
			viewHolder.timeTV = (TextView) convertView.findViewById(R.id.nli_tv_time);
			viewHolder.kindTV = (TextView) convertView.findViewById(R.id.nli_tv_fenlei);
			viewHolder.imgIV = (ImageView) convertView.findViewById(R.id.nli_iv_icon);
			viewHolder.textTV = (TextView) convertView.findViewById(R.id.nli_tv_text);

			convertView.setTag(viewHolder);
		}
		viewHolder.dotTV.setBackgroundResource(R.drawable.ic_time_today);
		// getDateText must contain a space. The part before the first space goes to dateTV and the
		// next part goes to timeTV, e.g. "D T" gives D and T. With no space, the [1] index throws.
		viewHolder.dateTV.setText(note.getDateText().split(" ")[0]);
		viewHolder.timeTV.setText(note.getDateText().split(" ")[1]);
		viewHolder.kindTV.setText(note.getKindName());
		viewHolder.textTV.setText(note.getContent());
		Bitmap bitmap = null;
		// Paths of length 0 or 1 are skipped. The file is decoded on every getView call, and a
		// failed decode gives null, which hides the image.
		if (null != note.getImgPath() && note.getImgPath().length() > 1) {
			bitmap = BitmapFactory.decodeFile(note.getImgPath());
		}
		// Visibility is set in both branches because a recycled view may still show another note's
		// image.
		if (bitmap != null) {
			viewHolder.imgIV.setVisibility(View.VISIBLE);
			viewHolder.imgIV.setImageBitmap(bitmap);
		} else {
			viewHolder.imgIV.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView dotTV;
		TextView dateTV;
		TextView timeTV;
		ImageView imgIV;
		TextView kindTV;
		TextView textTV;
	}
}
