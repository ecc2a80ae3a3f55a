/*
 * Binds a list of agenda programme items to rows that show a time range, name, location and a
 * star, and makes the star a toggle that adds or removes the item in both the app's schedule
 * database and the device calendar. Adding goes through setAlarm: it converts the item's date and
 * 12-hour times to epoch milliseconds, looks in the calendar provider for an event with the same
 * title, start and end, and otherwise inserts an event and a reminder. The new event id is stored
 * on the item before the item is written to the schedule. Removing deletes the schedule row by
 * programme id, then the calendar event by the stored event id. Every bound item is stamped with
 * the adapter's programme date, and convertTime later depends on that date.
 */
package com.valrara.tana.adapters;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrara.tana.Databasehelper;
import com.valrara.tana.R;
import com.valrara.tana.common.Utility;
import com.valrara.tana.dto.AgendaPgmDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AgendaPgmAdapter extends BaseAdapter {

	/**
	 * The list is held by reference. getView writes the date, favourite flag and calendar event id
	 * back into its items, so the caller's list sees these changes.
	 */
	ArrayList<AgendaPgmDto> agendaDto;
	private LayoutInflater inflater;
	Context mContext;
	ContentResolver CR ;
	private static final String DEBUG_TAG = "CalendarActivity";
	/**
	 * Applied to every item in getView. convertTime parses it as yyyy-MM-dd, so it must be in that
	 * form for an add to the calendar to succeed.
	 */
	String mPgmDate ;
	/**
	 * Schedule database helper that the star click handler uses to add and delete rows.
	 */
	private Databasehelper myDbHelper;


	public AgendaPgmAdapter(Context context, ArrayList<AgendaPgmDto> dto,
			String pgmDate) {
		super();
		inflater = LayoutInflater.from(context);
		mPgmDate = pgmDate;
		mContext = context;
		agendaDto = dto;
		myDbHelper = new Databasehelper(context);
		CR = mContext.getContentResolver();

	}


	@Override
	public int getCount() {
		return agendaDto.size();
	}

	@Override
	public Object getItem(int i) {
		return agendaDto.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View v, ViewGroup root) {
		ViewHolder mH;
		// Only a freshly inflated row looks up its child views. A recycled row reuses the holder
		// kept in its tag.
		if (v == null) {
			v = inflater.inflate(R.layout.agenda_list_row, root, false);
			mH = new ViewHolder();
			mH.starImage = (ImageView) v.findViewById(R.id.star);
			mH.timeText = (TextView) v.findViewById(R.id.time);
			mH.placeText = (TextView) v.findViewById(R.id.place);
			mH.eventText = (TextView) v.findViewById(R.id.event);
			// The star carries the same holder as its tag, so the click listener can reach the
			// row's views from the clicked view alone.
			mH.starImage.setTag(mH);
			v.setTag(mH);
		} else {
			mH = (ViewHolder) v.getTag();
			v.setTag(mH);
		}

		// The date is set at bind time so that setAlarm later has a date to combine with the start
		// and end times.
		agendaDto.get(position).setDate(mPgmDate);
		// Example: start "09:00 AM" and end "10:30 AM" give "09:00 AM to 10:30 AM". An empty start
		// with an end gives " to 10:30 AM", and two empty times give an empty string.
		String time_text = "";
		if (agendaDto.get(position).getpgmStartTime().length() > 0) {
			time_text = agendaDto.get(position).getpgmStartTime();
		}
		if (agendaDto.get(position).getpgmEndTime().length() > 0) {
			time_text += " to " + agendaDto.get(position).getpgmEndTime();
		}
		mH.timeText.setText(time_text);
		mH.eventText.setText(agendaDto.get(position).getpgmName());
		mH.placeText.setText(agendaDto.get(position).getpgmLocation());

		// The star image is reset from the item's flag on every bind, so a recycled row never
		// keeps the star of the item it showed before.
		if (agendaDto.get(position).getFavflag()) {
			mH.starImage.setImageResource(R.drawable.star_selected);
		} else {
			mH.starImage.setImageResource(R.drawable.star_unselected);
		}

		if (mH.starImage.getTag() == "star_selected") {
			agendaDto.get(position).setFavflag(true);
		}else if (mH.starImage.getTag() == "star_unselected") {
			agendaDto.get(position).setFavflag(false);
		}

		/*
		 * -----------------------------------------------------------------------
		 * STAR CONFIG --------------------------------
		 * -----------------------------------------------------------
		 */
		mH.starImage.setEnabled(true);
		// Each bind replaces the previous listener. The new one captures this bind's position, so
		// a click acts on the item the row currently shows.
		mH.starImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ViewHolder mH = (ViewHolder) v.getTag();

				// Removal runs in order: the schedule row first, then the calendar event. The star
				// and flag change once the schedule row is deleted, even if the user already
				// removed the calendar event.
				if (agendaDto.get(position).getFavflag()) {

					// getpgmId must hold a decimal integer, otherwise parseInt throws a
					// NumberFormatException, which is not caught here.
					int deleteid = myDbHelper.deleteScheduleItem(Integer
							.parseInt(agendaDto.get(position).getpgmId()));
					// When no schedule row was deleted, nothing else happens: the calendar event
					// stays, the star and flag keep their values, and no alert is shown.
					if (deleteid > 0) {
						DeleteCalendarEntry(agendaDto.get(position)
								.getCalenderEventId());
						mH.starImage
						.setImageResource(R.drawable.star_unselected);
						agendaDto.get(position).setFavflag(false);
						Utility.showAlert(
								mContext,
								"The Selected event has been removed from My Schedule and your device Calendar");
					}
				} else {
					int eventid;
					try {
						// A returned id of 0 is reported as already added, -1 as not added. The
						// event id is stored on the item before addScheduleItem, so the schedule
						// row can later find the calendar event to delete.
						eventid = setAlarm(position);
						if(eventid == 0){
							Utility.showAlert(mContext,
									"The Selected event already added to My Schedule and your device Calendar");
						}else if(eventid < 0){
							Utility.showAlert(mContext,
									"The Selected event could not be added to My Schedule and your device Calendar");
						}else{
						agendaDto.get(position).setCalenderEventId(eventid); 
						myDbHelper.addScheduleItem(agendaDto.get(position));
						mH.starImage
								.setImageResource(R.drawable.star_selected);
						agendaDto.get(position).setFavflag(true);
						Utility.showAlert(
								mContext,
								"The Selected event has been added to My Schedule and your device Calendar");
					}
					} catch (ParseException e) {
						e.printStackTrace();
						Utility.showAlert(mContext,
								"The Selected event could not be added to My Schedule and your device Calendar");
					}

				}

			}
		});

		// Even positions get a white background and odd positions a light grey one, giving
		// alternating row shading.
		if (position % 2 == 0) {
			v.setBackgroundColor(Color.WHITE);
		} else {
			v.setBackgroundColor(0xFFF4F4F4);
		}
		return v;
	}

	public class ViewHolder {
		ImageView starImage;
		TextView timeText;
		TextView placeText;
		TextView eventText;
	}

	/**
	 * Inserts the item's calendar event into calendar id 1 and returns the new event id, parsed
	 * from the last path segment of the insert URI; 0 when the calendar already holds the event,
	 * -1 when the calendar takes no event. An empty end time ends the event at its start.
	 */
	protected int  setAlarm(int position) throws ParseException {

		// Calendar id 1 is fixed. Every new event is inserted into that calendar, and the same id
		// is passed to the duplicate check.
		int cal_Id =  1;

		long  startTime = convertTime(agendaDto.get(position).getDate(),
				agendaDto.get(position).getpgmStartTime());
		// MakeNewCalendarEntry recomputes these times in the same way, so the event it inserts has
		// exactly the start and end checked here.
		long  endTime = agendaDto.get(position).getpgmEndTime().length() > 0
				? convertTime(agendaDto.get(position).getDate(), agendaDto.get(position).getpgmEndTime())
				: startTime;
		if (isEventInCal(cal_Id, agendaDto.get(position).getpgmName(), startTime, endTime)) {
			return 0;
		}
		Uri newEvent = MakeNewCalendarEntry(cal_Id, position) ;
		if (newEvent == null) {
			return -1;
		}
		// Example: an insert URI ending in /events/57 returns 57.
		return Integer.parseInt(newEvent.getLastPathSegment());

	}

	/**
	 * Parses a 12-hour time such as "02:30 PM" with an English am/pm marker and reformats it as
	 * "14:30". It then strictly parses date1 + ", 14:30" as yyyy-MM-dd, HH:mm in the default time
	 * zone to get epoch milliseconds. A malformed time or date throws ParseException.
	 */
	private long convertTime(String date1, String startTime)
			throws ParseException {

		SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
		SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
		Date date = parseFormat.parse(startTime);
		String parsedDate = displayFormat.format(date);
		System.out.println(parseFormat.format(date) + " = "
				+ displayFormat.format(date));

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd, HH:mm");
		// Strict parsing rejects out-of-range fields, such as month 13, instead of rolling them
		// over into a later date.
		formatter.setLenient(false);
		String oldTime = date1 + ", " + parsedDate;
		Date oldDate = formatter.parse(oldTime);
		long oldMillis = oldDate.getTime();

		return oldMillis;
	}

	/**
	 * Reads the calendar id, title, start and end of every event from the provider. It returns
	 * true at the first event whose title equals displayname ignoring case and whose start and end
	 * equal the given milliseconds exactly. The calendar id is read but not compared, so a match
	 * in any calendar counts.
	 */
	public boolean isEventInCal(int cal_meeting_id, String displayname,
			long starttime, long endtime) {

		Uri l_eventUri;
		// Android 2.2 and later use the com.android.calendar authority, and earlier versions use
		// calendar. The same choice is made in getCalendarUriBase and for reminders.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			l_eventUri = Uri.parse("content://com.android.calendar/events");
		} else {
			l_eventUri = Uri.parse("content://calendar/events");
		}

		Cursor cursor = CR.query(l_eventUri, new String[] {
				"calendar_id", // 0
				CalendarContract.Events.TITLE, // 1
				CalendarContract.Events.DTSTART,
				CalendarContract.Events.DTEND }, null,
				null, null);

		// An empty result skips the loop. The cursor is closed on both the match exit and the
		// no-match exit.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			int[] calendarId = new int[cursor.getCount()];
			String[] calendarNames = new String[cursor.getCount()];
			Long[] calendarStartTime = new Long[cursor.getCount()];
			Long[] calendarEndTime = new Long[cursor.getCount()];

			for (int i = 0; i < calendarNames.length; i++) {

				calendarId[i] = cursor.getInt(0);
				calendarNames[i] = cursor.getString(1);
				calendarStartTime[i] = cursor.getLong(2);
				calendarEndTime[i] = cursor.getLong(3);
				if (calendarNames[i].equalsIgnoreCase(displayname)
						&& calendarStartTime[i] == starttime
						&& calendarEndTime[i] == endtime) {
					cursor.close();
					return true;
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		return false;

	}

	/**
	 * Builds an event with the item's title and times in the device's default time zone, with
	 * HAS_ALARM set, then attaches a 10-minute alert reminder. Only the event URI is returned, null
	 * when the insert fails.
	 */
	@SuppressLint("NewApi")
	private Uri MakeNewCalendarEntry(int calId, int position) throws ParseException {

		long startTime = convertTime(agendaDto.get(position).getDate(),
				agendaDto.get(position).getpgmStartTime());
		long endTime = agendaDto.get(position).getpgmEndTime().length() > 0
				? convertTime(agendaDto.get(position).getDate(), agendaDto.get(position).getpgmEndTime())
				: startTime;

		ContentValues calEvent = new ContentValues();
		calEvent.put(CalendarContract.Events.CALENDAR_ID, calId);
		
		calEvent.put(CalendarContract.Events.TITLE, agendaDto.get(position)
				.getpgmName());

		calEvent.put(CalendarContract.Events.DTSTART, startTime);
		calEvent.put(CalendarContract.Events.DTEND, endTime);

		calEvent.put(CalendarContract.Events.HAS_ALARM, true);
		calEvent.put(CalendarContract.Events.EVENT_TIMEZONE,
				(TimeZone.getDefault().getID()));

		ContentResolver cr = mContext.getContentResolver();

		Uri uri = cr.insert(getCalendarUriBase(), calEvent);
		// null when the device has no such calendar or the provider refuses the event
		if (uri == null) {
			return null;
		}

		// now add the reminders
		Uri REMINDERS_URI;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			REMINDERS_URI = Uri.parse("content://com.android.calendar/reminders");
		} else {
			REMINDERS_URI = Uri.parse("content://calendar/reminders");
		}

		int MINUTES = 10; // 10 minutes
		ContentValues reminderValues = new ContentValues();
		// The reminder is linked to the event by the numeric id at the end of the event URI, e.g.
		// 57 for .../events/57.
		reminderValues.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));

		reminderValues.put(CalendarContract.Reminders.METHOD,
				CalendarContract.Reminders.METHOD_ALERT);
		reminderValues.put(CalendarContract.Reminders.MINUTES, MINUTES);

		// The result of the reminder insert is not checked. The event URI is returned whether or
		// not the reminder was stored.
		mContext.getContentResolver().insert(
				REMINDERS_URI, reminderValues);

		return uri;
	}

	/**
	 * Deletes the event whose id is appended to the events URI and returns the provider's count of
	 * deleted rows, which is 0 when no event has that id. The click handler ignores this count.
	 */
	private int DeleteCalendarEntry(int entryID) {
		Uri eventsUri = getCalendarUriBase();
		Uri eventUri = ContentUris.withAppendedId(eventsUri, entryID);
		int iNumRowsDeleted = 0;

		iNumRowsDeleted = CR.delete(eventUri, null, null);

		Log.i(DEBUG_TAG, "Deleted " + iNumRowsDeleted + " calendar entry.");
		return iNumRowsDeleted;
	}

	/**
	 * Gives the events URI for the running platform version. Both event inserts and event deletes
	 * use it.
	 */
	private Uri getCalendarUriBase() {
		Uri l_eventUri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			l_eventUri = Uri.parse("content://com.android.calendar/events");
		} else {
			l_eventUri = Uri.parse("content://calendar/events");
		}
		return l_eventUri;
	}

}
