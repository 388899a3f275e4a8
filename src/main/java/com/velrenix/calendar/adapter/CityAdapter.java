/*
 * List adapter over the city weather entries from WeatherManager, plus one extra last row that
 * uses the add-city layout. Each normal row shows a Day's city name, weather and temperature.
 * notifyDataSetChanged reloads the list from WeatherManager before refreshing, so the rows follow
 * the manager's current data.
 */
package com.velrenix.calendar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.bean.Day;
import com.velrenix.calendar.manager.WeatherManager;

import java.util.List;

public class CityAdapter extends BaseAdapter {
	private List<Day> dayList;
	private Context ctx;
	private WeatherManager weatherManager;

	public CityAdapter(Context ctx) {
		this.ctx = ctx;
		weatherManager = WeatherManager.getInstance(ctx);
		dayList = weatherManager.getCityDays();
	}

	@Override
	public void notifyDataSetChanged() {
		// Reloading here also discards any removal that getDefaultCity made on the old list.
		dayList = weatherManager.getCityDays();
		super.notifyDataSetChanged();
	}

	/**
	 * Removes the entry at deleteCityIndex from this adapter's list and returns the name of the
	 * new first entry, or 北京 when no entry is left. Example: with cities A, B, C and index 0, it
	 * returns B. An index out of range throws from List.remove.
	 */
	public String getDefaultCity(int deleteCityIndex) {
		dayList.remove(deleteCityIndex);
		String cityName = "北京";
		for (int i = 0; i < dayList.size(); i++) {
			cityName = dayList.get(i).getCityName();
			break;
		}
		return cityName;
	}

	@Override
	public int getCount() {
		// The +1 is the add row at position dayList.size(); getItem returns null for that row.
		return dayList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < dayList.size() ? dayList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		System.out.println("CityAdapter中：getView方法-----");
		ViewHolder viewHolder;
		if (position == dayList.size()) {
			// The add row is inflated fresh and gets no tag. A view recycled from it therefore
			// fails the tag check below, and a normal row is inflated in its place.
			convertView = ((Activity) ctx).getLayoutInflater().inflate(R.layout.weather_pageview_citys_item_add, null);
		} else {
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				viewHolder = new ViewHolder();
				convertView = ((Activity) ctx).getLayoutInflater().inflate(R.layout.weather_pageview_citys_item, null);
				viewHolder.cityNameTV = (TextView) convertView.findViewById(R.id.wpci_tv_cityName);
				viewHolder.tianqiTV = (TextView) convertView.findViewById(R.id.wpci_tv_tianqi);
				viewHolder.qiwenTV = (TextView) convertView.findViewById(R.id.wpci_tv_wendu);
				convertView.setTag(viewHolder);
			}
			Day day = dayList.get(position);
			viewHolder.cityNameTV.setText(day.getCityName());
			viewHolder.tianqiTV.setText(day.getTianqi());
			viewHolder.qiwenTV.setText(day.getWendu());
		}
		return convertView;
	}

	class ViewHolder {
		TextView cityNameTV;
		TextView tianqiTV;
		TextView qiwenTV;
	}
}
