/*
 * Shows a vertical quick-action bar with three actions anchored to a button. It then taps the
 * second row and checks that the listener gets its position and the bar closes.
 */
package greendroid.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sybevo.android.greendroid.R;
import com.velrenix.calendar.action.MyQuickAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickActionVerticalBarTest {

	@Test
	public void listsTheActionsAndReportsTheTappedOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Button anchor = new Button(activity);
		activity.setContentView(anchor);
		// Idling lets the anchor be laid out before the bar is shown against it.
		shadowOf(Looper.getMainLooper()).idle();

		QuickActionVerticalBar bar = new QuickActionVerticalBar(activity);
		bar.addQuickAction(new MyQuickAction(activity, android.R.drawable.ic_menu_edit, "编辑"));
		bar.addQuickAction(new MyQuickAction(activity, android.R.drawable.ic_menu_delete, "删除"));
		bar.addQuickAction(new MyQuickAction(activity, android.R.drawable.ic_menu_share, "分享"));
		final List<Integer> tapped = new ArrayList<Integer>();
		bar.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() {
			public void onQuickActionClicked(QuickActionWidget widget, int position) {
				tapped.add(position);
			}
		});
		bar.show(anchor);
		assertTrue(bar.isShowing());

		// The rows are the children of the items container, one per added action, in the order
		// they were added.
		ViewGroup rows = (ViewGroup) bar.getContentView().findViewById(R.id.gdi_quick_action_items);
		assertEquals(3, rows.getChildCount());
		assertEquals("删除", ((TextView) rows.getChildAt(1)).getText().toString());
		rows.getChildAt(1).performClick();
		// Tapping row 1 reports position 1, the second action added.
		assertEquals(List.of(1), tapped);
		// The bar dismisses itself after reporting the tap.
		assertFalse(bar.isShowing());
	}
}
