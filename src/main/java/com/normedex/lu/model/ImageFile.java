/*
 * Holds a picture's full path and its byte size, with no setters; the grid adapter shows the path
 * and totals the sizes.
 */
package com.normedex.lu.model;

/** 扫描到的一张图片: 路径和大小(字节) */
public class ImageFile {
	private String longName;
	private long size;

	public ImageFile(String longName, long size) {
		this.longName = longName;
		this.size = size;
	}

	public String getLongName() {
		return longName;
	}

	public long getSize() {
		return size;
	}
}
