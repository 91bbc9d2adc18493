/*
 * Changes the wallpaper each time the alarm set by MyDialog fires, cycling through the assets
 * Images/Full/1.jpg to 50.jpg. A partial wake lock is held during the work and passed to
 * MyWakeLock, so the finally block can release it even after a failure.
 */
package com.midevel.angrybirdswallpapers;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.InputStream;

public class WallPaperReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PowerManager pm = null;
		try {
			pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock wakelock = pm.newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK, context.getResources()
							.getString(R.string.app_name));
			if (!wakelock.isHeld()) {
				wakelock.acquire();
			}
			MyWakeLock.getInstance().setMyWakeLock(wakelock);
			AssetManager am = context.getApplicationContext().getResources()
					.getAssets();
			WallpaperManager wpm = (WallpaperManager) context
					.getSystemService(Context.WALLPAPER_SERVICE);
			// list the bundled full-size images in the assets
			context.getApplicationContext().getAssets()
					.list("Images" + File.separator + "Full");
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			int number = sp.getInt(
					context.getResources().getString(R.string.app_name)
							+ "WallPaper", 1);
			// The counter is held to 1..50 before use, and a missing value starts at 1.
			if (number > 50) {
				number = 1;
			}
			if (number < 1) {
				number = 1;
			}
			// If the asset cannot be opened, the counter is not advanced, so the next alarm tries
			// the same number again. After 50.jpg the stored value wraps to 1.
			try (InputStream is = am.open("Images/Full/" + number + ".jpg")) {
				number++;
				if (number > 50) {
					number = 1;
				}
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt(context.getResources().getString(R.string.app_name)
						+ "WallPaper", number);
				// Records the time of this change under the same key that MyDialog uses.
				editor.putLong(context.getPackageName() + "Timings",
						System.currentTimeMillis());
				editor.commit();
				wpm.setStream(is);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		 finally {
			 PowerManager.WakeLock wakelock=MyWakeLock.getInstance().getMyWakelock();
			 if (wakelock != null && wakelock.isHeld()) {
			 wakelock.release();
			 }
			 }
			}
}
