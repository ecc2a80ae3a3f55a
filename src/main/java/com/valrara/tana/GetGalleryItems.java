/*
 * Shows a two-tab gallery in one fragment: photos in a grid and videos in a list. The static index
 * picks the tab; onCreateView and onClick both set the buttons, swap which view is visible and,
 * when online, start a getPictures or getVideos AsyncTask. Each task fetches through
 * RequestHandler off the main thread, stores the result in pictures_dto or videos_dto, then binds
 * a new adapter in onPostExecute. Item taps read those same lists by position, so a list must
 * match the adapter on screen. When banner ads exist, one is picked at random, slid in, and handed
 * to anim by TimerHandler five seconds later; tapping it opens the ad's link.
 */
package com.valrara.tana;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrara.tana.adapters.GalleryGridAdapter;
import com.valrara.tana.adapters.VideoListAdpter;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;
import com.valrara.tana.common.IAPICallListener;
import com.valrara.tana.common.NetworkHelper;
import com.valrara.tana.custom.CustomException;
import com.valrara.tana.custom.CustomToast;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.GalleryDto;
import com.valrara.tana.dto.UrlParameterDto;
import com.valrara.tana.handler.RequestHandler;

import java.util.ArrayList;
import java.util.Random;

/**
 * The fragment is its own click, item-click and IAPICallListener callback. Inside this class,
 * fetches run through the inner AsyncTasks; CallApi and HandleResponse serve callers of that
 * interface.
 */
public class GetGalleryItems extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, IAPICallListener {

	View rootView;
	ArrayList<GalleryDto> pictures_dto;
	ArrayList<GalleryDto> videos_dto;

	ListView videolist;
	GridView imageGrid;
	/**
	 * 1 means the photos tab and any other value means videos. Being static, it outlives this
	 * instance, so a recreated fragment reopens on the last tab, and onItemClick reads it to
	 * choose the list a position belongs to.
	 */
	public static int index = 1;

	Button photos, videos;
	Button photosSelected, videosSelected;
	Button photosUnselected, videosUnselected;

	ImageView img;

	LinearLayout buttonlayout;
	/**
	 * Created only when there is at least one banner ad, so a null value means no hide message was
	 * scheduled.
	 */
	private TimerHandler mTimerHandler;

	/** The dialog of the fetch running now; closed with the view if the fetch outlives it. */
	ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.gallery_view, container, false);
		// Each fetch replaces these lists rather than appending, and onItemClick indexes them by
		// the tapped position.
		pictures_dto = new ArrayList<GalleryDto>();
		videos_dto = new ArrayList<GalleryDto>();
		CommonObjects.CallFlag = false;
		imageGrid = (GridView) rootView.findViewById(R.id.images_grid);
		imageGrid.setOnItemClickListener(GetGalleryItems.this);
		videolist = (ListView) rootView.findViewById(R.id.videoLayout);
		videolist.setDivider(null);
		videolist.setCacheColorHint(Color.TRANSPARENT);

		Tracker t = ((TanaApplication) getActivity().getApplication())
				.getTracker(TanaApplication.TrackerName.APP_TRACKER);
		t.setScreenName("Gallery");
		t.send(new HitBuilders.EventBuilder().setCategory("Gallery")
				.setAction("Viewed").setLabel("Gallery").build());

		photos = (Button) rootView.findViewById(R.id.photos);
		videos = (Button) rootView.findViewById(R.id.videos);

		photos.setOnClickListener(this);
		videos.setOnClickListener(this);

		Button bt = (Button) rootView.findViewById(R.id.photos);
		bt.setOnClickListener(this);
		Button bt1 = (Button) rootView.findViewById(R.id.videos);
		bt1.setOnClickListener(this);
		img = (ImageView) rootView.findViewById(R.id.ad_img);
		img.setOnClickListener(this);
		RelativeLayout lay = (RelativeLayout) rootView
				.findViewById(R.id.textlayout);
		lay.setOnClickListener(this);

		TextView tv = (TextView) rootView.findViewById(R.id.web_link_name);
		// Sets up the same state the matching tab button sets in onClick, then loads that tab's
		// data; the else branch covers 2 and any other value.
		if (index == 1) {
			photos.setEnabled(false);
			videos.setEnabled(true);
			photos.setBackgroundResource(R.drawable.photos_selected);
			videos.setBackgroundResource(R.drawable.videos_unselected);

			tv.setText("Please send photos to uploads@mail.example to see here");
			videolist.setVisibility(View.GONE);
			imageGrid.setVisibility(View.VISIBLE);
			GalleryGridAdapter.selectedTab = 1;
			// Fetches only when online; otherwise it shows a toast and the list stays empty.
			if (NetworkHelper.isNetworkOnline(getActivity()
					.getApplicationContext()))
				new getPictures().execute(getActivity());
			else {
				CustomToast.makeText(getActivity().getApplicationContext(),
						"No Internet Connection");
			}

		} else {
			photos.setEnabled(true);
			videos.setEnabled(false);
			photos.setBackgroundResource(R.drawable.photos_unselected);
			videos.setBackgroundResource(R.drawable.videos_selected);
			videolist.setVisibility(View.VISIBLE);
			imageGrid.setVisibility(View.GONE);
			tv.setText("Please send youtube link to uploads@mail.example to see here");
			if (NetworkHelper.isNetworkOnline(getActivity()
					.getApplicationContext()))
				new getVideos().execute(getActivity());
			else {
				CustomToast.makeText(getActivity().getApplicationContext(),
						"No Internet Connection");
			}
		}
		// randomNo falls in [0, size), so with 3 ads it is 0, 1 or 2. anim and showAdd reuse it,
		// so appBannerAds must still hold that index when they run.
		Random randomGenerator = new Random();
		if (!CommonObjects.appBannerAds.isEmpty()) {
			randomNo = randomGenerator.nextInt(CommonObjects.appBannerAds
					.size());
			mTimerHandler = new TimerHandler();
			ImageLoader.getInstance(getActivity()).DisplayImage(
					Constants.MediaBaseURL
							+ CommonObjects.appBannerAds.get(randomNo)
									.getimageUrl(), img);

			// Absolute pixel offsets: the banner starts 500 px below its place and slides up to it
			// over 3 seconds.
			TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
					500f, 0.0f); // new
																		// TranslateAnimation(xFrom,xTo,
																		// yFrom,yTo)
			animation.setDuration(3000); // animation duration
			animation.setFillAfter(false); // if fillAfter is true, the
											// transformation that this
											// animation performed will persist
											// when it is finished.

			img.startAnimation(animation);
			img.setVisibility(View.VISIBLE);

			// A single delayed message; five seconds later TimerHandler calls onLoadingTimerExpire
			// and then anim. Nothing here sends another.
			mTimerHandler.sendMessageDelayed(new Message(), 5000);

		} else {
			// With no ads the banner is hidden, so its click handler and showAdd are not reached
			// from it.
			img = (ImageView) rootView.findViewById(R.id.ad_img);
			img.setVisibility(View.GONE);
		}
		getActivity().setTitle(R.string.gallery_text);
		
		return rootView;
	}

	@SuppressLint("HandlerLeak")
	protected void showAdd() {
		Fragment newFragment = new SocialWeblinksActivity();
		SocialWeblinksActivity.title = CommonObjects.appBannerAds.get(randomNo)
				.getTitle();
		SocialWeblinksActivity.url = CommonObjects.appBannerAds.get(randomNo)
				.gettargetLink();
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		transaction.addToBackStack("" + getActivity().getTitle());
		transaction.replace(R.id.content_frame, newFragment).commit();
	}

	@SuppressLint("HandlerLeak")
	public class TimerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			onLoadingTimerExpire();
		}
	}

	public void onLoadingTimerExpire() {

		anim();

	}

	public void OnTimerExpire() {
		anim();
	}

	int randomNo;

	/**
	 * Uses the randomNo chosen in onCreateView and reloads that ad's image, then runs the reverse
	 * slide: from its place down 500 px over 3 seconds.
	 */
	private void anim() {

		img = (ImageView) rootView.findViewById(R.id.ad_img);
		ImageLoader.getInstance(getActivity()).DisplayImage(
				Constants.MediaBaseURL
						+ CommonObjects.appBannerAds.get(randomNo).getimageUrl(), img);

		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
				500f); // new TranslateAnimation(xFrom,xTo, yFrom,yTo)
		animation.setDuration(3000); // animation duration
		animation.setFillAfter(false); // if fillAfter is true, the
										// transformation that this animation
										// performed will persist when it is
										// finished.

		img.startAnimation(animation);
		img.setVisibility(View.VISIBLE);
		img.setVisibility(View.GONE);
	}

	/**
	 * Synchronous fetch for IAPICallListener: API_PICTURES loads pictures, API_VIDEOS loads videos;
	 * any other id returns null.
	 */
	@Override
	public Object CallApi(UrlParameterDto id) throws CustomException {

		Object object = null;
		// getActivity() is null once the fragment is detached, so this needs the fragment to be
		// attached. A CustomException from the handler propagates to the caller.
		RequestHandler requestHandler = new RequestHandler(getActivity());

		if (id.getId() == Constants.API_PICTURES) {
			object = requestHandler.getPictures();

		} else if (id.getId() == Constants.API_VIDEOS) {

			object = requestHandler.getVideos();
		}
		return object;
	}

	@Override
	public void HandleResponse(int code, Object object) {
		switch (code) {
		case Constants.API_PICTURES:

			if (object != null) {
				ArrayList<GalleryDto> dto = (ArrayList<GalleryDto>) object;
				pictures_dto = dto;
				setPictureList(pictures_dto);
			} else {
				CustomToast.makeText(getActivity(), "Currently No Images!!!");

			}

			break;
		case Constants.API_VIDEOS:

			if (object != null) {
				ArrayList<GalleryDto> dto = (ArrayList<GalleryDto>) object;
				videos_dto = dto;
				setVideoList(dto);
			} else {
				CustomToast.makeText(getActivity(), "Currently No Videos!!!");
			}
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			Object object, int viewId) {
		// No views are supplied through the interface; the adapters build their own.
		return null;
	}

	@Override
	public void onClick(View v) {
		// Looked up on every click because both tab branches rewrite the upload hint.
		TextView tv = (TextView) rootView.findViewById(R.id.web_link_name);

		switch (v.getId()) {
		case R.id.photos:
			photos.setEnabled(false);
			videos.setEnabled(true);
			photos.setBackgroundResource(R.drawable.photos_selected);
			videos.setBackgroundResource(R.drawable.videos_unselected);

			Tracker tp = ((TanaApplication) getActivity().getApplication())
					.getTracker(TanaApplication.TrackerName.APP_TRACKER);
			tp.setScreenName("Gallery");
			tp.send(new HitBuilders.EventBuilder().setCategory("Gallery")
					.setAction("Clicked").setLabel("Photoes").build());
			videolist.setVisibility(View.GONE);
			imageGrid.setVisibility(View.VISIBLE);
			GalleryGridAdapter.selectedTab = 1;
			tv.setText("Please send photos to uploads@mail.example to see here");
			// Set before the fetch starts, so taps from now on index pictures_dto, even while the
			// new list is still loading.
			index = 1;

			if (NetworkHelper.isNetworkOnline(getActivity()
					.getApplicationContext()))
				new getPictures().execute(getActivity());
			else {
				CustomToast.makeText(getActivity().getApplicationContext(),
						"No Internet Connection");
			}

			break;
		case R.id.videos:
			photos.setEnabled(true);
			videos.setEnabled(false);
			photos.setBackgroundResource(R.drawable.photos_unselected);
			videos.setBackgroundResource(R.drawable.videos_selected);

			videolist.setVisibility(View.VISIBLE);
			imageGrid.setVisibility(View.GONE);
			GalleryGridAdapter.selectedTab = 2;
			tv.setText("Please send youtube link to uploads@mail.example to see here");
			Tracker tvi = ((TanaApplication) getActivity().getApplication())
					.getTracker(TanaApplication.TrackerName.APP_TRACKER);
			tvi.setScreenName("Gallery");
			tvi.send(new HitBuilders.EventBuilder().setCategory("Gallery")
					.setAction("Clicked").setLabel("Videos").build());
			// From here, taps index videos_dto.
			index = 2;

			if (NetworkHelper.isNetworkOnline(getActivity()
					.getApplicationContext()))
				new getVideos().execute(getActivity());
			else {
				CustomToast.makeText(getActivity().getApplicationContext(),
						"No Internet Connection");
			}

			break;
		case R.id.ad_img:
			Tracker t = ((TanaApplication) getActivity().getApplication())
					.getTracker(TanaApplication.TrackerName.APP_TRACKER);
			t.setScreenName("Gallery");
			t.send(new HitBuilders.EventBuilder().setCategory("Gallery")
					.setAction("Clicked").setLabel("Banner Ad").build());
			showAdd();
			break;
		case R.id.textlayout:
			// The message/rfc822 type steers the chooser toward mail apps. The subject follows the
			// current tab: "Gallery Images" for index 1, otherwise "Gallery Videos Link".
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "uploads@mail.example" });

			if (index == 1) {

				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Gallery Images");

			} else {
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Gallery Videos Link");
			}

			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			break;
		}
	}

	/**
	 * Finds the grid through getView(), which is null until onCreateView has returned, so callers
	 * run after that. It sets the shared GalleryGridAdapter.gridType to 1 before building a fresh
	 * adapter each time, and re-registers this as the item listener.
	 */
	private void setPictureList(ArrayList<GalleryDto> dto) {
		GridView imageGrid = (GridView) getView().findViewById(R.id.images_grid);
		GalleryGridAdapter.gridType = 1;
		imageGrid
				.setAdapter(new GalleryGridAdapter(getActivity(), dto));
		imageGrid.setOnItemClickListener(this);

	}

	/**
	 * Binds a new adapter even for an empty list, and then shows "No videos available." The
	 * picture path has no such empty-list toast.
	 */
	private void setVideoList(ArrayList<GalleryDto> dto) {
		ListView videolist = (ListView) rootView
				.findViewById(R.id.videoLayout);
		videolist.setAdapter(new VideoListAdpter(getActivity(), dto));
		if (dto.size() == 0) {
			CustomToast.makeText(getActivity(), "No videos available.");
		}
		videolist.setOnItemClickListener(this);
	}

	/**
	 * doInBackground writes pictures_dto on a worker thread. onPostExecute reads it on the main
	 * thread, and AsyncTask runs that only after doInBackground returns.
	 */
	public class getPictures extends AsyncTask<Context, Void, Void> {
		/**
		 * Set only when the handler throws CustomException; a null result leaves it false.
		 */
		boolean failed;

		@Override
		protected void onPreExecute() {
			// The four-argument show makes an indeterminate dialog that the user cannot cancel,
			// kept in the shared field so onDestroyView can close it.
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissed before the isAdded check, so the dialog closes even when the fragment has
			// left its activity.
			progressDialog.dismiss();
			// Once detached there is no activity or view to update, so the result is dropped.
			if (!isAdded())
				return;
			// A null fetch rebinds the previous list, or the empty one made in onCreateView; a
			// failed one keeps the grid as it is and says so.
			if (failed) {
				CustomToast.makeText(getActivity(), "Please Try Again");
			} else
				setPictureList(pictures_dto);
		}

		@Override
		protected Void doInBackground(Context... params) {
			RequestHandler requestHandler = new RequestHandler(getActivity());
			try {
				Object object = requestHandler.getPictures();
				// A null result leaves the earlier list in place for onPostExecute to rebind.
				if (object != null) {
					ArrayList<GalleryDto> dto = (ArrayList<GalleryDto>) object;
					pictures_dto = dto;

				}
			} catch (CustomException e) {

				e.printStackTrace();
				failed = true;
			}

			return null;
		}

	}

	/**
	 * Same flow as getPictures, but it fills videos_dto and binds through setVideoList.
	 */
	public class getVideos extends AsyncTask<Context, Void, Void> {
		boolean failed;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (!isAdded())
				return;
			if (failed) {
				CustomToast.makeText(getActivity(), "Please Try Again");
			} else
				setVideoList(videos_dto);
		}

		@Override
		protected Void doInBackground(Context... params) {
			RequestHandler requestHandler = new RequestHandler(getActivity());
			try {
				Object object = requestHandler.getVideos();
				if (object != null) {
					ArrayList<GalleryDto> dto = (ArrayList<GalleryDto>) object;
					videos_dto = dto;

				}
			} catch (CustomException e) {

				e.printStackTrace();
				failed = true;
			}

			return null;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// index, not the view that was tapped, decides which list position is read. A photo passes
		// its target link to GalleryActivity through static fields before the fragment swap.
		if (index == 1) {

			GalleryActivity.idofImage = pictures_dto.get(position).gettargetLink();
			GalleryActivity.index = 1;
			Fragment newFragment = new GalleryActivity();

			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			transaction.addToBackStack("" + getActivity().getTitle());
			transaction.replace(R.id.content_frame, newFragment).commit();

		} else {
			String packageName = "com.google.android.youtube";
			// With the YouTube app installed on API 11 (HONEYCOMB) or higher, the video plays in
			// PlayerViewDemoActivity. In every other case its link opens in
			// SocialWeblinksActivity.
			boolean isYoutubeInstalled = isAppInstalled(packageName);
			if (isYoutubeInstalled) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					callIntent(position);
				} else {
					callFragment(position);
				}
			} else {
				callFragment(position);
			}

		}

	}

	private void callFragment(int position) {
		Fragment newFragment = new SocialWeblinksActivity();
		SocialWeblinksActivity.title = videos_dto.get(position).getTitle();
		SocialWeblinksActivity.url = videos_dto.get(position).gettargetLink();
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		transaction.addToBackStack("" + getActivity().getTitle());
		transaction.replace(R.id.content_frame, newFragment).commit();
	}

	// The video id is the link's "v" parameter, or a short link's last path segment
	private void callIntent(int position) {
		// The link is split on "/" and on a "?v=" or "&v=" marker, and the last piece is kept.
		// Split drops trailing empty pieces, so a trailing "/" is ignored. For a link ending
		// "watch?v=abc&t=5", the last piece is "abc&t=5". Cutting that at the first ?, & or # then
		// yields "abc".
		String[] splitter = videos_dto.get(position).gettargetLink()
				.split("[?&]v=|/");
		int len = splitter.length;
		PlayerViewDemoActivity.videoID = splitter[len - 1].split("[?&#]")[0];
		startActivity(new Intent(getActivity(), PlayerViewDemoActivity.class));
	}

	protected boolean isAppInstalled(String packageName) {
		// getLaunchIntentForPackage gives null when the package has no launchable activity. So
		// "installed" here means launchable.
		Intent mIntent = getActivity().getPackageManager()
				.getLaunchIntentForPackage(packageName);
		if (mIntent != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroyView() {
		// A fetch still running would otherwise leave its dialog on screen after the view is gone.
		// The task's onPostExecute dismisses the same field again when it finishes.
		super.onDestroyView();
		if (progressDialog != null)
			progressDialog.dismiss();
	}
}
