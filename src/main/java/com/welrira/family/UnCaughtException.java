/*
 * Builds a plain-text report with the stack trace and device details and hands it to an email app.
 * The context is static, so each new handler replaces it for every instance, and the last screen
 * to build one is the one that starts the composer. uncaughtExceptionForEmail reads that static
 * context, so it needs a handler built beforehand.
 */
package com.welrira.family;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reports a crash, or a failure a screen caught, by email: opens the mail composer holding the
 * stack trace and the app and device details. The screen that made the handler last is the one
 * that opens the composer.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler {

	private static Context context;

	public UnCaughtException(Context context) {
		UnCaughtException.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		uncaughtExceptionForEmail(e);
	}

	public static void uncaughtExceptionForEmail(Throwable e) {
		StringWriter trace = new StringWriter();
		e.printStackTrace(new PrintWriter(trace));
		String report = "App: " + context.getPackageName() + "\nDevice: " + Build.MANUFACTURER
				+ " " + Build.MODEL + "\nAndroid: " + Build.VERSION.RELEASE + "\n\n" + trace;
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("message/rfc822");
		email.putExtra(Intent.EXTRA_SUBJECT, Constants.APPTITLE + " crash report");
		email.putExtra(Intent.EXTRA_TEXT, report);
		// NEW_TASK lets the stored context start the composer even when that context is not an
		// Activity.
		email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(email);
	}
}
