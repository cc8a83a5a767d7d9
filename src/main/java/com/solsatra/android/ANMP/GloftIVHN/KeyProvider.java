/*
 * Exposes the single SQLite table "glshare" through a ContentProvider at the ".../KeyProvider/key"
 * URI. Every operation first matches the URI against code 1 and throws IllegalArgumentException
 * for anything else. Writes notify observers of that URI, and query cursors register for the same
 * URI so they see those changes. dbHelper is created in onCreate, so every other method depends on
 * it having run.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class KeyProvider extends ContentProvider{
	private static final UriMatcher uriMatcher;
	private DatabaseHelper dbHelper;
	public static final Uri contentUri = Uri.parse("content://com.solsatra.android.ANMP.GloftIVHN.KeyProvider/key");
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		int type = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (type) {
			case 1:
				count = db.delete("glshare", selection, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
		}
		// Observers are notified even when zero rows were deleted.
		this.getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String type = null; 
		switch (uriMatcher.match(uri)) {
			// Any other URI yields null, not an exception.
			case 1: type = "vnd.android.cursor.dir/mt-key";
	     }
	     return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uriMatcher.match(uri) != 1) 
			throw new IllegalArgumentException("Invalid URI for insert");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowID = db.insert("glshare", null, values);
		// db.insert returns -1 on failure, which lands on the SQLException. Row 7, for example,
		// returns ".../key/7".
		if (rowID > 0) {
			Uri rowUri = ContentUris.withAppendedId(uri, rowID);
			this.getContext().getContentResolver().notifyChange(uri, null);
			return rowUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("glshare");
		int type = uriMatcher.match(uri);
		// The match check runs before the database is opened, so a bad URI never touches the
		// database.
		if (type == 1) {  
		} else {
			throw new IllegalArgumentException("Unknown URI");
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = qb.query(db, projection, selection, selectionArgs, 
				null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int type = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		if (type == 1) {
			count = db.update("glshare", values, 
					selection, selectionArgs);
		} else {
			throw new IllegalArgumentException("Unknown URI");
		}
		this.getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
	
	static {
		// Only the exact path "key" maps to 1. The root and appended-id URIs map to NO_MATCH.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.solsatra.android.ANMP.GloftIVHN.KeyProvider", "key", 1);
	}
}
