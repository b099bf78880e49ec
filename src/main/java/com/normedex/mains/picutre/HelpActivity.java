/*
 * Shows one padded TextView with fixed help text about update, filtering, viewing and deleting;
 * the view is built in code with no layout resource.
 */
package com.normedex.mains.picutre;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** 更多帮助 */
public class HelpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView helpText = new TextView(this);
		helpText.setPadding(16, 16, 16, 16);
		helpText.setText("更新: 重新扫描SD卡上的图片\n"
				+ "分类: 按类型(jpg, png, bmp, gif, jpeg)只显示该类图片\n"
				+ "点击图片: 查看大图\n"
				+ "删除: 进入删除模式, 点击图片或删除标记即删除; 全部删除: 删除列表中所有图片\n"
				+ "长按图片: 直接删除");
		setContentView(helpText);
	}
}
