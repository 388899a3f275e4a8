/*
 * Supplies four swipeable weather pages: a weather index grid, the main forecast, a five-day trend
 * chart and a city list. Every page reads the shared dayList. updateDayList swaps that list and
 * calls notifyDataSetChanged so the pages are rebuilt. The main and trend pages fill their views
 * only when the list holds exactly five days, with day 0 as today. Taps on the city page call back
 * into WeatherFragment, which holds the chosen city, saves it, reloads the weather and moves the
 * pager.
 */
package com.velrenix.calendar.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.bean.Day;
import com.velrenix.calendar.fragment.WeatherFragment;
import com.velrenix.calendar.widgets.ZhexianView;

import greendroid.widget.PagedAdapter;

import java.util.List;

/** 天气四个页面视图的Adapter
 * 
 */
public class WeatherAdapter extends PagedAdapter{
	private WeatherFragment weatherFragment;
	/**
	 * Views of the main page; findView reassigns them each time that page is inflated and setData
	 * writes through them, so they point at the latest main page.
	 */
	private RelativeLayout todayLayout=null,include_day1,include_day2,include_day3,include_day4;
	private TextView week_day1,week_day2,week_day3,week_day4,date_day1,date_day2,date_day3,date_day4;
	private TextView qiwen_day1,qiwen_day2,qiwen_day3,qiwen_day4,fenli_day1,fenli_day2,fenli_day3,fenli_day4;
	private ImageView iv_day1,iv_day2,iv_day3,iv_day4;
	private TextView todayWeek,todayDate,todayqiwen,todaytianqi,todayfenli,averageqiwen,todayshidu;
	private TextView placename,reshTV;  //城市名、刷新及更新时间
	private ImageView todaytitleiv;
	private List<Day> dayList;
	private Drawable mDrawable,mDrawable2, mDrawableToday,mDrawableToday2;
	
	/**
	 * Kept across page rebuilds: updateDayList clears zhishuAdapter, while cityAdapter is created
	 * once and then only refreshed.
	 */
	private ZhishuAdapter zhishuAdapter;
	private CityAdapter cityAdapter;
	private ZhexianView zhexianView;
	
	public WeatherAdapter(WeatherFragment weatherFragment,List<Day> dayList) {
		this.weatherFragment=weatherFragment;
		this.dayList=dayList;
	}
	
	/**更新天气数据
	 * @param dayList
	 */
	public void updateDayList(List<Day> dayList) {
		this.dayList=dayList;
		// Dropping the index adapter makes the next getView rebuild it from the new first day.
		zhishuAdapter=null;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Fixed page count; positions 0 to 3 match the cases in getView.
		return 4;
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
		// Stays null for any position outside 0 to 3.
		View result = null;
		System.out.println("WeatherAdapter中：getView方法-----position:"+position);
		switch (position) {
		case 0:	//天气指数
			result=weatherFragment.getActivity().getLayoutInflater().inflate(R.layout.weather_pageview_zhishu, null);
			final TextView shuoMing=(TextView)result.findViewById(R.id.wpzs_tv_shuoming);
			GridView zhishuGV=(GridView)result.findViewById(R.id.wpzs_gv_gv);
			// Built once per day list: updateDayList drops it, so the next build reads the
			// current first day.
			if (zhishuAdapter==null) {
				// The first day is passed only when the list has more than one entry; otherwise
				// ZhishuAdapter receives null.
				zhishuAdapter=new ZhishuAdapter(weatherFragment.getActivity(), dayList.size()>1?dayList.get(0):null);
			}
			zhishuGV.setAdapter(zhishuAdapter);
			// Shows the first index's description until an item is tapped.
			shuoMing.setText((String)zhishuAdapter.getItem(0));	//初始化时，为第一个指数的说明
			zhishuGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Reads the adapter bound to the tapped grid rather than the field, which
					// updateDayList may have cleared since.
					ZhishuAdapter zhishuAdapter=(ZhishuAdapter)parent.getAdapter();
					view.setBackgroundResource(R.drawable.zhishu_bg_press);
					String str=(String) zhishuAdapter.getItem(position);
					System.out.println("WeatherAdapter.onItemClick方法-----Str"+str);
					shuoMing.setText(str);
				}
			});		
			break;
		case 1:	//主页面
			result=weatherFragment.getActivity().getLayoutInflater().inflate(R.layout.weather_pageview_main, null);
			// findView must run before setData, which writes into the fields it binds.
			findView(result);
			setData();
			break;
		case 2:	//曲线
			result=weatherFragment.getActivity().getLayoutInflater().inflate(R.layout.weather_pageview_zhexian, null);
			// The trend view gets the whole list to draw its curve, and findViewZhexian then fills
			// the labels around it.
			zhexianView=(ZhexianView)result.findViewById(R.id.wpz_tv_zhexian);;
			zhexianView.setDayList(dayList);
			findViewZhexian(result);
			break;
		case 3:	//城市列表
			result=weatherFragment.getActivity().getLayoutInflater().inflate(R.layout.weather_pageview_citys, null);
			final GridView gridView=(GridView)result.findViewById(R.id.wpc_gv_gv);
			if (cityAdapter==null) {
				cityAdapter=new CityAdapter(weatherFragment.getActivity());
			}
			gridView.setAdapter(cityAdapter);
			// Refreshes the reused city adapter so the grid reflects cities added or removed since
			// the last inflate.
			cityAdapter.notifyDataSetChanged();
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					CityAdapter cityAdapter=(CityAdapter)parent.getAdapter();
					// The last cell is the add button, so it opens the city picker instead of
					// selecting a city.
					if (position==cityAdapter.getCount()-1) {	//如果是添加按钮
						System.out.println("WeatherAdapter中：添加城市-----");
						weatherFragment.showSelectCityDilog("选择城市");
					}else {	//如果是选中了城市
						Object ob=cityAdapter.getItem(position);
						if (ob!=null) {
							Day day=(Day)ob;
							// The chosen city becomes the fragment's current city and is saved as
							// the default before init reloads the weather for it.
							weatherFragment.cityname=day.getCityName();
							weatherFragment.zangliSPF.saveDefaultCity(weatherFragment.cityname);
							System.out.println("WeatherAdapter中：weatherFragment.cityname为："+weatherFragment.cityname);
							weatherFragment.init();
							// Two steps back move the pager from the city page (3) to the main
							// page (1), and the dot indicator is set to match.
							weatherFragment.pagedView.smoothScrollToPrevious();
							weatherFragment.pagedView.smoothScrollToPrevious();
							weatherFragment.pageIndicator.setActiveDot(1);
						}
					}
				}
			});
			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					System.out.println("WeatherAdapter.onItemLongClick方法-----");
					CityAdapter cityAdapter=(CityAdapter)parent.getAdapter();
					// Only city cells offer deletion; returning true consumes the long press, so
					// no click follows it.
					if (position!=cityAdapter.getCount()-1) {
						weatherFragment.showDelectDlg(cityAdapter,position);
					}
					return true;
				}
			});			
			break;
		}
		return  result;
	}
			
	private void findViewZhexian(View view){
		// Needs exactly five days; any other size leaves the chart labels as inflated.
		if (dayList.size()==5) {
			int[] weekArrs=new int[]{R.id.wpz_tv_day0_week,R.id.wpz_tv_day1_week,
			R.id.wpz_tv_day2_week,R.id.wpz_tv_day3_week,R.id.wpz_tv_day4_week};
			int[] includeup=new int[]{R.id.wpz_include_day0,R.id.wpz_include_day1,
					R.id.wpz_include_day2,R.id.wpz_include_day3,R.id.wpz_include_day4};
			int[] includedown=new int[]{R.id.wpz_include_day00,R.id.wpz_include_day11,
					R.id.wpz_include_day22,R.id.wpz_include_day33,R.id.wpz_include_day44};
			for (int i = 0; i < 5; i++) {
				TextView weekTV=(TextView)view.findViewById(weekArrs[i]);
				weekTV.setText(dayList.get(i).getWeek());
				// A text of the form A转B splits into A and B: the upper slot shows B with
				// getImgInt2 and the lower slot shows A with getImgInt1; without 转 both slots show
				// the whole text.
				String[] arr=dayList.get(i).getTianqi().split("转");
				View include=view.findViewById(includeup[i]);
				TextView imgTV=(TextView)include.findViewById(R.id.wpzi_tv_img);
				TextView tianqiTV=(TextView)include.findViewById(R.id.wpzi_tv_tianqi);
				imgTV.setBackgroundResource(dayList.get(i).getImgInt2());
				tianqiTV.setText(arr.length==2?arr[1]:arr[0]);
				include=view.findViewById(includedown[i]);
				imgTV=(TextView)include.findViewById(R.id.wpzi_tv_img);
				tianqiTV=(TextView)include.findViewById(R.id.wpzi_tv_tianqi);
				imgTV.setBackgroundResource(dayList.get(i).getImgInt1());
				tianqiTV.setText(arr[0]);
			}
			TextView tv=(TextView)view.findViewById(R.id.wpz_tv_cityName);
			// The chart title uses the city of day 0.
			tv.setText(dayList.get(0).getCityName()+"温度趋势图");
		}
	}
	
	private void findView(View view){
		todayLayout=(RelativeLayout)view.findViewById(R.id.today_relativeLayout);
		
		include_day1=(RelativeLayout)view.findViewById(R.id.include_day1);
		include_day2=(RelativeLayout)view.findViewById(R.id.include_day2);
		include_day3=(RelativeLayout)view.findViewById(R.id.include_day3);
		include_day4=(RelativeLayout)view.findViewById(R.id.include_day4);
		// The four forecast rows reuse one included layout, so the same ids are looked up inside
		// each include, not on the page.
		week_day1=(TextView)include_day1.findViewById(R.id.week_oneday);
		week_day2=(TextView)include_day2.findViewById(R.id.week_oneday);
		week_day3=(TextView)include_day3.findViewById(R.id.week_oneday);
		week_day4=(TextView)include_day4.findViewById(R.id.week_oneday);
		date_day1=(TextView)include_day1.findViewById(R.id.date_oneday);
		date_day2=(TextView)include_day2.findViewById(R.id.date_oneday);
		date_day3=(TextView)include_day3.findViewById(R.id.date_oneday);
		date_day4=(TextView)include_day4.findViewById(R.id.date_oneday);
		iv_day1=(ImageView)include_day1.findViewById(R.id.tianqi_oneday);
		iv_day2=(ImageView)include_day2.findViewById(R.id.tianqi_oneday);
		iv_day3=(ImageView)include_day3.findViewById(R.id.tianqi_oneday);
		iv_day4=(ImageView)include_day4.findViewById(R.id.tianqi_oneday);
		qiwen_day1=(TextView)include_day1.findViewById(R.id.qiwen_oneday);
		qiwen_day2=(TextView)include_day2.findViewById(R.id.qiwen_oneday);
		qiwen_day3=(TextView)include_day3.findViewById(R.id.qiwen_oneday);
		qiwen_day4=(TextView)include_day4.findViewById(R.id.qiwen_oneday);
		fenli_day1=(TextView)include_day1.findViewById(R.id.fenli_oneday);
		fenli_day2=(TextView)include_day2.findViewById(R.id.fenli_oneday);
		fenli_day3=(TextView)include_day3.findViewById(R.id.fenli_oneday);
		fenli_day4=(TextView)include_day4.findViewById(R.id.fenli_oneday);
		placename=(TextView)view.findViewById(R.id.place);
		todayWeek=(TextView)view.findViewById(R.id.wpm_tv_week);
		todayDate=(TextView)view.findViewById(R.id.wpm_tv_date);
		todayqiwen=(TextView)view.findViewById(R.id.wendu);
		todaytianqi=(TextView)view.findViewById(R.id.tianqi);
		todayfenli=(TextView)view.findViewById(R.id.fenli);
		todayshidu=(TextView)view.findViewById(R.id.shidu);
		averageqiwen=(TextView)view.findViewById(R.id.averate_qiwen);
		todaytitleiv=(ImageView)view.findViewById(R.id.today_title_image);
		reshTV=(TextView)view.findViewById(R.id.wpm_tv_refresh);
		// Taps on the refresh label go to the fragment, which acts as its click listener.
		reshTV.setOnClickListener((weatherFragment));
	}
	
	
	private void setData() {
		System.out.println("WeatherAdapter中：dayList.size()为："+dayList.size());
		// Days 1 to 4 fill the forecast rows, so the page is filled only for a five-day list and
		// left blank otherwise.
		if (dayList.size()==5) {
			placename.setText(dayList.get(0).getCityName());
			todayWeek.setText(dayList.get(0).getWeek()+"(今天)");
			todayDate.setText(dayList.get(0).getDate());
			todayqiwen.setText(dayList.get(0).getWendu());
			todaytianqi.setText(dayList.get(0).getTianqi());
			String shikuang=dayList.get(0).getShikuang();
			// The shikuang text is cut at three markers, 气温：, 风向/风力： and 湿度：, which must all be
			// present in that order or substring throws. For text shaped like 气温：X 风向/风力：Y 湿度：Z,
			// averageqiwen gets 气温：X, todayfenli gets 风向/风力：Y and todayshidu gets 湿度：Z. Each end
			// index sits one before the next marker to drop the single separator.
			todayfenli.setText(shikuang.substring(shikuang.indexOf("风向/风力："),shikuang.indexOf("湿度：")-1));
			todayshidu.setText(shikuang.substring(shikuang.indexOf("湿度：")));
			averageqiwen.setText(shikuang.substring(shikuang.indexOf("气温："),shikuang.indexOf("风向/风力：")-1));
			
			// Today's icon uses getImgInt2, the same image the forecast rows show.
			todaytitleiv.setBackgroundResource(dayList.get(0).getImgInt2());
			reshTV.setText("更新时间："+dayList.get(0).getDateText());
			
			week_day1.setText(dayList.get(1).getWeek());
			week_day2.setText(dayList.get(2).getWeek());
			week_day3.setText(dayList.get(3).getWeek());
			week_day4.setText(dayList.get(4).getWeek());
			date_day1.setText(dayList.get(1).getDate());
			date_day2.setText(dayList.get(2).getDate());
			date_day3.setText(dayList.get(3).getDate());
			date_day4.setText(dayList.get(4).getDate());
			iv_day1.setBackgroundResource(dayList.get(1).getImgInt2());
			iv_day2.setBackgroundResource(dayList.get(2).getImgInt2());
			iv_day3.setBackgroundResource(dayList.get(3).getImgInt2());
			iv_day4.setBackgroundResource(dayList.get(4).getImgInt2());
			qiwen_day1.setText(dayList.get(1).getWendu());
			qiwen_day2.setText(dayList.get(2).getWendu());
			qiwen_day3.setText(dayList.get(3).getWendu());
			qiwen_day4.setText(dayList.get(4).getWendu());
			// Only the part before 转 is shown for wind; text without 转 is shown whole.
			fenli_day1.setText(dayList.get(1).getFenli().split("转")[0]);
			fenli_day2.setText(dayList.get(2).getFenli().split("转")[0]);
			fenli_day3.setText(dayList.get(3).getFenli().split("转")[0]);
			fenli_day4.setText(dayList.get(4).getFenli().split("转")[0]);	
		}
	}
	
}
