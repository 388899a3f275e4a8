/*
 * Clears the app's static singletons by reflection, then lets the database helper copy the bundled
 * database the way the splash does, waiting on the main looper for the helper's message. forget
 * must run before the first getInstance of a test; copy calls it first.
 */
package com.velrenix.calendar.db;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velrenix.calendar.manager.FestivalManager;
import com.velrenix.calendar.manager.NoteManager;
import com.velrenix.calendar.manager.WeatherManager;
import com.velrenix.calendar.manager.ZlDayManager;

import java.lang.reflect.Field;

/**
 * For tests: Robolectric gives each test a new app and data folder but keeps the app's static
 * singletons, so the helper and the managers would still point at the last test's database.
 */
public final class BundledDb {

	/**
	 * Forgets the singletons, then copies the bundled database as the splash does and waits for
	 * the helper's message. Returns the message's what, 0 when none came.
	 */
	public static int copy(Activity activity, int messageId) throws Exception {
		forget();
		return waitForCopy(activity, messageId);
	}

	/** Forgets the singletons, so that the next getInstance opens this test's database. */
	public static void forget() throws Exception {
		// The field names must match the private statics of the helper and the managers; a rename
		// fails here with NoSuchFieldException.
		Field helper = ZangliDbHelper.class.getDeclaredField("zangliDbHelper");
		helper.setAccessible(true);
		if (helper.get(null) != null) {
			((ZangliDbHelper) helper.get(null)).close();
		}
		helper.set(null, null);
		Object[][] managers = { { FestivalManager.class, "festivalManager" }, { NoteManager.class, "noteManager" },
				{ ZlDayManager.class, "zlDayManager" }, { WeatherManager.class, "weatherManager" } };
		for (Object[] manager : managers) {
			Field instance = ((Class<?>) manager[0]).getDeclaredField((String) manager[1]);
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	private static int waitForCopy(Activity activity, int messageId) throws Exception {
		final int[] got = { 0 };
		// The handler is bound to the main looper, so a message reaches it only when the polling
		// loop below idles that looper.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got[0] = msg.what;
			}
		};
		// This getInstance call gets the handler and the message id; the helper then sends the
		// message that the handler records.
		ZangliDbHelper.getInstance(activity, handler, messageId);
		long deadline = System.currentTimeMillis() + 10000;
		// Polls for up to 10 s; a message whose what is 0 looks the same as no message.
		while (got[0] == 0 && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return got[0];
	}
}
