// Stand-in for GreenDroid's QuickActionBar (the GreenDroid UI library, not served by any registry):
// the quick actions in a horizontal bar (icon over title) below the anchor, or above it where
// there is more room.
package greendroid.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybevo.android.greendroid.R;

import java.util.List;

public class QuickActionBar extends QuickActionWidget {

	private final ViewGroup mQuickActionItems;

	public QuickActionBar(Context context) {
		super(context);
		setContentView(R.layout.gd_quick_action_bar);
		mQuickActionItems = (ViewGroup) getContentView().findViewById(R.id.gdi_quick_action_items);
	}

	@Override
	protected void populateQuickActions(List<QuickAction> quickActions) {
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		for (QuickAction action : quickActions) {
			final TextView view = (TextView) inflater.inflate(R.layout.gd_quick_action_bar_item, mQuickActionItems, false);
			view.setText(action.mTitle);
			view.setCompoundDrawablesWithIntrinsicBounds(null, action.mDrawable, null, null);
			view.setOnClickListener(mClickHandler);
			mQuickActionItems.addView(view);
		}
	}

	@Override
	protected void onClearQuickActions() {
		mQuickActionItems.removeAllViews();
	}

	@Override
	protected void onMeasureAndLayout(Rect anchorRect, View contentView) {
		final boolean fullWidth = getWidth() == ViewGroup.LayoutParams.MATCH_PARENT;
		contentView.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView.measure(View.MeasureSpec.makeMeasureSpec(getScreenWidth(),
				fullWidth ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
		final int width = contentView.getMeasuredWidth();
		final int height = contentView.getMeasuredHeight();
		final boolean onTop = anchorRect.top > getScreenHeight() - anchorRect.bottom;
		final int popupY = onTop ? anchorRect.top - height + getArrowOffsetY() : anchorRect.bottom - getArrowOffsetY();
		// 居中对准锚点，不出屏幕
		final int popupX = Math.max(0, Math.min(anchorRect.centerX() - width / 2, getScreenWidth() - width));
		setWidgetSpecs(popupX, popupY, onTop);
	}

	private final View.OnClickListener mClickHandler = new View.OnClickListener() {
		public void onClick(View v) {
			final OnQuickActionClickListener listener = getOnQuickActionClickListener();
			if (listener != null) {
				listener.onQuickActionClicked(QuickActionBar.this, mQuickActionItems.indexOfChild(v));
			}
			if (getDismissOnClick()) {
				dismiss();
			}
		}
	};
}
