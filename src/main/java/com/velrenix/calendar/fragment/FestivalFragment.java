/*
 * Lists notes together with this month's festivals. A radio group filters the list by kind, and a
 * header shows the first entry whose haiyou text contains "还有". The list lives in
 * noteOrFestivalList, which curSelect replaces for the checked tab. listOneInit then refreshes the
 * header from it, and the adapter receives the same list. The item listener reads that list, so
 * positions stay aligned. The left title button toggles the sliding menu, and the right one opens
 * a quick action bar that starts one of three add activities.
 */
package com.velrenix.calendar.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrenix.calendar.action.MyQuickAction;
import com.velrenix.calendar.activity.AddBirthdayActy;
import com.velrenix.calendar.activity.AddDaoshuActy;
import com.velrenix.calendar.activity.AddJinianActy;
import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.activity.SeeFestivalActy;
import com.velrenix.calendar.adapter.FestivalListAdapter;
import com.velrenix.calendar.bean.NoteOrFestival;
import com.velrenix.calendar.manager.NoteManager;
import com.velrenix.calendar.utils.NoteOrFestivalComparator;

import greendroid.sliding.SlidingFragmentActivity;
import greendroid.widget.QuickActionBar;
import greendroid.widget.QuickActionWidget;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class FestivalFragment extends Fragment implements View.OnClickListener	 {
	private View view;
	private Button leftBtn, rightBtn;
	private QuickActionBar mBar;
	private RadioGroup radioGroup;
	private FestivalListAdapter festivalListAdapter;
	private ListView listView;
	private List<NoteOrFestival> noteOrFestivalList;
	private NoteManager noteManager;
	/**
	 * Remembers the checked tab. It starts at the all tab, so the first onResume loads everything.
	 * Each later onResume queries noteManager again for the last checked tab.
	 */
	int checkedId = R.id.ff_rbtn_all;
	
	private TextView nameTV, haiyouTV, timeTV, dayNumTV;
	private View include;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_festival, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		noteManager = NoteManager.getInstance(getActivity());
		((TextView)getView().findViewById(R.id.title_tv_name)).setText("藏历万年历-节日");
		leftBtn = (Button)getView().findViewById(R.id.title_btn_left);
		rightBtn = (Button)getView().findViewById(R.id.title_btn_right);
		leftBtn.setText("菜单");
		rightBtn.setText("添加");
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		
		include = getView().findViewById(R.id.ff_include_in);
		nameTV = (TextView)getView().findViewById(R.id.flo_tv_name);
		haiyouTV = (TextView)getView().findViewById(R.id.flo_tv_haiyou);
		timeTV = (TextView)getView().findViewById(R.id.flo_tv_time);
		dayNumTV = (TextView)getView().findViewById(R.id.flo_tv_dayNum);
		listView = (ListView)getView().findViewById(R.id.ff_lv_lv);
		// The list and header are filled here, before the adapter exists. curSelect, which also
		// calls festivalListAdapter.updateList, can only run once the adapter is set.
		getAll();
		listOneInit();
		festivalListAdapter = new FestivalListAdapter(getActivity(), noteOrFestivalList);
		listView.setAdapter(festivalListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				System.out.println("FestivalFragment中：position为："+position);
				Intent intent = new Intent(getActivity(), SeeFestivalActy.class);
				// Reads the field, which curSelect replaces and hands to the adapter in the same
				// call, so position points at the row that was tapped.
				intent.putExtra("noteOrFestival", noteOrFestivalList.get(position));
				getActivity().startActivity(intent);
			}
		});
		
		radioGroup = (RadioGroup)getView().findViewById(R.id.ff_rg_festivalTab);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				System.out.println("FestivalFragment中checkedId为：---"+checkedId);
				resetColor();
				((TextView)getView().findViewById(checkedId)).setTextColor(Color.WHITE);
				// The listener's parameter hides the field, so the qualified name is needed to
				// store the new tab.
				FestivalFragment.this.checkedId = checkedId;
				// resetColor greys every tab just before this one is set to white.
				curSelect(checkedId);
			}
		});
		prepareQuickActionBar();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		curSelect(checkedId);
	}
	
	private void prepareQuickActionBar() {
		mBar = new QuickActionBar(getActivity());
		mBar.addQuickAction(new MyQuickAction(getActivity(), R.drawable.type_ic_birthday, "生日"));
		mBar.addQuickAction(new MyQuickAction(getActivity(), R.drawable.type_ic_anniversary, "纪念日"));
		mBar.addQuickAction(new MyQuickAction(getActivity(), R.drawable.type_ic_countdown, "倒数日"));
		mBar.setOnQuickActionClickListener(mActionListener);
	}
	
	private QuickActionWidget.OnQuickActionClickListener mActionListener = new QuickActionWidget.OnQuickActionClickListener() {
		public void onQuickActionClicked(QuickActionWidget widget, int position) {
			// Positions follow the order of the addQuickAction calls in prepareQuickActionBar: 0,
			// 1 and 2 open AddBirthdayActy, AddJinianActy and AddDaoshuActy.
			switch (position) {
			case 0:
				getActivity().startActivity(new Intent(getActivity(), AddBirthdayActy.class));
				break;
			case 1:
				getActivity().startActivity(new Intent(getActivity(), AddJinianActy.class));
				break;
			case 2:
				getActivity().startActivity(new Intent(getActivity(), AddDaoshuActy.class));
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Shows the add menu anchored at v. mBar exists only after onActivityCreated has called
	 * prepareQuickActionBar.
	 */
	public void onShowBar(View v) {
		mBar.show(v);
	}
	
	private void curSelect(int checkedId){
		switch (checkedId) {
		case R.id.ff_rbtn_all:
			getAll();
			break;
		case R.id.ff_rbtn_birthday:
			noteOrFestivalList = noteManager.getKindNotes(NoteOrFestival.NoteType_birthday);
			break;
		case R.id.ff_rbtn_jinianri:
			noteOrFestivalList = noteManager.getKindNotes(NoteOrFestival.NoteType_jinian);
			break;
		case R.id.ff_rbtn_daoshuri:
			noteOrFestivalList = noteManager.getKindNotes(NoteOrFestival.NoteType_daoshu);
			break;
		// An unknown id leaves the list unchanged, but the header and the adapter are still
		// refreshed below.
		default:
			break;
		}
		listOneInit();
		festivalListAdapter.updateList(noteOrFestivalList);
	}
	
	private void listOneInit(){
		// The header shows the first entry whose haiyou text contains "还有". If none does, or the
		// list is empty, it is hidden.
		if (noteOrFestivalList.size()!=0) {
			// Hidden first, so it stays hidden when no entry matches in the loop.
			include.setVisibility(View.GONE);
			for (int i = 0; i < noteOrFestivalList.size(); i++) {
				if (noteOrFestivalList.get(i).getHaiyou().contains("还有")) {
					include.setVisibility(View.VISIBLE);
					nameTV.setText(noteOrFestivalList.get(i).getContent());
					haiyouTV.setText(noteOrFestivalList.get(i).getHaiyou());
					timeTV.setText(noteOrFestivalList.get(i).getDateText());
					// Shows the size of getDayNum without its sign, so both -5 and 5 display as 5.
					dayNumTV.setText(String.valueOf(Math.abs((noteOrFestivalList.get(i).getDayNum()))));
					break;
				}
			}
		}else{
			include.setVisibility(View.GONE);
			System.out.println("FestivalFragment中：noteOrFestivalList.size()为："+noteOrFestivalList.size());
		}
	}
	
	private void getAll() {
		noteOrFestivalList = noteManager.getKindNotes(NoteOrFestival.NoteType_All);
		// Calendar.MONTH counts from zero, so +1 gives 1 to 12: in March MONTH is 2 and
		// getFestivals gets 3. The festivals are appended to the list that getKindNotes returned,
		// and the merged list is then ordered by NoteOrFestivalComparator.
		noteOrFestivalList.addAll(noteManager.getFestivals(Calendar.getInstance().get(Calendar.MONTH)+1));
		Collections.sort(noteOrFestivalList, new NoteOrFestivalComparator());
	}
	
	private void resetColor(){
		((TextView)getView().findViewById(R.id.ff_rbtn_all)).setTextColor(0x99000000);
		((TextView)getView().findViewById(R.id.ff_rbtn_birthday)).setTextColor(0x99000000);
		((TextView)getView().findViewById(R.id.ff_rbtn_daoshuri)).setTextColor(0x99000000);
		((TextView)getView().findViewById(R.id.ff_rbtn_jinianri)).setTextColor(0x99000000);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			((SlidingFragmentActivity)getActivity()).toggle();
			break;
		case R.id.title_btn_right:
			// Opens the add menu anchored under the right title button.
			mBar.show(rightBtn);
			break;
		default:
			break;
		}
	}
}
