/*
 * Wraps one SQLite file holding six tables (player, item, rod, feed, stage and score), which the
 * nested helper creates on first open. open must be called before any other method, because every
 * insert, query and update goes through mDb, and only open sets it. Queries return every row,
 * ordered by _id except for scores, which come highest first. Item, feed and stage updates match
 * rows by name.
 */
package com.beldavan.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The game's SQLite database. Each table's first column is its row id, then its columns in the
 * order its insert takes them, so callers read them by column number.
 */
public class DatabaseAdapter {
	static final String DATABASE_NAME = "fishingroad.db";
	/**
	 * Raising this number runs onUpgrade, which does nothing, so existing tables would keep their
	 * old columns.
	 */
	static final int DATABASE_VERSION = 1;

	static final String PLAYER = "player";
	static final String ITEM = "item";
	static final String ROD = "rod";
	static final String FEED = "feed";
	static final String STAGE = "stage";
	static final String SCORE = "score";

	private DatabaseHelper mHelper;
	private SQLiteDatabase mDb;

	/**
	 * Creates all six tables the first time the file is opened. The column order here is the order
	 * callers read with getInt and getString, with _id at index 0.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Player columns are 0 _id, 1 name, 2 level, 3 exp, 4 rod and 5 feed; ToolActivity
			// reads columns 4 and 5.
			db.execSQL("CREATE TABLE " + PLAYER + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, level INTEGER, exp INTEGER, rod TEXT, feed TEXT)");
			db.execSQL("CREATE TABLE " + ITEM + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, count INTEGER)");
			db.execSQL("CREATE TABLE " + ROD + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, level INTEGER, count INTEGER)");
			db.execSQL("CREATE TABLE " + FEED + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, level INTEGER, count INTEGER)");
			db.execSQL("CREATE TABLE " + STAGE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, enable INTEGER)");
			// Score columns are 0 _id, 1 name, 2 score, 3 level, 4 date and 5 country, and
			// RankActivity reads them in that order.
			db.execSQL("CREATE TABLE " + SCORE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, score INTEGER, level INTEGER, date TEXT, country TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// version 1 only
		}
	}

	public DatabaseAdapter(Context context) {
		mHelper = new DatabaseHelper(context);
	}

	/**
	 * Gets a writable database, which runs the helper's onCreate on first use. It returns this so
	 * that construction and open can be chained.
	 */
	public DatabaseAdapter open() {
		mDb = mHelper.getWritableDatabase();
		return this;
	}

	/*	player	*/
	public long insertPlayerParam(String name, int level, int exp, String rod, String feed) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("level", level);
		values.put("exp", exp);
		values.put("rod", rod);
		values.put("feed", feed);
		// Returns the new row id, or -1 if SQLite rejects the row.
		return mDb.insert(PLAYER, null, values);
	}

	public Cursor getPlayerParam() {
		return mDb.query(PLAYER, null, null, null, null, null, "_id");
	}

	// the rod and feed in use
	public int updatePlayerParam(String rod, String feed) {
		ContentValues values = new ContentValues();
		values.put("rod", rod);
		values.put("feed", feed);
		// With no where clause, every player row gets this rod and feed; the return value is the
		// number of rows changed.
		return mDb.update(PLAYER, values, null, null);
	}

	/*	item (count 1: that fish has been caught)	*/
	public long insertItemParam(String name, int count) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("count", count);
		return mDb.insert(ITEM, null, values);
	}

	public Cursor getItemParam() {
		return mDb.query(ITEM, null, null, null, null, null, "_id");
	}

	public int updateItemParam(String name, int count) {
		ContentValues values = new ContentValues();
		values.put("count", count);
		// Matches by name, so every item row with that name is updated, and 0 is returned if none
		// match.
		return mDb.update(ITEM, values, "name = ?", new String[] { name });
	}

	/*	rod	*/
	public long insertRodParam(String name, int level, int count) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("level", level);
		values.put("count", count);
		return mDb.insert(ROD, null, values);
	}

	/*	feed (count: the stock)	*/
	public long insertFeedParam(String name, int level, int count) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("level", level);
		values.put("count", count);
		return mDb.insert(FEED, null, values);
	}

	public Cursor getFeedParam() {
		return mDb.query(FEED, null, null, null, null, null, "_id");
	}

	public int updateFeedParam(String name, int level, int count) {
		ContentValues values = new ContentValues();
		values.put("level", level);
		values.put("count", count);
		// Level and count are both overwritten, so a caller must pass the current level to keep
		// it.
		return mDb.update(FEED, values, "name = ?", new String[] { name });
	}

	/*	stage (enable 0: locked, 1: open)	*/
	public long insertStageParam(String name, int enable) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("enable", enable);
		return mDb.insert(STAGE, null, values);
	}

	public Cursor getStageParam() {
		return mDb.query(STAGE, null, null, null, null, null, "_id");
	}

	public int updateStageParam(String name, int enable) {
		ContentValues values = new ContentValues();
		values.put("enable", enable);
		return mDb.update(STAGE, values, "name = ?", new String[] { name });
	}

	/*	score	*/
	public long addScore(String name, int score, int level, String date, String country) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("score", score);
		values.put("level", level);
		values.put("date", date);
		values.put("country", country);
		return mDb.insert(SCORE, null, values);
	}

	// highest score first
	public Cursor getAllScore() {
		// Equal scores fall back to _id order, so the earlier entry ranks above the later one.
		return mDb.query(SCORE, null, null, null, null, null, "score DESC, _id");
	}
}
