// Stand-in for the sliding menu library's SlidingMenu (not served by any registry): the menu view
// lies behind the content. Showing the menu slides the content right by the width less the behind
// offset, its shadow on the menu's edge; showing the content covers the menu again. A tap on the
// content left in view, or a swipe to the left, closes the menu; a swipe to the right over the
// content opens it in touch mode 1, while mode 0 leaves horizontal swipes to the content.
package greendroid.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends ViewGroup {

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private final int mTouchSlop;
	private int mBehindOffset;
	private Drawable mShadow;
	private int mShadowWidth;
	private int mTouchModeAbove;
	private boolean mBehindShowing;
	private float mDownX;
	private float mDownY;
	private boolean mOnContent;
	private boolean mDragging;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mAbove = new FrameLayout(context);
		mBehind.setVisibility(INVISIBLE);
		addView(mBehind);
		addView(mAbove);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	void setBehindContent(int layoutResID) {
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResID, mBehind);
	}

	void setAboveContent(int layoutResID) {
		mAbove.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResID, mAbove);
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadow = getContext().getDrawable(resId);
		invalidate();
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	public boolean isBehindShowing() {
		return mBehindShowing;
	}

	void showBehind() {
		mBehindShowing = true;
		slide();
	}

	void showAbove() {
		mBehindShowing = false;
		slide();
	}

	private void slide() {
		mBehind.setVisibility(mBehindShowing ? VISIBLE : INVISIBLE);
		mAbove.setTranslationX(mBehindShowing ? getWidth() - mBehindOffset : 0);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		mBehind.layout(0, 0, mBehind.getMeasuredWidth(), b - t);
		mAbove.layout(0, 0, r - l, b - t);
		slide();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mShadow != null && mBehindShowing) {
			final int left = (int) mAbove.getTranslationX();
			mShadow.setBounds(left - mShadowWidth, 0, left, getHeight());
			mShadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			// 菜单打开时，露出的正文上的触摸都归菜单（点一下就收起）
			mOnContent = mBehindShowing && mDownX >= mAbove.getTranslationX();
			return mOnContent;
		case MotionEvent.ACTION_MOVE:
			return startsDrag(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			startsDrag(ev);
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging || mOnContent) {
				mBehindShowing = !mBehindShowing;
				slide();
			}
			break;
		}
		return true;
	}

	/** A horizontal move past the touch slop: to the left closes an open menu, to the right opens it in mode 1. */
	private boolean startsDrag(MotionEvent ev) {
		final float dx = ev.getX() - mDownX;
		if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
			mDragging = mBehindShowing ? dx < 0 : dx > 0 && mTouchModeAbove == 1;
		}
		return mDragging;
	}
}
