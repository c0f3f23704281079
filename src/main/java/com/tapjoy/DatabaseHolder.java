/*
 * Creates one shared DatabaseOpenHelper from the first Context it is given, then opens the
 * database through that helper on every call.
 */
package com.tapjoy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseHolder
{
  public static DatabaseOpenHelper dbHelper = null;

  private DatabaseHolder() {}

  public static SQLiteDatabase getDatabase(Context paramContext)
  {
    if (dbHelper == null)
      dbHelper = new DatabaseOpenHelper(paramContext);
    return dbHelper.openDatabase();
  }
}
