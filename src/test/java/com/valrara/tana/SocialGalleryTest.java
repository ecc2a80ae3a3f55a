/*
 * Walks the gallery section from its photo categories to one category's photos, then the
 * full-screen pager, the video list, the mail share and the Facebook page. It also checks how
 * video links open and what happens when a screen is closed mid-load. filled() runs pending
 * fragment transactions before looking a list up, then waits for server rows. click() passes a
 * real row view into item clicks, and page() reads the web view's last loaded URL. frame() gives
 * an empty section host for screens the test places itself.
 */
package com.valrara.tana;

import static com.valrara.tana.Host.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Social and gallery (105): photo categories, a category's photos, the photo pager, videos, mail, Facebook. */
@RunWith(RobolectricTestRunner.class)
public class SocialGalleryTest {

	/**
	 * performItemClick gets the row's own view, built by the adapter, so listeners that read views
	 * inside the row find them.
	 */
	private static void click(AdapterView<?> list, int position) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
	}

	/** The list or grid of the screen on show, once the server's rows are in it. */
	private static <T extends AdapterView<?>> T filled(BaseActivity base, int id) {
		// A click may only have queued the transaction that brings in the next screen; running it
		// first lets findViewById see that screen's list.
		base.getSupportFragmentManager().executePendingTransactions();
		@SuppressWarnings("unchecked")
		final T list = (T) base.findViewById(id);
		// An adapter alone is not enough: the wait holds until it has at least one row.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	private static String page(BaseActivity base) {
		base.getSupportFragmentManager().executePendingTransactions();
		// Pending transactions run first so the page screen's web view exists when its last loaded
		// URL is read.
		return shadowOf((WebView) base.findViewById(R.id.info_weblink_web_view)).getLastLoadedUrl().trim();
	}

	/** Installs the YouTube app as a device has it: with a launcher activity. */
	private static void installYoutube(BaseActivity base) {
		ShadowPackageManager packages = shadowOf(base.getPackageManager());
		PackageInfo youtube = new PackageInfo();
		youtube.packageName = "com.google.android.youtube";
		// A bare PackageInfo is only installed; the launcher activity and its MAIN/LAUNCHER filter
		// make an intent that starts the app resolve as it would on a device.
		packages.installPackage(youtube);
		ComponentName main = new ComponentName(youtube.packageName, youtube.packageName + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addActivityIfNotPresent(main);
		packages.addIntentFilterForActivity(main, launcher);
	}

	/** A section screen with nothing of its own in its frame, for the gallery screens the test puts there. */
	private static ActivityController<BaseActivity> frame() {
		Host.services();
		// fragmentId 1 is read during setup; services start first so the screens placed in the
		// frame can reach the server.
		BaseActivity.fragmentId = 1;
		return Robolectric.buildActivity(BaseActivity.class).setup();
	}

	@Test
	public void categoriesPhotosPagerVideosMailAndFacebook() {
		BaseActivity base = Host.open(Host.home(), 105);
		FragmentManager fragments = base.getSupportFragmentManager();

		base.findViewById(R.id.gallery_icon).performClick();
		AdapterView<?> categories = filled(base, R.id.images_grid);
		assertEquals(2, categories.getAdapter().getCount());
		View cell = categories.getChildAt(0);
		// A category cell's name joins the category title, a line break, and its date with the
		// photo count in brackets.
		assertEquals("Opening Day\n2026-07-02(2 Photos)", text(cell, R.id.name));
		final ImageView cover = (ImageView) cell.findViewById(R.id.picture);
		final Bitmap served = BitmapFactory.decodeFile("stubs/eventserver/images/photo.png");
		// Polls until the cover's bitmap equals the server's own photo file, decoded here, proving
		// that the served image replaced whatever showed first.
		Host.waitFor(() -> ((BitmapDrawable) cover.getDrawable()).getBitmap().sameAs(served));

		click(categories, 0);
		AdapterView<?> photos = filled(base, R.id.images_grid);
		assertEquals(2, photos.getAdapter().getCount());
		click(photos, 1);
		// Clicking photo 1 starts the full-view activity, launched here from the recorded intent.
		ImageFullViewActivity viewer = Host.launch(Host.nextStarted());
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.blink_details);
		TextView counter = (TextView) viewer.findViewById(R.id.txtViewCount);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// The counter reads 1-based position over count: item 1 of 2 shows 2/2, and paging to item
		// 0 changes it to 1/2.
		assertEquals("2/2", counter.getText().toString());
		pager.setCurrentItem(0);
		assertEquals("1/2", counter.getText().toString());

		// Back to the category grid, which is refilled before the videos button is used.
		fragments.popBackStackImmediate();
		filled(base, R.id.images_grid);
		base.findViewById(R.id.videos).performClick();
		AdapterView<?> videos = filled(base, R.id.videoLayout);
		assertEquals("Music Night", text(videos.getAdapter().getView(1, null, videos), R.id.name));
		// Without the YouTube app, the video opens as its watch page in the in-app web view.
		click(videos, 0);
		assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", page(base));

		fragments.popBackStackImmediate();
		videos = filled(base, R.id.videoLayout);
		installYoutube(base);
		// With YouTube installed, the click first starts an activity; launching it makes that
		// activity start the YouTube intent with the video id and the app's package.
		click(videos, 1);
		Host.launch(Host.nextStarted());
		Intent play = Host.nextStarted();
		assertEquals("vnd.youtube:ScMzIvxBSi4", play.getDataString());
		assertEquals("com.google.android.youtube", play.getPackage());

		base.findViewById(R.id.textlayout).performClick();
		// The mail is wrapped as the chooser's EXTRA_INTENT, so the send intent is read out of it.
		Intent mail = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "uploads@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Gallery Videos Link", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// Two pops return from the video list to the screen that holds fb_icon.
		fragments.popBackStackImmediate();
		fragments.popBackStackImmediate();
		base.findViewById(R.id.fb_icon).performClick();
		assertEquals("https://www.facebook.com/exampleassociation", page(base));
	}

	@Test
	public void aCategorysScreenOnVideosPlaysALinksVideoWhateverFollowsItsId() {
		BaseActivity base = frame().get();
		installYoutube(base);
		GalleryActivity.index = 2; // as a web page opened from it leaves it
		base.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new GalleryActivity()).commit();
		AdapterView<?> videos = filled(base, R.id.images_grid);
		click(videos, 2); // its link: https://www.youtube.com/watch?v=M7lc1UVf-VE&t=42s
		Host.launch(Host.nextStarted());
		// The id handed to YouTube ends where the link's next query parameter begins.
		assertEquals("vnd.youtube:M7lc1UVf-VE", Host.nextStarted().getDataString());
	}

	@Test
	public void aGalleryScreenClosedWhileItLoadsTakesItsDialogAlongAndDropsTheLateList() {
		GetGalleryItems.index = 1;
		GalleryActivity.index = 1;
		List<Runnable> fetches = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(fetches::add); // each fetch waits until the screen is gone
		for (Fragment screen : new Fragment[] { new GetGalleryItems(), new GalleryActivity() }) {
			ActivityController<BaseActivity> section = frame();
			// commitNow runs the screen's start, so its loading dialog is showing and its fetch is
			// queued but not yet run.
			section.get().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, screen).commitNow();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			section.destroy(); // e.g. the device is turned
			assertFalse(loading.isShowing());
			// The held fetches run after the destroy, and idling the main looper delivers their
			// results; the test fails only if that throws.
			for (Runnable fetch : fetches)
				fetch.run();
			// Cleared so the second screen's pass runs only its own fetch.
			fetches.clear();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
