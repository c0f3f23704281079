/*
 * Opens the local SQLite database tapjoy.db, creating an item table keyed by item id with an owned
 * count, and an attribute table of name/value rows per item.
 */
package com.tapjoy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database of store items and their attributes.
 */
public final class DatabaseOpenHelper extends SQLiteOpenHelper {
	public DatabaseOpenHelper(Context context) {
		super(context, "tapjoy.db", null, 1);
	}

	public SQLiteDatabase openDatabase() {
		return getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE tapjoy_VGStoreItems(VGStoreItemID TEXT PRIMARY KEY, ItemsOwned INTEGER)");
		// This table has no key, so one item id can have many attribute rows.
		db.execSQL("CREATE TABLE tapjoy_VGStoreItemAttribute(VGStoreItemID TEXT, AttributeName TEXT, AttributeValue TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
