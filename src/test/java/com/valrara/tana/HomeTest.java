/*
 * Drives the home screen against the event server Host.services() starts. Each test builds
 * MenuActivity and lets the main looper run until its menu and banners arrive. It then checks
 * three things: the list titles, what the server received or sent back, and the activities that
 * clicks start. Static lists on MenuActivity and CommonObjects are shared by the app and the
 * tests, so setUp empties them first. started() takes queued intents one at a time, so each click
 * is checked right after it.
 */
package com.valrara.tana;

import static com.valrara.tana.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.google.android.gcm.GCMRegistrar;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.custom.EntryItem;
import com.valrara.tana.dto.AdDto;
import com.valrara.tana.dto.LocationDto;
import com.valrara.tana.dto.MenuDto;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import eventserver.EventServer;

/** The home screen: the server's menu, registration, locations, banners and its links. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Kept from setUp so a test can ask the server what the app sent, such as registered tokens.
	 */
	private EventServer server;

	@Before
	public void setUp() {
		server = Host.services();
		// These static lists keep their contents from one test to the next; emptied here, home()
		// cannot pass its banner wait on data an earlier test loaded.
		MenuActivity.Dto = new ArrayList<MenuDto>();
		MenuActivity.locationDto = new ArrayList<LocationDto>();
		CommonObjects.appBannerAds = new ArrayList<AdDto>();
	}

	private static MenuActivity home() {
		MenuActivity home = Robolectric.buildActivity(MenuActivity.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.listView1);
		// Returns only once the list has an adapter and at least one banner has arrived; a load
		// that never finishes fails after Host.waitFor's 20 s limit.
		Host.waitFor(() -> list.getAdapter() != null && CommonObjects.appBannerAds.size() > 0);
		return home;
	}

	@Test
	public void homeShowsTheServersMenuAndRegistersTheDevice() {
		Context app = RuntimeEnvironment.getApplication();
		// Registering before the home screen loads gives a token the test can later look for among
		// those the server received.
		GCMRegistrar.register(app, CommonObjects.SENDER_ID);
		String token = GCMRegistrar.getRegistrationId(app);
		MenuActivity home = home();
		ListView list = (ListView) home.findViewById(R.id.listView1);
		List<String> titles = new ArrayList<String>();
		// Only EntryItem rows add a title; other adapter items are passed over.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof EntryItem)
				titles.add(((EntryItem) list.getAdapter().getItem(i)).getTitle());
		// Web links, governing body and alliance go last; types the home screen doesn't know are dropped.
		assertEquals("[Agenda, My Schedule, Invitees, Sponsors, Committees, Nearby Attractions, Venue and Hotels, "
				+ "Social and Gallery, Information, Web Links, Governing Body, Alliance]", titles.toString());
		assertEquals(360, CommonObjects.AGENDA);
		// The token reaches the server some time after the screen shows, so the test waits for it
		// rather than checking once.
		Host.waitFor(() -> server.tokens().contains(token));
		Host.waitFor(() -> VenueHotels.locationDto.size() == 2);
		assertEquals(41.9742, VenueHotels.locationDto.get(0).getHotelLat(), 0);
		assertEquals(2, CommonObjects.appBannerAds.size());

		// Position 2 counts every adapter item, not only the titled ones.
		list.performItemClick(null, 2, 2);
		assertEquals(BaseActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(99, BaseActivity.fragmentId);
	}

	@Test
	public void homeLinksOpenThePrivacyPageDirectionsAndTheAgenda() {
		MenuActivity home = home();
		// Each click queues one intent, and started() takes it before the next click, so each
		// assertion sees its own click's intent.
		home.findViewById(R.id.rl_privacy_policy).performClick();
		assertEquals("http://projects.acmestudio.example/conf/privacypolicy.html", started().getDataString());
		home.findViewById(R.id.banner).performClick();
		assertTrue(started().getDataString().endsWith("&daddr=42.326789,-83.049737"));
		home.findViewById(R.id.imageView1).performClick();
		// Builds the activity the queued intent names, so the fragment the click chose can be
		// checked.
		BaseActivity agenda = Host.launch(started());
		assertEquals(98, BaseActivity.fragmentId);
		assertTrue(agenda.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AgendaActivity);
	}

	@Test
	public void offlineHomeSaysSoAndLoadsNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app sees itself offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Built directly rather than through home(), whose wait for an adapter and banners would
		// time out here.
		MenuActivity home = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) home.findViewById(R.id.listView1)).getAdapter());
	}
}
