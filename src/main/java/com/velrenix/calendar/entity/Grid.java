/*
 * Draws a six-by-seven month grid on the calendar view and turns a recorded touch point into a day
 * selection. draw() first lays out the cells from the view size and refills the 42-entry days
 * array through calculateDays(). It then updates the activity's title views and paints every cell
 * with its Gregorian number or festival name, lunar text and zl label. A tap stored through
 * setCellX/setCellY is resolved during the next draw by isCurrentDay(). An adjacent-month cell
 * moves the static currentYear/currentMonth and invalidates the view, while a current-month cell
 * is highlighted and opens a popup listing that day's notes, whose add button opens a second popup
 * that starts the matching add activity for the selected date.
 */
package com.velrenix.calendar.entity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrenix.calendar.activity.AddBirthdayActy;
import com.velrenix.calendar.activity.AddDaoshuActy;
import com.velrenix.calendar.activity.AddJinianActy;
import com.velrenix.calendar.activity.AddNoteActy;
import com.velrenix.calendar.activity.AddScheduleActy;
import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.activity.SeeFestivalActy;
import com.velrenix.calendar.activity.SeeNoteActy;
import com.velrenix.calendar.activity.SeeScheduleActy;
import com.velrenix.calendar.adapter.PopAddListAdapter;
import com.velrenix.calendar.adapter.PopListAdapter;
import com.velrenix.calendar.bean.Note;
import com.velrenix.calendar.bean.NoteOrFestival;
import com.velrenix.calendar.manager.ZlDayManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 表格，绘制网格以及日期等
 */
public class Grid extends CalendarParent implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Labels for the 42 cells (6 rows × 7 columns, Sunday first); a leading "*" marks a day from
	 * the previous or next month, and draw() strips it before drawing the number.
	 */
	private String[] days = new String[42];// 代表显示在日历网格中的数字
	
	private boolean[] recordDays = new boolean[42];

	private String[] monthNames = new String[12];// 月份的名称

	private int dayColor;// 日的颜色
	private int todayColor;// 今天的颜色
	private int todayBackgroundColor; // 今天背景的颜色
	private int nl_festival_color;//农历节日颜色

	private int innerGridColor;// 内部网格的颜色

	private int prevNextMonthDayColor;// 上个月和下个月天的颜色

	private int currentDayColor;// 被选中的那一天的颜色

	private int sundaySaturdayPrevNextMonthDayColor;// 周六周日的颜色

	private float left;// 左起始位置
	private float top;// 上起始位置
	/**
	 * cellX/cellY hold the last touch point, with -1 meaning no tap is waiting; isCurrentDay()
	 * resets both to -1 once a cell claims the tap, so later redraws don't select it again.
	 */
	private float cellX = -1;
	private float cellY = -1;

	private float daySize;// day的大小
	private float zanglidaySize;//藏历的大小
	private float festivaldaySize;//特殊日期的大小
	private float dayTopOffset; // day顶部文字偏移位置
	private float currentDaySize; // 当前改变的那一天的大小

	/**
	 * Static, so every Grid instance and any other class share the displayed year and month (month
	 * is 0-based, as in Calendar); each constructor resets them to the current date.
	 */
	public static int currentYear;
	public static int currentMonth;

	/**
	 * Row and column of the last selected current-month cell; isCurrentDay() matches a cell
	 * against them when redrawForKeyDown is set.
	 */
	private int currentRow;// 当前改变的那一天所在的网格行
	private int currentCol;// 当前改变的那一天所在的网格列

	private boolean redrawForKeyDown = false;// 判断是否响应了onkeyDown事件

	private Canvas oldCanvas; // 上次绘制的画布对象
	private int ii;
	
	private ZlDayManager zlDayManager;

	/**
	 * Stays -1 until a day is selected; calculateDays() then records that day's grid index in
	 * currentDayIndex, and both popups build their dates from it.
	 */
	public int currentDay = -1;// 当前改变的那一天
	public int currentDay1 = -1;// 当前改变的那一天
	public int currentDayIndex = -1;// 当前改变的那一天在表格中的列表索引
	public Calendar calendar = Calendar.getInstance();
	PopupWindow mPopupWindow;
	private View mView = null;
	private View mAddView = null;
	private ListView mListView;
	PopupWindow popWnd = null;
	int high = 160;
	Paint mPaint = new Paint();
	String titleDateString = "";
	
	String msg1nongli = "";
	String msg2zangli = "";
	String msg3zangli = "";
	

	/**
	 * the constuctor.
	 * 
	 * @param activity
	 *            the calendar's parent activity.
	 */
	public Grid(Activity activity, View view) {
		super(activity, view);
		
		this.acty = activity;
		
		// The day popup's content view and list are inflated once here and reused by updateMsg()
		// for every selection.
		this.mView = activity.getLayoutInflater().inflate(R.layout.pop_view, null);
		mListView = (ListView) mView.findViewById(R.id.pv_lv_lv);
		
		
		mAddView = activity.getLayoutInflater().inflate(R.layout.pop_view_add, null);
		ListView mListViewAdd = (ListView) mAddView.findViewById(R.id.pva_lv_lv);
		PopAddListAdapter popAddListAdapter = new PopAddListAdapter(activity);
		mListViewAdd.setAdapter(popAddListAdapter);
		mListViewAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				System.out.println("Grid.PopAddListAdapter(...)中：position为："+position);
				Calendar calendar = Calendar.getInstance();
				// Built at click time from the static fields, so the date is the day that was
				// selected when the add popup was opened.
				calendar.set(currentYear, currentMonth, currentDay);
				switch (position) {
				case 0:
					Intent intentSchedule = new Intent(acty, AddScheduleActy.class);
					intentSchedule.putExtra("calendar", calendar);
					acty.startActivity(intentSchedule);
					break;
				case 1:
					// Unlike the other rows, the note row passes no date to its activity.
					Intent intentNote = new Intent(acty, AddNoteActy.class);
					acty.startActivity(intentNote);
					break;
				case 2:
					Intent intentBirthday = new Intent(acty, AddBirthdayActy.class);
					intentBirthday.putExtra("calendar", calendar);
					acty.startActivity(intentBirthday);
					break;
				case 3:
					Intent intentJinian = new Intent(acty, AddJinianActy.class);
					intentJinian.putExtra("calendar", calendar);
					acty.startActivity(intentJinian);
					break;
				case 4:
					Intent intentDaoshu = new Intent(acty, AddDaoshuActy.class);
					intentDaoshu.putExtra("calendar", calendar);
					acty.startActivity(intentDaoshu);
					break;
				default:
					break;
				}
				// Every row, including unknown positions, closes the add popup.
				popWnd.dismiss();
			}
		});
		initPopwnd();
		

		dayColor = activity.getResources().getColor(R.color.day_color);
		todayColor = activity.getResources().getColor(R.color.today_color);
		todayBackgroundColor = activity.getResources().getColor(R.color.today_background_color);
		nl_festival_color = activity.getResources().getColor(R.color.nl_festival_color);
		innerGridColor = activity.getResources().getColor(R.color.inner_grid_color);
		prevNextMonthDayColor = activity.getResources().getColor(R.color.prev_next_month_day_color);
		currentDayColor = activity.getResources().getColor(R.color.current_day_color);
		sundaySaturdayPrevNextMonthDayColor = activity.getResources().getColor(R.color.sunday_saturday_prev_next_month_day_color);
		daySize = activity.getResources().getDimension(R.dimen.day_size);
		zanglidaySize = activity.getResources().getDimension(R.dimen.zangli_day_size);
		festivaldaySize = activity.getResources().getDimension(R.dimen.festival_size);
		dayTopOffset = activity.getResources().getDimension(R.dimen.day_top_offset);
		System.out.println("Grid中：dayTopOffset为："+dayTopOffset);
		currentDaySize = activity.getResources().getDimension(R.dimen.current_day_size);
		monthNames = activity.getResources().getStringArray(R.array.month_name);

		paint.setColor(activity.getResources().getColor(R.color.border_color));

		// Starts on today's month; because the fields are static, this also replaces any month
		// another Grid was showing.
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		
		zlDayManager = ZlDayManager.getInstance(activity);

	}

	private void initPopwnd() {
		popWnd = new PopupWindow(mAddView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow的背景
		popWnd.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopupWindow是否能响应外部点击事件
		popWnd.setFocusable(true);
		
		// 为PopupWindow添加动画
		popWnd.setAnimationStyle(R.style.AnimationPreview);

	}
	public void setCellX(float cellX) {
		this.cellX = cellX;
	}

	public void setCellY(float cellY) {
		this.cellY = cellY;
	}

	/**
	 * 返回每月的天数
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月份，0为1月，11为12月
	 * @return 返回每个月的天数
	 */
	public static int getMonthDays(int year, int month) {
		// Month is 0-based, so it is shifted by one before the switch, and a value outside 0..11
		// yields 0. February follows the Gregorian leap rule: years 2000 and 2024 give 29, and
		// 1900 gives 28.
		int result = 0;
		switch (month + 1) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			result = 31;
			break;
		case 2:
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				result = 29;
			} else {
				result = 28;
			}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			result = 30;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * calculate the days in the calendar.
	 */
	private void calculateDays() {
		// Example: for a 31-day month whose 1st is a Wednesday, DAY_OF_WEEK is 4. Cells 0-2 hold
		// the previous month's last three days ("*28", "*29", "*30" if it had 30 days), cells 3-33
		// hold 1-31, and cells 34-41 hold "*1" to "*8".
		calendar.set(currentYear, currentMonth, 1);
		// 系统中：星期第一个为周日，索引为1，最后为周六7
		int needDays = calendar.get(Calendar.DAY_OF_WEEK);
		// 算出当前月的最大天数
		int monthDays = getMonthDays(currentYear, currentMonth);
		int dset = 0;
		int beforeNum = 0;
		if (currentMonth == Calendar.JANUARY) {
			// 如果当前月是1月，那么上个月是去年的12月
			beforeNum = getMonthDays(currentYear - 1, Calendar.DECEMBER);
		} else {
			// 如果不是1月，那么上月的最大天数和当前月的天数可能不同
			beforeNum = getMonthDays(currentYear, currentMonth - 1);
		}
		// 装入上月的部分天数
		for (int i = needDays; i > 1; i--) {
			// The loop walks backwards so the previous month's last day lands in the cell just
			// before day 1.
			days[i - 2] = "*" + String.valueOf(beforeNum);
			beforeNum--;
		}
		// 装入当前月的天数
		dset = needDays - 1;
		for (int i = 1; i <= monthDays; i++) {
			days[dset] = String.valueOf(i);
			
			// Only the day equal to currentDay updates currentDayIndex; if currentDay is -1 or
			// beyond this month's length, the earlier index is kept.
			if(i == currentDay){
				currentDayIndex = dset;
			}
			dset++;
		}
		// 装入下月的部分天数
		dset = needDays + monthDays - 1;
		// The loop stops only when all 42 cells are filled, so six full rows are always produced.
		for (int i = 1; dset < days.length; i++) {
			days[dset] = "*"+String.valueOf(i);
			dset++;
		}
	}

	/**
	 * 判断当前的那一天与点击的坐标是否重叠
	 * 
	 * @param index
	 * 		当前的那一天
	 * @param dRect
	 * 		绘制的矩形区域
	 * @return
	 * 			true代表，当前的那一天与点击的坐标重叠
	 */
	private boolean isCurrentDay(int index, int currentDayIndex, Rect dRect) {
		// The keyboard path compares index with the stored row and column, treating a negative row
		// as 0, and clears redrawForKeyDown after the first match. Otherwise the tap path checks
		// whether the pending point lies inside this cell's rectangle, edges included.
		boolean result = false;
		if (redrawForKeyDown) {
			if (index == currentCol + (currentRow > 0 ? currentRow : 0) * 7) {
				result = true;
			} else {
				result = false;
			}
			if (result) {
				redrawForKeyDown = false;
			}
		} else if (cellX != -1 && cellY != -1) {
			if (cellX >= dRect.left && cellX <= dRect.right
					&& cellY >= dRect.top && cellY <= dRect.bottom) {
				result = true;
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		// Clearing the pending point on a match means a tap is handled once, even though later
		// invalidate() calls trigger more draws.
		if (result) {
			if (currentRow > 0 && currentRow < 6) {
				currentDay1 = currentDay;
			} 
			cellX = -1;
			cellY = -1;
		}
		return result;
	}
	/***
	 * 处理点击后的逻辑，显示pop窗口
	 * @param today
	 */
	private void updateMsg(final boolean today) {
		// The title is the date in yyyy年M月d日 form, followed by the weekday name from
		// ZlDayManager.weekNames indexed by DAY_OF_WEEK (1 for Sunday up to 7 for Saturday), then
		// the week of the year, and "(今天)" when today is true.
		SimpleDateFormat mySimlpeDateFormat = new SimpleDateFormat("yyyy年M月d日");
		Calendar calendar = Calendar.getInstance();
		calendar.set(currentYear, currentMonth, currentDay);
		String titleStr=mySimlpeDateFormat.format(calendar.getTime());
		titleStr=titleStr+" "+ZlDayManager.weekNames[calendar.get(Calendar.DAY_OF_WEEK)];
		titleStr=titleStr+" 第"+calendar.get(Calendar.WEEK_OF_YEAR)+"周   ";
		if(today)titleStr+= "(今天)";
		
		// 1、创建Adapter
		final PopListAdapter popListAdapter = new PopListAdapter(acty, currentYear,currentMonth,currentDay);
		
		mListView.setAdapter(popListAdapter);

		// 2、装配PopupWindow
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(mView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// 设置PopupWindow的背景
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置PopupWindow是否能响应外部点击事件
			mPopupWindow.setFocusable(true);
			
			// 为PopupWindow添加动画
			mPopupWindow.setAnimationStyle(R.style.AnimationPreview);
		}

		// 3、先消失掉mPopupWindow
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		// A new View serves only as the anchor argument for centering the popups on screen.
		final View cankaoView = new View(acty);
		// 4、添加控件事件
		final TextView text = (TextView) mView.findViewById(R.id.pv_tv_title);
		text.setText(titleStr);
		final View add=mView.findViewById(R.id.pv_btn_add);
		// The add button swaps popups: it shows the add-type chooser and closes the day popup.
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWnd.showAtLocation(cankaoView,Gravity.CENTER,0,0);
				mPopupWindow.dismiss();
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Row 0 opens nothing, and row p shows adapter item p-1. Birthday, jinian and
				// daoshu notes are wrapped in NoteOrFestival for SeeFestivalActy, while jishi and
				// schedule notes go to their own activities. An unknown type starts nothing but
				// still closes the popup.
				if(position > 0){
					System.out.println("Grid.updateMsg(...)中：position为："+position);
					Note note = popListAdapter.getItem(position-1);
					Intent it = null;
					switch (note.getNoteType()) {
					case Note.NoteType_jishi:
						it = new Intent(acty, SeeNoteActy.class);
						it.putExtra("note", note);
						break;
					/**
					 * 生日
					 */
					case Note.NoteType_birthday:
						NoteOrFestival birthdayNF = new NoteOrFestival(note);
						it = new Intent(acty, SeeFestivalActy.class);
						it.putExtra("noteOrFestival", birthdayNF);
						break;
					/**
					 * 纪念日
					 */
					case Note.NoteType_jinian:
						NoteOrFestival jinianNF = new NoteOrFestival(note);
						it = new Intent(acty, SeeFestivalActy.class);
						it.putExtra("noteOrFestival", jinianNF);
						break;
					/**
					 * 倒数日
					 */
					case Note.NoteType_daoshu:
						NoteOrFestival daoshuNF = new NoteOrFestival(note);
						it = new Intent(acty, SeeFestivalActy.class);
						it.putExtra("noteOrFestival", daoshuNF);
						break;
					case Note.NoteType_Schedule:
						it = new Intent(acty, SeeScheduleActy.class);
						it.putExtra("note", note);
						break;
					default:
						break;
					}
					if(it != null){
						acty.startActivity(it);
					}
					mPopupWindow.dismiss();
				}
			}
		});
		
        
		// 在屏幕中央显示
		mPopupWindow.showAtLocation(cankaoView,Gravity.CENTER,0,0);
		
		// The close listener is assigned each time the popup opens, replacing the previous one.
		final View btn_close = mView.findViewById(R.id.close_image);
		// 监听器
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		
	}

	/**
	 * Returns true when the stored touch lies in the grid area below the weekday header, edges
	 * included. top is assigned in draw(), so before the first draw only the side and bottom
	 * margins have an effect.
	 */
	public boolean inBoundary() {
		if (cellX < borderMargin
				|| cellX > calendarView.getMeasuredWidth() - borderMargin
				|| cellY < top
				|| cellY > calendarView.getMeasuredHeight() - borderMargin) {
			return false;
		}
		return true;
	}

	/**
	 * 绘制白色的网格和选中的日期，今天，等
	 * 
	 * @see com.velrenix.calendar.entity.CalendarParent#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		
		System.out.println("+++++++Grid中+++++++draw-----------------------------");
		
		// top leaves room for the weekday header that Week draws; with borderMargin 10,
		// weekNameSize 20 and weekNameMargin 5 it is 10+20+10+4 = 44.
		left = borderMargin;
		top = (borderMargin + weekNameSize) + weekNameMargin * 2 + 4;
		float width = calendarView.getMeasuredWidth() - left * 2;
		float height = calendarView.getMeasuredHeight() - top - borderMargin;

		// 画每个网格的宽和高
		float cellWidth = width / 7;
		// Example: a 700-pixel-wide area gives a cellWidth of 100, and the six rows split the
		// remaining height equally.
		float cellheight = height / 6;

		// 画内部的方格
		paint.setColor(innerGridColor);
		// Draws one line under the header, five between rows and six between columns; no outer
		// frame is drawn here.
		canvas.drawLine(left, top, left+calendarView.getMeasuredWidth()-borderMargin*2, top, paint);
		for (int i = 1; i < 6; i++) {
			// 画每一行的网格线
			canvas.drawLine(left, top + i * cellheight, left + width, top + i
					* cellheight, paint);
		}
		for (int i = 1; i < 7; i++) {
			// 画每列的分割线
			canvas.drawLine(left + i * cellWidth, top, left + i * cellWidth,
					calendarView.getMeasuredHeight() - borderMargin, paint);
		}
		
		// calculateDays() must run before anything in this pass reads days or currentDayIndex.
		calculateDays();
		Calendar calendar = Calendar.getInstance();
		final int mDay = calendar.get(Calendar.DAY_OF_MONTH);
		final int mYear = calendar.get(Calendar.YEAR);
		final int mMonth = calendar.get(Calendar.MONTH);
		
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),1);
		
		SimpleDateFormat simlpeDateFormat = new SimpleDateFormat("yyyy年M月d日");
		
		// 今天在表格中的索引
		int todayIndex = calendar.get(Calendar.DAY_OF_WEEK)+mDay-2;
		
		// While no day has been selected, today's index is used.
		if(currentDayIndex == -1){
			currentDayIndex = todayIndex;
		}
		
		/**
		 * 设置公历年月
		 */
		((TextView)(acty.findViewById(R.id.title_tv_name))).setText(new StringBuilder().append(currentYear)
                .append("年").append(currentMonth + 1).append("月▼").toString());	
		
		/**
		 * 设置农历年月
		 */
		String yue = zlDayManager.getChineseCalendar(currentYear, currentMonth, 1);
		((TextView)(acty.findViewById(R.id.title_tv_nlname))).setText(yue.substring(0,yue.indexOf("月")+1));	
		
		// Each cell resets the color and text size, because the today and selected branches change
		// the shared paint.
		for (int i = 0; i < days.length; i++) {
			boolean isToday = false;
			int row = i / 7;
			int col = i % 7;
			String title=days[i];
			// Columns 0 and 6 are Sunday and Saturday; adjacent-month days take
			// prevNextMonthDayColor, and every other day takes dayColor.
			if ((i % 7 == 0 || (i - 6) % 7 == 0)&&title.startsWith("*")) {
				paint.setColor(prevNextMonthDayColor);
			} else if (i % 7 == 0 || (i - 6) % 7 == 0) {
				// 绘制周六周日的字的颜色
				paint.setColor(dayColor);
			} else if(title.startsWith("*")) { 
				paint.setColor(prevNextMonthDayColor);
			}else {
				paint.setColor(dayColor);
			}
			if (title.startsWith("*")) {
				title = title.substring(1);
			}
			
			// dst is the cell rectangle used for hit testing and backgrounds; several branches
			// shift its left and top by one pixel so fills stay inside the grid lines.
			Rect dst = new Rect();
			dst.left = (int) ((left + cellWidth * col));
			dst.top = (int) (top + cellheight * row);
			dst.bottom = (int) (dst.top
					+ cellheight + 1) - 1;
			dst.right = (int) (dst.left
					+ cellWidth + 1) - 1;
			paint.setTextSize(daySize);
			
			// The day number is right-aligned 2 pixels from the cell's right edge and placed a
			// third of the free height down. The lunar line sits near mid-cell, shifted by
			// dayTopOffset, and the zl label sits near the bottom.
			float measureText = paint.measureText(title);
			float len = (cellWidth - measureText) - 2;
			float dayX = left + cellWidth * col + len;
			float dayY = top + cellheight * row + (cellheight -paint.getTextSize()) / 3;
			
			float nongliX = left + cellWidth * col + (cellWidth - paint.measureText("测量"))/2;
			float nongliY = top + cellheight * row + (cellheight - paint.getTextSize()) / 2 + dayTopOffset;
			
			float zangliX = left + cellWidth * col + (cellWidth - paint.measureText("测量"))/2;
			float zangliY = top + cellheight * row + cellheight - (cellheight - paint.getTextSize()*3)/3;
			// Today's cell gets a filled background drawn before its text color is switched to
			// todayColor.
			if (mYear == currentYear && mMonth == currentMonth && i == todayIndex) {
				//设置今天的坐标文字
				paint.setTextSize(currentDaySize);
				paint.setColor(Color.argb(255, 123, 104, 238));
				//以下各画背景时，需要下调
				dst.left++;
				dst.top++;
				canvas.drawRect(dst.left , dst.top , dst.right, dst.bottom, paint);
				
				paint.setColor(todayColor);
				isToday = true;
			}
			// Every cell asks isCurrentDay(), so a pending tap is claimed by the first cell whose
			// rectangle contains it.
			if (isCurrentDay(i, currentDayIndex, dst)) {
				if (days[i].startsWith("*")) {// 判断是否是上个月的几号或下个月的几号，如果是就改变月份
					// Leading adjacent cells occupy at most indices 0-5, and trailing ones start
					// at 28 or later, so index 20 separates the previous month from the next. The
					// view is invalidated and this pass ends early; the next draw lays out the new
					// month with the tapped day as currentDay.
					if(i > 20){
						currentMonth++;
						if (currentMonth == Calendar.DECEMBER+1) {
							currentMonth = Calendar.JANUARY;
							//到下一年去了 
							currentYear++;
						}
					}else{
						currentMonth--;
						if (currentMonth == -1) {
							currentMonth = Calendar.DECEMBER;
							currentYear--;
						}
					}
					calendarView.invalidate();
					currentDay = Integer.parseInt(title);// 记录当前点中的那一天
					currentDay1 = currentDay;
					this.cellX = -1;
					this.cellY = -1;
					return;
				} else {
					// 选中当前月的某一天：绘制选中背景并弹出窗口
					paint.setTextSize(currentDaySize);
					
					// The selected cell's background is stretched from the whole bitmap into dst.
					// Its row, column and day are then stored, and the day popup opens.
					Bitmap bitmap = BitmapFactory.decodeResource(acty.getResources(), R.drawable.day);
					Rect src = new Rect();
					src.left = 0;
					src.top = 0;
					src.right = bitmap.getWidth();
					src.bottom = bitmap.getHeight();
					canvas.drawBitmap(bitmap, src, dst, paint);
					paint.setColor(currentDayColor);
					// 记录下当前改变的那一天所在的网格的行列值
					currentCol = col;
					currentRow = row;
					currentDay = Integer.parseInt(title);// 记录当前点中的那一天
					currentDay1 = currentDay;
					updateMsg(isToday);
				}
			}
			
			// Adjacent-month cells get a translucent overlay and the neighbouring month's lunar
			// text. currentMonth+1 is passed for trailing cells and currentMonth-1 for leading
			// ones, while current-month cells below pass currentMonth.
			if (days[i].startsWith("*")) {
				// 上月和下月的日期，绘制遮罩

				mPaint.setTextSize(currentDaySize);
				mPaint.setColor(Color.argb(150, 128, 0, 0));//(int alpha, int red, int green, int blue)，0~255
				dst.left++;
				dst.top++;
				canvas.drawRect(dst.left, dst.top , dst.right, dst.bottom, mPaint);
				canvas.drawText(title, dayX, dayY, paint);
				//绘制农历
				if(i > 20){
					String dataStr = zlDayManager.getChineseCalendarOfGridShow(currentYear, currentMonth+1, Integer.valueOf(title));
					len = (cellWidth - paint.measureText("测") * dataStr.length())/2;
					nongliX = left + cellWidth * col + len;
					canvas.drawText(dataStr, nongliX, nongliY, paint);
				}else{
					String dataStr = zlDayManager.getChineseCalendarOfGridShow(currentYear, currentMonth-1, Integer.valueOf(title));
					len = (cellWidth - paint.measureText("测") * dataStr.length())/2;
					nongliX = left + cellWidth * col + len;
					canvas.drawText(dataStr, nongliX, nongliY, paint);
				}
			} else {
/*******************************************进行日期类型的展示*********************************************/
				/**
				 * 判断是否是阴历的节日
				 */
				String zlText = zlDayManager.getZlDayIfFestival(currentYear, currentMonth+1, Integer.parseInt(title));
				// A non-null zl text is drawn centered in yellow. If the day is also a zl
				// festival, a special background is drawn first and the larger festival size is
				// used.
				if(zlText!=null){
					if(zlDayManager.isZLFestival(currentYear, currentMonth+1, Integer.parseInt(title))){
						
						drawbackground(zlDayManager.getZlDayIndexIgnoreFestival(currentYear, currentMonth+1, Integer.parseInt(title)), canvas, dst);
						
						mPaint.setTextSize(festivaldaySize);
					}else{
						mPaint.setTextSize(zanglidaySize);
					}
					//动态设置长度，并给一定颜色
					mPaint.setColor(Color.argb(255, 255, 255, 0));
					zangliX = left + cellWidth * col + (cellWidth - mPaint.measureText(zlText))/2;
					canvas.drawText(zlText, zangliX, zangliY, mPaint);
				}
				/**
				 * 判断是否是公历的节日
				 */
				String glText=zlDayManager.getGlDayIfFestival(currentMonth+1, Integer.valueOf(title));
				// glText is either a plain day number or a festival name. Text that parses as an
				// integer is right-aligned at daySize; anything else makes valueOf throw and is
				// centered at festivaldaySize.
				try{
					Integer.valueOf(glText);
					paint.setTextSize(daySize);
					measureText = paint.measureText(title);
					len = (cellWidth - measureText) - 2;
					dayX = left + cellWidth * col + len;
				}catch(Exception e){
					paint.setTextSize(festivaldaySize);
					len = (cellWidth - paint.measureText(glText))/2;
					dayX = left + cellWidth * col + len;
				}
				canvas.drawText(glText, dayX, dayY, paint);
				
				String dataStr = zlDayManager.getChineseCalendarOfGridShow(currentYear, currentMonth, Integer.valueOf(title));
				
				// Lunar text longer than two characters is drawn smaller in nl_festival_color;
				// shorter text uses daySize and dayColor.
				if(dataStr.length()>2){
					paint.setTextSize(zanglidaySize);
					paint.setColor(nl_festival_color);
				}else{
					paint.setTextSize(daySize);
					paint.setColor(dayColor);
				}
				nongliX = left + cellWidth * col + (cellWidth - paint.measureText("测") * dataStr.length())/2;
				canvas.drawText(dataStr, nongliX, nongliY, paint);
			}
		}
	}

	/**
	 * Draws the special-day bitmap for zlDay into dst, shifted one pixel inward, which also
	 * changes the caller's Rect. Any exception from the lookup or decoding is swallowed, leaving
	 * the cell without a background.
	 */
	private void drawbackground(int zlDay,Canvas canvas,Rect dst) {
		try {
			int drawableId = zlDayManager.getSpecialDayDrawable(zlDay);
			Bitmap bitmap = BitmapFactory.decodeResource(acty.getResources(), drawableId);
			Rect src = new Rect();
			src.left = 0;
			src.top = 0;
			src.right = bitmap.getWidth();
			src.bottom = bitmap.getHeight();
			dst.left++;
			dst.top++;
			canvas.drawBitmap(bitmap, src, dst, paint);
		} catch (Exception e) {
			
		}
	}

	/**
	 * Creates the add popup on demand if it doesn't exist yet.
	 */
	public PopupWindow getPopWnd() {
		if(popWnd == null){
			initPopwnd();
		}
		return popWnd;
	}

	public PopupWindow getmPopupWindow() {
		return mPopupWindow;
	}
	
	/**
	 * 如果弹窗正在显示，则关闭
	 */
	public void closePopWindow() {
		// Only the day popup is closed; the add popup is left as it is.
		if(mPopupWindow != null && mPopupWindow.isShowing())
			mPopupWindow.dismiss();
	}

}
