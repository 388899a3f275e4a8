/*
 * Shows the about-Tibetan-calendar text in the same layout HelpFragment uses, filling its title
 * and body once the view exists. The left title button opens or closes the sliding menu.
 */
package com.velrenix.calendar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrenix.calendar.activity.R;

import greendroid.sliding.SlidingFragmentActivity;

/**
 * 关于藏历
 */
public class AboutZangliFragment extends Fragment implements View.OnClickListener{
	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_help, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is non-null here because onCreateView has already returned the inflated
		// layout.
		getView().findViewById(R.id.title_btn_left).setOnClickListener(this);
		((TextView)getView().findViewById(R.id.fh_tv_title)).setText("关于藏历");
		((TextView)getView().findViewById(R.id.fh_tv_text)).setText(R.string.zangli);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cast requires the host activity to be a SlidingFragmentActivity; any other host
		// would throw ClassCastException.
		case R.id.title_btn_left:
			((SlidingFragmentActivity)getActivity()).toggle();
			break;
		default:
			break;
		}
	}
}
