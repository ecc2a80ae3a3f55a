/*
 * Drives the image loader through real ImageViews and checks what each view shows by comparing
 * pixels with sameAs against the photo file and the placeholder drawable. Every test first clears
 * the loader's static instance, so getInstance builds a new loader with an empty memory cache. The
 * tests cover three views waiting on one url, the memory and cache-file layers, the cache file
 * being closed after a read, and a view whose request is replaced by a url that fails.
 */
package com.valrara.tana.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.valrara.tana.Host;
import com.valrara.tana.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.util.ReflectionHelpers;

/** The loader's caches and failure path, with images from the event server. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	private static final String PHOTO = "http://media.example/app/images/photo.png";
	private final Application app = RuntimeEnvironment.getApplication();
	private Bitmap served, placeholder;

	@Before
	public void setUp() {
		Host.services();
		// A fresh loader for this test's app, as in a new process.
		ReflectionHelpers.setStaticField(ImageLoader.class, "imageLoader", null);
		// As on a device, bytes that are no image decode to null (the host makes up a bitmap).
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// A relative path, so the tests need the project root as working directory. It is the file
		// the event server sends for a request whose path ends in photo.png.
		served = BitmapFactory.decodeFile("stubs/eventserver/images/photo.png");
		placeholder = BitmapFactory.decodeResource(app.getResources(), R.drawable.image);
	}

	/**
	 * Throws a cast or null error when the view holds no BitmapDrawable, so a view left empty
	 * fails the test instead of passing.
	 */
	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private ImageView display(String url) {
		ImageView view = new ImageView(app);
		ImageLoader.getInstance(app).DisplayImage(url, view);
		return view;
	}

	@Test
	public void aFetchedImageIsKeptInMemoryAndInTheCacheDir() {
		// Three views ask for one url at once: each shows the placeholder, then the served image.
		final ImageView[] views = { display(PHOTO), display(PHOTO), display(PHOTO) };
		for (ImageView view : views)
			assertTrue(shown(view).sameAs(placeholder));
		Host.waitFor(() -> shown(views[0]).sameAs(served) && shown(views[1]).sameAs(served) && shown(views[2]).sameAs(served));
		// The cache file is named by the url's String.hashCode written in decimal, which may be
		// negative.
		assertTrue(new File(app.getCacheDir(), String.valueOf(PHOTO.hashCode())).isFile());

		// Shown at once, before any fetch could answer: from memory, then (new process) from the file.
		assertSame(shown(views[0]), shown(display(PHOTO)));
		// Dropping the instance drops its memory cache too, so the next display must read the
		// file. sameAs proves the pixels match, and assertNotSame proves a new Bitmap was decoded.
		ReflectionHelpers.setStaticField(ImageLoader.class, "imageLoader", null);
		Bitmap fromFile = shown(display(PHOTO));
		assertTrue(fromFile.sameAs(served));
		assertNotSame(shown(views[0]), fromFile);
	}

	@Test
	public void anImageReadFromTheCacheDirLeavesTheFileClosed() throws IOException {
		File file = new File(app.getCacheDir(), String.valueOf(PHOTO.hashCode()));
		// Files.copy without REPLACE throws when the target exists, so the cache dir must start
		// without this file.
		Files.copy(new File("stubs/eventserver/images/photo.png").toPath(), file.toPath());
		assertTrue(shown(display(PHOTO)).sameAs(served));
		int open = 0;
		// Each entry in /proc/self/fd is a link to a file this process holds open; on a system
		// without /proc, listFiles gives null and the loop throws.
		for (File fd : new File("/proc/self/fd").listFiles())
			try {
				// The canonical path is compared because link targets are fully resolved; a
				// descriptor that closes in the meantime throws and is skipped.
				if (Files.readSymbolicLink(fd.toPath()).equals(file.getCanonicalFile().toPath()))
					open++;
			} catch (IOException gone) {
			}
		assertEquals(0, open);
	}

	@Test
	public void aViewWaitingForAUrlThatFailsKeepsThePlaceholderAndNoFileStays() {
		String missing = "http://media.example/app/images/missing.png";
		ImageView view = display(PHOTO);
		ImageLoader.getInstance(app).DisplayImage(missing, view);
		final ThreadPoolExecutor fetches = ReflectionHelpers.getField(ImageLoader.getInstance(app), "executorService");
		// Two tasks: the fetch for PHOTO and the fetch for missing. Waiting for both gives the
		// late photo its chance to reach the view before the asserts.
		Host.waitFor(() -> fetches.getCompletedTaskCount() == 2);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue("the photo came, but the view waits for the other url", shown(view).sameAs(placeholder));
		assertEquals(Arrays.asList(String.valueOf(PHOTO.hashCode())), Arrays.asList(app.getCacheDir().list()));
		assertTrue(shown(display(missing)).sameAs(placeholder));
	}
}
