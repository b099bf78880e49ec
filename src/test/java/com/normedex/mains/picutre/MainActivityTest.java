/*
 * Exercises MainActivity end to end. Every test starts from an empty card and runs the splash
 * through to the main screen. It then checks the grid through the adapter's list, the database
 * through a raw query, and started activities, toasts and dialogs through Robolectric shadows.
 * Scans and delete-all finish through messages to the main thread, so tests idle the main looper
 * instead of asserting right after a click. Each test covers one user action: scanning, filtering
 * by type, viewing, the five-view trial, delete mode, long press, delete-all, help, back or the
 * new-folder dialog.
 */
package com.normedex.mains.picutre;

import static com.normedex.mains.picutre.AppRunner.listed;
import static com.normedex.mains.picutre.AppRunner.putOnCard;
import static com.normedex.mains.picutre.AppRunner.recorded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ni.lu.util.L;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Before
	public void emptyCard() throws Exception {
		AppRunner.mountCard();
	}

	private static String started(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each call sees only starts made
		// since the last one; if nothing started, this throws and the test fails.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void scanListsThePicturesOfTheTreeAndRecordsThemAndUpdateScansAgain() throws Exception {
		File a = putOnCard("DCIM/a.jpg");
		// A hidden, nested folder and an upper-case ending show that the walk enters dot folders
		// and matches endings in any case; notes.txt must be left out.
		File b = putOnCard(".hidden/deep/b.GIF");
		File c = putOnCard("c.png");
		putOnCard("notes.txt");
		MainActivity main = AppRunner.startMain();

		HashSet<String> pictures = new HashSet<>(Arrays.asList(a.getPath(), b.getPath(), c.getPath()));
		assertEquals(pictures, new HashSet<>(listed(main)));
		// The count 3 covers only a, b and c.
		assertEquals("[自动恢复：3张]", main.picCount.getText().toString());
		String last = listed(main).get(2);
		// The name line is matched against the third listed file: $pic:> then 32 lowercase hex
		// digits, then that file's extension with its dot escaped, so .png becomes \.png.
		assertTrue(main.image_name.getText().toString().matches("\\$pic:>[0-9a-f]{32}" + last.substring(last.lastIndexOf('.')).replace(".", "\\.")));
		assertEquals(pictures, recorded());

		// a is removed from disk and d is added before updating, so the rescan must drop a
		// vanished file and find a new one. The size check catches duplicates that the set
		// comparison would hide.
		assertTrue(a.delete());
		File d = putOnCard("d.bmp");
		AppRunner.scan(main, () -> main.findViewById(R.id.updatepic).performClick());
		assertEquals(new HashSet<>(Arrays.asList(b.getPath(), c.getPath(), d.getPath())), new HashSet<>(listed(main)));
		assertEquals(3, listed(main).size());
	}

	@Test
	public void filterListsOneTypeInAnyCaseAndDropsFilesThatAreGone() throws Exception {
		File a = putOnCard("a.JPG");
		File b = putOnCard("b.jpeg");
		File c = putOnCard("c.png");
		MainActivity main = AppRunner.startMain();

		// r2 shows a.JPG alone, so the type match ignores case but keeps jpg apart from jpeg,
		// which r6 shows.
		main.r2.setChecked(true);
		assertEquals(Collections.singletonList(a.getPath()), listed(main));
		assertEquals("[自动恢复：1张]", main.picCount.getText().toString());
		main.r6.setChecked(true);
		assertEquals(Collections.singletonList(b.getPath()), listed(main));

		// c is deleted behind the app's back. The png filter then lists nothing, and choosing all
		// lists only what is still on disk, without a rescan.
		assertTrue(c.delete());
		main.r3.setChecked(true);
		assertEquals(0, listed(main).size());
		main.r1.setChecked(true);
		assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath())), new HashSet<>(listed(main)));
	}

	@Test
	public void allWithNothingScannedStartsAScan() throws Exception {
		MainActivity main = AppRunner.startMain();
		assertEquals(0, listed(main).size());

		File a = putOnCard("a.jpg");
		// r2 is chosen first so that checking r1 is a real change the screen hears. With nothing
		// listed, that choice must start a scan, which AppRunner.scan waits out.
		main.r2.setChecked(true);
		AppRunner.scan(main, () -> main.r1.setChecked(true));
		assertEquals(Collections.singletonList(a.getPath()), listed(main));
	}

	@Test
	public void tapOpensTheViewerAndItsResultScrollsTheGridBack() throws Exception {
		putOnCard("a.jpg");
		putOnCard("b.jpg");
		putOnCard("c.jpg");
		MainActivity main = AppRunner.startMain();

		// The view may be null here: performItemClick still calls the grid's item click listener
		// with position 2, the third picture.
		main.listView.performItemClick(null, 2, 2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(listed(main).get(2), intent.getBundleExtra("path").getString("picture_path"));

		ActivityController<ImageViewActivity> viewer = Robolectric.buildActivity(ImageViewActivity.class, intent).setup();
		viewer.get().finish();
		// The viewer set its result in onCreate, so finishing it at once still returns the
		// position. receiveResult delivers that result to main as if the viewer had returned, and
		// main must then select that item.
		shadowOf(main).receiveResult(intent, shadowOf(viewer.get()).getResultCode(), shadowOf(viewer.get()).getResultIntent());
		assertEquals(2, main.listView.getSelectedItemPosition());
	}

	@Test
	public void trialLetsFiveViewsThroughThenSendsToTheOfferWallWhileAdsAreOn() throws Exception {
		putOnCard("a.jpg");
		MainActivity main = AppRunner.startMain();

		// Each of the first five views passes and adds to the stored count. The sixth, at count 5,
		// fails L's trial check and goes to MainMougeAd with a toast.
		for (int i = 0; i < 5; i++) {
			main.listView.performItemClick(null, 0, 0);
			assertEquals(ImageViewActivity.class.getName(), started(main));
		}
		main.listView.performItemClick(null, 0, 0);
		assertEquals(MainMougeAd.class.getName(), started(main));
		assertEquals("已经试用超过5次，请获取积分激活!", ShadowToast.getTextOfLatestToast());
		// The count stays at 5, so the refused view did not add to it.
		assertEquals(5, L.getCount(main));

		// With ads off, views pass again even though the trial is used up.
		L.setOpenAds(main, 0);
		main.listView.performItemClick(null, 0, 0);
		assertEquals(ImageViewActivity.class.getName(), started(main));
	}

	@Test
	public void deleteModeTapAndMarkDeleteFileAndRowAndUpdateTheCount() throws Exception {
		File a = putOnCard("a.jpg");
		File big = new File(SplashActivity.rootPath, "big.jpg");
		// These are 1572864 zero bytes, exactly 1.5 MiB, so the total reads 1.50M once a is gone.
		// The .jpg name alone gets the file scanned.
		Files.write(big.toPath(), new byte[1572864]);
		MainActivity main = AppRunner.startMain();
		int aPosition = listed(main).indexOf(a.getPath());

		main.findViewById(R.id.deletepic).performClick();
		assertEquals(View.VISIBLE, main.deleteAllButton.getVisibility());
		// With two pictures, the other one sits at 1 - aPosition. Its row is built directly so its
		// mark can be clicked later.
		View item = main.listViewAdapter.getView(1 - aPosition, null, main.listView);
		assertEquals(View.VISIBLE, item.findViewById(R.id.item_delete).getVisibility());

		// In delete mode a tap deletes instead of opening the viewer, and the count text switches
		// to the [共n张][size] form.
		main.listView.performItemClick(null, aPosition, aPosition);
		assertFalse(a.exists());
		assertEquals(Collections.singleton(big.getPath()), recorded());
		assertEquals("[共1张][1.50M]", main.picCount.getText().toString());

		// The mark's listener was bound to big when the row was built, so clicking it still
		// deletes big after the list has changed.
		item.findViewById(R.id.item_delete).performClick();
		assertFalse(big.exists());
		assertEquals(0, recorded().size());
		assertEquals("[共0张][0.00M]", main.picCount.getText().toString());

		// A second press leaves delete mode and hides delete-all.
		main.findViewById(R.id.deletepic).performClick();
		assertEquals(View.GONE, main.deleteAllButton.getVisibility());
	}

	@Test
	public void longPressDeletesAndTheReleaseOpensNothing() throws Exception {
		putOnCard("a.jpg");
		putOnCard("b.jpg");
		MainActivity main = AppRunner.startMain();
		File first = new File(listed(main).get(0));

		// A press held on the first picture; on release the next picture takes its place.
		View item = main.listView.getChildAt(0);
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		main.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Two seconds is well past the platform's long-press timeout, so the long press fires
		// before the release.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		main.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.exists());
		assertEquals(1, listed(main).size());
		assertEquals("长按删除成功！", ShadowToast.getTextOfLatestToast());
		// The release after a long press must not count as a tap, so no viewer starts.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** Confirms delete-all in delete mode; the screen handles the worker's messages as they come. */
	private static void deleteAll(MainActivity main) throws Exception {
		main.findViewById(R.id.deletepic).performClick();
		main.deleteAllButton.performClick();
		// Idles so that anything the delete-all click posted runs before the dialog is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The worker's last message, 200, hides the delete-all button.
		for (long end = System.currentTimeMillis() + 10000; main.deleteAllButton.getVisibility() == View.VISIBLE
				&& System.currentTimeMillis() < end; ) {
			// The wait lasts ten seconds at most and ends when the button is no longer VISIBLE,
			// whether it became GONE or INVISIBLE.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void deleteAllEmptiesTheGridAndRemovesFilesAndRows() throws Exception {
		// Enough pictures that the screen handles the worker's first messages while it still runs.
		for (int i = 0; i < 60; i++) {
			putOnCard(i + ".jpg");
		}
		MainActivity main = AppRunner.startMain();

		deleteAll(main);
		assertEquals(0, main.listViewAdapter.getCount());
		// Counts the .jpg files left in the card root, where all 60 were written.
		assertEquals(0, new File(SplashActivity.rootPath).list((dir, name) -> name.endsWith(".jpg")).length);
		assertEquals(0, recorded().size());
	}

	@Test
	public void deleteAllOnAnEmptyGridEnds() throws Exception {
		MainActivity main = AppRunner.startMain();
		deleteAll(main);
		// On an empty grid the button ends INVISIBLE, not GONE as it does after a second
		// delete-mode press.
		assertEquals(View.INVISIBLE, main.deleteAllButton.getVisibility());
	}

	@Test
	public void helpLeavesDeleteModeAndOpensHelp() throws Exception {
		MainActivity main = AppRunner.startMain();
		main.findViewById(R.id.deletepic).performClick();

		main.findViewById(R.id.morehelp).performClick();
		// Help must also clear delete mode, not only open the help screen.
		assertFalse(main.listViewAdapter.getDeleteShowFlag());
		assertEquals(HelpActivity.class.getName(), started(main));
	}

	@Test
	public void backKeyClosesTheMainScreen() throws Exception {
		MainActivity main = AppRunner.startMain();
		// Calls onKeyDown directly instead of dispatching an event, so only the activity's own key
		// handling is tested.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void newFolderDialogCreatesTheFolderOnceUnderHuifu() throws Exception {
		MainActivity main = AppRunner.startMain();
		// The same name is tried twice: the first attempt creates the folder and reports success,
		// and the second finds it already there and reports failure.
		for (String toast : new String[] {"保存图片到/sdcard/huifu/成功!", "创建失败！"}) {
			main.showAlertDialog();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.tagname_edit)).setText("album");
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
		// Two attempts still leave a single album folder under SplashActivity.picPath.
		assertTrue(new File(SplashActivity.picPath, "album").isDirectory());
	}
}
