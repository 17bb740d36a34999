// Stand-in for the StartApp SDK: an ad that never loads or shows.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void loadAd() {
	}

	public void showAd() {
	}

	public void onBackPressed() {
	}
}
