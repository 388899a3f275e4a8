/*
 * Lets the user edit a share message, shows how many of the 140 characters remain, and optionally
 * removes the attached picture. The send button hands the text to the system share chooser,
 * together with the picture if it was kept.
 */
package com.velrenix.calendar.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrenix.calendar.activity.R;

import greendroid.sliding.SlidingFragmentActivity;

/**
 * 分享：编辑文字（显示剩余字数）和图片，交给系统的分享
 */
public class ShareFragment extends Fragment implements View.OnClickListener{
	private static final int MaxNum=140;//字数上限
	private View view;
	private EditText editET;
	private TextView limitTV;
	/**
	 * Once the picture is removed it stays removed for this view; nothing sets this back to true.
	 */
	private boolean hasPic=true;//是否带图片
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.share_sina, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getView().findViewById(R.id.title_btn_left).setOnClickListener(this);
		getView().findViewById(R.id.title_btn_right).setOnClickListener(this);
		((Button)getView().findViewById(R.id.title_btn_left)).setText("菜单");
		((Button)getView().findViewById(R.id.title_btn_right)).setText("发送");
		((TextView)getView().findViewById(R.id.title_tv_name)).setText("分享");
		getView().findViewById(R.id.ivDelPic).setOnClickListener(this);
		limitTV = (TextView) getView().findViewById(R.id.tv_text_limit);
		editET = (EditText) getView().findViewById(R.id.etEdit);
		editET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				//显示还能输入的字数，超出时为负数并变红
				int num = MaxNum - s.length();
				// For example, a 150-character text gives 140 - 150 = -10, shown in red; exactly
				// 140 characters gives 0, shown in gray.
				limitTV.setText(String.valueOf(num));
				limitTV.setTextColor(num < 0 ? Color.RED : Color.GRAY);
			}
		});
		// Setting the default text fires the watcher, so the counter is filled in before any
		// typing.
		editET.setText("我在用藏历：藏历、农历、公历对照，节日、记事提醒、天气和每日实修心语，推荐给你！");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			((SlidingFragmentActivity)getActivity()).toggle();
			break;
		case R.id.ivDelPic:
			hasPic = false;
			// Hides the picture frame so the screen matches what will be sent.
			getView().findViewById(R.id.flPic).setVisibility(View.GONE);
			break;
		case R.id.title_btn_right:
			// The text is sent either way; only the MIME type and the stream extra differ.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, editET.getText().toString());
			if (hasPic) {
				//图片以资源地址交给接收的应用
				intent.setType("image/*");
				// The picture is addressed by its resource id under the android.resource scheme,
				// with this app's package name as the authority.
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
						+ getActivity().getPackageName() + "/" + R.drawable.shared));
			} else {
				// Without a picture, only apps that accept text/plain are offered.
				intent.setType("text/plain");
			}
			startActivity(Intent.createChooser(intent, "分享到"));
			break;
		default:
			break;
		}
	}
}
