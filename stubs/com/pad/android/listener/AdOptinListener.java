// Stand-in for the ad service's opt-in callback.
package com.pad.android.listener;

public interface AdOptinListener {
	void onAdOptin();
}
