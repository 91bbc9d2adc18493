/*
 * A lazily created singleton holding one wake lock, so WallPaperReciever can release in its
 * finally block the lock it acquired in its try block.
 */
package com.midevel.angrybirdswallpapers;

import android.os.PowerManager;

public class MyWakeLock {
	private PowerManager.WakeLock wakeLock=null;
	private static MyWakeLock instance=null;
	
	private MyWakeLock(){
		
	}
	public static MyWakeLock getInstance(){
		if(instance==null){
			instance= new MyWakeLock();
		}
		return instance;
	}
	public  PowerManager.WakeLock getMyWakelock(){
		return wakeLock;
	}
	public  void setMyWakeLock(PowerManager.WakeLock obj){
		wakeLock=obj;
	}
	
}
