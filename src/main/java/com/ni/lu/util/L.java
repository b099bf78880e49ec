/*
 * Writes info lines to the Android log under one tag and keeps two integers in a private
 * preferences file. The first is a play count that is compared against a trial limit of five. The
 * second is an ad switch that reads as on until something stores another value.
 */
package com.ni.lu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Locale;

/** 日志和设置(使用次数, 广告开关) */
public class L {
	private static final String TAG = "huifu";
	private static final String PREFERENCES = "huifu_settings";
	private static final String PLAY_COUNT = "play_count";
	private static final String OPEN_ADS = "huifu_ad_open";
	/** 试用次数 */
	private static final int TRIAL_USES = 5;

	public static void ll(String message) {
		Log.i(TAG, message);
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static void setPlayCount(Context context, int count) {
		// commit writes before returning, so a getCount right after sees the new value.
		preferences(context).edit().putInt(PLAY_COUNT, count).commit();
	}

	public static int getCount(Context context) {
		return preferences(context).getInt(PLAY_COUNT, 0);
	}

	/** 1 为打开广告 */
	public static void setOpenAds(Context context, int open) {
		preferences(context).edit().putInt(OPEN_ADS, open).commit();
	}

	public static boolean getOpenAds(Context context) {
		// With nothing stored, the default 1 reads as ads on; any stored value other than 1, such
		// as 0, reads as off.
		return preferences(context).getInt(OPEN_ADS, 1) == 1;
	}

	/** 还在试用次数之内 */
	public static boolean getJifenCountAccess(Context context) {
		// Counts 0 through 4 give true; from 5 on, false.
		return getCount(context) < TRIAL_USES;
	}

	public static String getFileSizeM(long bytes) {
		// Divides in floating point by 1048576, so 1572864 bytes gives 1.50M; Locale.US keeps the
		// decimal separator a dot.
		return String.format(Locale.US, "%.2fM", bytes / (1024.0 * 1024.0));
	}
}
