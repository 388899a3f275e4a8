package com.velrenix.calendar.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.api.ApiZlDayManager;

import greendroid.sliding.SlidingFragmentActivity;

public class FeedBackFragment extends Fragment implements View.OnClickListener{
	private EditText email, content;
	private View view;
	/**
	 * Set on each send from the email field, "" when it is empty.
	 */
	private String qqStr = "";
	private boolean sending = false;// 发送中，不再重复发送
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_backfeed, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getView().findViewById(R.id.title_btn_left).setOnClickListener(this);
		getView().findViewById(R.id.title_btn_right).setOnClickListener(this);
		((Button)getView().findViewById(R.id.title_btn_left)).setText("菜单");
		((Button)getView().findViewById(R.id.title_btn_right)).setText("发送");
		((TextView)getView().findViewById(R.id.title_tv_name)).setText("意见反馈");
		getView().findViewById(R.id.fbf_btn_cancel).setOnClickListener(this);
		getView().findViewById(R.id.fbf_btn_houtai).setOnClickListener(this);
		email = (EditText) getView().findViewById(R.id.fbf_et_qq);
		content = (EditText) getView().findViewById(R.id.fbf_et_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
		case R.id.fbf_btn_cancel:
			((SlidingFragmentActivity)getActivity()).showBehind();
			break;
		case R.id.title_btn_right:
		case R.id.fbf_btn_houtai:
			// Sends only when the feedback text is non-empty; the email is optional.
			if (content.getText().length()>0) {
				if (sending)
					break;
				if(email.getText().length()>0)
					qqStr = email.getText().toString();
				else
					qqStr = "";
				// The send runs on a new thread because ApiZlDayManager.sendFeedBack is called
				// directly there. A tap while one is sending starts none.
				sending = true;
				new Thread(sendRunnable).start();
			}else{
				Toast.makeText(getActivity(), "内容不能为空", 3000).show();
			}
			break;
		default:
			break;
		}
	}
	
	private Runnable sendRunnable = new Runnable() {
		@Override
		public void run() {
			// The content is read when the thread runs, not when the button was tapped.
			boolean b = ApiZlDayManager
					.sendFeedBack(content.getText().toString(), qqStr);
			// 0x12 means sent and 0x34 means failed; mHandler turns them into toasts.
			mHandler.sendEmptyMessage(b ? 0x12 : 0x34);
		}
	};
	
	/**
	 * Created during field initialisation, so it is tied to the thread that builds the fragment.
	 * The toasts and setText run there, not on the sending thread, and only while the fragment is
	 * still in its activity.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			sending = false;
			if (getActivity() == null)// 已离开反馈页面
				return;
			switch (msg.what) {
			case 0x12:
				Toast.makeText(getActivity(), "发送成功", 3000).show();	
				// Only a successful send clears the text, so after a failure it can be sent again.
				content.setText("");
				break;
			case 0x34:
				Toast.makeText(getActivity(), "发送失败", 3000).show();
				break;
			default:
				break;
			}
		}
	};
}
