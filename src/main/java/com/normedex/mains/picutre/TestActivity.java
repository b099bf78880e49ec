/*
 * Shows one TextView and installs itself as the default uncaught exception handler for all
 * threads, so MyCatchException must implement that handler.
 */
package com.normedex.mains.picutre;

import android.os.Bundle;
import android.widget.TextView;

import com.normedex.lu.model.MyCatchException;

public class TestActivity extends MyCatchException {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(this);
		
		TextView myTextView=new TextView(this);
		myTextView.setText("hello====");  
		
		setContentView(myTextView);
		
	}
}
