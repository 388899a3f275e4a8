// Stand-in for the WAPS AppConnect ad and offers SDK (an ad service, not served by any registry):
// it shows no ads and no offers, has no remote config, and pushes no messages.
package com.waps;

import android.content.Context;

public class AppConnect {

	private static AppConnect instance;

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	/** No remote config: every key has no value. */
	public String getConfig(String key) {
		return null;
	}

	public void pushMessage(String title, String content, String url) {
	}

	public void showOffers(Context context) {
	}

	@Override
	public void finalize() {
	}
}
