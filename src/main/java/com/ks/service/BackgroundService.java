/*
 * A bound service that hands itself out through LocalBinder and through a static instance set in
 * onCreate. It also keeps a key-value map that is created on first use: callers fill it with
 * putValue and take entries back with removeValue.
 */
package com.ks.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.HashMap;

public class BackgroundService extends Service {
	public static BackgroundService instance;
	private HashMap<String, Object> values;
	private Binder binder = new LocalBinder();
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
	
	public class LocalBinder extends Binder {
		public BackgroundService getService() {
			return BackgroundService.this;
		}
	}
	
	public void putValue(String key, Object value) {
		if(values == null) {
			values = new HashMap<String, Object>();
		}
		
		if(values.containsKey(key)){
			values.remove(key);
		}
		
		values.put(key, value);
	}
	
	/**
	 * Returns null before any putValue, because the map only exists after the first put.
	 */
	public Object removeValue(String key) {
		return (values == null) ? null : values.remove(key);
	}
}
