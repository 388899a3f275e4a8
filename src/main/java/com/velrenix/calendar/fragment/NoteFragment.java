/*
 * Lists the notes from NoteManager, opens SeeNoteActy for a tapped note and opens AddNoteActy from
 * the right title button. The list is read in onResume rather than at creation, so returning from
 * those screens shows added or changed notes. onActivityCreated runs before onResume and sets up
 * the manager and adapter that onResume uses.
 */
package com.velrenix.calendar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velrenix.calendar.activity.AddNoteActy;
import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.activity.SeeNoteActy;
import com.velrenix.calendar.adapter.NoteListAdapter;
import com.velrenix.calendar.bean.Note;
import com.velrenix.calendar.manager.NoteManager;

import greendroid.sliding.SlidingFragmentActivity;

import java.util.List;

/**
 * 记事列表，点一条打开浏览，回到此界面时重新读取
 */
public class NoteFragment extends Fragment implements View.OnClickListener {
	private ListView listView;
	private NoteListAdapter noteListAdapter;
	/**
	 * The same list is handed to the adapter, so positions from item clicks index exactly what is
	 * displayed.
	 */
	private List<Note> noteList;
	private NoteManager noteManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_note, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		noteManager = NoteManager.getInstance(getActivity());
		((TextView)getView().findViewById(R.id.title_tv_name)).setText("藏历万年历-记事");
		Button leftBtn = (Button)getView().findViewById(R.id.title_btn_left);
		Button rightBtn = (Button)getView().findViewById(R.id.title_btn_right);
		leftBtn.setText("菜单");
		rightBtn.setText("添加");
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);

		listView = (ListView)getView().findViewById(R.id.fn_lv_lv);
		noteListAdapter = new NoteListAdapter(getActivity());
		listView.setAdapter(noteListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(getActivity(), SeeNoteActy.class);
				// The note is passed under "note"; noteList has already been set by onResume
				// before any row can be tapped.
				intent.putExtra("note", noteList.get(position));
				getActivity().startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从添加、浏览界面回来时重新读取
		noteList = noteManager.getNoteList();
		// Replacing the list and then notifying makes the ListView redraw with the new data;
		// without notifyDataSetChanged the old rows would stay.
		noteListAdapter.setNoteList(noteList);
		noteListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			((SlidingFragmentActivity)getActivity()).toggle();
			break;
		case R.id.title_btn_right:
			getActivity().startActivity(new Intent(getActivity(), AddNoteActy.class));
			break;
		default:
			break;
		}
	}
}
