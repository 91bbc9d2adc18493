// Stand-in for the ad service's controller: logs what it is asked and shows no ad.
package com.pad.android.xappad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pad.android.listener.AdOptinListener;

public class AdController {
	public AdController(Context context, String sectionId) {
		Log.i("AdController", "created " + sectionId);
	}

	public void loadOptin(Activity activity, String sectionId, AdOptinListener listener) {
		Log.i("AdController", "loadOptin " + sectionId);
	}
}
