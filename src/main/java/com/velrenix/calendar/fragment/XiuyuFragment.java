/*
 * Shows one page per day in a paged view: today sits at page 42000, earlier days are at lower
 * pages, and one extra page after today only pushes the view back to today. Each page shows the
 * lunar date, the weekday, the Tibetan-calendar day and a text loaded for that date. The fields
 * calendar and chineseCalendar are shared: the adapter moves them to each page's date while it
 * builds that page, then resets them to the page being shown. A date dialog opened from the title
 * turns the chosen day's distance from today into a page index.
 */
package com.velrenix.calendar.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.bean.Xiuyu;
import com.velrenix.calendar.manager.ZlDayManager;
import com.velrenix.calendar.utils.ChineseCalendar;
import com.velrenix.calendar.utils.XiuyuUtil;

import greendroid.sliding.SlidingFragmentActivity;
import greendroid.widget.PagedAdapter;
import greendroid.widget.PagedView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class XiuyuFragment extends Fragment implements View.OnClickListener{
	/**
	 * Formats the title and the date in the dialog, and gives the date string passed to
	 * XiuyuUtil.getData as the lookup for a page.
	 */
	private SimpleDateFormat sdfdate=new SimpleDateFormat("yyyy年MM月dd日");
	private ChineseCalendar chineseCalendar;
	private PagedView pagedView;
	private ZlDayManager zlDayManager;
	private TextView titleNameTV;
	private Calendar calendar=Calendar.getInstance();
	
	/**
	 * Slot 0 is empty, so Calendar.DAY_OF_WEEK values (1 for Sunday to 7 for Saturday) index the
	 * array directly.
	 */
	public static final String[] weekNames = new String[] { "", "星期日","星期一", 
        "星期二", "星期三", "星期四", "星期五","星期六" };
	private long todayTime;//记录今天上午10点的时间
	private int AdapterNum=42000;//今天所在的item位置，之前的item为以前的日期
	private DatePicker datePicker;
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_xiuyu, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//设置此item对应的日期，为当天日期
		calendar=getInit();
		//记录当前的日期
		todayTime=calendar.getTimeInMillis();
		//得到农历
		chineseCalendar=new ChineseCalendar(calendar);
		//获取ZlDayManager，用于计算藏历日期
		zlDayManager=ZlDayManager.getInstance(getActivity());

		titleNameTV=(TextView)getView().findViewById(R.id.title_tv_name);
		Button leftBtn=(Button)getView().findViewById(R.id.title_btn_left);
		Button rightBtn=(Button)getView().findViewById(R.id.title_btn_right);
		titleNameTV.setText(sdfdate.format(calendar.getTime())+" ▼");
		leftBtn.setText("列表");
		rightBtn.setText("今天");
		titleNameTV.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		
		pagedView=(PagedView)getView().findViewById(R.id.fpv_paged_view);
		pagedView.setAdapter(new XiuyuAdapter());
		//初始化PagedView的位置，定位到今天的item
		pagedView.smoothScrollToPage(AdapterNum);
		
		pagedView.setOnPageChangeListener(new PagedView.OnPagedViewChangeListener() {
			@Override
			public void onStopTracking(PagedView pagedView) {
				System.out.println("XiuyuFragment.onStopTracking方法-----");
			}
			
			@Override
			public void onStartTracking(PagedView pagedView) {
				System.out.println("XiuyuFragment.onStartTracking方法-----");
			}
			
			@Override
			public void onPageChanged(PagedView pagedView, int previousPage,
					int newPage) {
				System.out.println("XiuyuFragment中：previousPage为："+previousPage);
				System.out.println("XiuyuFragment中：newPage为："+newPage);
				//滑到今天之后的item时提示并返回今天
				if(newPage==AdapterNum+1){
					mHandler.sendEmptyMessage(Msg_OverToday);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//切换Fragment
		case R.id.title_btn_left:
			SlidingFragmentActivity fsa=(SlidingFragmentActivity)getActivity();
			fsa.toggle();
			break;
			
		case R.id.title_tv_name:
			// The dialog is built once and reused. Building it also sets the datePicker field that
			// the dds_btn_yes case reads.
			if(dialog==null){
				dialog=createDateSelect();
			}
			dialog.show();
			break;
			
		// Jumps back to page AdapterNum, which is today.
		case R.id.title_btn_right:
			pagedView.smoothScrollToPage(AdapterNum);
			break;
	//对话框中选定日期，定位item
		case R.id.dds_btn_yes:
			Calendar cc=getInit();	
			cc.set(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth());
			// cc is at 10:00 like todayTime, so the gap divides into days; three days back gives
			// 259,200,000 / 86,400,000 = 3 and index 41997. A clock change in between leaves the
			// gap an hour off whole days, so it is rounded. A future date makes the gap negative
			// and the index above AdapterNum.
			int index=AdapterNum-(int)Math.round((todayTime-cc.getTimeInMillis())/(24*3600*1000.0));
			if(index<1||index>AdapterNum){
				Toast.makeText(getActivity(), "只能查看今天和今天以前的实修心语!", Toast.LENGTH_LONG).show();
			}else{
				//定位到选择的日期的item
				calendar.set(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth());
				System.out.println("XiuyuFragment中：index为："+index);
				pagedView.smoothScrollToPage(index);
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
			}
			break;
			
		// Resets calendar to today at 10:00 and scrolls to page AdapterNum.
		case R.id.dds_btn_today:
			calendar=getInit();
			System.out.println("XiuyuFragment中：calendar.getTimeInMillis为："+calendar.getTimeInMillis());
			pagedView.smoothScrollToPage(AdapterNum);
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			break;
		}
	}
		
	/**
	 * Returns the current date with the time set to 10:00:00.000. Because todayTime and picked
	 * dates share that time, their difference is a whole number of days.
	 */
	private Calendar getInit(){
		Calendar c=Calendar.getInstance();
		//设置此天为早10点
		c.set(Calendar.HOUR_OF_DAY, 10);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND,0);
		c.set(Calendar.MILLISECOND,0);
		
		return c;
	}
	
	private AlertDialog dialog;
	private AlertDialog createDateSelect(){
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
		View view=getActivity().getLayoutInflater().inflate(R.layout.dlg_date_select, null);
		datePicker=(DatePicker)view.findViewById(R.id.dds_dp_dp);
		final TextView dateTV=(TextView)view.findViewById(R.id.dds_tv_date);
		// The label is filled only when the dialog is built. After that, only the listener below
		// updates it.
		dateTV.setText(sdfdate.format(calendar.getTime())+" "+weekNames[calendar.get(Calendar.DAY_OF_WEEK)]);
		view.findViewById(R.id.dds_btn_yes).setOnClickListener(this);
		view.findViewById(R.id.dds_btn_today).setOnClickListener(this);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// A fresh Calendar is used only to look up the weekday of the picked date.
				// monthOfYear is zero-based, so the label adds 1.
				Calendar cc=Calendar.getInstance();
				cc.set(year,monthOfYear ,dayOfMonth);
				int day=cc.get(Calendar.DAY_OF_WEEK);
				dateTV.setText(year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日   "+weekNames[day]);
			}
		});
		builder.setView(view);
		return builder.create();
	}
	
	/**
	 * 根据position定位到日期
	 */
	private void ScrollToPageInitCalendar(int index){
		// The page's distance from today in days, taken as a long so the product below stays in
		// long arithmetic. The extra page 42001 gives -1, so that page is set to tomorrow. Because
		// the base time is 10:00, an hour's shift from a clock change still lands on the same
		// calendar date.
		long spaceDay=(AdapterNum-index);
		calendar.setTimeInMillis(todayTime-24*spaceDay*3600*1000);
		// Keeps the lunar calendar on the same day as calendar, so getView can read the lunar
		// fields for that page.
		chineseCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		titleNameTV.setText(sdfdate.format(calendar.getTime())+" ▼");
		System.out.println("XiuyuFragment中：chineseCalendar.getChineseDateString为："+chineseCalendar.getChineseDateString());
	}
	
	/**
	 * 实修心语adapter内部类
	 * 
	 */
	private class XiuyuAdapter extends PagedAdapter{
		@Override
		public int getCount() {
			//今天及以前的item，外加今天之后一个用于提示的item
			return AdapterNum+2;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println("XiuyuFragment.XiuyuAdapter中：position为："+position);
			// Moves the shared calendars to this position's date before any field is read, because
			// the paged view may build neighbouring pages that are not on screen.
			XiuyuFragment.this.ScrollToPageInitCalendar(position);
			//null或者tag不存在时创建视图
			ViewHolder viewHolder;
			// A recycled view without a holder tag is handled like a new one, so the cast in the
			// else branch only sees tagged views.
			if(convertView==null||convertView.getTag()==null){
				viewHolder=new ViewHolder();
				convertView=getActivity().getLayoutInflater().inflate(R.layout.item_xiuyu, parent, false);
				viewHolder.nMonthTV=(TextView)convertView.findViewById(R.id.pvi_tv_nMonth);
				viewHolder.nDateTV=(TextView)convertView.findViewById(R.id.pvi_tv_ndate);
				viewHolder.nYearTV=(TextView)convertView.findViewById(R.id.pvi_tv_nYear);
				viewHolder.nWeekTV=(TextView)convertView.findViewById(R.id.pvi_tv_nWeek);
				viewHolder.nDayTV=(TextView)convertView.findViewById(R.id.pvi_tv_nday);
				viewHolder.dateTV=(TextView)convertView.findViewById(R.id.pvi_tv_date);
				viewHolder.textET=(EditText)convertView.findViewById(R.id.pvi_et_text);
				
				convertView.setTag(viewHolder);
				
			}else{
				viewHolder=(ViewHolder)convertView.getTag();
			}
			viewHolder.nMonthTV.setText("农历"+chineseCalendar.getChinese(ChineseCalendar.CHINESE_MONTH)+"月");
			viewHolder.nDateTV.setText(chineseCalendar.getChinese(ChineseCalendar.CHINESE_MONTH)+"月"+chineseCalendar.getChinese(ChineseCalendar.CHINESE_DATE));
			viewHolder.nYearTV.setText(chineseCalendar.getChinese(ChineseCalendar.CHINESE_YEAR)+chineseCalendar.getChinese(ChineseCalendar.CHINESE_ZODIAC)+"年");
			viewHolder.nWeekTV.setText(chineseCalendar.getChinese(Calendar.DAY_OF_WEEK));
			viewHolder.nDayTV.setText(chineseCalendar.getChinese(ChineseCalendar.CHINESE_DATE));  
			// Calendar months are zero-based, while getZlDayStr is given month+1.
			viewHolder.dateTV.setText(zlDayManager.getZlDayStr(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH))+"日(藏历)");
			
			//获取数据
			Xiuyu xiuyu=XiuyuUtil.getData(viewHolder.textET,sdfdate.format(calendar.getTime()), 
					new XiuyuUtil.OnGetDateListener(){
				@Override
				public void setData(EditText editText,String data) {
					editText.setText(data);
				}
				@Override
				public void withOutData() {
					Toast.makeText(getActivity(), "没有数据", 1000).show();
				}
			});
			
			// Clears the text when no record comes back, so a recycled view does not keep another
			// day's text.
			if(xiuyu==null){
				viewHolder.textET.setText("");
			}
			//邻页建好后，日期和标题回到当前显示的页
			XiuyuFragment.this.ScrollToPageInitCalendar(pagedView.getCurrentPage());
			return convertView;
		}
		
		class ViewHolder{
			TextView nMonthTV; 
			TextView nDateTV;
			TextView nYearTV;
			TextView nWeekTV;
			TextView nDayTV;
			TextView dateTV;
			EditText textET;
		}
	}
	/**
	 * Only message code handled by mHandler.
	 */
	private final int Msg_OverToday=0;
	/**
	 * Runs on the thread that created the fragment. In order, it shows the message, waits 800 ms,
	 * then scrolls to today's page.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Msg_OverToday:
				Toast.makeText(getActivity(), "只能查看今天和今天以前的实修心语!", Toast.LENGTH_LONG).show();
				try {
					Thread.sleep(800);
				} catch (InterruptedException e) {
				}
				pagedView.smoothScrollToPage(AdapterNum);
				break;
			}
		};
	};
}
