/*
 * Stand-in for the ad offer wall, where a user earns points to go on past the trial. The ad
 * service is not rebuilt here: this screen only says so, and grants nothing.
 */
package com.normedex.mains.picutre;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainMougeAd extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView message = new TextView(this);
		message.setText("积分墙不可用: 试用次数已用完");
		setContentView(message);
	}
}
