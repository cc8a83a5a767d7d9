/*
 * Creates and versions the SQLite file glshare.db that KeyProvider uses.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** KeyProvider's database: the table glshare of shared keys. */
class DatabaseHelper extends SQLiteOpenHelper
{
	DatabaseHelper(Context context)
	{
		// Database version 1. Raising this number makes the next open run onUpgrade.
		super(context, "glshare.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE glshare (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// An upgrade drops the table, so all stored keys are lost and onCreate recreates it empty.
		db.execSQL("DROP TABLE IF EXISTS glshare");
		onCreate(db);
	}
}
