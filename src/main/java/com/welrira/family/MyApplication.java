/*
 * Reads ANDROID_ID once when the process starts, before any activity, so screens can read APPID
 * without a context.
 */
package com.welrira.family;

import android.app.Application;
import android.provider.Settings;

/**
 * Holds the device id that Search registers with the server.
 */
public class MyApplication extends Application {

	public static String APPID;

	@Override
	public void onCreate() {
		super.onCreate();
		APPID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
