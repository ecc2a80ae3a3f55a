/*
 * Shows the user's saved agenda items as list rows and lets a tapped star remove one. Each row
 * shows the date, the time range, the name and the location, with a star drawn from the favourite
 * flag. Tapping the star opens a Yes/No dialog. On Yes, for a starred row, the schedule row is
 * deleted from the database, then the stored calendar event, then the list entry, and the list
 * refreshes. Separately, deleteAlarm turns an item's date and 12-hour times into millis, and
 * isEventInCal deletes calendar events whose title and exact times match.
 */
package com.valrara.tana.adapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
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
import com.valrara.tana.MyScheduleActivity;
import com.valrara.tana.R;
import com.valrara.tana.common.Utility;
import com.valrara.tana.dto.AgendaPgmDto;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressLint("InlinedApi")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MySheduleAdapter extends BaseAdapter {
	Context mContext;
	String mType;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so removing an entry in the dialog also changes the caller's
	 * list.
	 */
	ArrayList<AgendaPgmDto>agendaDto;
	public static ArrayList<AgendaPgmDto> Dto;
	private Databasehelper myDbHelper;
	private static final String DEBUG_TAG = "CalendarActivity";
	MyScheduleActivity myScheduleActivity;
	ImageView star;
	
	public MySheduleAdapter(Context context,ArrayList<AgendaPgmDto> dto, String type) {
		mContext = context;
		mType = type;
		this.agendaDto = dto;
		
		// Used by the remove dialog to delete the schedule row before anything else is touched.
		myDbHelper = new Databasehelper(context);
		myScheduleActivity = new MyScheduleActivity();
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
		// Every row reports id 0; rows are addressed by position only.
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		inflater = LayoutInflater.from(mContext);
		// A new row is inflated only when there is no recycled view; every field below is set on
		// each bind, so a reused row shows no stale data.
		if (v == null) {
			v = inflater.inflate(R.layout.myschedule_list_row, parent, false);
		}

		TextView tv = (TextView) v.findViewById(R.id.time);
		String time_text = "";
		// Empty start and end times give an empty range; an end time alone yields " to " plus the
		// end, and both give, for example, "09:00 AM to 10:30 AM".
		if(agendaDto.get(position).getpgmStartTime().length()>0){
			time_text = agendaDto.get(position).getpgmStartTime();
		}
		
		if(agendaDto.get(position).getpgmEndTime().length()>0){
			time_text = time_text + " to "+agendaDto.get(position).getpgmEndTime();
		}
		
		String date = null;
		Date date1 = null;

		// The stored "yyyy-MM-dd" text is parsed here and shown below as a short month name and a
		// two-digit day ("MMM dd").
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		if (agendaDto.get(position).getDate() != null) {
			String str_date = agendaDto.get(position).getDate();
			try {
				date1 = formatter.parse(str_date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			SimpleDateFormat parseFormat1 = new SimpleDateFormat("MMM dd");
			 date = parseFormat1.format(date1);
		}
		// Row text is the date, a comma, two spaces, then the time range.
		tv.setText(date+",  "+time_text);

		TextView tv1 = (TextView) v.findViewById(R.id.event);
		tv1.setText(agendaDto.get(position).getpgmName());

		TextView tv2 = (TextView) v.findViewById(R.id.place);
		tv2.setText(agendaDto.get(position).getpgmLocation());

		// The tag mirrors the drawn icon so the dialog can read the star state back from the view
		// that was tapped.
		star = (ImageView)v.findViewById(R.id.star);
		if(agendaDto.get(position).getFavflag()){
			star.setImageResource(R.drawable.star_selected);
			star.setTag("star_selected");
		}else{
			star.setImageResource(R.drawable.star_unselected);
			star.setTag("star_unselected");
		}
		
		// Even positions are white and odd ones an opaque light grey, so neighbouring rows
		// alternate.
		if(position%2 == 0){
			v.setBackgroundColor(Color.WHITE);
		}else{
			v.setBackgroundColor(0xfff4f4f4);
		}
		
		// The listener passes the tapped view, not the star field, because that field holds only
		// the most recently bound row's icon.
		star.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showAlert(position, (ImageView) arg0);
			}
		});

		// Writes the provider's start and end column names to standard output on every bind; the
		// row is not affected.
		System.out.println("\nCalendarContract.Events.DTSTART::"+CalendarContract.Events.DTSTART+"\nCalendarContract.Events.DTEND::"+CalendarContract.Events.DTEND);

		return v;
	}
	
	/**
	 * The position is the one captured when the row was bound; the dialog can be dismissed by
	 * touching outside it.
	 */
	protected void showAlert(final int position, final ImageView star) {

		AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
		builder1.setTitle("Event App");
		builder1.setMessage("Do you want to remove this item?");
		builder1.setCancelable(true);
		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Reads the tag set in getView. Only "star_selected" leads to a delete;
						// any other tag makes Yes just refresh and close.
						String tag = star.getTag().toString().trim();

						System.out.println("tag::: 1 ::::::::"+tag);

						if(tag.equals("star_selected")){

							// The program id is stored as text and must parse as an int. A count
							// above zero means the schedule row existed and was removed.
							int x = myDbHelper.deleteScheduleItem(Integer.parseInt(agendaDto.get(position).getpgmId()));
							if(x >0){

								// The calendar event is deleted only after the database row is
								// gone. The list entry is dropped even if the user already
								// removed the calendar event.
								DeleteCalendarEntry(agendaDto.get(position).getCalenderEventId());
								star.setImageResource(R.drawable.star_unselected);
								star.setTag("star_unselected");
								
								// Removing shifts every later item up by one; the refresh below
								// rebinds the rows, so their listeners capture the new positions.
								agendaDto.remove(position);
								
								Utility.showAlert(mContext,"The Selected event has been removed from My Schedule and your device Calendar");

							}
						}
						// The refresh runs on every Yes, whether or not anything was deleted;
						// exceptions are printed, not propagated.
						try {
							notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}

						dialog.cancel();
					}
				});

		builder1.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected boolean deleteAlarm(int position) throws ParseException {
		// isEventInCal matches on title and times only, so this calendar id does not narrow the
		// search.
		int cal_Id = 1;

		long startTime = convertTime(agendaDto.get(position).getDate(),agendaDto.get(position).getpgmStartTime());
		// With no end time the end equals the start, so only events whose stored start and end are
		// the same can match.
		long endTime = agendaDto.get(position).getpgmEndTime().length() > 0
				? convertTime(agendaDto.get(position).getDate(),agendaDto.get(position).getpgmEndTime())
				: startTime;
		
		// The title is trimmed here, but the stored title is compared untrimmed, ignoring case.
		boolean eventInCal = isEventInCal(cal_Id,agendaDto.get(position).getpgmName().trim(),startTime, endTime);
		
			return eventInCal;
					
	}
	
	/**
	 * Turns a 12-hour time such as "02:30 PM" into "14:30". It then parses "<date>, 14:30" in the
	 * default time zone and returns epoch millis. It throws ParseException if either part does not
	 * parse.
	 */
	private long convertTime(String date1, String startTime) throws ParseException{
		SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Date date = parseFormat.parse(startTime);
        String parsedDate = displayFormat.format(date);
        Date oldDate = null;
        System.out.println(parseFormat.format(date) + " = " + displayFormat.format(date));

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd, HH:mm");
        // Non-lenient parsing makes out-of-range fields, such as month 13 or hour 25, throw
        // instead of rolling over.
        formatter.setLenient(false);
        String oldTime = date1+", "+parsedDate;

            oldDate = formatter.parse(oldTime);
       
        long oldMillis = oldDate.getTime();
               
        return oldMillis;
	}

	/**
	 * Walks every event the calendar provider returns. A match needs an equal title (ignoring
	 * case) and exactly equal start and end millis, and is deleted by its event id. Returns true as
	 * soon as a delete for a match reports a removed row.
	 */
	public boolean isEventInCal(int cal_meeting_id, final String displayname,
			long starttime, long endtime) {
		boolean success = false;

		ContentResolver CR = mContext.getContentResolver();
		Uri l_eventUri;
		// On FROYO and later the "com.android.calendar" authority is used; older releases use
		// "calendar".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			l_eventUri = Uri.parse("content://com.android.calendar/events");
		} else {
			l_eventUri = Uri.parse("content://calendar/events");
		}

		// No selection is given, so every event is read. The columns are read by their index in
		// this projection: 0 calendar_id, 1 title, 2 dtstart, 3 dtend, 4 _id.
		Cursor cursor = CR.query(l_eventUri, new String[] { "calendar_id",
				"title", "dtstart", "dtend", "_id" }, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			int[] calendar_id = new int[cursor.getCount()];
			String[] title = new String[cursor.getCount()];
			Long[] begin = new Long[cursor.getCount()];
			Long[] end = new Long[cursor.getCount()];
			for (int j = 0; j < title.length; j++) {
				calendar_id[j] = cursor.getInt(0);
				title[j] = cursor.getString(1);
				begin[j] = cursor.getLong(2);
				end[j] = cursor.getLong(3);

				// Times must be equal to the millisecond, so a stored event with seconds set never
				// matches a minute-resolution time from convertTime.
				if (title[j].equalsIgnoreCase(displayname)
						&& begin[j] == starttime && end[j] == endtime) {
					long eventID = cursor.getLong(4);
					int iNumRowsDeleted = DeleteCalendarEntry(eventID);
					if (iNumRowsDeleted > 0) {
						cursor.close();
						return true;
					}

				}

				cursor.moveToNext();

			}
		}
		// Closes the cursor on the no-match path; a match closes it before returning.
		cursor.close();

		return success;
	}
	
	/**
	 * Deletes one event by appending its id as the last path segment of the events URI; it returns
	 * the number of rows removed, 0 when the id is absent.
	 */
	private int DeleteCalendarEntry(long entryID) {

		ContentResolver CR = mContext.getContentResolver();
		Uri l_eventUri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			l_eventUri = Uri.parse("content://com.android.calendar/events");
		} else {
			l_eventUri = Uri.parse("content://calendar/events");
		}

		Uri eventUri = ContentUris.withAppendedId(l_eventUri, entryID);
		int iNumRowsDeleted = 0;

		iNumRowsDeleted = CR.delete(eventUri, null, null);
		Log.i("DEBUG_TAG!!!!!!!!!", "Deleted " + iNumRowsDeleted + " calendar entry.");
		return iNumRowsDeleted;
	}
	
	/**
	 * Same delete as the long overload, for an int id; only the log tag differs.
	 */
	private int DeleteCalendarEntry(int entryID) {

		ContentResolver CR = mContext.getContentResolver();
		Uri l_eventUri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			l_eventUri = Uri.parse("content://com.android.calendar/events");
		} else {
			l_eventUri = Uri.parse("content://calendar/events");
		}

		Uri eventUri = ContentUris.withAppendedId(l_eventUri, entryID);
		int iNumRowsDeleted = 0;

		iNumRowsDeleted = CR.delete(eventUri, null, null);
		Log.i(DEBUG_TAG, "Deleted " + iNumRowsDeleted + " calendar entry.");
		return iNumRowsDeleted;
	}

}
