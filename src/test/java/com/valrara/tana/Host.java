package com.valrara.tana;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.calendarstub.CalendarProvider;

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

	/** Starts the event server (once) and registers the calendar stand-in with the host. */
	public static EventServer services() {
		Robolectric.setupContentProvider(CalendarProvider.class, CalendarProvider.AUTHORITY);
		return EventServer.start();
	}

	/** Lets the main looper run, 50 ms of its clock at a time, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the next activity the app starts and returns its intent. */
	public static Intent nextStarted() {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Creates, starts and resumes the activity an intent names, as the host would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Follows the activities the app starts until one of the given type shows. */
	public static <T extends Activity> T follow(Class<T> type) {
		while (true) {
			Activity next = launch(nextStarted());
			if (type.isInstance(next))
				return type.cast(next);
		}
	}
}
