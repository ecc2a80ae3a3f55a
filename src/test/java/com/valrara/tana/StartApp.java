/*
 * Runs the app from LoadingActivity as a user would see it, following the started activities to
 * the home screen. It then prints the titles of the home navigation entries and saves the home
 * screen as a PNG. Native graphics mode lets the decor view draw real pixels into the bitmap.
 */
package com.valrara.tana;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.valrara.tana.custom.EntryItem;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host, not a test of the suite: mvn -q test -Dtest=StartApp. It starts
 * LoadingActivity, lets the splash and the ad screen run their course to the home screen, prints
 * the navigation entries and writes a screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.services();
		Robolectric.buildActivity(LoadingActivity.class).setup();
		final MenuActivity home = Host.follow(MenuActivity.class);
		final ListView list = (ListView) home.findViewById(R.id.listView1);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		System.out.println("Home screen navigation:");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Rows of other kinds are skipped, so only EntryItem titles are printed.
			if (item instanceof EntryItem)
				System.out.println("  " + ((EntryItem) item).getTitle());
		}
		screenshot(home, "target/home.png");
		System.out.println("Screenshot: target/home.png");
	}

	static void screenshot(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the activity must already be laid
		// out when this runs.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
