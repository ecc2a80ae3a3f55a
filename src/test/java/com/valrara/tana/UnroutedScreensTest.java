/*
 * Places screens that no home entry opens straight into BaseActivity's content_frame. It checks
 * their fetched lists, banners, map, popups and detail screens. setUp starts services, empties the
 * static banner list and builds a host with fragmentId 1. show() commits a screen and runs the
 * transaction at once, and current() runs pending transactions before reading the frame. filled()
 * and loads() wait for server data. The static fields the screens read, such as index, title and
 * the DTOs, are set just before each screen is shown, as the home screen would set them.
 */
package com.valrara.tana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;
import com.valrara.tana.dto.AdDto;
import com.valrara.tana.dto.Inviteesdto;
import com.valrara.tana.handler.RequestHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Screens nothing routes to, shown in BaseActivity's content_frame the way a caller would: area
 * attractions with the map, about us, featured items, speakers and messages, sponsors.
 */
@RunWith(RobolectricTestRunner.class)
public class UnroutedScreensTest {

	/**
	 * The application whose shadow records started activities and popup windows.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private BaseActivity base;

	@Before
	public void setUp() {
		Host.services();
		CommonObjects.appBannerAds = new ArrayList<AdDto>();
		BaseActivity.fragmentId = 1; // no section of its own: the test puts the screen in the frame
		base = Robolectric.buildActivity(BaseActivity.class).setup().get();
	}

	private void show(Fragment screen, boolean back) {
		FragmentManager fm = base.getSupportFragmentManager();
		// executePendingTransactions makes the screen's view exist when this returns, so callers
		// can look up its views straight away.
		fm.beginTransaction().replace(R.id.content_frame, screen).addToBackStack(back ? "" : null).commit();
		fm.executePendingTransactions();
	}

	private Fragment current() {
		// Clicks may queue a replace or a pop; running them first lets the lookup see the screen
		// they bring in.
		base.getSupportFragmentManager().executePendingTransactions();
		return base.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private String text(int id) {
		return ((TextView) base.findViewById(id)).getText().toString();
	}

	private ListView filled(int id, int count) {
		ListView list = (ListView) base.findViewById(id);
		// Waits for an exact row count, so an adapter that is not yet set, or only partly filled,
		// never satisfies it.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/** Waits until the image view shows its image from the server instead of the placeholder. */
	private static void loads(ImageView image) {
		// The view must be visible and its drawable no longer made from the placeholder resource.
		Host.waitFor(() -> image.getVisibility() == View.VISIBLE && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.image);
	}

	@Test
	public void areaAttractionsOpenTheirPagesAndTheMapHeaderShowsTheLocationsWithRoutes() throws Exception {
		// Fixes the device location that the route link starts from.
		NearbyAndVenueTest.locate(41.8781, -87.6298);
		SocialActivity.index = 108; // as the home's venue entry sets them
		SocialActivity.title = "Venue and Hotels";
		// Filled in this thread from the server, so the screen's banner has an ad to show.
		CommonObjects.appBannerAds = new RequestHandler(app).getAds("banner"); // as the home's banner task keeps them
		show(new SocialActivity(), false);
		ListView list = filled(R.id.social_list, 3); // the map header and two attractions
		loads((ImageView) base.findViewById(R.id.ad_img));
		// Position 2, the second attraction, opens as a page in the in-app web view.
		list.performItemClick(null, 2, 0);
		assertTrue(current() instanceof SocialWeblinksActivity);
		assertEquals("http://www.citymuseum.example", SocialWeblinksActivity.url);
		base.getSupportFragmentManager().popBackStackImmediate();
		// Popping recreates the list view, so it is found and waited on again.
		list = filled(R.id.social_list, 3);
		list.performItemClick(null, 1, 0);
		// The first attraction links to a PDF, which goes to an outside viewer by its type.
		assertEquals("application/pdf", shadowOf(app).getNextStartedActivity().getType());

		((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list).performClick();
		Fragment map = current();
		assertEquals("Map", base.getSupportActionBar().getTitle());
		GoogleMap google = ((SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
		// Markers are added when the map data arrives; two are placed.
		Host.waitFor(() -> google.getMarkers().size() == 2);
		assertEquals("100 Lake Drive", google.getMarkers().get(0).getTitle());
		assertEquals(-87.86, google.getCameraUpdate().target.longitude, 0);
		// Tapping a marker's info window starts a directions intent from the located position, as
		// saddr, to that marker's position, as daddr.
		google.getOnInfoWindowClickListener().onInfoWindowClick(google.getMarkers().get(1));
		assertEquals("http://maps.google.com/maps?saddr=41.8781,-87.6298&daddr=41.9742,-87.8636",
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void areaAttractionsThatFailToLoadSayPleaseTryAgain() {
		// BaseURL is static and shared; the old value is kept and restored in finally so later
		// tests still reach the server.
		String server = Constants.BaseURL;
		Constants.BaseURL = "http://unreachable.example/app/mobile/?";
		try {
			SocialActivity.index = 108;
			SocialActivity.title = "Venue and Hotels";
			show(new SocialActivity(), false);
			Host.waitFor(() -> "Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
			// A failed load leaves the list without an adapter, as well as showing the toast.
			assertNull(((ListView) base.findViewById(R.id.social_list)).getAdapter());
		} finally {
			Constants.BaseURL = server;
		}
	}

	@Test
	public void aboutUsAndTheMenusFeaturedItemsShowInTheirGridPopupAndPage() throws Exception {
		show(new AboutUsActivity(), false);
		// The description arrives from the server, so the wait is on its text.
		Host.waitFor(() -> text(R.id.description_text).startsWith("A three day gathering"));
		assertEquals("About Us", base.getSupportActionBar().getTitle());

		// Fetched directly so the featured list exists before the screen reads it.
		MenuActivity.Dto = new RequestHandler(app).getMenuData(); // as the home's menu task keeps it
		FeaturedActivity.featuredDto = MenuActivity.Dto.get(0).getfeaturedDetails();
		FeaturedActivity.title = "Featured";
		show(new FeaturedActivity(), false);
		GridView grid = (GridView) base.findViewById(R.id.images_grid);
		// No wait is needed: the grid is built from the static list already in memory.
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 0);
		// The clicked item shows in a PopupWindow rather than a new screen, and its close button
		// dismisses it.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertEquals("Music Night", ((TextView) popup.getContentView().findViewById(R.id.featured_person_name)).getText());
		popup.getContentView().findViewById(R.id.close_btn).performClick();
		assertFalse(popup.isShowing());

		FeaturedPopupActivity.speakerDto = FeaturedActivity.featuredDto.get(0);
		// Added to the back stack above FeaturedActivity, which the click on the details element
		// returns to.
		show(new FeaturedPopupActivity(), true);
		assertEquals("Lamp lighting and welcome address", text(R.id.about));
		base.findViewById(R.id.featured_detailspopup_element).performClick();
		assertTrue(current() instanceof FeaturedActivity);
	}

	@Test
	public void speakersAndMessagesOpenTheSpeakersDetails() throws Exception {
		SpeakersActivity.title = "Invitees";
		CommonObjects.appBannerAds = new RequestHandler(app).getAds("banner");
		show(new SpeakersActivity(), false);
		// Five speaker rows; the banner above them loads too.
		ListView list = filled(R.id.speaker_list, 5);
		loads((ImageView) base.findViewById(R.id.ad_img));
		list.performItemClick(null, 0, 0);
		assertTrue(current() instanceof SpeakerDetailActivity);
		assertEquals("Anita Rao", text(R.id.speaker_name));
		// The detail's time line puts month and day before the start and end times.
		assertEquals("Jul 02 , 09:00 AM - 10:30 AM", text(R.id.time_text));
		assertEquals("Opening Ceremony", text(R.id.place_text));

		show(new MessagesActivity(), false);
		// MessagesActivity sets its own title and lists the same five speakers.
		assertEquals("Who is here", base.getSupportActionBar().getTitle());
		filled(R.id.speaker_list, 5).performItemClick(null, 1, 0);
		assertTrue(current() instanceof SpeakerDetailActivity);
		assertEquals("Vikram Sen", text(R.id.speaker_name));
		assertEquals("Keynote Speaker", text(R.id.speaker_designation));
	}

	@Test
	public void sponsorsListTheBannerAdsWithTheirImagesAndOpenTheirPages() throws Exception {
		CommonObjects.appBannerAds = new RequestHandler(app).getAds("banner");
		show(new SponsorsActivity(), false);
		ListView list = filled(R.id.social_list, 2);
		// Row 1's own banner image is checked in a view built by the adapter.
		loads((ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.ad_img));
		list.performItemClick(null, 1, 0);
		assertTrue(current() instanceof SocialWeblinksActivity);
		assertEquals("http://www.cityradio.example", SocialWeblinksActivity.url);
	}

	@Test
	public void bannersKeepTheirImageWhenTheySlideOut() throws Exception {
		CommonObjects.appBannerAds = new RequestHandler(app).getAds("banner");
		// InvitiesDetailActivity reads this static DTO when it builds its view, so it must be set
		// first.
		InvitiesDetailActivity.invitiesDto = new Inviteesdto();
		Fragment[] screens = { new FeaturedActivity(), new MessagesActivity(), new Invities(), new InvitiesDetailActivity() };
		for (Fragment screen : screens) {
			show(screen, false);
			ImageView banner = (ImageView) base.findViewById(R.id.ad_img);
			loads(banner);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the slide-out timer fires
			// After the timer, the banner must still show the loaded image, not the placeholder;
			// the screen's name labels a failure.
			assertNotEquals(screen.toString(), R.drawable.image, shadowOf(banner.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void messagesTurnedBeforeTheirSpeakersArriveStillListThem() {
		final List<Runnable> fetches = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(fetches::add); // held until the screen has turned
		ActivityController<BaseActivity> turned = Robolectric.buildActivity(BaseActivity.class).setup();
		turned.get().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MessagesActivity()).commitNow();
		// Recreating destroys the first activity and its screen before any fetch has run.
		turned.recreate();
		for (Runnable fetch : fetches)
			AsyncTask.THREAD_POOL_EXECUTOR.execute(fetch);
		ListView list = (ListView) turned.get().findViewById(R.id.speaker_list);
		// The recreated activity's list still fills with all five speakers.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
	}
}
