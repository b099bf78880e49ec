/*
 * Decodes the full-size file named by picture_path in the intent's "path" bundle. It sets
 * RESULT_OK with that bundle's position during creation, so any way of leaving returns the
 * position. Without the bundle, creation fails on null.
 */
package com.normedex.mains.picutre;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/** 查看一张大图; 返回时把位置交回主界面 */
public class ImageViewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getBundleExtra("path");
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(BitmapFactory.decodeFile(bundle.getString("picture_path")));
		setContentView(imageView);

		Intent result = new Intent();
		result.putExtra("position", bundle.getInt("position"));
		setResult(RESULT_OK, result);
	}
}
