/*
 * Drives FeedBackFragment in a bare FragmentActivity. The send button posts the text and contact
 * to LocalServer, and the result comes back as a toast on the main looper. The send finishes off
 * the test thread, so the tests poll with short sleeps and idle Robolectric's main looper so that
 * posted callbacks run. The tests cover a successful send, a reply that arrives after the fragment
 * is removed, and an empty-text refusal.
 */
package com.velrenix.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.velrenix.calendar.activity.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackFragmentTest {

	/**
	 * Adds the fragment and flushes the transaction so its views can be found at once.
	 */
	private FragmentActivity open() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FeedBackFragment()).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity;
	}

	@Test
	public void sendsTheTextAndContactToTheServer() throws Exception {
		LocalServer.start();
		FragmentActivity activity = open();
		EditText content = (EditText) activity.findViewById(R.id.fbf_et_content);
		content.setText("希望月历能显示更多藏历节日");
		((EditText) activity.findViewById(R.id.fbf_et_qq)).setText("reader@example.com");
		activity.findViewById(R.id.title_btn_right).performClick();

		// Polls for up to 10 seconds. Each round idles the main looper, because the reply's toast
		// is posted there and would never run otherwise.
		long deadline = System.currentTimeMillis() + 10000;
		while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// A successful send must clear the content box.
		assertEquals("", content.getText().toString());
		// The server's record must hold the contact and the text joined by a tab and ended by a
		// newline.
		assertTrue(LocalServer.feedback().contains("reader@example.com\t希望月历能显示更多藏历节日\n"));
	}

	@Test
	public void aReplyAfterTheScreenIsLeftShowsNothing() throws Exception {
		LocalServer.start();
		FragmentActivity activity = open();
		((EditText) activity.findViewById(R.id.fbf_et_content)).setText("离开页面后才发送完的意见");
		activity.findViewById(R.id.title_btn_right).performClick();
		// The fragment is removed right after the click, before the reply can come back.
		activity.getSupportFragmentManager().beginTransaction().remove(activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).commit();
		activity.getSupportFragmentManager().executePendingTransactions();

		long deadline = System.currentTimeMillis() + 10000;
		// Waits, without idling, until the server has stored the text, so the reply is under way
		// while no fragment is attached.
		while (!LocalServer.feedback().contains("离开页面后才发送完的意见") && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		// Then idles the looper ten times to run whatever the reply posted; no toast may appear.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusesEmptyText() throws Exception {
		FragmentActivity activity = open();
		((EditText) activity.findViewById(R.id.fbf_et_qq)).setText("reader@example.com");
		// Only the contact is filled. The refusal must come synchronously from fbf_btn_houtai, so
		// no waiting is needed.
		activity.findViewById(R.id.fbf_btn_houtai).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
	}
}
