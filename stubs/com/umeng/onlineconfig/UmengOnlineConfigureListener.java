/*
 * Stand-in for the online-parameters SDK's listener. No server answers here, so nothing calls it.
 */
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
