/*
 * Checks the nearby attractions and venue and hotels sections: the miles each place shows from the
 * host's last known network fix, and the detail pages and the intents their buttons start. It also
 * covers how the nearby list handles no network, a failed fetch and its location updates. locate()
 * sets the fix, section() goes through the home screen as a user would, and section108() builds
 * venue and hotels directly. Statics on BaseActivity and VenueHotels pick and feed the section, so
 * they are set before each activity is built.
 */
package com.valrara.tana;

import static com.valrara.tana.Host.started;
import static com.valrara.tana.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.valrara.tana.adapters.NearByAdapter;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.dto.AdDto;
import com.valrara.tana.dto.NearByDto;
import com.valrara.tana.handler.RequestHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import eventserver.EventServer;

/** Nearby attractions (58) and venue and hotels (108): miles from the host's last known fix, details, links. */
@RunWith(RobolectricTestRunner.class)
public class NearbyAndVenueTest {

	@Before
	public void setUp() {
		Host.services();
		CommonObjects.appBannerAds = new ArrayList<AdDto>();
		// Nulled so section() waits for the home screen to load fresh locations instead of finding
		// an earlier test's.
		VenueHotels.locationDto = null;
	}

	/** The host's last known network fix (a device reports one only for an enabled provider). */
	static void locate(double lat, double lng) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
	}

	/** Opens a section from the home screen once the home has its locations. */
	private static BaseActivity section(int type) {
		MenuActivity home = Host.home();
		Host.waitFor(() -> VenueHotels.locationDto != null);
		return Host.open(home, type);
	}

	/** Venue and hotels with the locations the home hands on, without going through the home. */
	private static BaseActivity section108() throws Exception {
		// getDirections runs on the test thread and returns the locations the home screen would
		// have handed on.
		VenueHotels.locationDto = new RequestHandler(RuntimeEnvironment.getApplication()).getDirections();
		// The section is picked by this static, so it must be set before the activity is built.
		BaseActivity.fragmentId = 108;
		return Robolectric.buildActivity(BaseActivity.class).setup().get();
	}

	@Test
	public void nearbyAttractionsShowTheirMilesAndTheirDetailsOpenTheRoute() {
		locate(41.8781, -87.6298);
		BaseActivity base = section(58);
		ListView list = (ListView) base.findViewById(R.id.social_list);
		Host.waitFor(() -> list.getAdapter() != null);
		assertEquals("Nearby Attractions", base.getSupportActionBar().getTitle());
		// Row 0 shows no distance from the fix.
		assertEquals("0 Miles Away", text(list.getAdapter().getView(0, null, list), R.id.distance_text));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Science Center", text(row, R.id.tilte_text));
		// From 41.8781,-87.6298 to the center at 41.7906,-87.5831 is about 6.0 mi north–south and
		// 2.4 mi east–west, so about 6.5 mi in all.
		assertEquals("6.5 Miles Away", text(row, R.id.distance_text));

		list.performItemClick(row, 1, 0);
		// Attaches the details fragment the click started now, before its text is read.
		base.getSupportFragmentManager().executePendingTransactions();
		assertEquals("Hands on exhibits for all ages.", text(base, R.id.description_text));
		base.findViewById(R.id.direction_btn).performClick();
		// The route starts at the fix and ends at the place's coordinates.
		assertEquals("http://maps.google.com/maps?&saddr=41.8781,-87.6298&daddr=41.7906,-87.5831", started().getDataString());
	}

	@Test
	public void venueAndHotelsShowTheirMilesAndOpenDirectionsCallsMailAndPages() {
		locate(42.3314, -83.0458);
		BaseActivity base = section(108);
		assertEquals("Venue & Hotels", base.getSupportActionBar().getTitle());
		// From 42.3314,-83.0458 to the venue at 42.326789,-83.049737 is about 0.32 mi north–south
		// and 0.20 mi east–west, so about 0.38 mi.
		assertEquals("0.38 Miles Away", text(base, R.id.venu_distance_text));

		base.findViewById(R.id.btnHotel).performClick();
		// The hotel button swaps the venue panel for the hotel panel.
		assertEquals(View.GONE, base.findViewById(R.id.hotelLayout).getVisibility());
		assertEquals(View.VISIBLE, base.findViewById(R.id.hotelLayoutHotel).getVisibility());
		// The hotel at 42.327979,-83.047685 is about 0.24 mi and 0.10 mi off the fix on each axis,
		// so about 0.26 mi.
		assertEquals("0.26 Miles Away", text(base, R.id.hotel_distance_textcrown));
		base.findViewById(R.id.hotel_direction_btncrown).performClick();
		assertEquals("http://maps.google.com/maps?saddr=42.3314,-83.0458&daddr=42.327979,-83.047685", started().getDataString());
		base.findViewById(R.id.txtviewPhone).performClick();
		assertEquals("tel:313-877-8777", started().getDataString());
		base.findViewById(R.id.txtviewEmail).performClick();
		// The mail intent travels as the EXTRA_INTENT extra of the started one.
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("[info@cobocenter.com]", Arrays.toString(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		base.findViewById(R.id.txtviewWebsite).performClick();
		assertEquals("http://www.cobocenter.com", started().getDataString());
	}

	@Test
	public void withoutAFixNoMilesShowAndDirectionsStartFromTheDeviceAndAPlaceWithoutCoordinatesShowsNone() throws Exception {
		// No locate() call, so the host has no fix.
		BaseActivity base = section108();
		assertEquals("", text(base, R.id.venu_distance_text));
		base.findViewById(R.id.venu_direction_btn).performClick();
		// Without a fix the URL has no saddr, only the venue's coordinates.
		assertEquals("http://maps.google.com/maps?daddr=42.326789,-83.049737", started().getDataString());

		NearByDto far = new NearByDto(), blank = new NearByDto();
		for (NearByDto d : new NearByDto[] { far, blank }) {
			d.setTitle("t");
			d.setDescription("d");
			d.setImageUrl("");
		}
		far.setLatitude("41.8781");
		// A leading space in the longitude still parses, so this row shows miles once there is a
		// fix.
		far.setLongitude(" -87.6298");
		// A blank latitude leaves this row without miles even when a fix exists.
		blank.setLatitude(" ");
		blank.setLongitude("1");
		NearByAdapter adapter = new NearByAdapter(base, new ArrayList<NearByDto>(Arrays.asList(far, blank)));
		assertEquals("", text(adapter.getView(0, null, null), R.id.distance_text));
		locate(41.8781, -87.6298);
		// The same adapter now shows miles, so the fix is read when a row is drawn, not when the
		// adapter is made; at the fix itself the distance is 0.
		assertEquals("0 Miles Away", text(adapter.getView(0, null, null), R.id.distance_text));
		assertEquals("", text(adapter.getView(1, null, null), R.id.distance_text));
	}

	@Test
	public void aRecycledNearbyRowShowsItsOwnTitleDescriptionAndIcon() {
		NearByDto plain = new NearByDto(), pictured = new NearByDto();
		plain.setTitle("Old Mill");
		plain.setDescription("A mill.");
		plain.setImageUrl("");
		pictured.setTitle("");
		pictured.setDescription("");
		pictured.setImageUrl("mill.png");
		for (NearByDto d : new NearByDto[] { plain, pictured }) {
			d.setLatitude("");
			d.setLongitude("");
		}
		// Only pictured has an image; neither place has coordinates, so no miles are shown.
		NearByAdapter adapter = new NearByAdapter(RuntimeEnvironment.getApplication(), new ArrayList<NearByDto>(Arrays.asList(plain, pictured)));
		View row = adapter.getView(0, null, null);
		// An empty image URL hides the icon but keeps its space.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.speaker_img).getVisibility());
		// Passing the row back as convertView reuses it, so the second item must overwrite the
		// first item's text and icon state.
		assertSame(row, adapter.getView(1, row, null));
		assertEquals("", text(row, R.id.tilte_text));
		assertEquals("", text(row, R.id.description));
		assertEquals(View.VISIBLE, row.findViewById(R.id.speaker_img).getVisibility());
	}

	@Test
	public void theNearbyListAndDetailsStopTheirLocationUpdatesWhenLeft() {
		locate(41.8781, -87.6298);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Built directly so the test holds the controller and can drive the lifecycle itself.
		BaseActivity.fragmentId = 58;
		ActivityController<BaseActivity> nearby = Robolectric.buildActivity(BaseActivity.class).setup();
		ListView list = (ListView) nearby.get().findViewById(R.id.social_list);
		Host.waitFor(() -> list.getAdapter() != null);
		// Rows 0, 1 and 0 are drawn; drawing rows again must not add listeners.
		for (int i = 0; i < 3; i++)
			list.getAdapter().getView(i % 2, null, list);
		assertEquals(1, shadowOf(lm).getRequestLocationUpdateListeners().size());

		list.performItemClick(null, 1, 0);
		nearby.get().getSupportFragmentManager().executePendingTransactions();
		// Opening the details still leaves one listener, not two.
		assertEquals(1, shadowOf(lm).getRequestLocationUpdateListeners().size());
		nearby.pause().stop().destroy();
		// Leaving the activity removes every listener.
		assertTrue(shadowOf(lm).getRequestLocationUpdateListeners().isEmpty());
	}

	@Test
	public void aFailedNearbyFetchSaysSoAndOneEndingAfterTheUserLeftIsDropped() throws Exception {
		BaseActivity.fragmentId = 58;
		// Starting then stopping the server leaves none answering, so the fetch fails.
		EventServer.start().stop();
		try {
			ListView list = (ListView) Robolectric.buildActivity(BaseActivity.class).setup().get().findViewById(R.id.social_list);
			Host.waitFor(() -> "Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
			assertNull(list.getAdapter());
		} finally {
			// Restarts the server even if an assertion fails, for the tests that follow.
			Host.services();
		}

		List<Runnable> fetches = new ArrayList<Runnable>(); // held until the user has left
		// Queued tasks are only collected, not run, so the activity can be destroyed before its
		// fetch runs.
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		try {
			Robolectric.buildActivity(BaseActivity.class).setup().pause().stop().destroy();
		} finally {
			// Restores the normal executor even on failure.
			ShadowPausedAsyncTask.reset();
		}
		// Without a queued fetch the rest of the test would prove nothing.
		assertFalse(fetches.isEmpty());
		// The fetch runs on a thread other than the main one, and join waits until it is done.
		Thread fetch = new Thread(() -> fetches.forEach(Runnable::run));
		fetch.start();
		fetch.join();
		// Runs what the fetch posted back to the main thread; the test passes if that result,
		// arriving for a destroyed activity, throws nothing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void offlineTheNearbyListIsNotFetchedAndDirectionsSaySo() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app sees itself offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		BaseActivity.fragmentId = 58;
		BaseActivity nearby = Robolectric.buildActivity(BaseActivity.class).setup().get();
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) nearby.findViewById(R.id.social_list)).getAdapter());

		BaseActivity venue = section108();
		// Clears the nearby list's toast, so the next check can only see the one the direction
		// click shows.
		ShadowToast.reset();
		venue.findViewById(R.id.hotel_direction_btn).performClick();
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		// Offline, the click starts nothing.
		assertNull(started());
	}
}
