/*
 * Lets the user choose how often the wallpaper changes, and schedules the repeating alarm that
 * drives WallPaperReciever. The constructor builds a list of thirteen options whose positions map
 * to intervals in minutes. A tap first cancels any existing alarm and clears the enabled flag,
 * then sets currentImage as the wallpaper if it is set. For positions 1 to 12 it then calls
 * setAlaram, which re-arms the alarm and stores the interval, the restart counter and the enabled
 * flag. The Cancel button cancels the alarm and clears the flag, while OK only closes the dialog.
 */
package com.midevel.angrybirdswallpapers;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class MyDialog extends Dialog implements View.OnClickListener,AdapterView.OnItemClickListener{

	Button ok;
	Button cancel;
	ListView timingsList;
	Context context;
	private PendingIntent pendingIntent;
	/**
	 * Asset path used as the wallpaper when a list option is tapped; when it is null, that step is
	 * skipped. It is static, so every dialog instance shares it.
	 */
	public static String currentImage;
	final String message;
	
	public MyDialog(Context context, int theme, String message) {
		super(context);
		this.message = message;
		this.context = context;
		setContentView(R.layout.dialog);
		setTitle(R.string.app_name);
		setCancelable(true);
		timingsList = (ListView) findViewById(R.id.timingsList);
		// create a gradient with three colors
        GradientDrawable gradientDrawable = new GradientDrawable(
          GradientDrawable.Orientation.BOTTOM_TOP,
          new int[] {0x0000FFFF, Color.WHITE, Color.WHITE}
        );
         
        // assign the gradient to the divider
        timingsList.setDivider(gradientDrawable);
        timingsList.setDividerHeight(2);
         
        ArrayList<String> list = new ArrayList<String>();
        list.add("Current Photo Only");
        list.add("Change Every 1 Min");
        list.add("Change Every 5 Mins");
        list.add("Change Every 10 Mins");
        list.add("Change Every 15 Mins");
        list.add("Change Every 30 Mins");
        list.add("Change Every 45 Mins");
        list.add("Change Every 1 Hour");
        list.add("Change Every 2 Hours");
        list.add("Change Every 4 Hours");
        list.add("Change Every 8 Hours");
        list.add("Change Every 12 Hours");
        list.add("Change Every 1 day");
         
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
          context,
          android.R.layout.simple_list_item_1,
          list
        );
         
        timingsList.setAdapter(adapter);
        timingsList.setOnItemClickListener(this);
		ok = (Button) findViewById(R.id.ok);
		ok.setOnClickListener(this);
		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// OK only closes the dialog; the schedule changes only through a list tap or the Cancel
		// button.
		if(v==ok){
			cancel();
			dismiss();
		}
		if(v==cancel){
			try {
				Intent myIntent = new Intent(context.getApplicationContext(), WallPaperReciever.class);
				// A PendingIntent built from the same receiver intent and request code 0 matches
				// the one registered in setAlaram, so cancel removes that alarm.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, myIntent, 0);
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				alarmManager.cancel(pendingIntent);
				
				// store in shared preferences
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
				SharedPreferences.Editor editor = sp.edit();
				// Writing null under the app-name key clears the flag that setAlaram sets to
				// "true".
				editor.putString(context.getApplicationContext().getResources().getString(R.string.app_name),null);
				editor.commit();
				Toast.makeText(context.getApplicationContext(),  context.getApplicationContext().getResources().getString(R.string.app_name)+"\n AutoChange of Wallpapers are Cancelled.", Toast.LENGTH_LONG).show();
				cancel();
			    dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Every tap clears the old schedule first, so choosing "Current Photo Only" at
			// position 0 leaves no alarm running.
			Intent myIntent = new Intent(context.getApplicationContext(), WallPaperReciever.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, myIntent, 0);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
			// store in shared preferences
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(context.getResources().getString(R.string.app_name),null);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			WallpaperManager wpm = (WallpaperManager) context
					.getSystemService(Context.WALLPAPER_SERVICE);
			AssetManager am = context.getApplicationContext().getResources().getAssets();
			// When currentImage is set, the time of this change is stored under the package name
			// plus "Timings", the same key WallPaperReciever writes.
			if(currentImage!=null){
			try (InputStream is = am.open(currentImage)) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong(context.getPackageName()+"Timings", System.currentTimeMillis());
			editor.commit();
			wpm.setStream(is);
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Position is the index in the constructor's list: for example, position 7 is "Change
			// Every 1 Hour" and passes 60. Position 0 matches no branch and only closes the
			// dialog.
			if(position==1){
				setAlaram(1);
			}else if(position==2){
				setAlaram(5);
			}else if(position==3){
					setAlaram(10);
			}else if(position==4){
					setAlaram(15);
			}else if(position==5){
					setAlaram(30);
			}else if(position==6){
					setAlaram(45);
			}else if(position==7){
					setAlaram(60);
			}else if(position==8){
					setAlaram(120);
			}else if(position==9){
					setAlaram(240);
			}else if(position==10){
					setAlaram(480);
			}else if(position==11){
					setAlaram(720);
			}else if(position==12){
					setAlaram(1440);
			}
			cancel();
		    dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * to set Alaram
	 * */
	private void setAlaram(int minuts){
		// The first block cancels any earlier alarm; the second registers the new one and keeps
		// its PendingIntent in the field.
		try {
			Intent myIntent = new Intent(context.getApplicationContext(), WallPaperReciever.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, myIntent, 0);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}try {
			Intent myIntent = new Intent(context.getApplicationContext(), WallPaperReciever.class);
			pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, myIntent, 0);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					Time currentTime = new Time();
					currentTime.setToNow();
					Calendar cal = new GregorianCalendar();
					cal.setTimeInMillis(System.currentTimeMillis());
					// The first trigger is the start of the next whole minute: at 14:37:20 it
					// becomes 14:38:00. A minute of 59 plus one rolls into the next hour, because
					// Calendar is lenient by default.
					cal.set(Calendar.HOUR_OF_DAY, currentTime.hour);
					cal.set(Calendar.MINUTE, currentTime.minute + 1);
					cal.set(Calendar.SECOND, 0);
					cal.set(Calendar.MILLISECOND, 0);
					// A day is added only if that computed time has already passed.
					if (System.currentTimeMillis() > cal.getTimeInMillis())
						cal.setTimeInMillis(cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
					// The interval converts minutes to milliseconds, so 15 gives 900000;
					// RTC_WAKEUP fires on wall-clock time and wakes the device.
					alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							cal.getTimeInMillis(), minuts * 60 * 1000,
							pendingIntent);
					// store in shared preferences
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = sp.edit();
					// The interval in minutes is saved under the app name plus "WallPaperTimings".
					// On the next alarm the receiver turns the 51 below into 1, sets 1.jpg and
					// stores 2.
					editor.putInt(context.getResources().getString(R.string.app_name)+"WallPaperTimings", minuts);
					editor.putInt(context.getResources().getString(R.string.app_name)+"WallPaper",51 ); // above 50, so the receiver restarts from image 1
					editor.putString(context.getResources().getString(R.string.app_name), "true");
					editor.commit();
		}catch (Exception e) {
					e.printStackTrace();
		}
	}
}
