/*
 * Adds AboutOur to a bare FragmentActivity and checks the title, and that the body text, read as a
 * Spanned, carries exactly one URLSpan whose linked text starts with the donation label.
 */
package com.velrenix.calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.velrenix.calendar.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutOurTest {

	@Test
	public void showsTheDonationLinkFromThePackedResources() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AboutOur()).commit();
		// Makes the commit take effect now, so findViewById below can see the fragment's views.
		activity.getSupportFragmentManager().executePendingTransactions();

		assertEquals("关于我们", ((TextView) activity.findViewById(R.id.fh_tv_title)).getText().toString());
		TextView text = (TextView) activity.findViewById(R.id.fh_tv_text);
		Spanned shown = (Spanned) text.getText();
		// Spans are collected over the whole text, so any second link anywhere would fail the
		// count of one.
		URLSpan[] links = shown.getSpans(0, shown.length(), URLSpan.class);
		assertEquals(1, links.length);
		assertTrue(shown.subSequence(shown.getSpanStart(links[0]), shown.getSpanEnd(links[0])).toString().startsWith("支付宝捐助"));
	}
}
