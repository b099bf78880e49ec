/*
 * Shows the pictures found by a background scan as a grid, lets the user filter them by file
 * suffix and open one in a viewer, and deletes one or all of them from storage and from a picture
 * database. getData runs SearchPicutures on a worker thread with this activity as its callback.
 * fetchFile turns each name into an ImageFile and posts it to updateListViewHandler, which runs on
 * the main thread and is the only place that appends to tempName. tempName is the master list. The
 * adapter shows either that same list or a filtered copy, chosen by selectTag through the radio
 * group. Bulk deletion also runs on a worker and reports back through the same handler.
 */
package com.normedex.mains.picutre;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.ni.lu.util.Config;
import com.ni.lu.util.L;
import com.normedex.lu.model.ImageFile;
import com.normedex.lu.model.SQLitePicDatabase;
import com.normedex.lu.model.SearchPicutures;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends Activity implements SearchPicutures.FileSearchInterface,ListViewAdapter.deleteInterfaceUpdateView{
    /**--------------全局变量定义开始-------------**/
	public static int totalPoint = 0;
	
	/**
	 * Index into arrayKind of the current filter, where 0 means all. Being static, it outlives
	 * this activity instance, and onResume uses it to restore the checked button.
	 */
	static int selectTag = 0;
	/**
	 * Entries 1 to 5 are matched as lowercase path suffixes by getNameFromKind, and entry 0 is
	 * only a label for the unfiltered view.
	 */
	public static String arrayKind[]= {"全部","jpg","png","bmp","gif","jpeg"};
	static boolean kindFlag = true;
	GridView listView;
	ListViewAdapter listViewAdapter; //自定义的listview适配器
		 public int REQUEST_CODE = 1;
	SearchPicutures sp= new SearchPicutures(); //查找图片的
	/**
	 * Master list of every picture found since the last rescan. Under the "all" filter the adapter
	 * holds this very list, so removing an item from either one changes both.
	 */
	ArrayList<ImageFile> tempName = new ArrayList<ImageFile>(); //临时存储扫描到的图片
	RadioGroup radioGroup = null;
	RadioButton r1 = null;
	RadioButton r2 = null;
	RadioButton r3 = null;
	RadioButton r4 = null;
	RadioButton r5 = null;
	RadioButton r6 = null;
	TextView deleteAllButton; //全部删除的按钮
	Button deleteButton; //删除按钮
	Button updateButton;//更新按钮
	Button morehelp; //更多帮助
	Button kindButton; //分类按钮
	ProgressBar mProgressBar;
	TextView picCount;//照片数目
	String currencyName = "";
	TextView image_name;
	
	View kindlayout;
	
	/**
	 * Created with the activity on the main thread, so every branch below may touch views; worker
	 * threads reach the UI only by sending it messages. Codes: 1 is a found picture, -1 a scan
	 * start, 0 a scan end, 100 one picture deleted in bulk, and 200 the bulk delete finished.
	 */
	Handler updateListViewHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==1){//成功将filename放到tempname后，更新listview
				if(msg.obj!=null){
					tempName.add((ImageFile)msg.obj);
					update((ImageFile)msg.obj);
				}
			}else if(msg.what==-1){
				mProgressBar.setVisibility(View.VISIBLE);
			}else if(msg.what==0){
				mProgressBar.setVisibility(View.GONE);
			}else if(msg.what==100){
				// Drops the deleted picture from the master list; under a suffix filter the grid
				// holds a copy, which message 200 clears.
				tempName.remove(msg.obj);
				// The first call only creates the dialog with its placeholder text, and later
				// calls put the path in it. With three pictures the dialog shows the placeholder,
				// then the second path, then the third.
				deleteDialog(((ImageFile)msg.obj).getLongName());
				alertDialog.show();
			}else if(msg.what==200){
				// Under "all", tempName is the grid's list and is emptied here. Under a filter,
				// only the deleted items left it, one by one through message 100.
				if(selectTag==0){
					tempName.clear();
				}
				// No message 100 came, and so no dialog was made, when the grid was empty.
				if(alertDialog!=null){
					alertDialog.dismiss();
				}
				// A null list is the same state the grid starts in, and deleteAllPic checks for
				// it.
				listViewAdapter.setArrayName(null);
				listView.setAdapter(listViewAdapter);
				deleteAllButton.setVisibility(View.INVISIBLE);
			}
		}
	};
	/**--------------全局变量定义结束-------------**/
	public MainActivity instance(){
		if(mainActivity == null) {
			mainActivity = new MainActivity();
		}
		return mainActivity;
	}
	
	private MainActivity mainActivity = null;
	
	
	/**********删除对话框********************/
	private View mainView;
	AlertDialog alertDialog  = null;
	
	
	/**
	 * Returns a new list, so the adapter never shares it with tempName. While filtering it also
	 * drops from tempName any matching entry whose file is gone. Example: tempName [a.jpg, b.PNG,
	 * c.png (deleted)] with kind "png" returns [b.PNG], and tempName becomes [a.jpg, b.PNG].
	 */
	ArrayList<ImageFile> getNameFromKind(String kind){//根据kind获得名字
		ArrayList<ImageFile> kindName = new ArrayList<ImageFile>();
		// A removal shifts later items down by one; the i-- makes the loop revisit the slot the
		// next item moved into.
		for(int i =0;i<tempName.size();i++) {
			if(tempName.get(i)!=null){
				// The suffix match ignores letter case, so with kind "jpg" a path ending in ".JPG"
				// is listed too.
				if(tempName.get(i).getLongName().toLowerCase().endsWith(kind)){
					File file = new File(tempName.get(i).getLongName());
					if(file.exists()){
						kindName.add(tempName.get(i));
					}else{
						tempName.remove(i);
						i--;
					}
				}
			}
		}
		return kindName;
	}
	/**
	 * Unlike getNameFromKind this returns tempName itself, pruned in place, so the grid and the
	 * master list stay one object.
	 */
	ArrayList<ImageFile> getNameFromAll(){//去掉已不存在的图片后返回全部
		// As in getNameFromKind: removing a missing file shifts the rest left, and i-- keeps the
		// next item from being skipped.
		for(int i =0;i<tempName.size();i++) {
			if(tempName.get(i)!=null){
				File file = new File(tempName.get(i).getLongName());
				if(!file.exists()){
					tempName.remove(i);
					i--;
				}
			}
		}
		return tempName;
	}
	
	/**
	 * Called for each found picture. The grid is rebuilt from the whole master list or a fresh
	 * filtered copy, so the count reflects the current filter. The label keeps the text after the
	 * last dot, so "/x/photo.large.jpg" shows the generated name plus ".jpg".
	 */
	public synchronized void update(ImageFile imageFile) {
		listViewAdapter.setArrayName(selectTag==0?this.tempName:getNameFromKind(arrayKind[selectTag]));
		listViewAdapter.notifyDataSetChanged();
		picCount.setText("[自动恢复："+listViewAdapter.getCount()+"张]");
		String nameString = imageFile.getLongName();
		image_name.setText("$pic:>"+getCodeName(nameString)+nameString.substring(nameString.lastIndexOf(".")));
	}
	public String getCodeName(String name){
		return Config.generatePassword(name);
	}
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		// Setting the button fires mChangeRadio when the check changes, which reloads the grid for
		// the remembered filter.
		if(selectTag==0){
			r1.setChecked(true);
		}else if(selectTag==1){
			r2.setChecked(true);
		}else if(selectTag==2){
			r3.setChecked(true);
		}else if(selectTag==3){
			r4.setChecked(true);
		}else if(selectTag==4){
			r5.setChecked(true);
		}else if(selectTag==5){
			r6.setChecked(true);
		}
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity and is still passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Runs on a worker thread started from dialog(). Each file is deleted together with its
	 * database row, and the UI is told through message 100; message 200 follows the loop to close
	 * the dialog and empty the grid. The loop walks a copy of the grid's list, because message 100
	 * removes items from tempName, which under "all" is that list.
	 */
	public void deleteAllPic(){
		// One database connection serves the whole loop and is closed only after message 200 has
		// been queued.
		SQLitePicDatabase sqliteDatabase = new SQLitePicDatabase(this);
		ArrayList<ImageFile> allPics = new ArrayList<ImageFile>();
		// The grid has no list before the first picture is found and after a delete-all.
		if(listViewAdapter.getArrayList()!=null){
			allPics.addAll(listViewAdapter.getArrayList());
		}
		for(int i =0;i<allPics.size();i++){
			String selectPicturePaths = allPics.get(i).getLongName();
			deleteListViewAllItem(sqliteDatabase,selectPicturePaths,i);
			Message message = new Message();
			message.obj = allPics.get(i);
			message.what = 100;
			updateListViewHandler.sendMessage(message);
		}
		updateListViewHandler.sendEmptyMessage(200);
		sqliteDatabase.closeDataBase();
	}
	/**
	 * Asks for confirmation before the bulk delete; cancelling only dismisses the dialog.
	 */
	protected void dialog() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("确认删除全部图片？");
	    builder.setTitle("一键删除所有图片不留痕迹，请小心使用！");
	    builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();
	            // The deletion runs off the main thread, and its only route back to the views is
	            // updateListViewHandler.
	            new Thread(new Runnable() {
					@Override
					public void run() {
						deleteAllPic();
					}
				}).start();
	        }
	    });
	    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
	        public void onClick(final DialogInterface dialog, int which) {
	            dialog.dismiss();
	        }
	    });
	    builder.create().show();
	}
	/**
	 * The dialog is made once and reused, so every later bulk delete starts by showing the
	 * previous run's last path rather than the placeholder.
	 */
	protected void deleteDialog(String message) {
		if(alertDialog==null){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("稍等...");
			builder.setTitle("正在删除ing");
			alertDialog = builder.create();
		}else{
			alertDialog.setMessage(message);
		}
	}
	
	/**
	 * Everything is wired before the first scan's messages can arrive, because getData sleeps
	 * before searching and the handler only runs after onCreate returns.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//no title bar
		setContentView(R.layout.main);
	    
		mainView = getLayoutInflater().inflate(R.layout.main, null);
		listView = (GridView)findViewById(R.id.listView);
		listViewAdapter = new ListViewAdapter(this);
		listView.setAdapter(listViewAdapter);
		listViewAdapter.setDeleteInterface(this);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, arrayKind);
		picCount = (TextView)findViewById(R.id.piccount);
		image_name = (TextView)findViewById(R.id.image_name);
		morehelp = (Button)findViewById(R.id.morehelp);
		deleteAllButton = (TextView)findViewById(R.id.deleteAll);
		deleteButton = (Button)findViewById(R.id.deletepic);
		updateButton = (Button)findViewById(R.id.updatepic);
		kindButton = (Button)findViewById(R.id.kind);
		kindlayout= findViewById(R.id.kindlayout);
		radioGroup =(RadioGroup)findViewById(R.id.myradiogroup);
		r1=(RadioButton)findViewById(R.id.radion1);
		r2=(RadioButton)findViewById(R.id.radion2);
		r3=(RadioButton)findViewById(R.id.radion3);
		r4=(RadioButton)findViewById(R.id.radion4);
		r5=(RadioButton)findViewById(R.id.radion5);
		r6=(RadioButton)findViewById(R.id.radion6);
		radioGroup.setOnCheckedChangeListener(mChangeRadio);
		mProgressBar = (ProgressBar)findViewById(R.id.progressBar);
	    // Starts the first scan at once; results stream in through fetchFile and message 1.
	    getData(SplashActivity.rootPath);
	    adapter.setDropDownViewResource(R.layout.spinner_down);
	    // The delete-all control is shown only while delete mode is on.
	    deleteAllButton.setVisibility(View.INVISIBLE);
	    
	    deleteAllButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog();
			}	    	
	    });
	    
	    kindButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			}	    	
	    });
	    
	    // Toggles delete mode, which is stored in the adapter and read by the item-click handler
	    // to choose between opening and deleting.
	    deleteButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(listViewAdapter.getDeleteShowFlag()){
					listViewAdapter.setDeleteShowFlag(false);
					deleteAllButton.setVisibility(View.GONE);
				}else{
					listViewAdapter.setDeleteShowFlag(true);
					deleteAllButton.setVisibility(View.VISIBLE);
				}
				listViewAdapter.notifyDataSetChanged();
			}	    	
	    });
	    updateButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A new list replaces the master list rather than clearing it, so the adapter is
				// pointed at the new empty list before rescanning. selectTag is kept, so a
				// filtered view refills from this list through update.
				tempName = new ArrayList<ImageFile>();
				deleteAllButton.setVisibility(View.INVISIBLE);
				listViewAdapter.setDeleteShowFlag(false);
				listViewAdapter.setArrayName(tempName);
				listViewAdapter.notifyDataSetChanged();
				getData(SplashActivity.rootPath);
			}	    	
	    });
	    morehelp.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Leaves delete mode before opening help, so returning never finds the grid armed
				// for deletion.
				listViewAdapter.setDeleteShowFlag(false);
				deleteAllButton.setVisibility(View.INVISIBLE);
				listViewAdapter.notifyDataSetChanged();
				Intent intent = new Intent(MainActivity.this,HelpActivity.class);
				startActivity(intent);
			}
	    });
	    
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Taps do nothing but show a notice until the scan reports success.
				if(SearchPicutures.getSuccessTag()){
					if(!L.getJifenCountAccess(MainActivity.this)&&L.getOpenAds(MainActivity.this)){
						Toast.makeText(MainActivity.this, "已经试用超过5次，请获取积分激活!", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(MainActivity.this,MainMougeAd.class);
						startActivity(intent);
					}else{
						// 记录次数
						L.setPlayCount(MainActivity.this, L.getCount(MainActivity.this)+1);
						if(!listViewAdapter.getDeleteShowFlag()){
							// The position and path travel in a bundle under "path";
							// onActivityResult later reads a "position" back to scroll the grid.
							String selectPicturePaths = ((ImageFile)listViewAdapter.getItem(position)).getLongName();
							Intent intent = new Intent(MainActivity.this,ImageViewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("position", position);
							bundle.putString("picture_path", selectPicturePaths);
							intent.putExtra("path", bundle);
							startActivityForResult(intent, REQUEST_CODE);
						}else{
							// In delete mode a tap deletes the picture instead of opening it.
							String selectPicturePaths = ((ImageFile)listViewAdapter.getItem(position)).getLongName();
							deleteListViewItem(selectPicturePaths,position);
						}
					}
				}else{
					Toast.makeText(MainActivity.this, "稍等，还没扫描完!", Toast.LENGTH_SHORT).show();
				}
			}
	    });
	    
	    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view,int position, long arg3) {
				// A long press deletes in any mode and before the scan finishes, unlike a tap.
				String selectPicturePaths = ((ImageFile)listViewAdapter.getItem(position)).getLongName();
				deleteListViewItem(selectPicturePaths,position);
				Toast.makeText(MainActivity.this, "长按删除成功！", Toast.LENGTH_SHORT).show();
				// Consumed, so the release does not also tap the picture that took this place.
				return true;
			}	    	
	    });
	}	
	
	
	
	
	
	/**--------------所有删除方法开始-------------**/
	public void deleteListViewAllItem(SQLitePicDatabase sql,String imgPath,int position){
		File file = new File(imgPath);
		if(file.exists()){
			file.delete();
			sql.deleteImageFileByName(imgPath);
		}
	}
	/**删除列表中的单张图片**/
	public void deleteListViewItem(final String imgPath,final int position){
				File file = new File(imgPath);
				if(file.exists()){
					file.delete();
					ArrayList<ImageFile> nameArrayList = listViewAdapter.getArrayList();
					nameArrayList.remove(position);
					listViewAdapter.setArrayName(nameArrayList);
					listViewAdapter.notifyDataSetChanged();
					updateMainUI();
				}
				SQLitePicDatabase sqliteDatabase = new SQLitePicDatabase(this);
				sqliteDatabase.deleteImageFileByName(imgPath);
				sqliteDatabase.closeDataBase();
	}
	/**--------------所有删除方法结束-------------**/
	public void getData(final String path){
		new Thread(new Runnable(){
            @Override
            public void run() {
            	try {
					Thread.sleep(200);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
            	sp.setFileSearchInterface(MainActivity.this);
    			updateListViewHandler.sendEmptyMessage(-1);
            	sp.getPictures(path);
            	updateListViewHandler.sendEmptyMessage(0);
            }
    	}).start();
	}
	
	/**------------下面是自定义的分类视图(没用到）---------------**/
	private View tagnewName;
	private EditText tagname_edit;
	public void showAlertDialog(){
	     AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		 tagnewName = LayoutInflater.from(getApplicationContext()).inflate(R.layout.alert_tag_new_folder, null);
         builder1.setTitle("稍等").setView(tagnewName).setPositiveButton(
                 "确定", new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int id) {
                    	 tagname_edit = (EditText)tagnewName.findViewById(R.id.tagname_edit);
                     	try {
							int success = newDir(tagname_edit.getText().toString());
							if(success==0){
	                     		Toast.makeText(MainActivity.this, "创建失败！", Toast.LENGTH_LONG).show();
	                     	}else{
	                     		Toast.makeText(MainActivity.this, "保存图片到/sdcard/huifu/成功!", Toast.LENGTH_LONG).show();
	                     	}
						} catch (IOException e) {
							e.printStackTrace();
						}
                     }
                 }).setNegativeButton(
                 "取消", new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int id) {
                         dialog.cancel();
                     }
                 }).create().show();
	 }
	
	/**
	 * Creates the base folder if needed, then a subfolder named bitName. Returns 1 when that
	 * subfolder did not exist before this call and 0 when it already did.
	 */
	public int newDir(String bitName) throws IOException{
		File dir = new File(SplashActivity.pathString);
		if(!dir.exists()) {
			dir.mkdir();
		}
		int i = 0;
		File f = new File(SplashActivity.pathString+bitName+"/");
		if(!f.exists()) {
			f.mkdir();
			i=1; 
		}
		return i;
	}

	@Override
	public void fetchFile(String name){
		File file = new File(name);
		ImageFile imgFile = null;
		if(file.exists()){
			long size = file.length();
			imgFile = new ImageFile(name, size);
		}
		if(imgFile!=null){
			Message message = new Message();
			message.what=1;
			message.obj = imgFile;
			updateListViewHandler.sendMessage(message);
		}
	}
	
	
	
	/********实时更新数量和大小***************/
	@Override
	public void updateMainUI() {
		// Shows the grid's count and total size, the latter formatted by L.getFileSizeM.
		picCount.setText("[共"+listViewAdapter.getCount()+"张]["+L.getFileSizeM(listViewAdapter.getAllSize())+"]");
	}
	
	/**从大图返回后滚动的准确位置*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, the value of REQUEST_CODE used when opening a picture, is handled.
		// A missing intent or extras leaves the scroll position unchanged.
		switch(requestCode){
		case 1:
			if(data!=null){
				Bundle bundle =data.getExtras();
				if(bundle!=null){
					int position = bundle.getInt("position");
					listView.setSelection(position);
				}
			}
			break;
		}
	}
	private RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener(){
		  @Override
		  public void onCheckedChanged(RadioGroup group, int checkedId) {
				  // Any filter change first leaves delete mode, so a deletion never applies to the
				  // wrong list.
				  listViewAdapter.setDeleteShowFlag(false);
				  deleteAllButton.setVisibility(View.INVISIBLE);
				  listViewAdapter.notifyDataSetChanged();
				  // Each button resets delete mode and then swaps in the matching list;
				  // arrayKind[1] to arrayKind[5] line up with r2 to r6, while r1 shows everything.
				  if(checkedId==r1.getId()){//全部
					  selectTag = 0;
				 	  // With an empty master list and an empty grid, choosing "all" starts a new
				 	  // scan instead of showing nothing.
				 	  if(tempName.size()>0){
						  listViewAdapter.setArrayName(getNameFromAll());
						  listViewAdapter.notifyDataSetChanged();
						  picCount.setText("[自动恢复："+listViewAdapter.getCount()+"张]");
					  }else{
						 if(listViewAdapter.getCount()==0){
							 getData(SplashActivity.rootPath);
						 }
					  }
				  }else if(checkedId==r2.getId()){//JPG
					  selectTag = 1;
					  listViewAdapter.setArrayName(getNameFromKind(arrayKind[1]));
					  listViewAdapter.notifyDataSetChanged();
					  picCount.setText("[自动恢复："+listViewAdapter.getCount()+"张]");
				  }else if(checkedId==r3.getId()){//PNG
					  selectTag = 2;
					  listViewAdapter.setArrayName(getNameFromKind(arrayKind[2]));
					  listViewAdapter.notifyDataSetChanged();
					  picCount.setText("[自动恢复："+listViewAdapter.getCount()+"张]");
				  }else if(checkedId==r4.getId()){//bmp
					  selectTag = 3;
					  listViewAdapter.setArrayName(getNameFromKind(arrayKind[3]));
					  listViewAdapter.notifyDataSetChanged();
					  picCount.setText("[自动恢复："+listViewAdapter.getCount()+"张]");
				  }else if(checkedId==r5.getId()){//gif
					  selectTag = 4;
					  listViewAdapter.setArrayName(getNameFromKind(arrayKind[4]));
					  listViewAdapter.notifyDataSetChanged();
					  picCount.setText("[自动恢复："+listViewAdapter.getCount()+"张]");
				  }else if(checkedId==r6.getId()){//jpeg
					  selectTag = 5;
					  listViewAdapter.setArrayName(getNameFromKind(arrayKind[5]));
					  listViewAdapter.notifyDataSetChanged();
					  picCount.setText("[自动恢复："+listViewAdapter.getCount()+"张]");
				  }
		  }
		};
}
