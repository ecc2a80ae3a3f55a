/*
 * Follows the start from LoadingActivity to the ad screen and on to home, reading started intents
 * and moving the main looper's clock forward. With that clock it tests the splash ad's
 * three-second timer, a tap on the ad, skip, and the case with no ads. adScreen() returns only
 * after the ad screen's loading dialog closes, so the ads are fetched when a test begins. setUp
 * brings services up and empties the static popup-ad list first. Push messages are delivered
 * straight to GCMIntentService.
 */
package com.valrara.tana;

import static com.valrara.tana.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.view.ViewGroup;

import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.dto.AdDto;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import eventserver.EventServer;

/** The start: splash, the ad screen with the server's splash ad, then home; push messages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Host.services();
		// appPopupAds is static; emptying it lets the no-ad test see whether anything filled it.
		CommonObjects.appPopupAds = new ArrayList<AdDto>();
	}

	/** The ad screen once its ads have loaded. */
	private ADActivity adScreen() {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		Intent next = Host.nextStarted();
		assertEquals(ADActivity.class.getName(), next.getComponent().getClassName());
		ADActivity ad = Host.launch(next);
		Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return ad;
	}

	private static void idle(long millis) {
		// Moves the paused main looper's clock forward, running whatever was posted for that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void startShowsTheSplashAdForThreeSecondsThenHome() {
		adScreen();
		assertEquals("Welcome to the Convention", CommonObjects.appPopupAds.get(0).getTitle());
		// At 2800 ms the three-second timer is still pending; another 300 ms takes it past 3000 ms
		// and home opens.
		idle(2800);
		assertNull(started());
		idle(300);
		assertEquals(MenuActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void tappingTheAdOpensItsPageAndBackGoesHome() {
		ADActivity ad = adScreen();
		ad.findViewById(R.id.splashadd).performClick();
		AdWebviewActivity page = Host.launch(started());
		idle(3500);
		assertNull("the tap stops the timer", started());
		// The ad page's web view is the first child of the content view, which has no layout id of
		// its own.
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://www.lakesidebank.example", shadowOf(web).getLastLoadedUrl());
		page.onBackPressed();
		assertEquals(MenuActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void skipOpensHomeAtOnce() {
		ADActivity ad = adScreen();
		ad.findViewById(R.id.splashadd_skip).performClick();
		assertEquals(MenuActivity.class.getName(), started().getComponent().getClassName());
		// Waiting past three seconds shows that skip also cancelled the timer, so home does not
		// open twice.
		idle(3500);
		assertNull(started());
	}

	@Test
	public void withNoSplashAdsHomeOpensAtOnce() {
		// With the server stopped, the ad fetch fails and the ad screen goes home at once.
		EventServer.start().stop();
		try {
			Robolectric.buildActivity(ADActivity.class).setup();
			assertEquals(MenuActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
			assertTrue(CommonObjects.appPopupAds.isEmpty());
		} finally {
			Host.services();
		}
	}

	/** Delivers a message the way the push service does, to the app's GCMIntentService. */
	private static void push(String text) {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", text);
		Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
		// A short idle lets whatever the service posted to the main thread run before the toast is
		// read.
		idle(10);
	}

	@Test
	public void aPushMessageShowsWhileTheSplashShowsAndNotAfter() {
		ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
		push("Hall B opens");
		assertEquals("New Message: Hall B opens", ShadowToast.getTextOfLatestToast());
		// Back on the splash is swallowed; the activity does not finish.
		splash.get().onBackPressed();
		assertFalse(splash.get().isFinishing());
		splash.destroy();
		push("Hall C opens");
		// Still one toast: the second message came after the splash was destroyed and showed
		// nothing.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
