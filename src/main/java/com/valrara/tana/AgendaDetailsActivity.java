/*
 * Shows the details of one agenda program and lets the user add it to, or remove it from, both a
 * local schedule and the device calendar. The program to show comes from the static agendadto,
 * which must be set before this fragment builds its view. onCreateView copies that program's id
 * and favourite flag, then starts the getProgramDetails task. When the task finishes,
 * setAgendaDetails fills the time, location, description and speaker rows. A tap on the star runs
 * setAlarm, which goes through convertTime, isEventInCal and MakeNewCalendarEntry to add, or
 * through Databasehelper and DeleteCalendarEntry to remove.
 */
package com.valrara.tana;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.IAPICallListener;
import com.valrara.tana.common.Utility;
import com.valrara.tana.custom.CustomException;
import com.valrara.tana.custom.CustomToast;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.AgendaPgmDetailsDto;
import com.valrara.tana.dto.AgendaPgmDto;
import com.valrara.tana.dto.SpeakersDto;
import com.valrara.tana.dto.UrlParameterDto;
import com.valrara.tana.handler.RequestHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("InlinedApi")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AgendaDetailsActivity extends Fragment implements IAPICallListener,
		View.OnClickListener {

	/**
	 * Content resolver of the host activity, set in onCreateView and used by MakeNewCalendarEntry
	 * and DeleteCalendarEntry for calendar inserts and deletes.
	 */
	ContentResolver CR;
	/**
	 * Collects each speaker row inflated by setAgendaSpeakers; rows are only ever added here.
	 */
	ArrayList<View> date_views;
	private static final String DEBUG_TAG = "CalendarActivity";
	/**
	 * Static copy of the program id; both CallApi and the background task read it to request the
	 * details.
	 */
	public static String pgmId;

	View rootView;
	LinearLayout layout;
	/**
	 * Favourite state that picks the star image in setAgendaDetails and the add or remove branch
	 * in onClick; as a Boolean it must be non-null when those unbox it.
	 */
	public static Boolean isFavorate;
	/**
	 * Must be assigned before the view is created, because onCreateView reads its id, favourite
	 * flag and name straight away.
	 */
	public static AgendaPgmDto agendadto;
	public static String callingActivity;
	private Databasehelper myDbHelper;
	/**
	 * Written by the background task or HandleResponse and read back when the views are filled.
	 */
	private AgendaPgmDetailsDto pgmDetailsDto;
	private ImageView starImg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.agenda_details_view, container,
				false);
		CommonObjects.CallFlag = false;

		CR = getActivity().getContentResolver();

		date_views = new ArrayList<View>();
		// pgmId is set before the task starts on the next lines, so doInBackground requests the
		// right program.
		pgmId = agendadto.getpgmId();
		isFavorate = agendadto.getFavflag();
		AgendaActivity.index = 2;
		new getProgramDetails().execute(getActivity());
		myDbHelper = new Databasehelper(getActivity());
		starImg = (ImageView) rootView.findViewById(R.id.star);
		starImg.setOnClickListener(this);
		getActivity().setTitle(agendadto.getpgmName());

		return rootView;
	}

	/**
	 * Hands this listener and request id 102 to CustomToast; CallApi and HandleResponse below act
	 * only on that same id.
	 */
	private void getProgramDetails() {
		CustomToast.getInstance().CallApi(getActivity(), this,
				new UrlParameterDto(102),
				"Please Wait...");
	}

	/**
	 * Fetches the program details for request id 102 and returns null for any other id.
	 */
	@Override
	public Object CallApi(UrlParameterDto id) throws CustomException {
		Object object = null;
		RequestHandler requestHandler = new RequestHandler(getActivity());

		if (id.getId() == 102) {
			object = requestHandler.getAgendaPgmDetails(pgmId);
		}
		return object;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			Object object, int viewId) {
		return null;
	}

	/**
	 * Only a non-null result for code 102 is stored and shown; other codes and null results change
	 * nothing.
	 */
	@Override
	public void HandleResponse(int code, Object object) {
		switch (code) {
		case 102:
			if (object != null) {
				pgmDetailsDto = ((AgendaPgmDetailsDto) object);
				setAgendaDetails(pgmDetailsDto);
			}
			break;
		}
	}

	/**
	 * Following method is to set Agenda Details
	 */
	private void setAgendaDetails(AgendaPgmDetailsDto dto) {

		// Looks up the same star view as the field, so both names point at one image.
		ImageView starImg = (ImageView) rootView.findViewById(R.id.star);

		if (isFavorate) {
			starImg.setImageResource(R.drawable.star_selected);
		} else {
			starImg.setImageResource(R.drawable.star_unselected);
		}

		TextView tv = (TextView) rootView.findViewById(R.id.time);
		String time_text = "";
		// Builds text such as "10:00 AM to 11:00 AM"; an empty end time leaves only the start, and
		// an empty start with an end gives " to 11:00 AM".
		if (dto.getpgmStartTime().length() > 0) {
			time_text = dto.getpgmStartTime();

		}
		if (dto.getpgmEndTime().length() > 0) {
			time_text += " to " + dto.getpgmEndTime();

		}

		String date = null;
		Date date1 = null;
		DateFormat formatter;
		// Turns a yyyy-MM-dd program date into a short month name and a two-digit day, which leads
		// the time line before a comma and two spaces.
		formatter = new SimpleDateFormat("yyyy-MM-dd");
		if (dto.getpgmDate() != null) {
			String str_date = (dto.getpgmDate());
			try {

				date1 = formatter.parse(str_date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			SimpleDateFormat parseFormat1 = new SimpleDateFormat("MMM dd");
			date = parseFormat1.format(date1);
		}
		tv.setText(date + ",  " + time_text);

		// When location or description is null, the view keeps the text it has from the layout.
		TextView tv1 = (TextView) rootView.findViewById(R.id.location);
		if (dto.getpgmLocation() != null) {
			tv1.setText(dto.getpgmLocation());

		}

		TextView tv2 = (TextView) rootView.findViewById(R.id.description);
		if (dto.getDescription() != null) {
			tv2.setText(dto.getDescription());

		}

		layout = (LinearLayout) rootView.findViewById(R.id.date_mainlayout);
		TextView tv3 = (TextView) rootView.findViewById(R.id.participating);

		// The "participating" heading and the speaker container are shown only for a non-empty
		// list; a null or empty list hides both.
		if (dto.getSpeakerDetails() != null) {
			if (dto.getSpeakerDetails().size() > 0) {
				tv3.setVisibility(View.VISIBLE);
				layout.setVisibility(View.VISIBLE);

				setAgendaSpeakers(dto.getSpeakerDetails());
			} else {
				tv3 = (TextView) rootView.findViewById(R.id.participating);
				tv3.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);

			}
		} else {
			tv3.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);

		}
	}

	/**
	 * Following Method to set Speaker Details
	 */

	private void setAgendaSpeakers(ArrayList<SpeakersDto> dto) {
		// Inflates one speaker row per entry and appends it to the date_mainlayout container, in
		// list order.
		for (int i = 0; i < dto.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(1, 5, 3, 8);

			layout = (LinearLayout) rootView.findViewById(R.id.date_mainlayout);
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View linear = inflater.inflate(
					R.layout.agenda_speaker_list_row, null);

			TextView tv = (TextView) linear.findViewById(R.id.speaker_name);

			// An empty first name leaves the row's name view with its layout text.
			if (dto.get(i).getFirstName().length() > 0) {
				tv.setText(dto.get(i).getFirstName());
			}

			TextView tv1 = (TextView) linear
					.findViewById(R.id.speaker_designation);
			tv1.setText(dto.get(i).getDesignation());

			ImageView icon = (ImageView) linear.findViewById(R.id.speaker_img);

			// The shared ImageLoader puts the speaker picture at the image URL into the row's
			// icon.
			ImageLoader.getInstance(getActivity()).DisplayImage(dto.get(i)
					.getImageUrl(), icon);

			linear.setBackgroundColor(Color.TRANSPARENT);
			date_views.add(linear);
			layout.addView(linear);
		}
	}

	@Override
	public void onClick(View v) {

		ImageView starImg = (ImageView) rootView.findViewById(R.id.star);

		switch (v.getId()) {

		case R.id.star:

			// Removal deletes the local schedule row first. The star flips once that delete removed
			// a row, even if the user already removed the calendar event.
			if (isFavorate) {

				// The program id must be numeric text, because Integer.parseInt throws otherwise;
				// the returned count is the number of schedule rows removed.
				int x = myDbHelper.deleteScheduleItem(Integer
						.parseInt(agendadto.getpgmId()));
				if (x > 0) {
					// Uses the calendar event id that was stored on the program when it was added.
					DeleteCalendarEntry(agendadto
							.getCalenderEventId());
					starImg.setImageResource(R.drawable.star_unselected);
					// The tag stores the star state as text next to the drawable.
					starImg.setTag("star_unselected");
					isFavorate = false;
					Utility.showAlert(getActivity(),
							"The Selected event has been removed from My Schedule and your device calender");
				}
			} else {
				int eventid;
				try {
					// setAlarm returns the new calendar event's row id, parsed from the insert
					// URI. An id of 0 is treated as already scheduled, -1 as not added.
					eventid = setAlarm();

					if (eventid == 0) {
						Utility.showAlert(
								getActivity(),
								"The Selected event already added to My Schedule and your device Calendar");
					} else if (eventid < 0) {
						Utility.showAlert(getActivity(),
								"The Selected event could not be added to My Schedule and your device Calendar");
					} else {
						// The event id is stored on the program before it is saved, so a later
						// removal can delete the matching calendar event.
						agendadto.setCalenderEventId(eventid);
						myDbHelper.addScheduleItem(agendadto);
						starImg.setImageResource(R.drawable.star_selected);
						starImg.setTag("star_selected");
						isFavorate = true;
						Utility.showAlert(getActivity(),
								"The Selected event has been added to My Schedule and your device calender");
					}
				} catch (ParseException e1) {
					// A start or end time that will not parse shows the same "could not be added"
					// alert as a failed insert.
					e1.printStackTrace();
					Utility.showAlert(getActivity(),
							"The Selected event could not be added to My Schedule and your device Calendar");
				}

			}
			break;

		default:
			break;
		}
	}

	/**
	 * Following method is to display a alert dialog
	 * 
	 * @param agendaDto
	 *            agenda dto
	 */
	private void showAlert(final AgendaPgmDto agendaDto) {
		// Asks for confirmation; Yes deletes only the local schedule row and clears the star, and
		// both buttons close the dialog.
		AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
		builder1.setTitle("EventHub");
		builder1.setMessage("Do you want to Remove This Item From Favourates?");
		builder1.setCancelable(true);
		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						int x = myDbHelper.deleteScheduleItem(Integer
								.parseInt(agendaDto.getpgmId()));
						if (x > 0) {
							starImg.setImageResource(R.drawable.star_unselected);
							starImg.setTag("star_unselected");
							isFavorate = false;

						}
						dialog.cancel();
					}
				});

		builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert11 = builder1.create();
		alert11.show();

	}

	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private int setAlarm() throws ParseException {

		// Start and end are built from the program date and times; setAlarm and
		// MakeNewCalendarEntry each compute them in the same way.
		long startTime = convertTime(agendadto.getDate(),
				agendadto.getpgmStartTime());
		// An empty end time ends the event at its start.
		long endTime = agendadto.getpgmEndTime().length() > 0
				? convertTime(agendadto.getDate(), agendadto.getpgmEndTime())
				: startTime;

		// The same calendar id goes to the duplicate check and to the insert.
		int cal_Id = 1;

		if (isEventInCal(cal_Id, agendadto.getpgmName(), startTime, endTime)) {
			return 0;
		}
		Uri newEvent = MakeNewCalendarEntry(cal_Id);
		if (newEvent == null) {
			return -1;
		}

		// The new event URI ends in its row id, so a URI ending in "/57" gives 57.
		return Integer.parseInt(newEvent.getLastPathSegment());
	}

	/**
	 * Following method is to convert Time
	 */

	private long convertTime(String date1, String startTime)
			throws ParseException {

		// A time such as "02:30 PM" is read in English 12-hour form and rewritten as "14:30". It
		// is then joined with the date and parsed in the default time zone into epoch
		// milliseconds.
		SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
		SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

		Date date = parseFormat.parse(startTime);
		String parsedDate = displayFormat.format(date);
		System.out.println(parseFormat.format(date) + " = "
				+ displayFormat.format(date));

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd, HH:mm");
		// Non-lenient parsing rejects values out of range, such as hour 25 or month 13, with a
		// ParseException instead of rolling them over.
		formatter.setLenient(false);

		String oldTime = date1 + ", " + parsedDate;
		Date oldDate = null;
		oldDate = formatter.parse(oldTime);
		long oldMillis = oldDate.getTime();

		return oldMillis;
	}

	/**
	 * Queries every event the provider returns, with no selection. An event matches only when its
	 * title equals displayname, ignoring case, and both its start and end equal the given
	 * milliseconds exactly.
	 */
	public boolean isEventInCal(int cal_meeting_id, String displayname,
			long starttime, long endtime) {
		Uri l_eventUri;
		// The events URI uses the com.android.calendar authority from Froyo on, and the older
		// calendar authority before that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			l_eventUri = Uri.parse("content://com.android.calendar/events");
		} else {
			l_eventUri = Uri.parse("content://calendar/events");
		}
		ContentResolver CR = getActivity().getContentResolver();
		Cursor cursor = CR.query(l_eventUri, new String[] { "calendar_id",
				"title", "dtstart", "dtend" }, null, null, null);
		// An empty cursor skips the scan and reports no match.
		if (cursor.getCount() > 0) {
			// if cursor is not empty, move to first record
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
				if (calendarNames[i].equalsIgnoreCase(displayname)) {
					if (calendarStartTime[i] == starttime
							&& calendarEndTime[i] == endtime) {
						// The cursor is closed before the early return as well as on the normal
						// path.
						cursor.close();
						return true;
					}
				}

				cursor.moveToNext();
			}
		}
		cursor.close();
		return false;
	}

	/**
	 * Inserts the event, then a reminder row that points at it. The reminder must follow the
	 * insert because it needs the new event's id. Returns null when the insert fails.
	 */
	private Uri MakeNewCalendarEntry(int cal_meeting_id)
			throws ParseException {

		long startTime = convertTime(agendadto.getDate(),
				agendadto.getpgmStartTime());
		long endTime = agendadto.getpgmEndTime().length() > 0
				? convertTime(agendadto.getDate(), agendadto.getpgmEndTime())
				: startTime;

		ContentValues calEvent = new ContentValues();
		// Keys are the calendar provider's event column names, given as plain strings.
		calEvent.put("calendar_id", cal_meeting_id);
		calEvent.put("title", agendadto.getpgmName());
		calEvent.put("dtstart", startTime);
		calEvent.put("dtend", endTime);
		calEvent.put("hasAlarm", true);
		// The calendar provider needs a time zone on event inserts; the device's default zone is
		// used.
		calEvent.put("eventTimezone", TimeZone.getDefault().getID());

		Uri uri = CR.insert(getCalendarUri(), calEvent);
		// null when the device has no such calendar or the provider refuses the event
		if (uri == null) {
			return null;
		}

		Uri REMINDERS_URI;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			REMINDERS_URI = Uri.parse("content://com.android.calendar/reminders");
		} else {
			REMINDERS_URI = Uri.parse("content://calendar/reminders");
		}

		// reminder 10 minutes before the event
		ContentValues reminderValues = new ContentValues();
		// Links the reminder to the event through the id taken from the new event URI.
		reminderValues.put("event_id", Long.parseLong(uri.getLastPathSegment()));
		reminderValues.put("method", CalendarContract.Reminders.METHOD_ALERT);
		reminderValues.put("minutes", 10);

		// The result of the reminder insert is not checked; the event URI is returned either way.
		CR.insert(REMINDERS_URI, reminderValues);
		return uri;
	}

	/**
	 * Appends the event id to the events URI, deletes that one row and returns the number of rows
	 * deleted.
	 */
	private int DeleteCalendarEntry(int entryID) {
		Uri eventsUri = getCalendarUri();

		Uri eventUri = ContentUris.withAppendedId(eventsUri, entryID);
		int iNumRowsDeleted = 0;

		iNumRowsDeleted = CR.delete(eventUri, null, null);

		Log.i(DEBUG_TAG, "Deleted " + iNumRowsDeleted + " calendar entry.");

		return iNumRowsDeleted;
	}

	private Uri getCalendarUri() {
		Uri l_eventUri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			l_eventUri = Uri.parse("content://com.android.calendar/events");
		} else {
			l_eventUri = Uri.parse("content://calendar/events");
		}
		return l_eventUri;
	}
	
	/**
	 * Fetches the program details in doInBackground and stores them in pgmDetailsDto. Views are
	 * only touched in onPostExecute, on the UI thread.
	 */
	public class getProgramDetails extends AsyncTask<Context, Void, Void> {

		/**
		 * Shown in onPreExecute and dismissed in onPostExecute, so it covers the whole fetch.
		 */
		ProgressDialog progressDialog;

		
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true);
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			progressDialog.dismiss();
			// A failed or empty fetch leaves pgmDetailsDto null, and the details stay unfilled.
			if (pgmDetailsDto != null) {
				setAgendaDetails(pgmDetailsDto);
			}

		}

		@Override
		protected Void doInBackground(Context... params) {

			Object object = null;
			// Runs off the UI thread; a CustomException is printed and leaves pgmDetailsDto as it
			// was.
			RequestHandler requestHandler = new RequestHandler(getActivity());

			try {
				object = requestHandler.getAgendaPgmDetails(pgmId);

				if (object != null) {
					pgmDetailsDto = ((AgendaPgmDetailsDto) object);
				}
			} catch (CustomException e) {
				e.printStackTrace();
			}
			return null;
		}

	}
}
