/*
 * Fills the shared help layout with the help text and the app's version name, which is read from
 * PackageManager. The left title button toggles the sliding menu of the host
 * SlidingFragmentActivity.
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
 * 帮助：说明文字和当前版本号
 */
public class HelpFragment extends Fragment implements View.OnClickListener{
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
		getView().findViewById(R.id.title_btn_left).setOnClickListener(this);
		((TextView)getView().findViewById(R.id.fh_tv_title)).setText("帮助");
		((TextView)getView().findViewById(R.id.fh_tv_text)).setText(R.string.helpMsg);
		((TextView)getView().findViewById(R.id.fh_tv_banben1)).setText(R.string.helpMsgbanben);
		// If the package lookup throws, this stays empty and an empty version is shown.
		String version = "";
		try {
			//版本号取自PackageManager
			version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		((TextView)getView().findViewById(R.id.fh_tv_banben2)).setText(version);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Toggling needs the host to be a SlidingFragmentActivity, as the cast assumes.
		case R.id.title_btn_left:
			((SlidingFragmentActivity)getActivity()).toggle();
			break;
		default:
			break;
		}
	}
}
