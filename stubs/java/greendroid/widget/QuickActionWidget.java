// Stand-in for GreenDroid's QuickActionWidget (the GreenDroid UI library, not served by any registry):
// a PopupWindow of quick actions shown at an anchor view. Subclasses make the rows
// (populateQuickActions) and place the popup (onMeasureAndLayout, then setWidgetSpecs); a tapped row
// is reported by its position in the order of addQuickAction, and the popup then closes.
package greendroid.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public abstract class QuickActionWidget extends PopupWindow {

	public interface OnQuickActionClickListener {
		void onQuickActionClicked(QuickActionWidget widget, int position);
	}

	/** For measuring titles. */
	protected final Paint mPaint = new Paint();

	private final Context mContext;
	private final List<QuickAction> mQuickActions = new ArrayList<QuickAction>();
	private boolean mIsDirty;
	private OnQuickActionClickListener mOnQuickActionClickListener;
	private int mPopupX;
	private int mPopupY;

	public QuickActionWidget(Context context) {
		super(context);
		mContext = context;
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点在弹窗外面就关掉它（要有背景才行）
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public Context getContext() {
		return mContext;
	}

	public void setContentView(int layoutId) {
		setContentView(LayoutInflater.from(mContext).inflate(layoutId, null));
	}

	public void addQuickAction(QuickAction action) {
		mQuickActions.add(action);
		mIsDirty = true;
	}

	public void setOnQuickActionClickListener(OnQuickActionClickListener listener) {
		mOnQuickActionClickListener = listener;
	}

	public OnQuickActionClickListener getOnQuickActionClickListener() {
		return mOnQuickActionClickListener;
	}

	/** The project never keeps a popup open after a tap. */
	public boolean getDismissOnClick() {
		return true;
	}

	public void show(View anchor) {
		if (mIsDirty) {
			onClearQuickActions();
			populateQuickActions(mQuickActions);
			mIsDirty = false;
		}
		final int[] loc = new int[2];
		anchor.getLocationOnScreen(loc);
		final Rect anchorRect = new Rect(loc[0], loc[1], loc[0] + anchor.getWidth(), loc[1] + anchor.getHeight());
		onMeasureAndLayout(anchorRect, getContentView());
		showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, mPopupX, mPopupY);
	}

	/** Where show puts the popup; the popups here draw no arrow, so isOnTop changes nothing. */
	protected void setWidgetSpecs(int popupX, int popupY, boolean isOnTop) {
		mPopupX = popupX;
		mPopupY = popupY;
	}

	/** No arrow overlaps the anchor. */
	protected int getArrowOffsetY() {
		return 0;
	}

	protected int getScreenWidth() {
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}

	protected int getScreenHeight() {
		return mContext.getResources().getDisplayMetrics().heightPixels;
	}

	/** Called before the rows are made again. */
	protected void onClearQuickActions() {
	}

	protected abstract void populateQuickActions(List<QuickAction> quickActions);

	protected abstract void onMeasureAndLayout(Rect anchorRect, View contentView);
}
