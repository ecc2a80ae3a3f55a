/*
 * Shows one nearby attraction's image, title and description, taken from the static dto set by the
 * list screen before this fragment is created, plus a button that opens map directions to it.
 * onCreateView first reads the device's last known position so that the directions address built
 * afterwards can include a start point. It then logs a view event and runs the same random banner
 * slide-in and timed exit as the list screen. The location updates requested while reading the
 * position are removed in onDestroyView.
 */
package com.valrara.tana;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.NearByDto;

import java.util.List;
import java.util.Random;

public class NearbyDeatailsActivity extends Fragment implements View.OnClickListener
{


	public static int index;
	public static String title;
	/**
	 * Must be set before onCreateView, which reads its image URL, text and coordinates without a
	 * null check.
	 */
	public static NearByDto dto;

	/**
	 * These stay 0.0 when no provider has a last known location; located then stays false and the
	 * directions leave the start to the maps app.
	 */
	private double current_lati, current_longi;
	private boolean located;
	/** Asked for updates from each enabled provider while this screen shows; removed in onDestroyView. */
	private final LocationListener locationListener = new LocationListener() {

		// Each callback does nothing, so the start point comes only from the last known location
		// read at creation and does not change while this screen shows.
		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider,
				int status, Bundle extras) {
		}
	};
	ImageView ad_img;
	int randomNo;
	/**
	 * Created only when there are banners; its single delayed message starts the banner exit.
	 */
	private TimerHandler mTimerHandler;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.nearby_details_view,
				container, false);
		
		// Must run before the directions address is built below, which reads located and the
		// coordinates.
		get_current_location();
		/*
		 * ------------------------------------------------- Google analytics
		 * #start -------------------------------------------------
		 */
		// Get tracker.
		Tracker t = ((TanaApplication) getActivity().getApplication())
				.getTracker(TanaApplication.TrackerName.APP_TRACKER);

		// Set screen name.
		t.setScreenName("Nearby Attractions Details Screen");

		// Send a view event.
		t.send(new HitBuilders.EventBuilder()
				.setCategory("Nearby Attractions Details").setAction("Viewed")
				.setLabel("Nearby Attractions Details").build());
		/*
		 * ------------------------------------------------- Google analytics
		 * #End -------------------------------------------------
		 */
		ad_img = (ImageView)rootView.findViewById(R.id.ad_img);
		ad_img.setOnClickListener(this);
		
		ImageView img = (ImageView) rootView.findViewById(R.id.about_img);
		// An empty image URL hides the image view instead of loading the bare base address.
		if (dto.getImageUrl().length() > 0) {
			ImageLoader.getInstance(getActivity()).DisplayImage("http://media.example/nearby/"
					+ dto.getImageUrl(), img);
		
		} else {
			img.setVisibility(View.GONE);
		}
		TextView tv = (TextView) rootView.findViewById(R.id.title_text);
		tv.setText(dto.getTitle());
		TextView tv1 = (TextView) rootView.findViewById(R.id.description_text);
		tv1.setText(dto.getDescription());

		// Example: located at 12.5,77.6 with a target at 13.0,77.0 gives a query of
		// &saddr=12.5,77.6&daddr=13.0,77.0; without a fix only the daddr part is sent.
		final Uri uri = Uri.parse("http://maps.google.com/maps?"
				+ (located ? "&saddr=" + current_lati + "," + current_longi : "") + "&daddr="
				+ dto.getLatitude() + "," + dto.getLongitude());

		RelativeLayout direction_btn = (RelativeLayout) rootView
				.findViewById(R.id.direction_btn);
		// The address is final and built once, so later position changes do not alter the
		// directions.
		direction_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				/*
				 * ------------------------------------------------- Google analytics
				 * #start -------------------------------------------------
				 */
				// Get tracker.
				Tracker t = ((TanaApplication) getActivity().getApplication())
						.getTracker(TanaApplication.TrackerName.APP_TRACKER);

				// Set screen name.
				t.setScreenName("Nearby Attractions Details Screen");

				// Send a click event.
				t.send(new HitBuilders.EventBuilder()
						.setCategory("Nearby Attractions Details").setAction("Clicked")
						.setLabel("Direction Button").build());
				/*
				 * ------------------------------------------------- Google analytics
				 * #End -------------------------------------------------
				 */
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				
			}
		});
		
		getActivity().setTitle(title);
		Random randomGenerator = new Random();
	
		// With no banners, randomNo stays 0 and no timer is started, so anim never runs from this
		// screen.
		if(!CommonObjects.appBannerAds.isEmpty()){
			 randomNo = randomGenerator.nextInt(CommonObjects.appBannerAds.size());
			mTimerHandler = new TimerHandler();
			ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), ad_img);
			// Rises from 500 pixels below into place over 3 seconds; the exit 5 seconds later
			// starts 2 seconds after this ends.
			Animation animation = new TranslateAnimation(0, 0, 500, 0);
			animation.setDuration(3000);
			animation.setFillAfter(false);
			ad_img.startAnimation(animation);
			mTimerHandler.sendMessageDelayed(new Message(),5000);
		}else{
			ad_img = (ImageView)rootView.findViewById(R.id.ad_img);
			ad_img.setVisibility(View.GONE);
		}
		return rootView;
	}

	/**
	 * Any message, whatever its content, triggers the banner exit.
	 */
	@SuppressLint("HandlerLeak")
	public class TimerHandler extends Handler {
	        @Override
	        public void handleMessage(Message message)
	        {
	                onLoadingTimerExpire();
	        }
	}

	public  void onLoadingTimerExpire()
	{
			anim();
	}
	
	public  void OnTimerExpire()
	{
			anim();
	}

	/**
	 * Uses the ad_img field set in onCreateView directly and reloads the same banner, since
	 * randomNo is unchanged.
	 */
	private void anim() {
		ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), ad_img);
		// Slide the banner out, then hide it
		Animation animation1 = new TranslateAnimation(0, 0, 0, 500);
		
		  animation1.setDuration(3000);
		  animation1.setFillAfter(false);
		  ad_img.startAnimation(animation1);
		  ad_img.setVisibility(View.VISIBLE);
		ad_img.setVisibility(View.GONE);
	}

	/**
	 * Passes the chosen banner's title and link through SocialWeblinksActivity's static fields,
	 * then replaces this screen and keeps it on the back stack under the current title.
	 */
	@SuppressLint("HandlerLeak")
	protected void showAdd()
	{
		Fragment newFragment = new SocialWeblinksActivity();
		SocialWeblinksActivity.title = CommonObjects.appBannerAds.get(randomNo).getTitle();
		SocialWeblinksActivity.url = CommonObjects.appBannerAds.get(randomNo).gettargetLink();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.addToBackStack("" + getActivity().getTitle());
		transaction.replace(R.id.content_frame, newFragment).commit();
		
	}
	
	/**
	 * Walks every enabled provider in order, and each one with a last known location overwrites
	 * the coordinates; with gps and then network both known, the network fix is kept.
	 */
	private void get_current_location() {
		LocationManager lm = (LocationManager) getActivity().getSystemService(
				Context.LOCATION_SERVICE);
		List<String> providers = lm.getProviders(true);
		Location l = null;
		for (int i = 0; i < providers.size(); i++) {
			// Asks for updates at most once per 1000 ms with no minimum distance; onDestroyView
			// removes this registration.
			lm.requestLocationUpdates(
					providers.get(i),
					1000,
					0,
					locationListener);
			// Only the cached fix is read, so a provider without one leaves the earlier values in
			// place.
			l = lm.getLastKnownLocation(providers.get(i));
			if (l != null) {
				current_lati = l.getLatitude();
				current_longi = l.getLongitude();
				located = true;
			}
		}
	}

	@Override
	public void onDestroyView() {
		((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE))
				.removeUpdates(locationListener);
		super.onDestroyView();
	}
	/**
	 * Only the banner is registered with this listener; the directions button has its own.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ad_img:
			/*
			 * ------------------------------------------------- Google analytics
			 * #start -------------------------------------------------
			 */
			// Get tracker.
			Tracker t = ((TanaApplication) getActivity().getApplication())
					.getTracker(TanaApplication.TrackerName.APP_TRACKER);

			// Set screen name.
			t.setScreenName("Nearby Attractions Details Screen");

			// Send a click event.
			t.send(new HitBuilders.EventBuilder()
					.setCategory("Nearby Attractions Details").setAction("Clicked")
					.setLabel("Banner Ad").build());
			/*
			 * ------------------------------------------------- Google analytics
			 * #End -------------------------------------------------
			 */
			showAdd();
			break;
		}
				
	}

}
