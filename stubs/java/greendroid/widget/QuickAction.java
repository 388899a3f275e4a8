// Stand-in for GreenDroid's QuickAction (the GreenDroid UI library, not served by any registry):
// one entry of a quick-action popup, its icon and title; mView is the row a popup made for it.
package greendroid.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

public class QuickAction {

	protected Drawable mDrawable;
	protected CharSequence mTitle;
	protected WeakReference<View> mView;

	public QuickAction(Context ctx, Drawable d, int titleId) {
		this(ctx, d, ctx.getResources().getString(titleId));
	}

	public QuickAction(Context ctx, Drawable d, CharSequence title) {
		mDrawable = d;
		mTitle = title;
	}
}
