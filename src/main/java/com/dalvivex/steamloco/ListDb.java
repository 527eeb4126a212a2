/*
 * Wraps the dossier.db list table for the tasks: open must be called before any insert, query or
 * delete, and close after them. Folder rows, stored under folder folders with type folder, and
 * item rows, stored under their folder name, share the table and are told apart by list_type.
 */
package com.dalvivex.steamloco;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

 public class ListDb {

	 private DossierOpenHelper helper;
	 private SQLiteDatabase db;
	 /**
	  * Static, so the most recent constructor call sets the context that every instance opens
	  * with.
	  */
	 public static Context context;


	public ListDb(Context context_) {
		 context =context_;
	}
	
	public long insertEntry(String listFolder_, String listType_, String listShortName_, String listLongName_, String listJsonObject_, String listUrl_) {
		long newRecordId = -1;
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("list_folder",listFolder_);
			contentValues.put("list_type",listType_);
			contentValues.put("list_shortname",listShortName_);
			contentValues.put("list_longname",listLongName_);
			contentValues.put("list_jsonobject",listJsonObject_);
			contentValues.put("list_url",listUrl_);

			// Returns the new row id, or -1 when the insert fails, for instance when a not-null
			// column gets null.
			newRecordId = db.insert("list", null, contentValues);
		} catch (SQLiteException e) {
		}
		return newRecordId;
	}

	
	
	public Cursor queryByFolder(String folder_){
			Cursor c = null;
			try{	
				String s = folder_.trim();
				// In SQLite, LIKE without wildcards acts as a case-insensitive equality for ASCII,
				// so folder rows are left out whatever the case of their type.
				String query="select * from list where list_type not like 'folder' and list_folder = ?";
				c = db.rawQuery(query, new String[]{s});
			} catch (SQLiteException e) {
			}
			return c;

		}		 
		 

	 public ListDb open(){
		helper = new DossierOpenHelper (context);
		db=helper.getWritableDatabase();
		return this;
	}		 

	 
	 
	
	public Cursor deleteByFolder(String folder_){
		try{	
			String s = folder_.trim();
			String query="delete from list where list_type not like 'folder' and list_folder = ?";
			// rawQuery is lazy; moveToFirst makes SQLite actually run the delete. The method
			// returns null whatever happens.
			Cursor c = db.rawQuery(query, new String[]{s});
			c.moveToFirst();
			c.close();
		} catch (SQLiteException e) {
		}
		return null;		 
	 }		 			


	 
		//close the database
        public void close() {
                helper.close();
                db.close();
        }
 

	     public void recreateTable() {
	 	   db.execSQL("DROP TABLE IF EXISTS list");
	 	   db.execSQL("create table " 
		        + "list" + " ("
	      		+ "_id integer primary key autoincrement, "
	    		+ " list_folder text not null, list_type text not null, list_shortname text not null, "
	    		+ " list_longname text not null, "
	    		+ " list_jsonobject text not null, list_url text not null, "
	    		+ "  blob1 blob, blob2 blob, blob3 blob, "
	    		+ "txt1 text, txt2 text, txt3 text, "
	    		+ " int1 integer, int2 integer, int3 integer,"
	    		+ " rea1 real, rea2 real, rea3 real);");
	 	   }
	 
	 
	 
		public Cursor queryFolders(){
			Cursor c = null;
			try{
			// Matches exactly the rows that SteamUtil.storeFolders writes.
			String query="select * from list where list_folder like 'folders' and list_type like 'folder'";
			c = db.rawQuery(query, null);  
			}
			catch (SQLiteException se) {}
			return c;
		}		 
	
	 
	 

	 
}
