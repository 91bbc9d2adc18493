/*
 * Shows the settings dialog with three actions, and each one closes the dialog. OK saves the
 * hide-ads checkbox into the package-named preferences that Home.hideAds reads. More Apps opens a
 * market search built from the second segment of the package name. Cancel Wallpaper cancels the
 * repeating alarm that MyDialog registered for WallPaperReciever.
 */
package com.midevel.angrybirdswallpapers;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.StringTokenizer;

public class PreferenceDialog extends Dialog implements View.OnClickListener {

	Button ok;
	Button moreapps;
	Button cancelWallpaper;
	CheckBox checkBox;
	Context context;

	public PreferenceDialog(Context context, int theme) {
		super(context);

		this.context = context;
		setContentView(R.layout.preference);
		setTitle(R.string.app_name);
		setCancelable(true);
		// The checkbox is not filled in from the saved value, so it shows its layout default each
		// time the dialog opens.
		checkBox = (CheckBox) findViewById(R.id.checkboxPref);

		ok = (Button) findViewById(R.id.ok);
		ok.setOnClickListener(this);

		moreapps = (Button) findViewById(R.id.moreapps);
		moreapps.setOnClickListener(this);

		cancelWallpaper = (Button) findViewById(R.id.cancelWallpaper);
		cancelWallpaper.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == ok) {
			boolean hideValue = checkBox.isChecked();
			String HIDE_ADS_PREFS_NAME = context.getPackageName()
					+ "HideAdsPref";
			String HIDE_ADS = context.getPackageName() + "HideAds";

			SharedPreferences.Editor prefsPrivateEditor = context
					.getSharedPreferences(HIDE_ADS_PREFS_NAME,
							Context.MODE_PRIVATE).edit();
			// The saved flag affects ad loading only at the next Home.onCreate.
			prefsPrivateEditor.putBoolean(HIDE_ADS, hideValue);
			prefsPrivateEditor.commit();
			cancel();
			dismiss();
		}
		if (v == moreapps) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			int count = 0;
			String iid = null;
			String key = context.getPackageName();

			String delim = ".";
			// Delimiters are returned as tokens, so the third token is the second package segment.
			// For example, "com.midevel.angrybirdswallpapers" yields "com", ".",
			// "midevel". With fewer tokens, iid stays null.
			StringTokenizer tok = new StringTokenizer(key, delim, true);
			while (tok.hasMoreTokens()) {
				String token = tok.nextToken();
				count++;

				if (count == 3) {

					iid = token;
					break;
				}
			}

			intent.setData(Uri.parse("market://search?q=" + iid
					+ "&c=apps"));
			context.startActivity(intent);
			cancel();
			dismiss();
		}
		if (v == cancelWallpaper) {
			Intent myIntent = new Intent(context.getApplicationContext(),
					WallPaperReciever.class);
			// This uses the same receiver intent and request code 0 as MyDialog, so it matches and
			// cancels that alarm; the stored preferences are left unchanged.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					context.getApplicationContext(), 0, myIntent, 0);
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
			Toast.makeText(
					context,
					context.getResources().getString(R.string.app_name)
							+ "\nAuto Changing of Wallpaper Cancelled",
					Toast.LENGTH_LONG).show();
			cancel();
			dismiss();
		}
	}

}
