/*
 * Lets the tests run the app the way a device would. services() readies the event server and the
 * calendar provider. waitFor() advances the main looper's clock until the app's work has landed.
 * started() and nextStarted() take the intents the app queues, so launch() and follow() can build
 * the activities they name. The usual path is home(), then open() to tap a menu entry, then
 * assertions on the activity it returns; the class holds no state of its own.
 */
package com.valrara.tana;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.calendarstub.CalendarProvider;
import com.valrara.tana.custom.EntryItem;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import eventserver.EventServer;

/**
 * Runs the app in its host for the tests and the start: the stand-in event server and calendar
 * provider, the main looper's clock, and the activities the app starts.
 */
public final class Host {

	private Host() {
	}

	/** Starts the event server (once) and registers the calendar stand-in with the host (once a test). */
	public static EventServer services() {
		// A null client means no provider answers for CalendarProvider.AUTHORITY yet in this test,
		// so one is set up; otherwise the client was only a probe and is closed again.
		ContentProviderClient calendar = RuntimeEnvironment.getApplication().getContentResolver()
				.acquireContentProviderClient(CalendarProvider.AUTHORITY);
		if (calendar == null)
			Robolectric.setupContentProvider(CalendarProvider.class, CalendarProvider.AUTHORITY);
		else
			calendar.close();
		return EventServer.start();
	}

	/** Lets the main looper run, 50 ms of its clock at a time, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		// The limit is wall-clock time, 20 s, whatever the looper's clock reads.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			// Each pass moves the looper's clock 50 ms and runs what falls due, then sleeps 10 ms
			// of real time so work on other threads can finish; the looper clock runs at most five
			// times faster than the wall clock.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a failure instead of being swallowed.
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the next activity the app starts and returns its intent. */
	public static Intent nextStarted() {
		// A one-element array, because a lambda cannot assign a local; it also keeps the intent,
		// which started() would not return a second time.
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = started()) != null);
		return next[0];
	}

	/** The next activity the app has started, or null. */
	public static Intent started() {
		// Each call removes the intent it returns, so two calls never give the same one.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The home screen, with the event server running. */
	public static MenuActivity home() {
		// services() runs first, so the server and calendar provider exist before the activity's
		// setup.
		services();
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	/** Taps the home entry of the given screen type and shows the section it starts. */
	public static BaseActivity open(MenuActivity home, int type) {
		final ListView list = (ListView) home.findViewById(R.id.listView1);
		// Searches only once the adapter holds more than one item; if no EntryItem then has the
		// given id, the call fails.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof EntryItem && ((EntryItem) item).getId() == type) {
				// Clicks at the entry's position with id 0, then launches the intent the click
				// queued.
				list.performItemClick(null, i, 0);
				return launch(nextStarted());
			}
		}
		throw new AssertionError("no home entry " + type);
	}

	public static String text(View v, int id) {
		// Throws ClassCastException if the id names a view that is not a TextView, and
		// NullPointerException if no view has it.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		// Searches the whole window through its decor view.
		return text(a.getWindow().getDecorView(), id);
	}

	/** Creates, starts and resumes the activity an intent names, as the host would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) {
		try {
			// The intent must name a component; the cast to T is unchecked, so a wrong type shows
			// up as a ClassCastException at the caller.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Follows the activities the app starts until one of the given type shows. */
	public static <T extends Activity> T follow(Class<T> type) {
		while (true) {
			// Ends only by returning or by nextStarted() failing after its 20 s wait; activities
			// of other types are launched and passed over.
			Activity next = launch(nextStarted());
			if (type.isInstance(next))
				return type.cast(next);
		}
	}
}
