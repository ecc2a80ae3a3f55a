/*
 * A single process-wide loader looks for an image in memory, then on disk, then on the network.
 * For each view, the last url asked for decides what the view finally shows.
 */
package com.valrara.tana.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.valrara.tana.R;
import com.valrara.tana.common.NetworkHelper;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from URLs. A bitmap already held in memory, or in a file of the app's cache dir,
 * is shown at once; otherwise the placeholder shows while the image is fetched on a background
 * thread, and the bitmap is set only if the view still waits for that url.
 */
public class ImageLoader {

	private static ImageLoader imageLoader = null;
	/**
	 * Holds every bitmap shown so far, keyed by url, and nothing here ever removes an entry.
	 */
	private final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys let a view be collected once nothing else holds it. The value is the url the view
	 * is waiting for now.
	 */
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads run at once, and further ones wait in the queue.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);
	/**
	 * Posts work to the main thread, which is where views must be updated.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final NetworkHelper networkHelper;
	private final File cacheDir;

	private ImageLoader(Context context) {
		networkHelper = new NetworkHelper(context);
		cacheDir = context.getCacheDir();
	}

	/**
	 * The loader is built from the application context, so the single instance holds no activity.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (imageLoader == null)
			imageLoader = new ImageLoader(context.getApplicationContext());
		return imageLoader;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// The url is recorded first, so a newer call for the same view overrides any fetch still
		// running for an older url.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		// The file name is the url's hash code. For example, a url hashing to -42 is cached in a
		// file named "-42".
		final File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (bitmap == null && file.exists()) {
			bitmap = networkHelper.decodeFile(file, false, null);
		}
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
			imageView.setImageBitmap(bitmap);
			return;
		}
		// The placeholder also covers any old bitmap left in a recycled view while the fetch runs.
		imageView.setImageResource(R.drawable.image);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				Bitmap got;
				// One fetch per url at a time, so two never write the same file; a request that
				// waited takes the bitmap the first one got. The file is written under another name
				// and renamed when whole, so DisplayImage never decodes it half-written.
				synchronized (url.intern()) {
					got = memoryCache.get(url);
					if (got == null) {
						File part = new File(cacheDir, file.getName() + ".part");
						got = networkHelper.getBitmapFromURL(url, part, false);
						if (got == null) {
							part.delete();
							return;
						}
						part.renameTo(file);
						memoryCache.put(url, got);
					}
				}
				final Bitmap fetched = got;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Example: a row view asked for url A, then was reused for url B. When A
						// arrives the map holds B for that view, so A's bitmap is not set.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(fetched);
						}
					}
				});
			}
		});
	}
}
