/*
 * Checks the swipe-to-delete touch listener on a two-row list. A right swipe prepares the row,
 * swiping back cancels, and a further swipe goes on to delete. Touches that come while the row
 * slides out must not add calls or replace the click listener. The click sound must be written to
 * audio tracks in full.
 */
package greendroid.widgetww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sybevo.android.greendroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class OnItemSmoothListenerTest {

	@Test
	public void swipesAnItemAwayWithTheClickOrCancels() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"日程", "记事"}));
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		final List<String> calls = new ArrayList<String>();
		// The listener is set as the list's touch listener, so every dispatched event reaches it
		// before the list handles it.
		list.setOnTouchListener(new OnItemSmoothListener() {
			public void preparDelete(View itemView, int position) {
				calls.add("prepare " + position);
			}

			public void doDelete(View itemView, int position) {
				calls.add("delete " + position);
			}

			public void cancelDelete(View itemView, int position) {
				calls.add("cancel " + position);
			}
		});
		final AtomicInteger played = new AtomicInteger();
		// Adds up the bytes written to any AudioTrack, so the test can compare them with the size
		// of the click resource.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));

		// Ten pixels below the top of row 1, so each swipe lands on that row.
		float row = list.getChildAt(1).getTop() + 10;
		fling(list, 20, 260, row);
		fling(list, 260, 20, row);
		// A 240-pixel swipe right, then one back left over the same row, gives one prepare and
		// then one cancel, both for position 1.
		assertEquals(List.of("prepare 1", "cancel 1"), calls);

		fling(list, 20, 260, row);
		// the row slides out; a touch on the other row meanwhile leaves the delete and the click
		// listener as they were
		AdapterView.OnItemClickListener onClick = (parent, view, position, id) -> { };
		list.setOnItemClickListener(onClick);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, row, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 140, row, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 260, row, 0));
		// A press on row 0 comes straight after a second swipe on row 1.
		list.dispatchTouchEvent(MotionEvent.obtain(t + 60, t + 60, MotionEvent.ACTION_DOWN, 20, list.getChildAt(0).getTop() + 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// Only delete 1 is added: neither the repeated swipe nor the touch on row 0 adds a prepare
		// or a cancel.
		assertEquals(List.of("prepare 1", "cancel 1", "prepare 1", "delete 1"), calls);
		assertSame(onClick, list.getOnItemClickListener());
		int click;
		try (InputStream in = activity.getResources().openRawResource(R.raw.click)) {
			// The raw resource's byte count is what one full play of the click writes.
			click = in.readAllBytes().length;
		}
		long deadline = System.currentTimeMillis() + 5000;
		// Waits up to 5 s, since the audio data arrives from another thread.
		while (played.get() < click && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		// The played total equals exactly one click resource's length.
		assertEquals(click, played.get());
	}

	private static void fling(View view, float fromX, float toX, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// The move goes through the midpoint, for example 140 on a swipe from 20 to 260, with
		// events 20 ms apart.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, y, 0));
		// Idling runs any work the listener posted for the swipe before the caller checks the
		// recorded calls.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
