// Stand-in for the GFan usage-statistics SDK (an analytics service, not served by any registry):
// the calls the app makes are accepted and nothing is recorded or sent.
package com.gfan.sdk.statitistics;

import android.app.Activity;

public class GFAgent {

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
