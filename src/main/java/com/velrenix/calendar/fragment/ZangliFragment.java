/*
 * Hosts a month CalendarView under a title bar. The left button toggles the sliding menu, the
 * right button opens a bar with five add actions, and the title opens a date dialog. The dialog
 * writes the picked year and month into static Grid fields and the day into the view's grid, then
 * redraws. The calendar field is shared by the dialog, the "today" button and the first quick
 * action, which passes it on to the schedule screen.
 */
package com.velrenix.calendar.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrenix.calendar.action.MyQuickAction;
import com.velrenix.calendar.activity.AddBirthdayActy;
import com.velrenix.calendar.activity.AddDaoshuActy;
import com.velrenix.calendar.activity.AddJinianActy;
import com.velrenix.calendar.activity.AddNoteActy;
import com.velrenix.calendar.activity.AddScheduleActy;
import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.entity.Grid;
import com.velrenix.calendar.widgets.CalendarView;

import greendroid.sliding.SlidingFragmentActivity;
import greendroid.widget.QuickActionBar;
import greendroid.widget.QuickActionWidget;

import java.util.Calendar;

public class ZangliFragment extends Fragment implements View.OnClickListener{
	private CalendarView calendarView;
	private QuickActionBar mBar;
	private LinearLayout mainLayout;
	private Calendar calendar=Calendar.getInstance();
	/**
	 * Slot 0 is empty, so Calendar.DAY_OF_WEEK values (1 to 7) index the array directly.
	 */
	public static final String[] weekNames = new String[] { "", "星期日","星期一", 
        "星期二", "星期三", "星期四", "星期五","星期六" };
	private DatePicker datePicker;
	private AlertDialog dialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("ZangliFragment中：onCreateView方法-----");
		// The layout and its CalendarView are kept across view recreation, so the same instances
		// come back instead of being inflated again.
		if(mainLayout!=null){
			return mainLayout;
		}
		mainLayout=(LinearLayout)inflater.inflate(R.layout.fragment_zangli, null);
		System.out.println("ZangliFragment中：onCreateView--------------");
		if(calendarView==null){
			calendarView=new CalendarView(getActivity());
		}
		mainLayout.addView(calendarView);
		return mainLayout;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("ZangliFragment中：onActivityCreated为：---");
		getView().findViewById(R.id.title_btn_left).setOnClickListener(this);
		getView().findViewById(R.id.title_btn_right).setOnClickListener(this);
		getView().findViewById(R.id.title_tv_name).setOnClickListener(this);
		getView().findViewById(R.id.title_tv_nlname).setOnClickListener(this);
		// Built here because the bar needs an activity context. mBar must exist before onShowBar
		// is called from the right title button.
		prepareQuickActionBar();
	}
	
	private void prepareQuickActionBar() {
	    mBar = new QuickActionBar(getActivity());
	    mBar.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
	    mBar.addQuickAction(new MyQuickAction(getActivity(), R.drawable.type_ic_task, "日程"));
	    mBar.addQuickAction(new MyQuickAction(getActivity(), R.drawable.type_ic_note, "记事"));
	    mBar.addQuickAction(new MyQuickAction(getActivity(), R.drawable.type_ic_birthday, "生日"));
	    mBar.addQuickAction(new MyQuickAction(getActivity(), R.drawable.type_ic_anniversary, "纪念日"));
	    mBar.addQuickAction(new MyQuickAction(getActivity(), R.drawable.type_ic_countdown,"倒数日"));

	    mBar.setOnQuickActionClickListener(mActionListener);
	}

	private QuickActionWidget.OnQuickActionClickListener mActionListener = 
	new QuickActionWidget.OnQuickActionClickListener() {
	    @Override
	    public void onQuickActionClicked(QuickActionWidget widget, int position) {
	        // Positions follow the order in which the actions were added in prepareQuickActionBar.
	        // Only position 0 passes the calendar field, as the extra "calendar".
	        switch(position) {
	        case 0:
	        	Intent intent=new Intent(getActivity(),AddScheduleActy.class);
	        	intent.putExtra("calendar", calendar);
	        	getActivity().startActivity(intent);
	            break;
	        case 1:
	        	getActivity().startActivity(new Intent(getActivity(), AddNoteActy.class));
	            break;
	        case 2:
	        	getActivity().startActivity(new Intent(getActivity(), AddBirthdayActy.class));
	            break;
	        case 3:
	        	getActivity().startActivity(new Intent(getActivity(), AddJinianActy.class));
	            break;
	        case 4:
	        	getActivity().startActivity(new Intent(getActivity(), AddDaoshuActy.class));
	            break;
	        }
	    }
	};
	
	/**
	 * Opens the bar anchored to the given view.
	 */
	public void onShowBar(View v) {
	    mBar.show(v);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			SlidingFragmentActivity fsa=(SlidingFragmentActivity)getActivity();
			fsa.toggle();
			break;
			
		case R.id.title_tv_name:
			showDateSelect();
			break;
			
		case R.id.title_tv_nlname:
			break;
			
		case R.id.title_btn_right:
			onShowBar(getActivity().findViewById(R.id.title_btn_right));
			break;
			
		case R.id.dds_btn_yes:
			// Year and month go into static fields on Grid, while the day goes into this view's
			// grid instance. The month keeps DatePicker's zero-based value. invalidate then
			// redraws the view with these values.
			Grid.currentYear=datePicker.getYear();
			Grid.currentMonth=datePicker.getMonth();
			calendarView.mCalendar.grid.currentDay=datePicker.getDayOfMonth();
			calendarView.invalidate();
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			break;
		case R.id.dds_btn_today:
			// Replaces calendar with the current moment, so the next dialog and quick action 0
			// also use today.
			calendar=Calendar.getInstance();
			Grid.currentYear=calendar.get(Calendar.YEAR);
			Grid.currentMonth=calendar.get(Calendar.MONTH);
			calendarView.mCalendar.grid.currentDay=calendar.get(Calendar.DAY_OF_MONTH);
			calendarView.invalidate();
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			break;
		}
	}
	
	/**
	 * Builds a new dialog on each call and replaces the datePicker and dialog fields. That way the
	 * yes and today buttons read the picker that is showing.
	 */
	private void showDateSelect(){
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
		
		View view=getActivity().getLayoutInflater().inflate(R.layout.dlg_date_select, null);
		datePicker=(DatePicker)view.findViewById(R.id.dds_dp_dp);
		final TextView dateTV=(TextView)view.findViewById(R.id.dds_tv_date);
		dateTV.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DAY_OF_MONTH)+"日   "+weekNames[calendar.get(Calendar.DAY_OF_WEEK)]);
		view.findViewById(R.id.dds_btn_yes).setOnClickListener(this);
		view.findViewById(R.id.dds_btn_today).setOnClickListener(this);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				System.out.println("ZangliFragment.OnDateChangedListener()年月日为："+year+monthOfYear+dayOfMonth);
				// Changes the shared calendar field as the user scrolls, even if the dialog is
				// later closed without confirming. The next dialog and quick action 0 then start
				// from the last picked date.
				calendar.set(year,monthOfYear ,dayOfMonth);
				int day=calendar.get(Calendar.DAY_OF_WEEK);
				System.out.println("ZangliFragment.中：day为："+day);
				dateTV.setText(year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日   "+weekNames[day]);
			}
		});
		
		builder.setView(view);
		dialog=builder.create();
		dialog.show();
	}
}
