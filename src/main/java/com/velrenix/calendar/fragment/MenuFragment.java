/*
 * Side menu of the sliding layout. Each entry except system settings builds a new content fragment
 * and passes it to the host's changeFrontFragment. It then calls showAbove to slide the menu away.
 * The settings entry runs an update check instead, and another check runs whenever
 * onActivityCreated runs. makeView supplies the child views for any ViewSwitcher that uses this
 * fragment as its factory. The host activity must be both a ZangliActivity and a
 * SlidingFragmentActivity, or the casts in onClick throw ClassCastException.
 */
package com.velrenix.calendar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.activity.ZangliActivity;
import com.velrenix.calendar.utils.UpdateManager;

import greendroid.sliding.SlidingFragmentActivity;

public class MenuFragment extends Fragment implements View.OnClickListener, ViewSwitcher.ViewFactory{
	String bgMusStr;
	int showBgMusic;
	int setIndex = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_menu, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		getView().findViewById(R.id.m_tv_rili).setOnClickListener(this);
		getView().findViewById(R.id.m_tv_jishi).setOnClickListener(this);
		getView().findViewById(R.id.m_tv_richeng).setOnClickListener(this);
		getView().findViewById(R.id.m_tv_jieri).setOnClickListener(this);
		getView().findViewById(R.id.m_tv_tianqi).setOnClickListener(this);
		getView().findViewById(R.id.m_tv_help).setOnClickListener(this);
		getView().findViewById(R.id.m_tv_xitongSet).setOnClickListener(this);
		getView().findViewById(R.id.m_tv_zhuti).setOnClickListener(this);
		getView().findViewById(R.id.m_tv_fenxiang).setOnClickListener(this);
		getView().findViewById(R.id.m_tv_about).setOnClickListener(this);
		getView().findViewById(R.id.m_tv_aboutOur).setOnClickListener(this);
		getView().findViewById(R.id.m_tv_sxxy).setOnClickListener(this);
		
		// Runs each time onActivityCreated does, including after the activity is recreated. The
		// settings entry uses the checkUpdate(true) form instead.
		new UpdateManager(getActivity()).checkUpdate();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_tv_rili:
			((ZangliActivity)getActivity()).changeFrontFragment(new ZangliFragment(), 1);
			((SlidingFragmentActivity)getActivity()).showAbove();
			break;
		case R.id.m_tv_jishi:
			((ZangliActivity)getActivity()).changeFrontFragment(new NoteFragment(), 1);
			((SlidingFragmentActivity)getActivity()).showAbove();
			break;
		case R.id.m_tv_richeng:
			((ZangliActivity)getActivity()).changeFrontFragment(new ScheduleFragment(), 1);
			((SlidingFragmentActivity)getActivity()).showAbove();
			break;
		case R.id.m_tv_jieri:
			((ZangliActivity)getActivity()).changeFrontFragment(new FestivalFragment(), 1);
			((SlidingFragmentActivity)getActivity()).showAbove();
			break;
		case R.id.m_tv_tianqi:
			((ZangliActivity)getActivity()).changeFrontFragment(new WeatherFragment());
			((SlidingFragmentActivity)getActivity()).showAbove();
			break;
		case R.id.m_tv_help:
			((ZangliActivity)getActivity()).changeFrontFragment(new HelpFragment(), 1);
			((SlidingFragmentActivity)getActivity()).showAbove();
			break;
		case R.id.m_tv_sxxy:
			((ZangliActivity)getActivity()).changeFrontFragment(new XiuyuFragment());
			((SlidingFragmentActivity)getActivity()).showAbove();
			break;
		case R.id.m_tv_about:
			((ZangliActivity)getActivity()).changeFrontFragment(new AboutZangliFragment(), 1);
			((SlidingFragmentActivity)getActivity()).showAbove();
			break;
		case R.id.m_tv_xitongSet:
			// The only entry that neither changes the front fragment nor closes the menu.
			new UpdateManager(getActivity()).checkUpdate(true);
			break;
		case R.id.m_tv_zhuti:
			((ZangliActivity)getActivity()).changeFrontFragment(new FeedBackFragment(), 1);
			((SlidingFragmentActivity)getActivity()).showAbove();
			break;
		case R.id.m_tv_fenxiang:
			((ZangliActivity)getActivity()).changeFrontFragment(new ShareFragment(), 1);
			((SlidingFragmentActivity)getActivity()).showAbove();
			break;
		case R.id.m_tv_aboutOur:
			((ZangliActivity)getActivity()).changeFrontFragment(new AboutOur(), 1);
			((SlidingFragmentActivity)getActivity()).showAbove();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public View makeView() {
		System.out.println("MenuFragment中：makeView------："+"");
		// Each call returns a new ImageView with a black background and FIT_CENTER scaling. A
		// ViewSwitcher asks its factory once for each of its two children. FrameLayout params fit
		// because ViewSwitcher is a FrameLayout subclass.
		ImageView i = new ImageView(getActivity());
		i.setBackgroundColor(0xFF000000);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return i;
	}

}
