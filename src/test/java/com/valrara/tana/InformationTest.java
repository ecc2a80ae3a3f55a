/*
 * Opens the information screen through home entry 117 and checks where its rows lead, and how the
 * feedback form behind one row validates, sends and clears. tap() clicks a row in the view of
 * whatever shown(a) returns. form() taps the feedback row and waits for the form. submit() fills
 * the four fields in FIELDS order and returns the latest toast. One test points Constants.BaseURL
 * elsewhere, so the value read when the test object is made is put back after every test.
 */
package com.valrara.tana;

import static com.valrara.tana.Host.home;
import static com.valrara.tana.Host.open;
import static com.valrara.tana.SectionsTest.shown;
import static com.valrara.tana.Host.text;
import static com.valrara.tana.WebPagesTest.assertPage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;

import eventserver.EventServer;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The information screen's rows and the feedback form behind one of them. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

	/**
	 * Order of submit's values: name, email, phone, comments.
	 */
	private static final int[] FIELDS = { R.id.name, R.id.email, R.id.phone, R.id.comments };
	/**
	 * Read before any test changes the static; restore() writes it back.
	 */
	private final String baseUrl = Constants.BaseURL;

	@Before
	public void reset() {
		// Empties the statics the home screen fills, so each test starts from an empty menu and
		// banner list.
		MenuActivity.Dto = new ArrayList<>();
		CommonObjects.appBannerAds = new ArrayList<>();
	}

	@After
	public void restore() {
		Constants.BaseURL = baseUrl;
	}

	static void tap(BaseActivity a, int row) {
		shown(a).getView().findViewById(row).performClick();
	}

	static View form(BaseActivity a) {
		tap(a, R.id.feedback_layout);
		// The form appears only after the click is handled, so it is waited for rather than looked
		// up at once.
		Host.waitFor(() -> shown(a) instanceof FeedbackQueryActivity);
		return shown(a).getView();
	}

	static String submit(View form, String... values) {
		// values needs at least FIELDS.length entries in FIELDS order; fewer throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < FIELDS.length; i++)
			((TextView) form.findViewById(FIELDS[i])).setText(values[i]);
		form.findViewById(R.id.submit).performClick();
		// Validation toasts show at once, so this is the message for a bad field; a send answers
		// later, so callers then wait for its toast instead.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void informationOpensPagesShareMailAndTheForm() {
		final BaseActivity a = open(home(), 117);
		String appLink = "https://play.google.com/store/apps/details?id=com.valrara.tana";
		tap(a, R.id.register_online_layout);
		Host.waitFor(() -> shown(a) instanceof SocialWeblinksActivity);
		assertPage(a, "Register Online", "http://www.conference.example/registration.html");
		// Pops the page so the information rows are shown again for the next tap.
		a.getSupportFragmentManager().popBackStackImmediate();
		tap(a, R.id.rate_app_layout);
		Host.waitFor(() -> shown(a) instanceof SocialWeblinksActivity);
		assertPage(a, "Rate this App", appLink);
		a.getSupportFragmentManager().popBackStackImmediate();

		tap(a, R.id.share_app_layout);
		// nextStarted() waits for the queued intent, which carries the share intent as its
		// EXTRA_INTENT extra.
		Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(appLink));
		tap(a, R.id.contact_devp_layout);
		Intent mail = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] { "support@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// The form opens with an empty name.
		assertEquals("", text(form(a), R.id.name));
	}

	@Test
	public void aValidFeedbackReachesTheServerAndClearsTheForm() {
		// Kept to read the comments the server received.
		EventServer server = Host.services();
		View form = form(open(home(), 117));
		submit(form, "Ann Lee", "ann.lee@mail.example", "555-0100", "Great sessions");
		Host.waitFor(() -> "Message has been successfully sent".equals(ShadowToast.getTextOfLatestToast()));
		// The newest comment is last in the list, so it is the one this submit sent.
		Map<String, String> sent = server.comments().get(server.comments().size() - 1);
		assertEquals("Ann Lee", sent.get("commentname"));
		assertEquals("ann.lee@mail.example", sent.get("commentemail"));
		assertEquals("Great sessions", sent.get("comments"));
		// A successful send leaves every field empty.
		for (int id : FIELDS)
			assertEquals("", text(form, id));
	}

	@Test
	public void eachMissingOrInvalidFieldIsNamedAndAFailedSendKeepsTheForm() {
		View form = form(open(home(), 117));
		// Each call has one field wrong, so each message names that field: a name of spaces and a
		// comment of one space count as missing, and the third call's address is rejected as
		// invalid.
		assertEquals("Please enter your Name.", submit(form, "  ", "a@mail.example", "5", "c"));
		assertEquals("Please enter your Email Id", submit(form, "Ann", "", "5", "c"));
		assertEquals("Please enter valid Email Id.", submit(form, "Ann", "ann@mail", "5", "c"));
		assertEquals("Please enter your Phone Number.", submit(form, "Ann", "a@mail.example", "", "c"));
		assertEquals("Please enter Comments", submit(form, "Ann", "a@mail.example", "5", " "));

		// A host that cannot be reached makes the send fail.
		Constants.BaseURL = "http://unreachable.example/app/mobile/?";
		submit(form, "Ann", "a@mail.example", "5", "Lost words");
		Host.waitFor(() -> "Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
		// A failed send keeps what was typed.
		assertEquals("Lost words", text(form, R.id.comments));
	}
}
