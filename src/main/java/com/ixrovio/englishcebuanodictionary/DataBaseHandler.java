package com.ixrovio.englishcebuanodictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * SQLite helper for the dictionary's "Words" table; the table is built from the words.txt asset
 * (one word a line: the English headword, a tab, its Cebuano meanings separated by commas).
 */
public class DataBaseHandler extends SQLiteOpenHelper {

	private static final String KEY_ID = "Id";
	private static final String KEY_ENGLISH = "English";
	private static final String KEY_HINDI = "Hindi";
	private static final String TABLE_NAME = "Words";
	private static final String WORDS_ASSET = "words.txt";
	private final Context context;
	private SQLiteDatabase db;

	public DataBaseHandler(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT gives Ids in insert order, so line n of words.txt gets Id n.
		db.execSQL("CREATE TABLE " + TABLE_NAME + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_ENGLISH + " TEXT," + KEY_HINDI + " TEXT)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(WORDS_ASSET), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Limit 2 keeps any later tab inside the meanings: "Child", a tab, "bata,anak"
				// gives Child and bata,anak. Every line needs a tab, or fields[1] does not exist.
				String[] fields = line.split("\t", 2);
				ContentValues cv = new ContentValues();
				cv.put(KEY_ENGLISH, fields[0]);
				cv.put(KEY_HINDI, fields[1]);
				db.insert(TABLE_NAME, null, cv);
			}
			reader.close();
		} catch (IOException e) {
			// SQLiteOpenHelper runs onCreate in a transaction, so this unchecked exception rolls
			// the table back and the next open runs onCreate again.
			throw new SQLException("Cannot read " + WORDS_ASSET, e);
		}
	}

	/**
	 * The words come from the asset alone, so an upgrade rebuilds the table from it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public DataBaseHandler opendb() throws SQLException {
		// db stays null until this runs, so call it before any query.
		db = getWritableDatabase();
		return this;
	}

	public void closedb() {
		close();
	}

	/**
	 * Every word in file order; the caller must close the returned cursor.
	 */
	public Cursor getAllWord() {
		String[] columns = new String[] { KEY_ID, KEY_ENGLISH };
		// Id order is file order.
		return db.query(TABLE_NAME, columns, null, null, null, null, KEY_ID);
	}

	public Cursor getSingleWord(int id) {
		String[] columns = new String[] { KEY_ID, KEY_ENGLISH, KEY_HINDI };
		return db.query(TABLE_NAME, columns, KEY_ID + " = ?",
				new String[] { String.valueOf(id) }, null, null, null);
	}
}
