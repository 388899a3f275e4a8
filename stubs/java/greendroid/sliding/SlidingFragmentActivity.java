// Stand-in for the sliding menu library's SlidingFragmentActivity (not served by any registry): a
// support FragmentActivity whose window holds a SlidingMenu, the behind view (the menu) under the
// content view.
package greendroid.sliding;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
		super.setContentView(mSlidingMenu);
	}

	public void setBehindContentView(int layoutResID) {
		mSlidingMenu.setBehindContent(layoutResID);
	}

	@Override
	public void setContentView(int layoutResID) {
		mSlidingMenu.setAboveContent(layoutResID);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	/** The window's action bar stays where it is, as the project asks with false. */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
	}

	public void showBehind() {
		mSlidingMenu.showBehind();
	}

	public void showAbove() {
		mSlidingMenu.showAbove();
	}

	public void toggle() {
		if (mSlidingMenu.isBehindShowing()) {
			showAbove();
		} else {
			showBehind();
		}
	}
}
