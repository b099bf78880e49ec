/*
 * Shows the splash layout, restores a saved Weibo access token and reads the ad switch from Umeng
 * online config. On the first resume it starts a worker thread that waits for mounted external
 * storage, creates the picture folders and the picture database, then opens MainActivity. The
 * worker reaches the UI only through messages to processBarHandler, because views may be touched
 * only on the main thread. The storage paths, instance and application context are public statics
 * set here.
 */
package com.normedex.mains.picutre;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.ni.lu.util.L;
import com.normedex.lu.model.MyCatchException;
import com.normedex.lu.model.SQLitePicDatabase;
import com.normedex.sinaweibo.net.AccessToken;
import com.normedex.sinaweibo.net.Weibo;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends MyCatchException {
	private SharedPreferences.Editor editor = null;
	private final String UPDATE_KEY = "isUpdate";
	private SharedPreferences sharedPreferences;
	private int versionNumber;
	
	public static SplashActivity splashActivityInstance;
	public static Context mContext;
	/**
	 * Built once at class load from the external storage root, giving picPath "<root>/huifu/" and
	 * picTempPath "<root>/huifu/temp/".
	 */
	public static String rootPath = "" + Environment.getExternalStorageDirectory();
	public static String picPath = rootPath + "/huifu/";
	public static String picTempPath = picPath + "temp/";
	public static String pathString = picPath;
	private static final int HIDE_SD_WAIT = 0;

	private static final int SHOW_SD_WAIT = 1;

	private static final int ACCESS_MAIN = 2;
	
	private static int currentVersionCode = 0; //初始化当前版本
	private boolean jumpStarted = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		
		splashActivityInstance = this;
		mContext = getApplicationContext();
		
		setContentView(R.layout.splash);
		
		// Token and expiry come from the private "sina_token" file; a missing key yields null,
		// which is handed to AccessToken as it is.
		SharedPreferences sharedata = this.getSharedPreferences("sina_token", Context.MODE_PRIVATE);  
		String token = sharedata.getString("access_token", null);  
		String expires_in = sharedata.getString("expires_in", null);  
		AccessToken accessToken = new AccessToken(token, "YOUR_APP_SECRET");  
		accessToken.setExpiresIn(expires_in); 
		
		Weibo.getInstance().setAccessToken(accessToken);
		
		// This asks for a refresh; new values arrive later through the listener set below, so the
		// read just after uses whatever was fetched before.
		OnlineConfigAgent.getInstance().updateOnlineConfig(this);
		
		try{
			// The value is parsed as an int only when it is non-null and not a single space; a
			// parse failure falls into the empty catch so the splash still goes on.
			String newparams = OnlineConfigAgent.getInstance().getConfigParams(this, "huifu_ad_open");
			if (newparams != null && !" ".equals(newparams)) {
				L.setOpenAds(this, Integer.parseInt(newparams));
			}
		}catch(Exception e){
			
		}
		
		// The same rule is applied when fresh config arrives; a missing key raises JSONException,
		// which is only printed.
		UmengOnlineConfigureListener listener = new UmengOnlineConfigureListener() {
		      @Override
		      public void onDataReceived(JSONObject data) {
		          L.ll("OnlineConfig====json="+data);
		          
		          try {
		        	String aString = data.getString("huifu_ad_open");
					if (aString != null && !" ".equals(aString)) {
						L.setOpenAds(SplashActivity.this,
								Integer.parseInt(aString));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		      }
		};
		
		OnlineConfigAgent.getInstance().setOnlineConfigListener(listener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// One worker for the splash's life: a later resume does not open the main screen again.
		if(!jumpStarted){
			jumpStarted = true;
			jumpToListView();
		}
		 MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
	       super.onPause();
	       MobclickAgent.onPause(this);
	}
	
	/**
	 * Created with no Looper while the activity is constructed on the main thread, so every
	 * message is handled there.
	 */
	private Handler processBarHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDE_SD_WAIT:
				findViewById(R.id.waitingInsertSdCard).setVisibility(View.GONE);
				break;
			case SHOW_SD_WAIT:
				findViewById(R.id.waitingInsertSdCard).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.msgtext)).setText("亲,请插入SD卡,否则无法初始化数据...");
				break;
			case ACCESS_MAIN:
				Intent intent = new Intent(SplashActivity.this,MainActivity.class);
				startActivity(intent);
				// Finishing removes the splash, so Back from MainActivity does not return to it.
				finish();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	* 等待SD卡挂载, 创建图片目录并初始化数据库, 然后进入主界面
	*/
	private void jumpToListView() {
		new Thread(new Runnable() {
			public void run() {
				// Polls every 500 ms with no timeout, sending SHOW_SD_WAIT on each pass until
				// storage is mounted.
				while(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					processBarHandler.sendEmptyMessage(SHOW_SD_WAIT);
					SystemClock.sleep(500);
				}
				processBarHandler.sendEmptyMessage(HIDE_SD_WAIT);
				
				// 判断图片才在目录存放
				File urlFile = new File(picPath);
				// mkdirs also creates missing parents; failure is not checked here.
				if (!urlFile.exists())
					urlFile.mkdirs();
				
				File tempFile = new File(picTempPath);
				if (!tempFile.exists())
					tempFile.mkdirs();
				
				// Looper.prepare throws if this thread already has a Looper; the first onResume
				// starts a fresh thread, so it runs once per thread.
				Looper.prepare();
				// The database is built only when no instance exists, so a later splash reuses it.
				if(SQLitePicDatabase.Instance()==null)
				{
					new SQLitePicDatabase(SplashActivity.this, "showshow");
				}
				
				if(versionNumber < currentVersionCode){
					editor = sharedPreferences.edit();
					editor.putInt(UPDATE_KEY, currentVersionCode);
					editor.commit();
					processBarHandler.sendEmptyMessage(HIDE_SD_WAIT);
				}
				
				// After setup the splash stays for 2000 ms more before the main screen opens.
				SystemClock.sleep(2000);
				processBarHandler.sendEmptyMessage(ACCESS_MAIN);
			}
		}).start();
	}
}
