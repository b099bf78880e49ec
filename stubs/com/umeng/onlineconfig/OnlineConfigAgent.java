/*
 * Stand-in for the online-parameters SDK. No server answers here: no parameter is known,
 * getConfigParams gives none, and the listener is never called.
 */
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
	private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();
	private UmengOnlineConfigureListener listener;

	public static OnlineConfigAgent getInstance() {
		return INSTANCE;
	}

	public void updateOnlineConfig(Context context) {
	}

	public String getConfigParams(Context context, String key) {
		return null;
	}

	public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
		this.listener = listener;
	}
}
