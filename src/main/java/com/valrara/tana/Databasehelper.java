package com.valrara.tana;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrara.tana.dto.AgendaPgmDto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipInputStream;

/**
 * Opens a prebuilt SQLite file shipped zipped in assets, with helpers for ScheduleTable and
 * MessageTable. Each helper opens the writable database and closes it before returning.
 */
public class Databasehelper extends SQLiteOpenHelper {
	// The Android's default system path of your application database.
	private static String DB_PATH = "/data/data/com.valrara.tana/databases/";
	private static String DB_NAME = "eventapp.sqlite";
	private SQLiteDatabase myDataBase;
	private final Context myContext;
	
	// DB initializations 
	private String TABLE_NAME;
	private int maxid;
	private Cursor cursor;
	private ContentValues values; 
	private SQLiteDatabase db;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public Databasehelper(Context context) {
		
		// Version 1. Raising it makes SQLiteOpenHelper call onUpgrade on existing installs.
		super(context, DB_NAME, null, 1);
		    this.myContext = context;
		    maxid = 0;
		    
	}
	
	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public Databasehelper(Context context, String name, String DB_Name) {
		
		// checkDataBase, copyDataBase and openDataBase always use DB_PATH + DB_NAME, whatever name
		// is passed here.
		super(context, name, null, 1);

		    this.myContext = context;
	}
	
	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		// The asset is copied only when the file cannot be opened read-only. An existing database
		// is never replaced, so a new asset reaches only installs without the file.
		boolean dbExist = checkDataBase();

		if (!dbExist) {
			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are going to be able to overwrite that
			// database with our database.
			try {
				// Creates the databases folder and an empty file, running onCreate, so the copy
				// below has a place to write. All errors are ignored.
				getReadableDatabase();

			} catch (SQLiteException e) { 

			} catch (Exception e) { 

			}
			try {
				copyDataBase();  
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Check the database exists or not
	 * 
	 * @return boolean value
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database doesn't exist yet.  
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 */
	private void copyDataBase() {
		try {
			// Open your local db as the input stream
			ZipInputStream myInput = new ZipInputStream(
					myContext.getAssets().open(DB_NAME));

			// The asset is a zip archive. Only its first entry is read and becomes the database
			// file.
			myInput.getNextEntry();

			// Path to the just created empty db
			String outFileName = DB_PATH + DB_NAME;

			File file = new File(outFileName);
			file.delete();

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;

			// read returns -1 at the end of the entry, and the loop also stops on 0.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();

		} catch (Exception e) {
		}
	}

	public void openDataBase() {
		try {
			String myPath = DB_PATH + DB_NAME;
			myDataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLException sqle) {
		}
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE ScheduleTable (ItemId INTEGER PRIMARY KEY NOT NULL , PgmName TEXT, StartTime TEXT,EndTime TEXT null,Location TEXT null,PgmDate TEXT null,CalEventId INTEGER)";
		db.execSQL(CREATE_TABLE);
		CREATE_TABLE = "CREATE TABLE MessageTable (MsgId INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,Time INTEGER not null, Title TEXT not null, Message TEXT not null,ReadValue INTEGER not null)";
		db.execSQL(CREATE_TABLE);
	}


	/**
	 * TABLE_NAME holds the table last used by a data method on this instance, so at most that one
	 * table is dropped before onCreate runs.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		// Create tables again
		onCreate(db);
	}
	
	/**
	 * Insert Data
	 */
		
	public void addScheduleItem(AgendaPgmDto dto) {

		db = this.getWritableDatabase();


		TABLE_NAME = "ScheduleTable";
		final String KEY_ID = "ItemId";
		final String KEY_PGM = "PgmName";
		final String KEY_STARTTIME = "StartTime";
		final String KEY_ENDTIME = "EndTime";
		final String KEY_LOCATION = "Location";
		final String KEY_DATE = "PgmDate";
		final String KEY_EVENTID = "CalEventId";
		values = new ContentValues();
		// ItemId is the primary key and comes from the dto. A duplicate id makes insert return -1
		// instead of throwing.
		values.put(KEY_ID, dto.getpgmId());
		values.put(KEY_PGM, dto.getpgmName());
		values.put(KEY_STARTTIME, dto.getpgmStartTime());
		values.put(KEY_ENDTIME, dto.getpgmEndTime());
		values.put(KEY_LOCATION, dto.getpgmLocation());
		values.put(KEY_DATE, dto.getDate());
		values.put(KEY_EVENTID, dto.getCalenderEventId());

		db.insert(TABLE_NAME, null, values);
		values.clear();
		db.close();
	}
	
	/**
	 * Get Schedule Data
	 */
	
	
	public ArrayList<AgendaPgmDto> getScheduleData() {

		ArrayList<AgendaPgmDto> schedule_list = new ArrayList<AgendaPgmDto>();

		db = this.getWritableDatabase();

		TABLE_NAME = "ScheduleTable";
		// PgmDate is TEXT, so rows sort by string order, not by date.
		cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY PgmDate", null);
												
		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			do { 
				AgendaPgmDto schedule = new AgendaPgmDto();
				schedule.setpgmId(String.valueOf(cursor.getInt(cursor
						.getColumnIndex("ItemId"))));
				schedule.setpgmName(cursor.getString(cursor.getColumnIndex("PgmName")));
				schedule.setpgmStartTime(cursor.getString(cursor.getColumnIndex("StartTime")));
				schedule.setpgmEndTime(cursor.getString(cursor.getColumnIndex("EndTime")));
				schedule.setpgmLocation(cursor.getString(cursor.getColumnIndex("Location")));
				schedule.setDate(cursor.getString(cursor.getColumnIndex("PgmDate")));
				// CalEventId is read as text and parsed. A null or non-numeric value throws here.
				schedule.setCalenderEventId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("CalEventId")).trim()));
				// Every row in this table is treated as a favourite.
				schedule.setFavflag(true); 
				schedule_list.add(schedule); 
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return schedule_list;
	}
	
	/**
	 * Delete Schedule Item
	 * @param id
	 */
	public int deleteScheduleItem(int id) {

		db = this.getWritableDatabase();

		int x = 0;
		
		System.out.println("X::"+x +"\nError11::"); 

		try {

			TABLE_NAME = "ScheduleTable";
			// The id is concatenated into the where clause. Returns the number of rows deleted, 0
			// when none match.
			x= db.delete(TABLE_NAME, "ItemId=" + id, null);
			
			System.out.println("X::"+x +"\nErro22::"); 

		} catch (Exception e) {
			
			System.out.println("X::"+x +"\nError33::"+e.getMessage()); 
			
			e.printStackTrace();
		}
		db.close();
		return x;
	}  
	
	/**
	 * Check Schedule Item
	 * @param id
	 */
	public boolean checkScheduleData(int id) {

		db = this.getWritableDatabase();
		boolean flag = false;

		TABLE_NAME = "ScheduleTable";
		cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " where ItemId="
				+ id + " ORDER BY PgmDate", null);

		// Returns true when at least one row has this ItemId.
		if (cursor.getCount() > 0) { 
			flag = true;
		}
		cursor.close();
		db.close();
		return flag;
	}
	
	
	
	/**
	 * Insert Date to Message Table
	 */
		
	public void addMessageItem(AgendaPgmDto dto) {

		db = this.getWritableDatabase();


		// MessageTable reuses AgendaPgmDto fields: pgmName goes to Time, pgmStartTime to Title,
		// pgmEndTime to Message and pgmLocation to ReadValue. All four are NOT NULL, so a null
		// field makes insert return -1. MsgId is assigned by SQLite.
		TABLE_NAME = "MessageTable";
		final String KEY_PGM = "Time";
		final String KEY_STARTTIME = "Title";
		final String KEY_ENDTIME = "Message";
		final String KEY_LOCATION = "ReadValue";
		values = new ContentValues();
		values.put(KEY_PGM, dto.getpgmName());
		values.put(KEY_STARTTIME, dto.getpgmStartTime());
		values.put(KEY_ENDTIME, dto.getpgmEndTime());
		values.put(KEY_LOCATION, dto.getpgmLocation());

		db.insert(TABLE_NAME, null, values);
		values.clear();
		db.close();
	}
	
	/**
	 * Get Message Table Data
	 */
	
	
	public ArrayList<AgendaPgmDto> getMessageData() {

		ArrayList<AgendaPgmDto> schedule_list = new ArrayList<AgendaPgmDto>();

		db = this.getWritableDatabase();

		TABLE_NAME = "MessageTable";
		cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
												
		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			do { 
				AgendaPgmDto schedule = new AgendaPgmDto();
				// Reverses the mapping in addMessageItem. ReadValue comes back as a string in
				// pgmLocation.
				schedule.setpgmId(String.valueOf(cursor.getInt(cursor
						.getColumnIndex("MsgId"))));
				schedule.setpgmName(cursor.getString(cursor.getColumnIndex("Time")));
				schedule.setpgmStartTime(cursor.getString(cursor.getColumnIndex("Title")));
				schedule.setpgmEndTime(cursor.getString(cursor.getColumnIndex("Message")));
				schedule.setpgmLocation(String.valueOf(cursor.getInt(cursor
						.getColumnIndex("ReadValue"))));
				schedule_list.add(schedule);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return schedule_list;
	}
	
	/**
	 * Delete Message Table Item
	 * @param id
	 */
	public int deleteMessageItem(int id) {

		db = this.getWritableDatabase();

		int x = 0;
		
		System.out.println("X::"+x +"\nError11::"); 

		try {

			TABLE_NAME = "MessageTable";
			// Deletes by MsgId and returns the count, 0 when no row matches.
			x= db.delete(TABLE_NAME, "MsgId=" + id, null);
			
			System.out.println("X::"+x +"\nErro22::"); 

		} catch (Exception e) {
			
			System.out.println("X::"+x +"\nError33::"+e.getMessage()); 
			
			e.printStackTrace();
		}
		db.close();
		return x;
	}  
	
}
