// Stand-in for GreenDroid's ActionBarDrawable (the GreenDroid UI library, not served by any registry):
// the drawable of a resource, as a quick action shows it.
package greendroid.graphics.drawable;

import android.content.Context;
import android.graphics.drawable.DrawableWrapper;

public class ActionBarDrawable extends DrawableWrapper {

	public ActionBarDrawable(Context context, int resId) {
		super(context.getDrawable(resId));
	}
}
