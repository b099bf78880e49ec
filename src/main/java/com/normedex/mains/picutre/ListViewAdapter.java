/*
 * Backs the picture grid with a list that the caller supplies, held by reference, so removals here
 * also change the caller's list. Each row decodes a downsampled thumbnail. It shows a delete mark
 * only while delete mode is on. Tapping the mark removes the file, its database row and its list
 * entry, then refreshes the grid and calls the owner back so it can update its count.
 */
package com.normedex.mains.picutre;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.normedex.lu.model.ImageFile;
import com.normedex.lu.model.SQLitePicDatabase;

import java.io.File;
import java.util.ArrayList;

/** 图片网格的适配器: 缩略图, 删除模式下每张图带删除标记 */
public class ListViewAdapter extends BaseAdapter {
	public interface deleteInterfaceUpdateView {
		void updateMainUI();
	}

	private static final int THUMBNAIL_SIZE = 100;
	private Context context;
	private ArrayList<ImageFile> arrayName;
	private boolean deleteShowFlag = false;
	private deleteInterfaceUpdateView deleteInterface;

	public ListViewAdapter(Context context) {
		this.context = context;
	}

	public void setDeleteInterface(deleteInterfaceUpdateView deleteInterface) {
		this.deleteInterface = deleteInterface;
	}

	public void setArrayName(ArrayList<ImageFile> arrayName) {
		// Assigns the reference, so getArrayList returns this same list and edits show on both
		// sides.
		this.arrayName = arrayName;
	}

	public ArrayList<ImageFile> getArrayList() {
		return arrayName;
	}

	public boolean getDeleteShowFlag() {
		return deleteShowFlag;
	}

	public void setDeleteShowFlag(boolean deleteShowFlag) {
		this.deleteShowFlag = deleteShowFlag;
	}

	/** 列表中图片的总大小(字节) */
	public long getAllSize() {
		long allSize = 0;
		// getCount returns 0 for a null list, so the total is 0 before any list is set.
		for (int i = 0; i < getCount(); i++) {
			allSize += arrayName.get(i).getSize();
		}
		return allSize;
	}

	@Override
	public int getCount() {
		return arrayName == null ? 0 : arrayName.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayName.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old listener only until the one set below replaces it, so the
		// mark always deletes the picture now shown.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
		}
		final ImageFile imageFile = arrayName.get(position);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFile.getLongName(), options);
		// The first decode reads only the bounds. The sample is the longer side divided by 100,
		// with a minimum of 1. A 1600x1200 photo gives 16, so it decodes at 100x75. A 4x4 picture
		// gives 0, which is raised to 1. The decoder rounds other values down to a power of two,
		// so 3 acts as 2.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / THUMBNAIL_SIZE);
		options.inJustDecodeBounds = false;
		((ImageView) convertView.findViewById(R.id.item_image))
				.setImageBitmap(BitmapFactory.decodeFile(imageFile.getLongName(), options));
		View deleteMark = convertView.findViewById(R.id.item_delete);
		deleteMark.setVisibility(deleteShowFlag ? View.VISIBLE : View.GONE);
		deleteMark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new File(imageFile.getLongName()).delete();
				// This helper opens the database by the shared instance's name, so
				// SQLitePicDatabase's two-argument constructor must already have run; it is closed
				// right after the delete.
				SQLitePicDatabase sqliteDatabase = new SQLitePicDatabase(context);
				sqliteDatabase.deleteImageFileByName(imageFile.getLongName());
				sqliteDatabase.closeDataBase();
				// Removes this exact object, since ImageFile does not override equals; another
				// entry with the same path would stay.
				arrayName.remove(imageFile);
				notifyDataSetChanged();
				// deleteInterface must be set before any mark is tapped, or this throws
				// NullPointerException.
				deleteInterface.updateMainUI();
			}
		});
		return convertView;
	}
}
