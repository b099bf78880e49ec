/*
 * Prints, rather than asserts, the main screen's count text, its name text and each listed path
 * once the first scan ends. copyTree walks the source from its root downward, so each directory is
 * created before the files in it are copied.
 */
package com.normedex.mains.picutre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Starts the app: mounts the emulated SD card, copies the files of -Dpictures=DIR onto it, starts
 * SplashActivity, follows it to MainActivity and prints what the main screen shows once the scan ends.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws Exception {
		AppRunner.mountCard();
		String pictures = System.getProperty("pictures");
		if (pictures != null) {
			// Copies only when -Dpictures is given; otherwise the scan runs on the empty card.
			copyTree(Paths.get(pictures), Paths.get(SplashActivity.rootPath));
		}
		MainActivity main = AppRunner.startMain();
		System.out.println(main.picCount.getText());
		System.out.println(main.image_name.getText());
		for (String path : AppRunner.listed(main)) {
			System.out.println(path);
		}
	}

	private static void copyTree(Path from, Path to) throws IOException {
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				// Converting to a string lets the two paths belong to different file systems. The
				// source root relativizes to an empty path, which resolves to the card root
				// itself.
				Path target = to.resolve(from.relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(target);
				} else {
					// Without options Files.copy fails if the target exists; mountCard has just
					// emptied the card, so no target does.
					Files.copy(path, target);
				}
			}
		}
	}
}
