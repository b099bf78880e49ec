/*
 * Checks the splash's wait for a card. With the card removed, it shows a prompt and starts
 * nothing. Once the card is mounted, it makes its folders, opens the database, starts the main
 * screen exactly once and finishes.
 */
package com.normedex.mains.picutre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.normedex.lu.model.SQLitePicDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Test
	public void waitsForTheCardThenBuildsFoldersAndDatabaseAndOpensMain() throws Exception {
		AppRunner.newProcess();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// SystemClock.sleep does not block under Robolectric, so the wait loop posts its prompt
		// without pause: no step that idles the looper comes before the card is mounted.
		ActivityController<SplashActivity> splash =
				Robolectric.buildActivity(SplashActivity.class).create().start().resume();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Spins until the splash's worker posts to the main looper. Running only that first task
		// lets the prompt be checked before the card is mounted.
		while (looper.isIdle()) {
			Thread.sleep(1);
		}
		looper.runOneTask();
		assertEquals(View.VISIBLE, splash.get().findViewById(R.id.waitingInsertSdCard).getVisibility());
		assertEquals("亲,请插入SD卡,否则无法初始化数据...",
				((TextView) splash.get().findViewById(R.id.msgtext)).getText().toString());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
		// Leaving and coming back before the card is in starts no second worker.
		splash.pause().resume();

		AppRunner.mountCard();
		Intent main = AppRunner.followSplash(splash);
		// Half a second more, then a drain: a second start by a second worker would appear here,
		// so a null proves the main screen was started only once.
		Thread.sleep(500);
		looper.idle();
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(View.GONE, splash.get().findViewById(R.id.waitingInsertSdCard).getVisibility());
		// mountCard had emptied the card, so huifu/temp under its root shows the splash made its
		// folders after mounting.
		assertTrue(new File(SplashActivity.rootPath, "huifu/temp").isDirectory());
		// newProcess cleared the instance, so a non-null one proves the splash built the database.
		assertNotNull(SQLitePicDatabase.Instance());
		assertTrue(splash.get().isFinishing());
	}
}
