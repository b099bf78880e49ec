/*
 * Walks a directory tree depth-first and picks out each file whose name ends in a picture
 * extension, in any letter case. For each such file it writes the path and length to the shared
 * database, then hands the path to the listener. A static volatile flag is cleared when a scan
 * starts and set when the walk returns, so another thread can poll whether the scan has ended.
 */
package com.normedex.lu.model;

import java.io.File;

/** 遍历目录查找图片, 每找到一张就交给FileSearchInterface并记入数据库 */
public class SearchPicutures {
	public interface FileSearchInterface {
		void fetchFile(String name);
	}

	private static final String[] PICTURE_ENDINGS = {"jpg", "jpeg", "png", "bmp", "gif"};
	private static volatile boolean successTag = false;
	private FileSearchInterface fileSearchInterface;

	public void setFileSearchInterface(FileSearchInterface fileSearchInterface) {
		this.fileSearchInterface = fileSearchInterface;
	}

	/** false while a scan runs, true once one has ended */
	public static boolean getSuccessTag() {
		return successTag;
	}

	public void getPictures(String path) {
		successTag = false;
		searchDir(new File(path));
		// This is reached only on a normal return; if the walk throws, the flag stays false.
		successTag = true;
	}

	private void searchDir(File dir) {
		File[] files = dir.listFiles();
		// listFiles gives null for a non-directory or an unreadable one, so that branch is skipped
		// and a missing root ends the scan with nothing found.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				searchDir(file);
			} else if (isPicture(file.getName())) {
				// Needs SQLitePicDatabase.Instance() and the listener to be set first. The row is
				// written before the listener hears of the file.
				SQLitePicDatabase.Instance().insertImageFile(file.getPath(), file.length());
				fileSearchInterface.fetchFile(file.getPath());
			}
		}
	}

	private static boolean isPicture(String name) {
		String lowerName = name.toLowerCase();
		for (String ending : PICTURE_ENDINGS) {
			// Matching the dot plus the ending means b.GIF and a.JPEG match but xjpg does not;
			// a.tar.jpg matches by its last part.
			if (lowerName.endsWith("." + ending)) {
				return true;
			}
		}
		return false;
	}
}
