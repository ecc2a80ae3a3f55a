/*
 * Opens the web-links list and the sections shown as web pages, either from the home screen or by
 * setting BaseActivity.fragmentId and the static title and URL directly. It also checks where a
 * banner ad's click leads. assertPage() checks that the frame holds SocialWeblinksActivity with
 * the expected title and last loaded URL, and links() waits for the list's adapter. The static
 * menu and banner lists are emptied before each test.
 */
package com.valrara.tana;

import static com.valrara.tana.Host.home;
import static com.valrara.tana.Host.open;
import static com.valrara.tana.SectionsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.dto.AdDto;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web-links list and the sections shown as web pages, and the banner ads over a section. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	@Before
	public void reset() {
		MenuActivity.Dto = new ArrayList<>();
		CommonObjects.appBannerAds = new ArrayList<>();
	}

	static void assertPage(BaseActivity a, String title, String url) {
		assertTrue(shown(a) instanceof SocialWeblinksActivity);
		assertEquals(title, a.getSupportActionBar().getTitle());
		// This is the web view's last loaded URL, so it includes any rewriting the screen did.
		assertEquals(url, shadowOf((WebView) shown(a).getView().findViewById(R.id.info_weblink_web_view)).getLastLoadedUrl());
	}

	static ListView links(BaseActivity a) {
		final ListView list = (ListView) shown(a).getView().findViewById(R.id.social_list);
		Host.waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void webLinksListTheServersLinksAndOpenThem() {
		final BaseActivity a = open(home(), 48);
		ListView list = links(a);
		assertEquals("WebLinks", a.getSupportActionBar().getTitle());
		assertEquals(2, list.getAdapter().getCount());
		final ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.web_link_icon);
		assertEquals(View.VISIBLE, icon.getVisibility());
		// The first row's icon is waited on until the served image replaces the placeholder.
		Host.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.image);
		// Position 1, the second link, opens in the web view with its name as the title.
		list.performItemClick(null, 1, 0);
		Host.waitFor(() -> shown(a) instanceof SocialWeblinksActivity);
		assertPage(a, "Twitter", "http://www.twitter.example/convention");
	}

	@Test
	public void committeesAssociationsAndAllianceShowTheirPages() {
		MenuActivity home = home();
		assertPage(open(home, 106), "Committee", "http://acmestudio.example/conf/webview/committes.html");
		assertPage(open(home, 313), "ALLIANCE", "http://www.org-home.example");
		ListView list = (ListView) home.findViewById(R.id.listView1);
		// The home list's last row carries a footer whose click starts a new activity showing the
		// same alliance page.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.footerlayout).performClick();
		assertPage(Host.launch(Host.nextStarted()), "ALLIANCE", "http://www.org-home.example");

		BaseActivity.fragmentId = 104;
		SocialWeblinksActivity.title = "Member Associations";
		SocialWeblinksActivity.url = "http://acmestudio-org.example/event/memeber_associations.html";
		// Section 104 loads its own page, not the url set just above.
		assertPage(Robolectric.buildActivity(BaseActivity.class).setup().get(), "Member Associations",
				"http://events-site.example/event/memeber_associations.html");

		BaseActivity.fragmentId = 106;
		SocialWeblinksActivity.title = "Floor Plan";
		SocialWeblinksActivity.url = "http://www.conference.example/floor.pdf";
		// With the statics set directly, section 106 shows a PDF link through the Google Docs
		// viewer.
		assertPage(Robolectric.buildActivity(BaseActivity.class).setup().get(), "Floor Plan",
				"https://docs.google.com/viewer?url=http://www.conference.example/floor.pdf");
	}

	@Test
	public void aBannerSlidesInWithItsImageAndOpensItsPage() {
		MenuActivity home = home();
		// Banner ads come from a task on the home screen; waiting for them makes sure the section
		// has one to show.
		Host.waitFor(() -> !CommonObjects.appBannerAds.isEmpty());
		final BaseActivity a = open(home, 48);
		links(a);
		final ImageView ad = (ImageView) shown(a).getView().findViewById(R.id.ad_img);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// the banner's own image replaces the placeholder
		Host.waitFor(() -> shadowOf(ad.getDrawable()).getCreatedFromResId() != R.drawable.image);
		ad.performClick();
		Host.waitFor(() -> shown(a) instanceof SocialWeblinksActivity);
		// Which banner shows is not fixed, so the opened page is matched against every banner's
		// link and title.
		String url = shadowOf((WebView) shown(a).getView().findViewById(R.id.info_weblink_web_view)).getLastLoadedUrl();
		boolean shownAd = false;
		for (AdDto banner : CommonObjects.appBannerAds)
			shownAd |= banner.gettargetLink().equals(url) && banner.getTitle().equals(String.valueOf(a.getSupportActionBar().getTitle()));
		assertTrue(url, shownAd);
	}
}
