/*
 * The handler runs on the thread that threw, so finish is called from that thread, and the log
 * line names it alongside the full stack trace.
 */
package com.normedex.lu.model;

import android.app.Activity;
import android.util.Log;

import com.ni.lu.util.L;

/** 捕获未处理的异常: 记下异常和堆栈, 然后关闭界面 */
public class MyCatchException extends Activity implements Thread.UncaughtExceptionHandler {
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		L.ll("uncaught exception in " + thread.getName() + ": " + Log.getStackTraceString(ex));
		finish();
	}
}
