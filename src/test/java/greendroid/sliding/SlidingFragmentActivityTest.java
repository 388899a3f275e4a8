package greendroid.sliding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velrenix.calendar.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingFragmentActivityTest {

	/** Set up as ZangliActivity sets up its menu. */
	public static class MenuActivity extends SlidingFragmentActivity {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setBehindContentView(R.layout.a_menu_frame);
			SlidingMenu sm = getSlidingMenu();
			sm.setShadowWidthRes(R.dimen.shadow_width);
			sm.setShadowDrawable(R.drawable.shadow);
			sm.setBehindOffsetRes(R.dimen.actionbar_home_width_180);
			setSlidingActionBarEnabled(false);
			setContentView(R.layout.a_content_frame);
		}
	}

	@Test
	public void opensAndClosesTheMenu() {
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		SlidingMenu menu = activity.getSlidingMenu();
		View content = activity.findViewById(R.id.content_frame);
		View behind = activity.findViewById(R.id.menu_frame);
		int offset = activity.getResources().getDimensionPixelSize(R.dimen.actionbar_home_width_180);
		assertFalse(menu.isBehindShowing());
		assertFalse(behind.isShown());

		activity.toggle();
		assertTrue(menu.isBehindShowing());
		assertTrue(behind.isShown());
		assertEquals(menu.getWidth() - offset, behind.getWidth());
		assertEquals(menu.getWidth() - offset, (int) ((View) content.getParent()).getTranslationX());

		// a tap on the content left in view covers the menu again
		swipe(menu, menu.getWidth() - 10, menu.getWidth() - 10);
		assertFalse(menu.isBehindShowing());
		assertEquals(0, (int) ((View) content.getParent()).getTranslationX());

		// touch mode 0 keeps a swipe to the right for the content, mode 1 opens the menu with it
		swipe(menu, 20, 200);
		assertFalse(menu.isBehindShowing());
		menu.setTouchModeAbove(1);
		swipe(menu, 20, 200);
		assertTrue(menu.isBehindShowing());
		activity.showAbove();
		assertFalse(behind.isShown());
	}

	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 100, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
