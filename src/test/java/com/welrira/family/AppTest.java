/*
 * Shared base for the Robolectric tests. The static SERVER field starts JobServer as soon as a
 * test class loads and sets server.base and linkedin.base. This has to come before Constants or
 * LinkedinFriends loads, since both read those properties only once. standIn reaches the server's
 * private lists by reflection, and waitFor pumps the main looper so background task results get
 * delivered.
 */
package com.welrira.family;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.JobServer;

/**
 * Base of every test: starts the stand-in server once, in this JVM, and points the app's
 * settings at it before Constants is first read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final JobServer SERVER = startServer();

	private static JobServer startServer() {
		try {
			// Port 0 lets the system pick a free port; base() then reports the address in use.
			JobServer server = JobServer.start(0);
			System.setProperty("server.base", server.base());
			System.setProperty("linkedin.base", server.base() + "/linkedin");
			return server;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The stand-in's own list of "jobs" or "offices", for a test to add an entry to. */
	protected static JSONArray standIn(String data) {
		try {
			Field field = JobServer.class.getDeclaredField(data);
			field.setAccessible(true);
			return (JSONArray) field.get(SERVER);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds, while background tasks finish. */
	protected static void waitFor(BooleanSupplier condition) {
		// Gives up after 10 seconds. Each round idles the looper, checks the condition, then
		// sleeps 20 ms.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
