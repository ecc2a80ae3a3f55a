// Stand-in for the touch gallery's URL adapter: one ImageView page per URL, loaded by universal-image-loader.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * Builds one fit-centred ImageView per URL, loaded through the shared universal-image-loader
 * singleton, which gets default settings if nothing has initialised it yet.
 */
public class UrlPagerAdapter extends BasePagerAdapter {
	private final Context context;
	private final List<String> urls;

	public UrlPagerAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ImageLoader.getInstance().displayImage(urls.get(position), image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ImageLoader.getInstance().cancelDisplayTask((ImageView) object);
		container.removeView((View) object);
	}
}
