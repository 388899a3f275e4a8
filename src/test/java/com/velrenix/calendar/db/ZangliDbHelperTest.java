package com.velrenix.calendar.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZangliDbHelperTest {

	@Test
	public void copiesTheBundledDatabaseWhereTheHelperOpensIt() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(18, BundledDb.copy(activity, 18));

		Cursor c = ZangliDbHelper.getInstance(activity).getReadableDatabase()
				.rawQuery("select nk_name from t_note_kind where nk_id = 3", null);
		assertTrue(c.moveToFirst());
		assertEquals("记事", c.getString(0));
		c.close();
	}
}
