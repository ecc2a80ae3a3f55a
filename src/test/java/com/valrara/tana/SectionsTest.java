/*
 * Drives the invitees, sponsors, governing body and committee screens through BaseActivity's
 * content_frame and checks what each shows against the event server's answers. The static menu and
 * banner lists are emptied before each test. shown() looks up whatever fragment the frame holds at
 * that moment. filled() waits for a grid's adapter, because the screens set it only when their
 * fetch returns. The failure test stops the server and restores services in a finally block, so
 * later tests still get answers.
 */
package com.valrara.tana;

import static com.valrara.tana.Host.home;
import static com.valrara.tana.Host.open;
import static com.valrara.tana.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrara.tana.adapters.CommitteeGridAdapter;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.dto.CommitteeDto;
import com.valrara.tana.dto.Inviteesdto;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import eventserver.EventServer;

/** Invitees, sponsors, governing body and committees, opened from the home screen's navigation. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

	@Before
	public void reset() {
		// MenuActivity.Dto and the banner list are static, so they outlive a test; fresh empty
		// lists keep rows fetched by one test from showing in the next.
		MenuActivity.Dto = new ArrayList<>();
		CommonObjects.appBannerAds = new ArrayList<>();
	}

	static Fragment shown(BaseActivity a) {
		// Looks the fragment up by container id on every call, so after a replace or a back-stack
		// pop it returns the new screen, not one held from before.
		return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	static GridView filled(BaseActivity a, int id) {
		// shown(a) must already have a view here, so callers first wait for the screen's type.
		final GridView grid = (GridView) shown(a).getView().findViewById(id);
		// The adapter appears when the fetched rows arrive, so this wait marks the end of the
		// load.
		Host.waitFor(() -> grid.getAdapter() != null);
		return grid;
	}

	@Test
	public void inviteesLoadByCategorySayWhenNoneAndOpenTheirDetails() {
		final BaseActivity a = open(home(), 99);
		View v = shown(a).getView();
		// Section 99 opens on its first category, whose first invitee heads the grid.
		final GridView grid = filled(a, R.id.images_grid);
		assertEquals("Kavya Nair", text(grid.getAdapter().getView(0, null, grid), R.id.name));
		v.findViewById(R.id.btnSpiritual).performClick();
		// An empty category removes the adapter altogether, so the grid goes to null instead of
		// showing zero cells, and a toast says so.
		Host.waitFor(() -> grid.getAdapter() == null);
		assertEquals("No Invitees Found...", ShadowToast.getTextOfLatestToast());
		v.findViewById(R.id.btnDignitaries).performClick();
		Host.waitFor(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		// The click passes position 1 and no view; the detail screen shows the invitee at that
		// position.
		grid.performItemClick(null, 1, 0);
		// The detail screen replaces the list in the same frame, so its view is read through
		// shown() again.
		Host.waitFor(() -> shown(a) instanceof InvitiesDetailActivity);
		View d = shown(a).getView();
		assertEquals("Prakash Reddy", text(d, R.id.speaker_name));
		assertEquals("Jul 04 , 09:30 AM TO 12:00 PM", text(d, R.id.time_text));
		assertEquals("Business Summit", text(d, R.id.place_text));
	}

	@Test
	public void inviteeTimeLineUsesTheTimeItHasAndADateOnlyWhenItParses() {
		// Here BaseActivity only hosts the frame; each pass below swaps a fresh detail screen into
		// it.
		BaseActivity.fragmentId = -1;
		BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
		Inviteesdto start = new Inviteesdto();
		start.setPgmStartTime("07:00 PM");
		// The quoted date still parses and puts month and day before the start time, giving the
		// first expected line; end's date text does not parse, so its line is the bare end time.
		start.setDate("'2026-07-03'");
		Inviteesdto end = new Inviteesdto();
		end.setPgmEndTime("09:30 PM");
		end.setDate("opening day");
		String[] expected = { "Jul 03 , 07:00 PM", "09:30 PM" };
		Inviteesdto[] invitees = { start, end };
		for (int i = 0; i < 2; i++) {
			// invitiesDto is static and read when the screen builds its view, so it must be set
			// before the replace is committed.
			InvitiesDetailActivity.invitiesDto = invitees[i];
			a.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new InvitiesDetailActivity()).commitNow();
			assertEquals(expected[i], text(shown(a).getView(), R.id.time_text));
		}
	}

	@Test
	public void sponsorsFillTheirRowsAndOpenTheirLinks() {
		BaseActivity a = open(home(), 100);
		View v = shown(a).getView();
		final LinearLayout grand = (LinearLayout) v.findViewById(R.id.scroll_mainlayout);
		LinearLayout silver = (LinearLayout) v.findViewById(R.id.scroll_mainlayoutGoldSponsors);
		LinearLayout media = (LinearLayout) v.findViewById(R.id.scroll_mainlayoutSilverSponsors);
		// Only the first row is waited on; the counts below assume the other two rows are filled
		// by then.
		Host.waitFor(() -> grand.getChildCount() > 0);
		assertEquals(1, grand.getChildCount());
		assertEquals(2, silver.getChildCount());
		assertEquals(1, media.getChildCount());
		// A sponsor row's click starts a view intent for that sponsor's link, read back from the
		// next started activity.
		silver.getChildAt(1).performClick();
		assertEquals("http://www.bluebird.example", Host.nextStarted().getDataString());
		media.getChildAt(0).performClick();
		assertEquals("http://www.cityradio.example", Host.nextStarted().getDataString());

		// back from a screen put over them, the sponsors are fetched afresh, each shown once
		a.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Fragment()).addToBackStack(null).commit();
		a.getSupportFragmentManager().executePendingTransactions();
		a.getSupportFragmentManager().popBackStackImmediate();
		// Popping the back stack gives the screen a new view, so the layout is looked up again
		// instead of reusing silver.
		final LinearLayout again = (LinearLayout) shown(a).getView().findViewById(R.id.scroll_mainlayoutGoldSponsors);
		Host.waitFor(() -> again.getChildCount() > 0);
		// Two, as on the first load, not a doubled count.
		assertEquals(2, again.getChildCount());
	}

	@Test
	public void governingBodyAndCommitteesListCategoriesThenTheirMembers() {
		final BaseActivity a = open(home(), 0);
		View v = shown(a).getView();
		// Section 0 titles the action bar with the list's name and puts its categories in fixed
		// slots, the fourth of which reads Auditors.
		assertEquals("Governing Body", a.getSupportActionBar().getTitle());
		assertEquals("Auditors", text(v, R.id.category_name4));
		// The second slot opens that category's members in a CommitteeActivity, whose title
		// becomes the category's name.
		v.findViewById(R.id.category_list_layout2).performClick();
		Host.waitFor(() -> shown(a) instanceof CommitteeActivity);
		GridView grid = filled(a, R.id.grid);
		assertEquals("Regional Vice Presidents", a.getSupportActionBar().getTitle());
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Divya Menon", text(grid.getAdapter().getView(0, null, grid), R.id.name));

		// fragmentId is static and read when BaseActivity is set up, so setting it before
		// buildActivity opens section 114 without going through home.
		BaseActivity.fragmentId = 114;
		final BaseActivity c = Robolectric.buildActivity(BaseActivity.class).setup().get();
		v = shown(c).getView();
		assertEquals("National Committiee", text(v, R.id.category_name2));
		// This list has fewer categories than there are slots, so the fourth slot is hidden but
		// keeps its space.
		assertEquals(View.INVISIBLE, v.findViewById(R.id.category_list_layout4).getVisibility());
		v.findViewById(R.id.category_list_layout1).performClick();
		Host.waitFor(() -> shown(c) instanceof CommitteeActivity);
		grid = filled(c, R.id.grid);
		assertEquals("Executive Committee", c.getSupportActionBar().getTitle());
		assertEquals(2, grid.getAdapter().getCount());
		// The cell is built straight from the adapter with no convert view, so it shows its own
		// row's name and phone.
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("Sunil Varma", text(cell, R.id.name));
		assertEquals("555-0102", text(cell, R.id.phone));
	}

	@Test
	public void inviteesAndCommitteesSayWhenTheServerFails() {
		final BaseActivity a = open(home(), 99);
		View v = shown(a).getView();
		GridView grid = filled(a, R.id.images_grid);
		// Starting the event server and stopping it again at once leaves later requests
		// unanswered, so both fetches below fail.
		EventServer.start().stop();
		try {
			v.findViewById(R.id.btnDignitaries).performClick();
			// The loading dialog closing marks the end of the fetch, whether it failed or not.
			Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertNull(grid.getAdapter()); // not the first category's invitees
			assertEquals("No Invitees Found...", ShadowToast.getTextOfLatestToast());

			BaseActivity.fragmentId = 114;
			final BaseActivity c = Robolectric.buildActivity(BaseActivity.class).setup().get();
			shown(c).getView().findViewById(R.id.category_list_layout1).performClick();
			Host.waitFor(() -> shown(c) instanceof CommitteeActivity && !ShadowDialog.getLatestDialog().isShowing());
			assertNull(((GridView) shown(c).getView().findViewById(R.id.grid)).getAdapter());
			// Committees report a failure with their own toast, unlike the invitees' message for
			// an empty category.
			assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
		} finally {
			// Brings services back for the tests that follow, even when an assertion above has
			// failed.
			Host.services();
		}
	}

	@Test
	public void aCommitteeMemberWithoutAPhotoShowsThePlaceholderInAReusedCell() {
		// The adapter loads photos from each row's image URL, so services must be up before the
		// first cell is made.
		Host.services();
		CommitteeDto pictured = new CommitteeDto();
		pictured.setImageUrl("http://media.example/app/images/person.png");
		pictured.setPhone("555-0101");
		CommitteeDto unpictured = new CommitteeDto();
		unpictured.setPhone("555-0102");
		CommitteeGridAdapter cells = new CommitteeGridAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(pictured, unpictured)));
		View cell = cells.getView(0, null, null);
		ImageView photo = (ImageView) cell.findViewById(R.id.img);
		// Waits until the loaded photo has replaced the placeholder drawable, so the reuse below
		// starts from a cell that shows a real image.
		Host.waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.image);
		// Passing the old cell as convert view reuses it; a row without an image URL must put the
		// placeholder back instead of keeping the previous row's photo.
		cells.getView(1, cell, null);
		assertEquals(R.drawable.image, shadowOf(photo.getDrawable()).getCreatedFromResId());
	}
}
