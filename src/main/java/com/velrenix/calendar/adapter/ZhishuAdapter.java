/*
 * Supplies a fixed list of ten weather-index rows, each drawn with an icon and an index name, and
 * draws the first row with a pressed background. The constructor splits the day's index text on
 * the "指数：" label into zhishuArr. getItem pairs each name with the piece that follows it and trims
 * a few trailing characters that depend on the position. getView uses only the static icon and
 * name tables, so rows render even when no Day was given.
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

public class ZhishuAdapter extends BaseAdapter{

	private Context ctx;
	
	/**
	 * Icons are listed in the same order as zhishuNames, and getView indexes both arrays by
	 * position, so both must keep ten entries to match getCount.
	 */
	private static int[] iconId = new int[]{R.drawable.zs_ic_chuanyi,R.drawable.zs_ic_unknow,
											R.drawable.zs_ic_yundong,R.drawable.zs_ic_xiche,
											R.drawable.zs_ic_liangshai,R.drawable.zs_ic_lvyou,
											R.drawable.zs_ic_chenlian,R.drawable.zs_ic_shushi,
											R.drawable.zs_ic_wuran,R.drawable.zs_ic_ziwaixian};
	
	private static String[] zhishuNames = new String[]{"穿衣指数","过敏指数","运动指数","洗车指数","晾晒指数","旅游指数","路况指数","舒适度","空气污染","紫外线"};
	
	/**
	 * It has eleven slots because getItem reads index position+1 for positions 0 to 9; the slots
	 * stay all null when the constructor gets no Day.
	 */
	private String[] zhishuArr = new String[11];//存放分割后的天气指数
	
	public ZhishuAdapter(Context ctx,Day day){
		this.ctx = ctx;
		if(day != null){
			// Piece 0 is the text before the first label, so piece n+1 belongs to name n.
			zhishuArr = day.getZhishu().split("指数：");
		}
		System.out.println("ZhishuAdapter中：zhishuArr.length为："+zhishuArr.length);
	}
	
	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public Object getItem(int position) {
		String str = zhishuArr[position+1];
		System.out.println("ZhishuAdapter中：str为："+str);
		// This is the number of characters cut from the end of the piece: 2 by default, 3 at
		// positions 6 and 8, 4 at position 7 and none at position 9. For example, a piece of
		// length 10 at position 7 keeps its first 6 characters.
		int sub = 2;
		switch (position) {
		case 6:
			
			sub = 3;
			break;
		case 7:
			sub = 4;
			break;
		case 8:
			sub = 3;
			break;
		case 9:
			sub = 0;
			break;
		}
		// Without a Day the slot is null, so the row text becomes the name, a colon and "null".
		if(str != null)
			str = str.substring(0, str.length()-sub);
		return zhishuNames[position]+"："+str;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("ZhishuAdapter中：getView方法-----");
		ViewHolder viewHolder;
		// A recycled view with no tag is inflated again instead of being cast to ViewHolder.
		if(convertView == null || convertView.getTag() == null){
			viewHolder = new ViewHolder();
			convertView = ((Activity)ctx).getLayoutInflater().inflate(R.layout.weather_pageview_zhishu_item, null);
			viewHolder.iconTV = (TextView) convertView.findViewById(R.id.wpzi_tv_icon);
			viewHolder.zhishuTV = (TextView) convertView.findViewById(R.id.wpzi_tv_zhishu);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.iconTV.setBackgroundResource(iconId[position]);
		viewHolder.zhishuTV.setText(zhishuNames[position]);
		// Position 0 starts pressed; any other row, a reused one too, gets the plain background.
		if(position == 0){
			convertView.setBackgroundResource(R.drawable.zhishu_bg_press);
		}else{
			convertView.setBackgroundResource(R.drawable.zhishu_bg);
		}
		return convertView;
	}

	class ViewHolder{
		TextView iconTV,zhishuTV;
	}
}
