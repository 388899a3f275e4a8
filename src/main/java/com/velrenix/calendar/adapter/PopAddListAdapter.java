/*
 * Adapter for a fixed list of five entries, each made of an icon and a name taken from two arrays
 * by position.
 */
package com.velrenix.calendar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrenix.calendar.activity.R;

public class PopAddListAdapter extends BaseAdapter {
	/**
	 * icons and names are parallel arrays indexed by position. getCount's fixed 5 must match
	 * their length.
	 */
	private int[] icons = new int[] { R.drawable.type_ic_task, R.drawable.type_ic_note, R.drawable.type_ic_birthday, R.drawable.type_ic_anniversary,
	        R.drawable.type_ic_countdown };
	private String[] names = new String[] { "日程", "记事", "生日", "纪念日", "倒数日" };
	private Context ctx;
	private LayoutInflater inflater;

	public PopAddListAdapter(Context ctx) {
		this.ctx = ctx;
		inflater = ((Activity) ctx).getLayoutInflater();
	}

	@Override
	public int getCount() {
		return 5;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, the same index that selects from icons and
		// names.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so no row view is ever
		// reused.
		View view = inflater.inflate(R.layout.pop_view_add_list_item, null);
		ImageView iv = (ImageView) view.findViewById(R.id.pvali_iv_icon);
		iv.setImageResource(icons[position]);
		TextView tv = (TextView) view.findViewById(R.id.pvali_tv_name);
		tv.setText(names[position]);
		return view;
	}
}
