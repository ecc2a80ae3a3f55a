/*
 * Robolectric tests that open sections from the home screen and tap dates, rows and stars. They
 * then read back the rendered rows, the latest alert text, the device calendar's events and
 * reminders, and the saved schedule. Every test starts from emptied static lists. Several helpers
 * wait on the list because its rows arrive after the screen opens. Calendar event ids count up
 * from 1 within a test, so each expected "#n" follows from the order in which the stars were
 * tapped.
 */
package com.valrara.tana;

import static com.valrara.tana.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.calendarstub.CalendarProvider;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.valrara.tana.adapters.AgendaPgmAdapter;
import com.valrara.tana.adapters.MySheduleAdapter;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.dto.AdDto;
import com.valrara.tana.dto.AgendaPgmDto;
import com.valrara.tana.dto.MenuDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The agenda, a programme's details, My Schedule and the device calendar behind the stars. */
@RunWith(RobolectricTestRunner.class)
public class AgendaTest {

	/**
	 * The calendar provider's events table, which tests query and edit directly to set up or
	 * inspect what the app wrote.
	 */
	private static final Uri EVENTS = Uri.parse("content://com.android.calendar/events");

	@Before
	public void setUp() {
		Host.services();
		// Static lists outlive a single test in the same JVM, so they are reset here. Otherwise
		// one test's menu, ads or agenda would leak into the next.
		MenuActivity.Dto = new ArrayList<MenuDto>();
		CommonObjects.appBannerAds = new ArrayList<AdDto>();
		AgendaActivity.Dto = new ArrayList<AgendaPgmDto>();
		// Reset along with the lists so no test inherits another's position.
		AgendaActivity.index = 0;
	}

	/** Opens a section from the home screen's navigation entry of that screen type. */
	private static BaseActivity open(int type) {
		BaseActivity section = Host.open(Host.home(), type);
		ListView list = list(section);
		// Waits for rows because the list fills after the section opens. Reading it at once would
		// find no children.
		Host.waitFor(() -> list.getChildCount() > 0);
		return section;
	}

	private static ListView list(BaseActivity section) {
		View list = section.findViewById(R.id.agenda_list);
		// Sections keep their list under one of two ids, and whichever is present is used.
		return (ListView) (list != null ? list : section.findViewById(R.id.speaker_list));
	}

	/** The rows on screen: "time | event | place", starred ones marked with "*". */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Example row: "08:00 AM to 09:00 AM | Registration and Breakfast | Main Lobby", with
			// " *" added when its star is set.
			rows.add(text(row, R.id.time) + " | " + text(row, R.id.event) + " | " + text(row, R.id.place) + (starred(row) ? " *" : ""));
		}
		return rows;
	}

	private static boolean starred(View parent) {
		ImageView star = (ImageView) parent.findViewById(R.id.star);
		// A row counts as starred only when its star image was created from the selected-star
		// drawable.
		return shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.star_selected;
	}

	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Presses the confirm dialog's "Yes"; its listener runs through the main looper. */
	private static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Without idling, the click's listener would not have run yet, and the next alert read
		// would be stale.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The device calendar's events as "#id title start-end, reminder". */
	private static List<String> calendar() {
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm"), hour = new SimpleDateFormat("HH:mm");
		List<String> events = new ArrayList<String>();
		// Ordered by _id so the list follows the order in which events were inserted.
		Cursor e = cr.query(EVENTS, new String[] { "_id", "title", "dtstart", "dtend" }, null, null, "_id");
		while (e.moveToNext()) {
			Cursor r = cr.query(Uri.parse("content://com.android.calendar/reminders"), new String[] { "minutes", "method" },
					"event_id=?", new String[] { e.getString(0) }, null);
			// Only the first reminder of each event is shown, and an event with none reads "no
			// reminder".
			String reminder = r.moveToFirst() ? r.getInt(0) + " min, method " + r.getInt(1) : "no reminder";
			r.close();
			// The end is printed as hour and minute only, as in "09:00-10:30".
			events.add("#" + e.getLong(0) + " " + e.getString(1) + " " + day.format(new Date(e.getLong(2))) + "-"
					+ hour.format(new Date(e.getLong(3))) + ", " + reminder);
		}
		e.close();
		return events;
	}

	/** My Schedule's table as "id title date #calendar event". */
	private static List<String> schedule() {
		List<String> rows = new ArrayList<String>();
		for (AgendaPgmDto p : new Databasehelper(RuntimeEnvironment.getApplication()).getScheduleData())
			rows.add(p.getpgmId() + " " + p.getpgmName() + " " + p.getDate() + " #" + p.getCalenderEventId());
		return rows;
	}

	private static boolean hinted(BaseActivity section) {
		ViewGroup content = (ViewGroup) section.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof ShowcaseView)
				return ((ShowcaseView) content.getChildAt(i)).getContentText().startsWith("Tap on star");
		return false;
	}

	/** Taps a row of the section's list and returns the programme's details once loaded. */
	private static View details(BaseActivity section, int position) {
		// The row view passed is null, so the section reacts to the position alone.
		list(section).performItemClick(null, position, position);
		View frame = section.findViewById(R.id.content_frame);
		// Waits until the description view exists and is not empty, meaning the details have
		// loaded into the content frame.
		Host.waitFor(() -> frame.findViewById(R.id.description) != null && text(frame, R.id.description).length() > 0);
		return frame;
	}

	@Test
	public void agendaShowsTheDatesTheChosenDatesProgrammesAndFavouritesWithAOneTimeHint() {
		// A programme is saved before the agenda opens, linked to calendar event 7. The agenda
		// must then show it starred and carry that id.
		AgendaPgmDto saved = new AgendaPgmDto();
		saved.setpgmId("506");
		saved.setpgmName("Business Summit");
		saved.setDate("2026-07-04");
		saved.setCalenderEventId(7);
		new Databasehelper(RuntimeEnvironment.getApplication()).addScheduleItem(saved);

		BaseActivity agenda = open(98);
		// The star hint shows on the first open only. The last line of the test opens the agenda
		// again and expects no hint.
		assertTrue(hinted(agenda));
		assertEquals("02 July 2026", text(agenda.findViewById(R.id.content_frame), R.id.label));
		ViewGroup strip = (ViewGroup) agenda.findViewById(R.id.date_mainlayout);
		assertEquals(3, strip.getChildCount());
		assertEquals("04 Sat", text(strip.getChildAt(2), R.id.date_text) + " " + text(strip.getChildAt(2), R.id.day_text));
		ListView list = list(agenda);
		assertEquals("08:00 AM to 09:00 AM | Registration and Breakfast | Main Lobby", rows(list).get(0));

		// Tapping the third date reloads the list, and the wait ends once the pre-saved programme
		// appears.
		strip.getChildAt(2).performClick();
		Host.waitFor(() -> rows(list).size() > 0 && rows(list).get(0).contains("Business Summit"));
		assertEquals("04 July 2026", text(agenda.findViewById(R.id.content_frame), R.id.label));
		// The tapped date takes the selected background, and the first date returns to the plain
		// one.
		assertEquals(R.drawable.date_selected_bg, shadowOf(strip.getChildAt(2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.date_bg, shadowOf(strip.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals("[09:30 AM to 12:00 PM | Business Summit | Hall A *, 04:00 PM to 05:00 PM | Closing Ceremony | Grand Ballroom]",
				rows(list).toString());
		assertEquals(7, ((AgendaPgmDto) list.getAdapter().getItem(0)).getCalenderEventId());

		assertFalse(hinted(open(98)));
	}

	@Test
	public void starInTheListSavesTheProgrammeAndItsReminderAndStarAgainRemovesBoth() {
		BaseActivity agenda = open(98);
		View row = list(agenda).getChildAt(1);
		// The second row's star writes calendar event #1 with a 10-minute reminder of method 1,
		// plus a schedule row that points at it.
		row.findViewById(R.id.star).performClick();
		assertEquals("The Selected event has been added to My Schedule and your device Calendar", alert());
		assertEquals("[#1 Opening Ceremony 2026-07-02 09:00-10:30, 10 min, method 1]", calendar().toString());
		assertEquals("[502 Opening Ceremony 2026-07-02 #1]", schedule().toString());
		assertTrue(starred(row));

		// A second tap on the same star deletes both the event and the schedule row.
		row.findViewById(R.id.star).performClick();
		assertEquals("The Selected event has been removed from My Schedule and your device Calendar", alert());
		assertTrue(calendar().isEmpty());
		assertTrue(schedule().isEmpty());
		assertFalse(starred(row));
	}

	@Test
	public void detailsShowTimePlaceDescriptionAndSpeakersAndTheirStarSavesAndRemoves() {
		BaseActivity agenda = open(98);
		View screen = details(agenda, 2);
		assertEquals("Youth Forum", agenda.getSupportActionBar().getTitle());
		assertEquals("Jul 02,  02:00 PM to 03:30 PM", text(screen, R.id.time));
		assertEquals("Hall B", text(screen, R.id.location));
		assertEquals("Careers, culture and community for young members.", text(screen, R.id.description));
		ViewGroup speakers = (ViewGroup) screen.findViewById(R.id.date_mainlayout);
		assertEquals(1, speakers.getChildCount());
		assertEquals("Meera Das, Youth Coordinator",
				text(speakers, R.id.speaker_name) + ", " + text(speakers, R.id.speaker_designation));

		// The details screen's star does the same work as the list's, and the test pins its own
		// message text.
		screen.findViewById(R.id.star).performClick();
		assertEquals("The Selected event has been added to My Schedule and your device calender", alert());
		assertEquals("[#1 Youth Forum 2026-07-02 14:00-15:30, 10 min, method 1]", calendar().toString());
		assertEquals("[503 Youth Forum 2026-07-02 #1]", schedule().toString());
		assertTrue(starred(screen));
		screen.findViewById(R.id.star).performClick();
		assertTrue(alert().startsWith("The Selected event has been removed"));
		assertTrue(calendar().isEmpty() && schedule().isEmpty());
		assertFalse(starred(screen));
	}

	@Test
	public void myScheduleListsTheSavedProgrammesRemovesOneOnConfirmAndATapOpensItsDetails() {
		ListView agenda = list(open(98));
		// Starring the first two rows creates events #1 and #2 in that order.
		agenda.getChildAt(0).findViewById(R.id.star).performClick();
		agenda.getChildAt(1).findViewById(R.id.star).performClick();

		BaseActivity mine = open(102);
		ListView list = list(mine);
		// My Schedule rows put the day before the time, and every saved row shows as starred.
		assertEquals("[Jul 02,  08:00 AM to 09:00 AM | Registration and Breakfast | Main Lobby *, "
				+ "Jul 02,  09:00 AM to 10:30 AM | Opening Ceremony | Grand Ballroom *]", rows(list).toString());
		list.getChildAt(0).findViewById(R.id.star).performClick();
		assertEquals("Do you want to remove this item?", alert());
		// Removal waits for confirmation, and only after "Yes" are the event and the row deleted.
		yes();
		assertEquals("The Selected event has been removed from My Schedule and your device Calendar", alert());
		Host.waitFor(() -> list.getChildCount() == 1);
		assertTrue(rows(list).get(0).contains("Opening Ceremony"));
		// The row left is the second one, so it still points at event #2.
		assertEquals("[502 Opening Ceremony 2026-07-02 #2]", schedule().toString());
		assertTrue(calendar().toString().startsWith("[#2 Opening Ceremony"));

		View screen = details(mine, 0);
		assertEquals("Grand Ballroom", text(screen, R.id.location));
		assertTrue(starred(screen));
	}

	@Test
	public void aProgrammeTheCalendarAlreadyHoldsIsNotAddedAgain() throws Exception {
		SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// A calendar event matching the programme's title, start and end is inserted before the
		// star is tapped.
		ContentValues event = new ContentValues();
		event.put("calendar_id", 1);
		event.put("title", "Opening Ceremony");
		event.put("dtstart", at.parse("2026-07-02 09:00").getTime());
		event.put("dtend", at.parse("2026-07-02 10:30").getTime());
		RuntimeEnvironment.getApplication().getContentResolver().insert(EVENTS, event);

		BaseActivity agenda = open(98);
		list(agenda).getChildAt(1).findViewById(R.id.star).performClick();
		assertEquals("The Selected event already added to My Schedule and your device Calendar", alert());
		details(agenda, 1).findViewById(R.id.star).performClick();
		assertEquals("The Selected event already added to My Schedule and your device Calendar", alert());
		assertEquals(1, calendar().size());
		// When the match is found, neither star adds an event or a schedule row.
		assertTrue(schedule().isEmpty());

		// My Schedule's own calendar lookup finds that event and deletes it.
		MySheduleAdapter mine = new MySheduleAdapter(agenda, new ArrayList<AgendaPgmDto>(), "Schedule");
		assertTrue(mine.isEventInCal(1, "Opening Ceremony", event.getAsLong("dtstart"), event.getAsLong("dtend")));
		assertTrue(calendar().isEmpty());
	}

	@Test
	public void removingAProgrammeWhoseCalendarEventIsGoneStillTakesItOffMySchedule() {
		BaseActivity section = open(98);
		ListView agenda = list(section);
		agenda.getChildAt(0).findViewById(R.id.star).performClick();
		agenda.getChildAt(1).findViewById(R.id.star).performClick();
		// Removes every calendar event outside the app, so the next unstar finds no event to
		// delete.
		RuntimeEnvironment.getApplication().getContentResolver().delete(EVENTS, null, null);
		agenda.getChildAt(1).findViewById(R.id.star).performClick();
		assertEquals("The Selected event has been removed from My Schedule and your device Calendar", alert());
		assertFalse(starred(agenda.getChildAt(1)));
		// The unstar still removes its schedule row. The first row's entry keeps pointing at its
		// now missing event #1.
		assertEquals("[501 Registration and Breakfast 2026-07-02 #1]", schedule().toString());
		View screen = details(section, 1);
		screen.findViewById(R.id.star).performClick();
		// The new event gets #3, not #1, because ids are not reused after the earlier events were
		// deleted.
		assertEquals("[501 Registration and Breakfast 2026-07-02 #1, 502 Opening Ceremony 2026-07-02 #3]", schedule().toString());
		RuntimeEnvironment.getApplication().getContentResolver().delete(EVENTS, null, null);
		screen.findViewById(R.id.star).performClick();
		assertTrue(alert().startsWith("The Selected event has been removed"));
		assertFalse(starred(screen));
		assertEquals("[501 Registration and Breakfast 2026-07-02 #1]", schedule().toString());

		ListView mine = list(open(102));
		// My Schedule's own removal also has to cope with an event that is gone.
		mine.getChildAt(0).findViewById(R.id.star).performClick();
		yes();
		assertEquals("The Selected event has been removed from My Schedule and your device Calendar", alert());
		assertTrue(schedule().isEmpty());
		Host.waitFor(() -> mine.getChildCount() == 0);
	}

	@Test
	public void aDateTappedOfflineEmptiesTheListAndARowTapThenDoesNoHarm() {
		BaseActivity agenda = open(98);
		ListView list = list(agenda);
		ConnectivityManager cm = (ConnectivityManager) agenda.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the date tap cannot load, and the section shows the offline
		// toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		((ViewGroup) agenda.findViewById(R.id.date_mainlayout)).getChildAt(1).performClick();
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		View row = list.getChildAt(0);
		// The tap goes through real touch events at a point inside the first row's bounds, so the
		// list's own hit testing decides what is tapped.
		float x = row.getLeft() + row.getWidth() / 3f, y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		// The list must end empty, and the tap must raise nothing along the way.
		Host.waitFor(() -> list.getChildCount() == 0);
	}

	/** A device calendar that takes no new events, as on a device without the calendar the app writes to. */
	public static class FullCalendar extends CalendarProvider {
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Returning null tells the caller that no row was created.
			return null;
		}
	}

	@Test
	public void aCalendarThatRefusesTheEventLeavesTheProgrammeUnstarredAndSaysSo() {
		// Installs the refusing provider under the calendar authority in place of the default one.
		Robolectric.setupContentProvider(FullCalendar.class, CalendarProvider.AUTHORITY);
		BaseActivity agenda = open(98);
		View row = list(agenda).getChildAt(1);
		row.findViewById(R.id.star).performClick();
		assertEquals("The Selected event could not be added to My Schedule and your device Calendar", alert());
		// A refused insert leaves the star unset, both in the list and on the details screen, and
		// saves no schedule row.
		assertFalse(starred(row));
		View screen = details(agenda, 2);
		screen.findViewById(R.id.star).performClick();
		assertEquals("The Selected event could not be added to My Schedule and your device Calendar", alert());
		assertFalse(starred(screen));
		assertTrue(schedule().isEmpty());
	}

	@Test
	@Config(qualifiers = "ko")
	public void starsWorkOnADeviceWhoseLanguageWritesAmAndPmOtherwise() {
		BaseActivity agenda = open(98);
		list(agenda).getChildAt(1).findViewById(R.id.star).performClick();
		details(agenda, 2).findViewById(R.id.star).performClick();
		assertEquals("[502 Opening Ceremony 2026-07-02 #1, 503 Youth Forum 2026-07-02 #2]", schedule().toString());
		assertEquals("[#1 Opening Ceremony 2026-07-02 09:00-10:30, 10 min, method 1, #2 Youth Forum 2026-07-02 14:00-15:30, 10 min, method 1]",
				calendar().toString());
	}

	@Test
	public void aProgrammeWithoutAnEndTimeIsStarredAsAnEventAtItsStart() {
		// A bare activity hosts the adapter directly, with no section or network behind it.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		AgendaPgmDto evening = new AgendaPgmDto();
		evening.setpgmId("508");
		evening.setpgmName("Cultural Evening");
		evening.setpgmStartTime("06:00 PM");
		// With an empty end time the event ends at its start. A 06:00 PM start gives
		// "18:00-18:00".
		evening.setpgmEndTime("");
		ArrayList<AgendaPgmDto> day = new ArrayList<AgendaPgmDto>();
		day.add(evening);
		View row = new AgendaPgmAdapter(screen, day, "2026-07-03").getView(0, null, new FrameLayout(screen));
		row.findViewById(R.id.star).performClick();
		assertEquals("The Selected event has been added to My Schedule and your device Calendar", alert());
		assertEquals("[#1 Cultural Evening 2026-07-03 18:00-18:00, 10 min, method 1]", calendar().toString());
		assertEquals("[508 Cultural Evening 2026-07-03 #1]", schedule().toString());
	}
}
