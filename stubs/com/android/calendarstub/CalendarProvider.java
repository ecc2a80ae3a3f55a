// Stand-in for the device calendar provider (authority com.android.calendar), which Robolectric lacks: keeps the
// events and reminders tables in an in-memory SQLite database. Tests register it with
// Robolectric.setupContentProvider(CalendarProvider.class, CalendarProvider.AUTHORITY).
package com.android.calendarstub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalendarProvider extends ContentProvider {
	public static final String AUTHORITY = "com.android.calendar";

	private static final String EVENTS = "events";
	private static final String REMINDERS = "reminders";
	private static final List<String> EVENT_COLUMNS = Arrays.asList("_id", "calendar_id", "title", "description",
			"eventLocation", "dtstart", "dtend", "allDay", "hasAlarm", "eventTimezone");
	private static final List<String> REMINDER_COLUMNS = Arrays.asList("_id", "event_id", "method", "minutes");

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	private static final int EVENTS_DIR = 1, EVENTS_ITEM = 2, REMINDERS_DIR = 3, REMINDERS_ITEM = 4;

	static {
		MATCHER.addURI(AUTHORITY, EVENTS, EVENTS_DIR);
		MATCHER.addURI(AUTHORITY, EVENTS + "/#", EVENTS_ITEM);
		MATCHER.addURI(AUTHORITY, REMINDERS, REMINDERS_DIR);
		MATCHER.addURI(AUTHORITY, REMINDERS + "/#", REMINDERS_ITEM);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
						+ " title TEXT, description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER,"
						+ " allDay INTEGER, hasAlarm INTEGER, eventTimezone TEXT)");
				db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
						+ " method INTEGER, minutes INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** Table name, WHERE clause and its arguments for a URI; item URIs add "_id=?" with the id as argument. */
	private static final class Target {
		String table;
		String where;
		String[] args;
	}

	private static Target target(Uri uri, String selection, String[] selectionArgs) {
		Target t = new Target();
		int match = MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			// The device provider also serves calendars, instances and its other tables; any such
			// URI throws here.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		t.table = match <= EVENTS_ITEM ? EVENTS : REMINDERS;
		t.where = selection;
		t.args = selectionArgs;
		if (match == EVENTS_ITEM || match == REMINDERS_ITEM) {
			t.where = "_id=?" + (selection == null || selection.isEmpty() ? "" : " AND (" + selection + ")");
			List<String> args = new ArrayList<String>();
			args.add(uri.getLastPathSegment());
			if (selectionArgs != null) {
				args.addAll(Arrays.asList(selectionArgs));
			}
			t.args = args.toArray(new String[args.size()]);
		}
		return t;
	}

	/** A copy of the values without columns the table does not have. */
	private static ContentValues known(String table, ContentValues values) {
		List<String> columns = EVENTS.equals(table) ? EVENT_COLUMNS : REMINDER_COLUMNS;
		ContentValues copy = values == null ? new ContentValues() : new ContentValues(values);
		for (String key : new ArrayList<String>(copy.keySet())) {
			if (!columns.contains(key)) {
				copy.remove(key);
			}
		}
		return copy;
	}

	private void notifyChange(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Target t = target(uri, selection, selectionArgs);
		Cursor cursor = helper.getReadableDatabase().query(t.table, projection, t.where, t.args, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = MATCHER.match(uri);
		if (match != EVENTS_DIR && match != REMINDERS_DIR) {
			throw new IllegalArgumentException("Cannot insert into " + uri);
		}
		String table = match == EVENTS_DIR ? EVENTS : REMINDERS;
		String nullColumn = match == EVENTS_DIR ? "title" : "event_id";
		// Unknown columns are dropped and no field is required here, whereas the platform provider
		// throws IllegalArgumentException for an event without calendar_id or dtstart.
		long id = helper.getWritableDatabase().insert(table, nullColumn, known(table, values));
		if (id < 0) {
			return null;
		}
		Uri item = ContentUris.withAppendedId(uri, id);
		notifyChange(item);
		return item;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Target t = target(uri, selection, selectionArgs);
		ContentValues kept = known(t.table, values);
		if (kept.size() == 0) {
			return 0;
		}
		int count = helper.getWritableDatabase().update(t.table, kept, t.where, t.args);
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	/** Deleting events also deletes their reminders. */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Target t = target(uri, selection, selectionArgs);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (EVENTS.equals(t.table)) {
			Cursor ids = db.query(EVENTS, new String[] { "_id" }, t.where, t.args, null, null, null);
			try {
				while (ids.moveToNext()) {
					db.delete(REMINDERS, "event_id=?", new String[] { ids.getString(0) });
				}
			} finally {
				ids.close();
			}
		}
		int count = db.delete(t.table, t.where, t.args);
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		switch (MATCHER.match(uri)) {
		case EVENTS_DIR:
			return "vnd.android.cursor.dir/event";
		case EVENTS_ITEM:
			return "vnd.android.cursor.item/event";
		case REMINDERS_DIR:
			return "vnd.android.cursor.dir/reminder";
		case REMINDERS_ITEM:
			return "vnd.android.cursor.item/reminder";
		default:
			return null;
		}
	}
}
