/*
 * Keeps one table that maps each picture path to its size. The two-argument constructor records
 * itself in a static field that Instance() returns. Other helpers, such as the adapter's
 * per-deletion one, open the same file by that instance's name.
 */
package com.normedex.lu.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** 图片数据库: 一张表, 每个路径一行(路径, 大小) */
public class SQLitePicDatabase extends SQLiteOpenHelper {
	private static final int VERSION = 1;
	private static final String TABLE = "pictures";
	private static SQLitePicDatabase instance;

	public static SQLitePicDatabase Instance() {
		return instance;
	}

	/** 建立名为name的数据库, 此后Instance()给出它 */
	public SQLitePicDatabase(Context context, String name) {
		super(context, name, null, VERSION);
		instance = this;
	}

	/** 打开Instance()的那个数据库 */
	public SQLitePicDatabase(Context context) {
		// Throws NullPointerException if no two-argument constructor has run yet, since instance
		// is then null.
		super(context, instance.getDatabaseName(), null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (path TEXT PRIMARY KEY, size INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insertImageFile(String path, long size) {
		ContentValues values = new ContentValues();
		values.put("path", path);
		values.put("size", size);
		// Because path is the primary key, CONFLICT_REPLACE makes a rescan of the same file
		// replace its row and update its size instead of failing or adding a duplicate.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteImageFileByName(String path) {
		getWritableDatabase().delete(TABLE, "path=?", new String[]{path});
	}

	public void closeDataBase() {
		// Closes only this helper's connection; another helper opened on the same name, such as
		// Instance(), keeps its own.
		close();
	}
}
