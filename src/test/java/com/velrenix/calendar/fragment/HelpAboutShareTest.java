/*
 * Opens HelpFragment, AboutZangliFragment and ShareFragment in MenuHost's content_frame. It checks
 * their texts, that the left title button opens the sliding menu, and that the share button wraps
 * an ACTION_SEND intent in a chooser. The Robolectric shadow records each started activity, and
 * getNextStartedActivity hands them back one per call.
 */
package com.velrenix.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrenix.calendar.activity.R;

import com.velrenix.calendar.MenuHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAboutShareTest {

	/**
	 * Builds a fresh MenuHost on every call and uses replace, so exactly one fragment occupies
	 * content_frame.
	 */
	private MenuHost open(Fragment fragment) {
		MenuHost host = Robolectric.buildActivity(MenuHost.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	private static String text(MenuHost host, int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	@Test
	public void helpShowsItsTextAndTheVersionAndAboutShowsItsText() {
		MenuHost host = open(new HelpFragment());
		assertEquals("帮助", text(host, R.id.fh_tv_title));
		assertEquals(host.getString(R.string.helpMsg), text(host, R.id.fh_tv_text));
		// The version label is split across two TextViews; joined, they must read the label
		// followed by 1.0.
		assertEquals("当前版本：1.0", text(host, R.id.fh_tv_banben1) + text(host, R.id.fh_tv_banben2));
		host.findViewById(R.id.title_btn_left).performClick();
		// The left title button must show the menu behind the content.
		assertTrue(host.getSlidingMenu().isBehindShowing());

		host = open(new AboutZangliFragment());
		assertEquals("关于藏历", text(host, R.id.fh_tv_title));
		assertTrue(text(host, R.id.fh_tv_text).startsWith("藏历是一款藏历、农历、公历对照的日历"));
	}

	@Test
	public void sharesTheTextWithItsCountAndThePictureThroughTheSystemShare() {
		MenuHost host = open(new ShareFragment());
		EditText edit = (EditText) host.findViewById(R.id.etEdit);
		edit.setText("扎西德勒");
		// The counter shows characters left: four typed characters leave 136, so the limit is 140.
		assertEquals("136", text(host, R.id.tv_text_limit));

		host.findViewById(R.id.title_btn_right).performClick();
		// The share goes out wrapped in a chooser; the real ACTION_SEND intent sits in its
		// EXTRA_INTENT.
		Intent chooser = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("扎西德勒", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/*", send.getType());
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("android.resource://" + host.getPackageName() + "/" + R.drawable.shared, picture.toString());

		// without the picture only the text goes
		host.findViewById(R.id.ivDelPic).performClick();
		// Deleting the picture hides its frame. The next share must then fall back to text/plain
		// with no stream extra.
		assertFalse(host.findViewById(R.id.flPic).isShown());
		host.findViewById(R.id.title_btn_right).performClick();
		send = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
