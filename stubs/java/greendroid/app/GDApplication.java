// Stand-in for GreenDroid's GDApplication (the GreenDroid UI library, not served by any registry):
// the Application that ZLApplication extends; the project uses none of its extras.
package greendroid.app;

import android.app.Application;

public class GDApplication extends Application {
}
