/*
 * Checks that TestActivity shows hello==== as the first child of its content and installs itself
 * as the default uncaught-exception handler. An exception thrown on a new thread must then be
 * logged with its message and finish the activity. The previous handler is restored in finally so
 * later tests keep it.
 */
package com.normedex.mains.picutre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
	@Test
	public void handlerLogsAnExceptionFromAnotherThreadAndFinishes() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		try {
			TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
			ViewGroup content = activity.findViewById(android.R.id.content);
			assertEquals("hello====", ((TextView) content.getChildAt(0)).getText().toString());
			assertEquals(activity, Thread.getDefaultUncaughtExceptionHandler());

			Thread thread = new Thread(() -> {
				throw new IllegalStateException("broken job");
			});
			thread.start();
			// The handler runs on the dying thread before that thread terminates, so once join
			// returns, the log line and finish can be checked without waiting.
			thread.join();
			assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("IllegalStateException: broken job")));
			assertTrue(activity.isFinishing());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
