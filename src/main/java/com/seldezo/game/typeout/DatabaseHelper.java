/*
 * Keeps player records (name, integer score, accuracy as text) in one SQLite table and returns
 * them through cursors. The table is created on first open; when the stored schema version is
 * older than 3, onUpgrade drops and recreates it, losing every record. Insert and delete open a
 * writable connection and close it themselves. The two query methods return cursors on a
 * connection they leave open, which the caller closes along with the helper, as Ranking does in
 * onStop.
 */
package com.seldezo.game.typeout;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

	private final static String DBName ="TypeOut";
	// table name
	private final static String TableRecord = "Table_Record";
	// Column name
	private final static String T_PlayerID = "T_PlayerID";
	private final static String T_PlayerName = "T_PlayerName";
	private final static String T_PlayerScore = "T_PlayerScore";
	private final static String T_PlayerAccuracy = "T_PlayerAccuracy";
	
	// Sql command
	private static final String CreatePlayerTable = 
		"CREATE TABLE IF NOT EXISTS " + TableRecord + " (" +
		T_PlayerID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
		T_PlayerName + " TEXT, " +
		T_PlayerScore + " INTEGER, " +
		T_PlayerAccuracy + " TEXT" +
		");"; 
	
	
	public DatabaseHelper(Context context){
        // Raising this version number makes the next open run onUpgrade.
        super(context, DBName, null, 3);         
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CreatePlayerTable);
		}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS "+ TableRecord);
        onCreate(db);
	}

	
	public void insertPlayerRecord(String name, int score, String accuracy){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
			cv.put(T_PlayerName, name);
			cv.put(T_PlayerScore, score);
			cv.put(T_PlayerAccuracy, accuracy);
			// T_PlayerID is passed as the null-column hack; the row's ID itself comes from
			// AUTOINCREMENT.
			db.insert(TableRecord, T_PlayerID, cv);
		db.close(); // Closing database connection
	}
	public Cursor getAllRecord(){
		SQLiteDatabase db = this.getReadableDatabase();
		String[] columnsToRetrieve = new String[] {T_PlayerName,T_PlayerScore,T_PlayerAccuracy};
		return db.query(TableRecord,
				columnsToRetrieve, null, null, null, null, T_PlayerScore+" DESC");
		
	}
	
	public void DeleteAllRecord() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TableRecord, null, null);
		db.close();
		Log.d("ttt","     ----------------------           Deleted");
	}
		
	public Cursor checkHighestRecord(int score){
		SQLiteDatabase db = this.getReadableDatabase();
		String[] columnsToRetrieve = new String[] {T_PlayerScore};
		// For score 120 this builds T_PlayerScore>120, so the cursor holds only strictly higher
		// scores, lowest first; an equal score is not counted.
		String Condition = T_PlayerScore +">"+ String.valueOf(score);
		return db.query(TableRecord,
				columnsToRetrieve, Condition, null, null,null, T_PlayerScore);
	}
	
	
}
