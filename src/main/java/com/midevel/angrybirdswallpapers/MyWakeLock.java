package com.midevel.angrybirdswallpapers;

import android.os.PowerManager;

/**
 * Process-wide holder for the receiver's wake lock, so its finally block can release it.
 */
public class MyWakeLock {
	private PowerManager.WakeLock myobject=null;
	private static MyWakeLock mylock=null;
	
	private MyWakeLock(){
		
	}
	public static MyWakeLock getInstance(){
		if(mylock==null){
			mylock= new MyWakeLock();
		}
		return mylock;
	}
	public  PowerManager.WakeLock getMyWakelock(){
		return myobject;
	}
	public  void setMyWakeLock(PowerManager.WakeLock obj){
		myobject=obj;
	}
	
}
