/*
 * Shows a full-screen, swipeable gallery of remote images, starting at a chosen page and showing a
 * "current/total" counter. onCreate reads the static pictures_dto list and position, which a
 * caller must set before the activity starts. It turns each entry's image path into a full URL and
 * hands the list to a UrlPagerAdapter on the GalleryViewPager. A second path loads pages by hand:
 * MyPagerAdapter calls fetchBitmapOnThread, which downloads on a worker thread (retrieveImage,
 * then decodeToLowResImage), caches the bitmap by URL in drawableMap and posts it back to the UI
 * thread through a Handler.
 */
package com.valrara.tana;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.valrara.tana.custom.NewTouchImageView;
import com.valrara.tana.dto.GalleryDto;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class ImageFullViewActivity extends Activity {
	ArrayList<GalleryDto> imageList = new ArrayList<GalleryDto>();
	public static String imgUrl;
	/**
	 * Static, so a caller fills pictures_dto and position before launching; if pictures_dto is
	 * still null, onCreate throws a NullPointerException at its size() call.
	 */
	static int position;
	TextView countViewer;
	static ArrayList<GalleryDto> pictures_dto;
	private GalleryViewPager mViewPager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.imagefull_view);
		mViewPager = (GalleryViewPager) findViewById(R.id.blink_details);  
		countViewer = (TextView) findViewById(R.id.txtViewCount);
		// Each stored path is relative, so a fixed base prefix is added to form the absolute URL
		// the pager downloads.
		String[] imageUrls = new String[pictures_dto.size()];
		for (int i = 0; i < pictures_dto.size(); i++) {
			imageUrls[i] = "http://media.example/app/"
					+ pictures_dto.get(i).getimageUrl();
		}
		List<String> images = new ArrayList<String>();
        Collections.addAll(images, imageUrls);
        UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, images);
        // Keeps up to three pages on each side of the current one alive, so nearby images are not
        // reloaded on every swipe.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(position);
		imageList.addAll(pictures_dto);
		pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener(){
		    @Override
		    public void onItemChange(int currentPosition) {
		        // Pager positions are 0-based and the counter is 1-based: position 0 of 5 images
		        // shows "1/5".
		        int i = currentPosition + 1;
		        countViewer.setText(i + "/" + pictures_dto.size());
		    }
		});
	}

	/**
	 * Builds one page per imageList entry. The inflated view itself is the page key, which is why
	 * isViewFromObject compares by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			System.out.println("Size:::::::::::::" + imageList.size());
			System.gc();

			LayoutInflater inflater = (LayoutInflater) container.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.gallery_images_layout, null);
			NewTouchImageView iv = (NewTouchImageView) view
					.findViewById(R.id.blink_details);
			// Only starts the download; the image appears later, when the Handler in
			// fetchBitmapOnThread delivers it.
			fetchBitmapOnThread(imageList.get(position).getimageUrl(), iv);
			iv.setScaleType(ScaleType.FIT_XY);
			((ViewPager) container).addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
			System.gc();
		}

		public Parcelable saveState() {
			return null;
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		public void startUpdate(View arg0) {
		}

		public void finishUpdate(View arg0) {
		}

	}

	/**
	 * URL-to-Bitmap cache shared by the UI thread and download threads, hence the synchronized
	 * wrapper; it is created lazily on the first fetchBitmapOnThread call.
	 */
	private Map drawableMap;

	public void fetchBitmapOnThread(final String sURL, final ImageView imageView) {

		if (drawableMap == null)
			drawableMap = Collections.synchronizedMap(new HashMap());
		// A cache hit is shown at once, but a thread still starts; fetchBitmap then finds the same
		// entry and returns it without downloading.
		if (drawableMap.containsKey(sURL)) {
			imageView.setImageBitmap((Bitmap) drawableMap.get(sURL));
		}
		// Created on the calling (UI) thread, so handleMessage, and with it the ImageView update,
		// runs on that thread's looper.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageView.setImageBitmap((Bitmap) message.obj);
			}
		};
		Thread thread = new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = fetchBitmap(sURL);
				Message message = handler.obtainMessage(1, bitmap);
				handler.sendMessage(message);
			}
		};
		thread.start();
	}

	/**
	 * Returns null for an empty URL, a failed download, zero bytes or a failed decode; only
	 * successful decodes are cached. It relies on drawableMap already existing, which
	 * fetchBitmapOnThread ensures.
	 */
	public Bitmap fetchBitmap(String sURL) {
		Bitmap bm;
		if (sURL.length() == 0) {
			bm = null;
		} else {
			bm = (Bitmap) drawableMap.get(sURL);
			if (bm == null) {
				byte[] imgdata;
				imgdata = retrieveImage(sURL);
				if (imgdata == null) {
					bm = null;

				} else if (imgdata.length > 0) {

					try {
						bm = decodeToLowResImage(imgdata);
					} catch (IOException e) {
						e.printStackTrace();
					}

					if (bm != null) {
						drawableMap.put(sURL, bm);
					}
				} else {
					bm = null;
				}
			}
		}
		return bm;
	}

	public static byte[] retrieveImage(String imgUrl) {

		HttpURLConnection con = null;
		try {
			Log.d("ImageFetch", "image url=" + imgUrl);
			con = (HttpURLConnection) new URL(imgUrl).openConnection();

			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			int BUFFERSIZE = 1024;
			int CHUNKSIZE = BUFFERSIZE * 8;
			byte[] ByteArr = new byte[BUFFERSIZE];
			byte[] BigWholeByteArr = new byte[CHUNKSIZE];
			ArrayList<byte[]> BufferChunkList = new ArrayList<byte[]>();
			// RemainingStartIndex is the free space left in the current 8192-byte chunk and
			// RemainingLengthSize is the space already filled.
			int RemainingStartIndex = CHUNKSIZE;
			int RemainingLengthSize = 0;
			DataInputStream myInputStream = new DataInputStream(con
					.getInputStream());
			int totalNoOfBytes = 0;
			while (true) {
				int readBytes = myInputStream.read(ByteArr);
				if (readBytes == -1) {

					break;
				} else {
					totalNoOfBytes = totalNoOfBytes + readBytes;
					// Example: the chunk holds 8000 bytes (192 free) and 1024 arrive. Then 192
					// bytes finish the chunk, it is stored, and the other 832 start a new chunk,
					// leaving 7360 free. A read that exactly fills the free space takes the else
					// branch, and the full chunk is stored on the next read.
					if (readBytes > RemainingStartIndex) {
						// Fill the current chunk, store it and carry the rest into a new one
						System.arraycopy(ByteArr, 0, BigWholeByteArr,
								RemainingLengthSize, RemainingStartIndex);
						BufferChunkList.add(BigWholeByteArr);
						BigWholeByteArr = new byte[CHUNKSIZE];
						RemainingLengthSize = readBytes - RemainingStartIndex;
						System.arraycopy(ByteArr, RemainingStartIndex,
								BigWholeByteArr, 0, RemainingLengthSize);

					} else {

						System.arraycopy(ByteArr, 0, BigWholeByteArr,
								RemainingLengthSize, readBytes);
						RemainingLengthSize = RemainingLengthSize + readBytes;
					}

				}
				RemainingStartIndex = CHUNKSIZE - RemainingLengthSize;

			}
			if (myInputStream != null) {
				myInputStream.close();
			}
			// Full chunks are copied first, then the partial tail. For example, 20000 bytes give
			// two stored chunks (16384 bytes) plus 3616 bytes in BigWholeByteArr.
			byte[] image = new byte[totalNoOfBytes];
			int index = 0;
			for (byte[] item : BufferChunkList) {
				System.arraycopy(item, 0, image, index, CHUNKSIZE);
				index = index + CHUNKSIZE;
			}
			System.arraycopy(BigWholeByteArr, 0, image, index,
					RemainingLengthSize);
			return image;
		} catch (SocketTimeoutException e) {
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return null;

	}

	
	private Bitmap decodeToLowResImage(byte[] imageBytes) throws IOException {

		 // Target size is 40% of 700, so 280×280.
		 int i_width = 700;
	     int i_height = 700;
		
		try{
		
			final BitmapFactory.Options o = new BitmapFactory.Options();
			    o.inJustDecodeBounds = true;
				InputStream inStr = new ByteArrayInputStream(imageBytes);
				BitmapFactory.decodeStream(inStr, null, o);
			
			// The new size we want to scale to
			 int REQUIRED_SIZE_WIDTH =(int) (i_width*0.4);
			 int REQUIRED_SIZE_HEIGHT = (int) (i_height*0.4);

			// Find the correct scale value. It should be the power of 2.
	                  
			int width_tmp = o.outWidth;
			int height_tmp = o.outHeight;
			int scale = 1;
			// Halves while both halved sides stay at least 280, so scale is a power of two.
			// Example: 2000×1500 gives 1000×750 (scale 2), then 500×375 (scale 4); 250 is below
			// 280, so it stops at 4.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE_WIDTH
						|| height_tmp / 2 < REQUIRED_SIZE_HEIGHT) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
			System.out.println(" Scale ::::: " + scale);

			// Decode with inSampleSize
			final BitmapFactory.Options o2 = new BitmapFactory.Options();
		    o2.inSampleSize = scale;
			InputStream inStr2 = new ByteArrayInputStream(imageBytes);
			return BitmapFactory.decodeStream(inStr2, null, o2);
		
		}catch (OutOfMemoryError e) {
			System.out.println("OutOfMemoryError ::::: " + e.getMessage());
		}
			return null;
		
	}

}
