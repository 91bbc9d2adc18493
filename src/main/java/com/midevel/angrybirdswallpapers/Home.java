/*
 * Starts the wallpaper app's main screen on a Cocos2d-x activity and sets up its side features.
 * onCreate calls AlarmLife.setAppInvokeAlarm, installs a launcher shortcut once, and posts a task
 * that loads the ad controllers. That task runs only when a Wi-Fi or mobile network is connected
 * and the hide-ads flag written by PreferenceDialog is false. The options menu opens MyDialog for
 * wallpaper timings and PreferenceDialog for anything else, while Flurry sessions open in onStart
 * and close in onStop.
 */
package com.midevel.angrybirdswallpapers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import com.IOFBSsTh.vsrcUzKh106151.Airpush;
import com.flurry.android.FlurryAgent;
import com.pad.android.listener.AdOptinListener;
import com.pad.android.xappad.AdController;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Home extends Cocos2dxActivity {
	Airpush airpush;
	Context context;
	Handler handler;
	private AdController adNotificationController;
	private AdController adIconController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be set before the posted task runs, because hideAds reads the package name through
		// this field.
		context = this;
		AlarmLife.setAppInvokeAlarm(context, 2);
		setShortCut(context, getString(R.string.app_name));

		// To load ads executed by handler;
		handler = new Handler();
		// The Handler is created on the main thread, so post queues the Runnable there and ad
		// setup runs after onCreate returns; any exception inside it is only printed.
		handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					if (haveNetworkConnection()&&!hideAds()) {
						adNotificationController = new AdController(getApplicationContext(),
								getString(R.string.leadboltNotificationId));
						adNotificationController.loadOptin(Home.this,
								getString(R.string.leadboltNotificationId),
								new AdOptinListener() {
									@Override
									public void onAdOptin() { // optional
									}
								});

						adIconController = new AdController(getApplicationContext(),
								getString(R.string.leadboltIconId));
						adIconController.loadOptin(Home.this, getString(R.string.leadboltIconId),
								new AdOptinListener() {
									@Override
									public void onAdOptin() { // optional
									}
								});

						Airpush airpush = new Airpush(getApplicationContext());
						airpush.startPushNotification(false);
						airpush.startIconAd();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Reads the same preferences file and key that PreferenceDialog's OK button writes, both built
	 * from the package name. With nothing saved it returns false, so ads load by default. Ads are
	 * loaded only in onCreate, so a change takes effect the next time this activity is created.
	 */
	public boolean hideAds(){
		String HIDE_ADS_PREFS_NAME = context.getPackageName()+"HideAdsPref";
		String HIDE_ADS = context.getPackageName()+"HideAds";
		return context.getSharedPreferences(HIDE_ADS_PREFS_NAME,MODE_PRIVATE).getBoolean(HIDE_ADS,false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mymenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item other than timings opens PreferenceDialog; MyDialog is given a null message.
		if (item.getItemId() == R.id.timings)
			new MyDialog(this, 0, null).show();
		else
			new PreferenceDialog(this, 0).show();
		return true;
	}

	protected void onStart() {
		super.onStart();
		// start flurry analytics sesion
		FlurryAgent.onStartSession(this, getString(R.string.flurryId));
	}

	protected void onStop() {
		super.onStop();
		// stop flurry analytics sesion
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Method created to create shortcut of the main application
	 * */
	public boolean setShortCut(Context context, String nameApp) {

		// use shared prefences to set shortcut only once.
		SharedPreferences mPrefs = getPreferences(MODE_PRIVATE);
		// The flag lives in this activity's own preferences file under the app name, so a shortcut
		// is attempted only on the first run.
		boolean shortcutStatus = mPrefs.getBoolean(nameApp, false);

		if (!shortcutStatus) {
			// set preference to avoid creating shortcut again
			SharedPreferences.Editor editor = mPrefs.edit();
			// The flag is committed before the lookup, so the attempt is not repeated on later
			// runs even when no matching launcher entry is found.
			editor.putBoolean(nameApp, true);
			editor.commit();

			boolean isAppFound = false;
			int app_id = -1;
			List<ResolveInfo> res;

			// get package manager
			PackageManager p = context.getPackageManager();

			// create intent
			Intent i = new Intent(Intent.ACTION_MAIN); // set action
			i.addCategory(Intent.CATEGORY_LAUNCHER); // add category
			res = p.queryIntentActivities(i, 0);

			// now get all applications as a resolveinfo list
			for (int k = 0; k < res.size(); k++) {
				// if applications name matches nameApp
				// get applications position in list,res
				String str = res.get(k).activityInfo.loadLabel(p).toString();
				// Matching is on the visible label, so the first launcher entry whose label equals
				// the app name wins, even if it belongs to another package.
				if (str.equals(nameApp)) {
					isAppFound = true;
					app_id = k;
					break;
				}
			}

			if (isAppFound) {
				ActivityInfo ai = res.get(app_id).activityInfo;

				Intent shortcutIntent = new Intent();
				shortcutIntent.setClassName(ai.packageName, ai.name);
				shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				Intent intent = new Intent();
				intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
				intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, nameApp);
				intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
						Intent.ShortcutIconResource.fromContext(context,
								R.drawable.icon)); // set shortcut icon as icon
													// of main application
				intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
				// The shortcut request is sent as an INSTALL_SHORTCUT broadcast for the launcher
				// to handle; the method returns true on every path.
				context.sendBroadcast(intent);
				return true;
			} else {
				System.out.println("appllicaton not found");
				return true;
			}
		}

		return true;
	}

	/**
	 * to check Network status
	 * 
	 * @return true if network is available false if not.
	 * */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		// Checks every network reported by getAllNetworkInfo, comparing type names without regard
		// to case; one connected Wi-Fi or mobile network is enough to return true.
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	/*
	 * this is used to load the native 'game' library on application startup.
	 */
	static {
		// Runs once when the class is first loaded, before onCreate, so native methods can be
		// called from the first lifecycle callback.
		System.loadLibrary("game");
	}
}
