/*
 * Shows schedules in an expandable list whose groups come from ScheduleAdapter, with one button
 * switching between the current and the history view. Each switch builds a fresh adapter for the
 * chosen type. Tapping a child opens SeeScheduleActy with that entry, and onResume asks the
 * current adapter to reload.
 */
package com.velrenix.calendar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.activity.SeeScheduleActy;
import com.velrenix.calendar.adapter.ScheduleAdapter;

import greendroid.sliding.SlidingFragmentActivity;

/**
 * 日程列表：按今天、明天、未来7天、以后分组，历史按钮换成昨天、前天、前7天、更早。
 * 组展开后的“+”由ScheduleAdapter自己打开添加界面。
 */
public class ScheduleFragment extends Fragment implements View.OnClickListener {
	private ExpandableListView listView;
	private ScheduleAdapter scheduleAdapter;
	private Button historyBtn;
	/**
	 * Kept in the fragment, so onActivityCreated rebuilds whichever view type was last chosen.
	 */
	private int type = ScheduleAdapter.Type_Now;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_schedule, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((TextView)getView().findViewById(R.id.title_tv_name)).setText("藏历万年历-日程");
		Button leftBtn = (Button)getView().findViewById(R.id.title_btn_left);
		leftBtn.setText("菜单");
		leftBtn.setOnClickListener(this);
		historyBtn = (Button)getView().findViewById(R.id.fs_btn_history);
		historyBtn.setOnClickListener(this);

		listView = (ExpandableListView)getView().findViewById(R.id.fs_elv_elv);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(getActivity(), SeeScheduleActy.class);
				// Reads through the scheduleAdapter field, which points at the adapter most
				// recently set on the list, so the entry matches the tapped row.
				intent.putExtra("note", scheduleAdapter.getChildEntry(groupPosition, childPosition));
				getActivity().startActivity(intent);
				return true;
			}
		});
		// Creates the first adapter; onResume relies on it being non-null.
		setType(type);
	}

	@Override
	public void onResume() {
		super.onResume();
		// ScheduleAdapter在notifyDataSetChanged时重新读取各组
		scheduleAdapter.notifyDataSetChanged();
	}

	/**
	 * 换成当前或历史日程的adapter
	 */
	private void setType(int type) {
		this.type = type;
		// The button names the other mode, the one a tap will switch to.
		historyBtn.setText(type == ScheduleAdapter.Type_Now ? "历史日程" : "当前日程");
		scheduleAdapter = new ScheduleAdapter(getActivity(), type);
		// Per ScheduleAdapter, notifying makes it read its groups, so the new adapter is loaded
		// before the list first asks for rows.
		scheduleAdapter.notifyDataSetChanged();
		listView.setAdapter(scheduleAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			((SlidingFragmentActivity)getActivity()).toggle();
			break;
		case R.id.fs_btn_history:
			// Toggles the type: now becomes history and history becomes now.
			setType(type == ScheduleAdapter.Type_Now ? ScheduleAdapter.Type_Histroy : ScheduleAdapter.Type_Now);
			break;
		default:
			break;
		}
	}
}
