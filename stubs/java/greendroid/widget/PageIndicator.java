// Stand-in for GreenDroid's PageIndicator (the GreenDroid UI library, not served by any registry): a
// row of dots, one per page, the active one in another colour.
package greendroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicator extends View {

	private static final int ACTIVE_COLOR = 0xFFFF9800;
	private static final int DOT_COLOR = 0xFF9E9E9E;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mDotSize;
	private final int mDotSpacing;
	private int mDotCount;
	private int mActiveDot;

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		final float density = getResources().getDisplayMetrics().density;
		mDotSize = (int) (8 * density);
		mDotSpacing = (int) (6 * density);
	}

	public void setDotCount(int dotCount) {
		mDotCount = dotCount;
		requestLayout();
		invalidate();
	}

	public void setActiveDot(int index) {
		mActiveDot = index;
		invalidate();
	}

	private int getDotsWidth() {
		return mDotCount * mDotSize + Math.max(0, mDotCount - 1) * mDotSpacing;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(
				resolveSize(getDotsWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(mDotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final float radius = mDotSize / 2f;
		final float left = (getWidth() - getDotsWidth()) / 2f;
		for (int i = 0; i < mDotCount; i++) {
			mPaint.setColor(i == mActiveDot ? ACTIVE_COLOR : DOT_COLOR);
			canvas.drawCircle(left + i * (mDotSize + mDotSpacing) + radius, getHeight() / 2f, radius, mPaint);
		}
	}
}
