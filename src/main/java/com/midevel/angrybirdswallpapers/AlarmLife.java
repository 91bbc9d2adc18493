package com.midevel.angrybirdswallpapers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps one alarm that starts Home a number of days from the last launch.
 */
public class AlarmLife {

	/**
	 * days is multiplied by a long, so large counts do not overflow int; zero or negative days
	 * give a time already due, which fires at once.
	 */
	public static void setAppInvokeAlarm(Context context, int days) {
		Intent intent = new Intent(context.getApplicationContext(), Home.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Same request code and intent every time, so this alarm replaces the one set before.
		PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Example: days 2 fires 172,800,000 ms after now, by wall clock, waking the device.
		alarmManager.set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + days * AlarmManager.INTERVAL_DAY, pendingIntent);
	}
}
