/*
 * A popup that lists quick actions as a vertical, scrollable column of text rows and places itself
 * above or below an anchor view. The constructor loads the rack animation and looks up the views
 * from the inflated layout. populateQuickActions adds one row per action and keeps a weak
 * reference to each row on its action. The shared click handler uses those references to find the
 * index it reports. show resets the scroll and plays the rack animation; onMeasureAndLayout picks
 * the side and position.
 */
package greendroid.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sybevo.android.greendroid.R;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressWarnings("deprecation")
public class QuickActionVerticalBar extends QuickActionWidget {

	private List<QuickAction> mQuickActions;
	private ScrollView mScrollView;
	private ViewGroup mRack;
	private ViewGroup mQuickActionItems;
	private int width = 0;
	private Animation mRackAnimation;

	public QuickActionVerticalBar(Context context) {
		super(context);

		mRackAnimation = AnimationUtils.loadAnimation(context, R.anim.gd_rack);
		// The curve overshoots and settles back: t=0 gives 1.2-1.21=-0.01, the peak 1.2 comes near
		// t=0.71, and t=1 gives 1.2-0.2025=0.9975.
		mRackAnimation.setInterpolator(new Interpolator() {
			public float getInterpolation(float t) {
				final float inner = (1.55f * t) - 1.1f;
				return 1.2f - inner * inner;
			}
		});

		setContentView(R.layout.gd_quick_action_vertical_bar);
		System.out.println("QuickActionVerticalBar中：getWidth()为：" + getWidth());

		View v = getContentView();
		mRack = (ViewGroup) v.findViewById(R.id.gdi_rack);
		mQuickActionItems = (ViewGroup) v.findViewById(R.id.gdi_quick_action_items);

		mScrollView = (ScrollView) v.findViewById(R.id.gdi_scroll);
	}

	@Override
	public void show(View anchor) {
		super.show(anchor);

		// Scrolls back to the first item, so a scroll position from an earlier showing does not
		// carry over.
		mScrollView.scrollTo(0, 0);
		mRack.startAnimation(mRackAnimation);
	}

	@Override
	protected void onMeasureAndLayout(Rect anchorRect, View contentView) {
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Measures with no size limit, so the measured height and width below are the content's
		// natural size.
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		final int arrowOffsetY = getArrowOffsetY();
		final int dyTop = anchorRect.top;
		final int dyBottom = getScreenHeight() - anchorRect.bottom;
		// The side with more room wins, and a tie places the popup below. For example, anchor top
		// 500 with 300 px below gives onTop, and popupY = 500 - rootHeight 300 + arrowOffsetY 10 =
		// 210.
		final boolean onTop = dyTop > dyBottom ? true : false;
		final int rootHeight = contentView.getMeasuredHeight();
		System.out.println("QuickActionVerticalBar中：rootHeight为：" + rootHeight);
		int popupY = onTop ? anchorRect.top - rootHeight + arrowOffsetY : anchorRect.bottom - arrowOffsetY;
		final int width = contentView.getMeasuredWidth();
		// -- Left
		int popupX = anchorRect.left + anchorRect.width() / 2 - width / 2;
		System.out.println("QuickActionVerticalBar中：popupX为：" + popupX);

		// The popup is centred on the anchor: anchor left 100, width 40 and popup width 200 give
		// 100+20-100=20. Only the left edge is clamped, to 0.
		if (popupX < 0) {
			popupX = 0;
		}
		// A popup that would start above the screen is moved to y=20 rather than 0.
		if (popupY < 0) {
			popupY = 20;
		}

		setWidgetSpecs(popupX, popupY, onTop);
		System.out.println("QuickActionVerticalBar中：" + "popupX为：" + popupX + ";---" + "popupY为：" + popupY);
	}

	@Override
	protected void populateQuickActions(List<QuickAction> quickActions) {
		mQuickActions = quickActions;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		final int size = quickActions.size();
		for (int i = 0; i < size; i++) {
			TextView quickActionView = (TextView) inflater
					.inflate(R.layout.gd_quick_action_verticalbar_item, null);
			CharSequence charSeq = quickActions.get(i).mTitle;
			String item = charSeq.toString();
			// Tracks the widest title measured with mPaint. The largest value seen is kept in the
			// field across calls.
			if (width < mPaint.measureText(item))
				width = (int) mPaint.measureText(item);

			quickActionView.setText(item);

			quickActionView
					.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			
			quickActionView.setCompoundDrawablesWithIntrinsicBounds(
					quickActions.get(i).mDrawable, null, null, null);
			quickActionView.setOnClickListener(mClickHandlerInternal);

			mQuickActionItems.addView(quickActionView);

			// The click handler finds an action's index by comparing the clicked view against
			// these references.
			quickActions.get(i).mView = new WeakReference<>(
					quickActionView);
		}
	}

	@Override
	protected void onClearQuickActions() {
		super.onClearQuickActions();
		// Without this, the next populate would append rows after the old ones.
		mQuickActionItems.removeAllViews();
	}

	/**
	 * Matches the clicked view by identity against each action's row. If the view is not found or
	 * no listener is set, no callback is made, but the popup is still dismissed when
	 * dismiss-on-click is enabled.
	 */
	private View.OnClickListener mClickHandlerInternal = new View.OnClickListener() {
		public void onClick(View v) {
			OnQuickActionClickListener onActionClickListener = getOnQuickActionClickListener();
			if (onActionClickListener != null) {
				final int size = mQuickActions.size();
				for (int i = 0; i < size; i++) {
					if (v == mQuickActions.get(i).mView.get()) {
						onActionClickListener.onQuickActionClicked(
								QuickActionVerticalBar.this, i);
						break;
					}
				}
			}

			if (getDismissOnClick()) {
				dismiss();
			}
		}
	};
}
