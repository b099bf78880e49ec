/*
 * Test helpers that drive the app through Robolectric as a user would. They prepare the emulated
 * card under SplashActivity.rootPath and reset static state that would otherwise leak between
 * tests. They follow the splash to the main screen and wait for scans by polling SearchPicutures'
 * flag while idling the main looper. listed and recorded read back what the grid shows and what
 * the database holds, so tests can compare the two.
 */
package com.normedex.mains.picutre;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.normedex.lu.model.ImageFile;
import com.normedex.lu.model.SQLitePicDatabase;
import com.normedex.lu.model.SearchPicutures;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

/** Runs the app the way a user does: from SplashActivity to the main screen, waiting as the screen does. */
class AppRunner {
	/**
	 * Mounts an empty card: SplashActivity.rootPath outlives a test, so its files are removed first,
	 * before a waiting splash sees the card and makes its folders.
	 */
	static void mountCard() throws IOException {
		File card = new File(SplashActivity.rootPath);
		if (card.exists()) {
			try (Stream<Path> paths = Files.walk(card.toPath())) {
				// Reverse order puts children before their parents, so each directory is already
				// empty by the time it is deleted; File.delete fails on a non-empty directory.
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		card.mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Writes a small picture under the card and gives its file. */
	static File putOnCard(String path) throws IOException {
		File file = new File(SplashActivity.rootPath, path);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// Writes a valid 4x4 PNG so the adapter and viewer decode real content; whether a scan
			// picks the file up depends only on the extension in path.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static List<String> listed(MainActivity main) {
		List<String> paths = new ArrayList<>();
		for (int i = 0; i < main.listViewAdapter.getCount(); i++) {
			paths.add(((ImageFile) main.listViewAdapter.getItem(i)).getLongName());
		}
		return paths;
	}

	static Set<String> recorded() {
		Set<String> paths = new HashSet<>();
		// Reads through the shared instance, so a splash must have opened the database first.
		try (Cursor cursor = SQLitePicDatabase.Instance().getReadableDatabase().rawQuery("SELECT path FROM pictures", null)) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
		}
		return paths;
	}

	/** Runs the main looper until the splash starts the main screen; gives that intent. */
	static Intent followSplash(ActivityController<SplashActivity> splash) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about ten seconds. The splash works off the main thread, so
		// each round drains the main looper and then checks whether a start was posted.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(splash.get()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the splash did not open the main screen");
	}

	/** Starts the app on a mounted card and gives the main screen once its first scan has ended. */
	static MainActivity startMain() throws Exception {
		newProcess();
		// Mounted before the splash is built, so the splash proceeds without waiting for a card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = followSplash(Robolectric.buildActivity(SplashActivity.class).setup());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		awaitScan(main);
		return main;
	}

	/** A new start is a new process: no database instance, no chosen filter and no scan ended yet. */
	static void newProcess() throws Exception {
		Field instance = SQLitePicDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Closing before clearing releases the old helper's connection. Instance() then returns
		// null until the splash's constructor runs again.
		if (SQLitePicDatabase.Instance() != null) {
			SQLitePicDatabase.Instance().close();
		}
		instance.set(null, null);
		// 0 is what a static int holds after a fresh class load.
		MainActivity.selectTag = 0;
		// Left true from an earlier test, awaitScan would return before the new scan had even
		// begun.
		setSuccessTag(false);
	}

	/** Starts a scan with trigger and waits until it has ended and the screen has handled its messages. */
	static void scan(MainActivity main, Runnable trigger) throws Exception {
		// Cleared before the trigger, so a stale true from the last scan cannot end the wait at
		// once.
		setSuccessTag(false);
		trigger.run();
		awaitScan(main);
	}

	private static void awaitScan(MainActivity main) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			// Once the scan has ended, the messages that show and hide the progress bar are queued.
			boolean ended = SearchPicutures.getSuccessTag();
			shadowOf(Looper.getMainLooper()).idle();
			// The flag is read before idling. Read after, a scan ending between the two steps
			// could count as ended while its messages were still unhandled. The limit is 500
			// rounds of 20 ms, about ten seconds.
			if (ended && main.mProgressBar.getVisibility() == View.GONE) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("the scan did not end");
	}

	private static void setSuccessTag(boolean value) throws Exception {
		// Reflection is used because the field is private and has no setter.
		Field successTag = SearchPicutures.class.getDeclaredField("successTag");
		successTag.setAccessible(true);
		successTag.set(null, value);
	}
}
