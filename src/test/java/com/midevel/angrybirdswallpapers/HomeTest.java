/*
 * Robolectric tests that drive Home through its lifecycle, options menu and dialogs, then check
 * the effects each action leaves behind. Those effects are alarms in the shadow AlarmManager,
 * launcher broadcasts, default shared preferences, the system wallpaper bitmap, toasts, and lines
 * that the ad and analytics classes log under their own tags. Helpers build and settle the
 * activity, open a menu dialog, click a timings row, keep only the wallpaper alarms, and compare
 * wallpaper and asset pixels. Before each test, setUp resets the static MyDialog.currentImage and
 * marks both named networks connected.
 */
package com.midevel.angrybirdswallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Read again for each test in setUp, so every helper and test sees the same application's
	 * services and preferences.
	 */
	private Application app;
	private AlarmManager alarmManager;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// The field is static and lasts across tests, so it is set every time; the timings test
		// expects image 7 to become the wallpaper.
		MyDialog.currentImage = "Images/Full/7.jpg";
		// Robolectric's default NetworkInfo entries have no type name: give it named ones.
		network(true);
	}

	private void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		String[] names = {"MOBILE", "WIFI"}; // ConnectivityManager.TYPE_MOBILE is 0, TYPE_WIFI is 1
		for (int type = 0; type < names.length; type++) {
			// The arguments are: no detailed state, the type index, subtype 0, available, and
			// connected or disconnected as asked.
			NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true,
					connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
			// NetworkInfo has no public setter for its type name, so the private field is written
			// by reflection.
			ReflectionHelpers.setField(info, "mTypeName", names[type]);
			shadowOf(cm).setNetworkInfo(type, info);
		}
	}

	private Home launch() {
		// setup() runs create, start and resume; idling the main looper then runs work that was
		// posted during launch, so its effects can be asserted.
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** Inflates Home's options menu and picks the item, as a user would; returns the dialog. */
	private Dialog open(Home home, int itemId) {
		RoboMenu menu = new RoboMenu(home);
		// A true result means the menu would be shown, and the item must exist before it can be
		// picked.
		assertTrue(home.onCreateOptionsMenu(menu));
		home.onOptionsItemSelected(menu.findItem(itemId));
		// Takes the most recently shown dialog, which is the one the picked item opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private void pick(Dialog timings, int position) {
		// Goes through the list's item click listener, with the position counted from 0.
		shadowOf((ListView) timings.findViewById(R.id.timingsList)).performItemClick(position);
	}

	private List<ScheduledAlarm> wallpaperAlarms() {
		List<ScheduledAlarm> found = new ArrayList<ScheduledAlarm>();
		for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
			// Keeps only alarms whose PendingIntent targets WallPaperReciever, which leaves out
			// Home's own launch alarm.
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
					.equals(WallPaperReciever.class.getName())) {
				found.add(alarm);
			}
		}
		return found;
	}

	private int wallpaperPixel() {
		WallpaperManager wpm = (WallpaperManager) app.getSystemService(Context.WALLPAPER_SERVICE);
		// Pixel (0, 0) serves as a fingerprint of which asset image is set.
		return shadowOf(wpm).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0);
	}

	private int imagePixel(int number) throws Exception {
		return BitmapFactory.decodeStream(app.getAssets().open("Images/Full/" + number + ".jpg")).getPixel(0, 0);
	}

	private int adRequests() {
		// Counts log lines under both ad tags; 0 means launch made no ad call.
		return ShadowLog.getLogsForTag("AdController").size() + ShadowLog.getLogsForTag("Airpush").size();
	}

	@Test
	public void launchSchedulesOneAppInvokeAlarmTwoDaysAhead() {
		long before = System.currentTimeMillis();
		launch();
		// A second launch must replace the first alarm rather than add one, so the count stays at
		// 1.
		launch();
		List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
		assertEquals(1, alarms.size());
		long ahead = alarms.get(0).getTriggerAtMs() - before;
		// At least two days after the time taken before launch, with one minute allowed for the
		// test's own delay.
		assertTrue(ahead >= 2 * AlarmManager.INTERVAL_DAY && ahead < 2 * AlarmManager.INTERVAL_DAY + 60000);
		Intent started = shadowOf(alarms.get(0).operation).getSavedIntent();
		assertTrue(shadowOf(alarms.get(0).operation).isActivityIntent());
		assertEquals(Home.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void adsAreAskedOnLaunchWithAConnectedNetwork() {
		launch();
		List<String> asked = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdController")) asked.add(item.msg);
		assertTrue(asked.contains("loadOptin " + app.getString(R.string.leadboltNotificationId)));
		assertTrue(asked.contains("loadOptin " + app.getString(R.string.leadboltIconId)));
		List<String> pushed = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Airpush")) pushed.add(item.msg);
		// Push ads are expected to start with false as the argument.
		assertTrue(pushed.contains("startPushNotification false"));
		assertTrue(pushed.contains("startIconAd"));
	}

	@Test
	public void noAdsWithoutAConnectedNetwork() {
		// Overrides the connected state from setUp before the activity is created.
		network(false);
		launch();
		assertEquals(0, adRequests());
	}

	@Test
	public void analyticsSessionStartsOnStartAndEndsOnStop() {
		ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
		// Entry 0 comes from setup; the stop() that follows must log entry 1.
		assertEquals("onStartSession " + app.getString(R.string.flurryId),
				ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);
		controller.stop();
		assertEquals("onEndSession", ShadowLog.getLogsForTag("FlurryAgent").get(1).msg);
	}

	@Test
	public void shortcutIsInstalledOnFirstLaunchOnly() {
		launch();
		// The second launch must not broadcast the shortcut again.
		launch();
		List<Intent> shortcuts = new ArrayList<Intent>();
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) shortcuts.add(sent);
		}
		assertEquals(1, shortcuts.size());
		Intent shortcut = shortcuts.get(0);
		assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertTrue(shortcut.hasExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(Home.class.getName(), target.getComponent().getClassName());
	}

	@Test
	public void timingsDialogSetsTheImageAndSchedulesTheChange() throws Exception {
		Dialog dialog = open(launch(), R.id.timings);
		// android.text.format.Time reads Robolectric's paused clock, which starts in 1970: set it
		// to the real time that the dialog's own code reads, away from a minute's end.
		while (System.currentTimeMillis() % 60000 > 55000) Thread.sleep(200);
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		long before = System.currentTimeMillis();
		// Row 8 is the choice the assertions tie to a 120-minute interval.
		pick(dialog, 8);

		assertEquals(imagePixel(7), wallpaperPixel());
		List<ScheduledAlarm> alarms = wallpaperAlarms();
		assertEquals(1, alarms.size());
		// 120 minutes is 7,200,000 ms.
		assertEquals(120 * 60 * 1000, alarms.get(0).getIntervalMs());
		long start = alarms.get(0).getTriggerAtMs();
		// The start falls on a whole minute, within one minute after before: before at 10:15:20
		// gives a start of 10:16:00.
		assertTrue(start % 60000 == 0 && start > before && start <= before + 60000);
		String appName = app.getString(R.string.app_name);
		assertEquals(120, prefs.getInt(appName + "WallPaperTimings", 0));
		// The stored counter is 51; the next test shows that an alarm fired with this value sets
		// image 1 and stores 2.
		assertEquals(51, prefs.getInt(appName + "WallPaper", 0));
		// The app-name key holds the string "true" while the change is on; cancelling removes it.
		assertEquals("true", prefs.getString(appName, null));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void timingsDialogCancelAndCurrentPhotoOnlyStopTheChange() {
		Home home = launch();
		pick(open(home, R.id.timings), 8);
		// Row 0 is the current-photo choice, and it leaves no wallpaper alarm.
		pick(open(home, R.id.timings), 0);
		assertEquals(0, wallpaperAlarms().size());

		pick(open(home, R.id.timings), 8);
		Dialog dialog = open(home, R.id.timings);
		dialog.findViewById(R.id.cancel).performClick();
		assertEquals(0, wallpaperAlarms().size());
		// Cancel removes the flag, so the lookup falls back to its null default.
		assertEquals(null, prefs.getString(app.getString(R.string.app_name), null));
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("AutoChange of Wallpapers are Cancelled."));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void eachAlarmSetsTheNextImageAndWraps() throws Exception {
		pick(open(launch(), R.id.timings), 8);
		String counter = app.getString(R.string.app_name) + "WallPaper";

		// Sending fires the receiver's broadcast, and idling the looper lets it run.
		wallpaperAlarms().get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(imagePixel(1), wallpaperPixel());
		assertEquals(2, prefs.getInt(counter, 0));
		// Any wake lock the receiver took must already be released.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Presets the counter to 50 to test wrapping: image 50 is set and the counter goes back to
		// 1.
		prefs.edit().putInt(counter, 50).commit();
		wallpaperAlarms().get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(imagePixel(50), wallpaperPixel());
		assertEquals(1, prefs.getInt(counter, 0));
	}

	@Test
	public void hideAdsSettingGatesTheNextLaunch() {
		Dialog settings = open(launch(), R.id.settings);
		((CheckBox) settings.findViewById(R.id.checkboxPref)).setChecked(true);
		settings.findViewById(R.id.ok).performClick();
		assertTrue(app.getSharedPreferences(app.getPackageName() + "HideAdsPref", Context.MODE_PRIVATE)
				.getBoolean(app.getPackageName() + "HideAds", false));
		assertFalse(settings.isShowing());
		// Clears earlier logs so that only calls from the next launch are counted.
		ShadowLog.clear();
		Home home = launch();
		assertEquals(0, adRequests());

		settings = open(home, R.id.settings);
		((CheckBox) settings.findViewById(R.id.checkboxPref)).setChecked(false);
		settings.findViewById(R.id.ok).performClick();
		launch();
		// With the box unchecked, the next launch asks for ads again.
		assertTrue(adRequests() > 0);
	}

	@Test
	public void moreAppsSearchesTheStoreForTheDeveloper() {
		Home home = launch();
		open(home, R.id.settings).findViewById(R.id.moreapps).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The exact market search URI the button must start.
		assertEquals("market://search?q=midevel&c=apps", started.getDataString());
	}

	@Test
	public void settingsCancelStopsTheAutomaticChange() {
		Home home = launch();
		pick(open(home, R.id.timings), 8);
		// The settings dialog's own cancel button removes the wallpaper alarm as well.
		open(home, R.id.settings).findViewById(R.id.cancelWallpaper).performClick();
		assertEquals(0, wallpaperAlarms().size());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Auto Changing of Wallpaper Cancelled"));
	}
}
