/*
 * Checks both routes into UnCaughtException. A failure Results meets in onCreate and an exception
 * thrown on a separate thread each start an ACTION_SEND whose text holds the report.
 */
package com.welrira.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 18: a crash, or a failure a screen caught, opens the mail composer with the report. */
public class CrashReportTest extends AppTest {

	private static String reportText() {
		// Each call consumes the next started activity, so the two reports are read in the order
		// they were sent.
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		return mail.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void caughtFailureAndCrashAreMailed() throws Exception {
		// Results opened without its "URL" extra fails in onCreate and reports it.
		Robolectric.buildActivity(Results.class).create();
		// The report must name the exception type and, from the stack trace, the failing method.
		String report = reportText();
		assertTrue(report, report.contains("NullPointerException") && report.contains("Results.onCreate"));

		Thread crash = new Thread(new Runnable() {
			public void run() {
				throw new IllegalStateException("crashed in the background");
			}
		});
		crash.start();
		// join lets the crashing thread's handler finish before the report is read.
		crash.join();
		report = reportText();
		assertTrue(report, report.contains("crashed in the background") && report.contains("Device: "));
	}
}
