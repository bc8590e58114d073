/*
 * Keeps a lookup history in the SQLite table History, one row per word, with an autoincrement Id,
 * the word's SubId, and its English and Hindi text. Each public method opens the writable database
 * itself through open(). addEntry and deleteEntry close it again when they finish. The query
 * methods leave it open so the returned Cursor stays readable, so the caller must close the Cursor
 * and then call close(). addEntry asks getUniqueId first, so a SubId already present is not
 * inserted twice.
 */
package com.ixrovio.englishcebuanodictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class HistoryDataBaseHandler extends SQLiteOpenHelper {
	
	private static final String KEY_ID = "Id";
	private static final String KEY_ENGLISH = "English";
	private static final String KEY_HINDI = "Hindi";
	private static final String KEY_SUBID = "SubId";
	private static final String TABLE_NAME = "History";
	/**
	 * Holds the handle from the most recent open(); close() uses it, so open() must have run
	 * before close().
	 */
	private SQLiteDatabase db;


	public HistoryDataBaseHandler(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		String  sqTable = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME + "(" + KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+KEY_SUBID+" INTEGER, "+ KEY_ENGLISH + " TEXT,"+KEY_HINDI+" TEXT)";
		db.execSQL(sqTable);
	}
	
	 public void onOpen(SQLiteDatabase db) {
	        super.onOpen(db);
	        
	        // disableWriteAheadLogging exists only from API 16, so older versions skip the call.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	            db.disableWriteAheadLogging();        }
	    }
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only reruns CREATE TABLE IF NOT EXISTS, so an existing History table and its rows come
		// through a version change unchanged.
		onCreate(db);
	}
	
	public HistoryDataBaseHandler open() throws SQLException
    {
        db=getWritableDatabase();
        return this;
    }
	 public void close() {
	        db.close();
	    }
	 public   void addEntry(ListModel model)
	   {
		 // getUniqueId returns true when a row with this SubId exists, so viewing word 42 twice
		 // leaves a single row for it.
		 if(!getUniqueId(model.getId())){
	        open();
	        ContentValues cv = new ContentValues();
	        cv.put(KEY_SUBID,model.getId());
	        cv.put(KEY_ENGLISH,model.getEnglish());
	        cv.put(KEY_HINDI,model.getHindi());

	       db.insert( TABLE_NAME,null,cv);
	       
	      close();
	   }}
	 public Cursor getAllWord()
	 {
		 open();
	     String [] columns =new String[]{KEY_ID,KEY_SUBID,KEY_ENGLISH,KEY_HINDI}; 
	     // Descending autoincrement Id puts the most recently added lookup first.
	     Cursor c =db.query(TABLE_NAME,columns,null,null,null,null,KEY_ID+" DESC");
	      return c;
	 }
	 public Cursor getSingleWord(int id)
	 {  
		 open();
		 String [] columns =new String[]{KEY_ID,KEY_SUBID,KEY_ENGLISH,KEY_HINDI}; 
		 Cursor c= db.query(TABLE_NAME,columns,KEY_SUBID+" = "+id,null,null,null,null);

		return c;
	 }
	 private Boolean getUniqueId(int id)
	 {
		open();
		String [] columns =new String[]{KEY_ID,KEY_SUBID,KEY_ENGLISH,KEY_HINDI}; 
		Cursor c= db.query(TABLE_NAME,columns,KEY_SUBID+" = "+id,null,null,null,null);
		// True means at least one row already has this SubId; both branches close the Cursor and
		// the database before returning.
		if(c.getCount() >0  ){
			c.close();
			close();
			
			return true ;
		}
		else
		{
			c.close();
			close();
			return false;
		}
	 }
	 public void deleteEntry()
	 {
		 open();
		 // A null where clause deletes every row, emptying the history.
		 db.delete(TABLE_NAME, null, null);
		 close();
		 }

	
	 
}
