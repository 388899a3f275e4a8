/*
 * Shows the help layout as an about page. It sets the title, loads the supportus string and turns
 * its first donation phrase into a blue link that can be tapped. The views are looked up in
 * onActivityCreated, after onCreateView has inflated the layout, so getView() is non-null there.
 */
package com.velrenix.calendar.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrenix.calendar.activity.R;

public class AboutOur extends Fragment implements View.OnClickListener{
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
		TextView tView = (TextView) getView().findViewById(R.id.fh_tv_text);
		((TextView)getView().findViewById(R.id.fh_tv_title)).setText("关于我们");
		String supportStr = getResources().getString(R.string.supportus);
		// The string must contain both phrases, or indexOf gives -1 and setSpan throws. If "支付宝捐助"
		// starts at 10 and no "捐助" comes earlier, then start is 10, end is 13, and end+2 gives an
		// exclusive end of 15, so the span covers all five characters.
		int start = supportStr.indexOf("支付宝捐助");
		int end = supportStr.indexOf("捐助");		
		SpannableString sp = new SpannableString(supportStr);	
		sp.setSpan(new URLSpan("https://donate.example/support"), start,  end+2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		sp.setSpan(new ForegroundColorSpan(Color.BLUE), start, end+2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
		tView.setText(sp);   
		// Without LinkMovementMethod the URLSpan is drawn, but tapping it does nothing.
		tView.setMovementMethod(LinkMovementMethod.getInstance());  
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			break;
		default:
			break;
		}
	}
}
