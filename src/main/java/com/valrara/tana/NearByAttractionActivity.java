/*
 * Shows a list of nearby attractions fetched in the background, with a banner ad that slides in
 * and is hidden again 5 seconds later. onCreateView logs a view event and picks a random banner
 * from CommonObjects.appBannerAds. It starts the fetch when the network is online and schedules
 * the banner's exit through TimerHandler. The AsyncTask stores the result in the dto field, and
 * onPostExecute binds that list to the ListView through NearByAdapter. Tapping a row hands that
 * entry to NearbyDeatailsActivity through its static fields, and tapping the banner hands the ad's
 * title and link to SocialWeblinksActivity the same way.
 */
package com.valrara.tana;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrara.tana.adapters.NearByAdapter;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;
import com.valrara.tana.common.NetworkHelper;
import com.valrara.tana.custom.CustomException;
import com.valrara.tana.custom.CustomToast;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.NearByDto;
import com.valrara.tana.handler.RequestHandler;

import java.util.ArrayList;
import java.util.Random;

public class NearByAttractionActivity extends Fragment implements  AdapterView.OnItemClickListener,View.OnClickListener {

	public static int index;
	/**
	 * Applied as the activity title in onCreateView; it is null unless other code sets it before
	 * the view is created.
	 */
	static String title;
	ImageView ad_img;
	/**
	 * Index into CommonObjects.appBannerAds, chosen once per onCreateView; anim and showAdd read
	 * it again, so the list must not shrink below it meanwhile.
	 */
	int randomNo;
	/**
	 * Written by the background task and read by onItemClick, so a row position indexes straight
	 * into this list.
	 */
	ArrayList<NearByDto> dto;
	ViewGroup header;
	/**
	 * Created only when there are banners, so without banners no exit message is ever sent.
	 */
	private TimerHandler mTimerHandler;
	/**
	 * Kept so that anim can look up the banner view after onCreateView has returned.
	 */
	View rootView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.social_list_view, container,
				false);
		ad_img = (ImageView)rootView.findViewById(R.id.ad_img);
		ad_img.setOnClickListener(this);
		/*
		 * ------------------------------------------------- Google analytics
		 * #start -------------------------------------------------
		 */
		// Get tracker.
		Tracker t = ((TanaApplication) getActivity().getApplication())
				.getTracker(TanaApplication.TrackerName.APP_TRACKER);

		// Set screen name.
		t.setScreenName("Nearby Attractions Screen");

		// Send a view event.
		t.send(new HitBuilders.EventBuilder().setCategory("Nearby Attractions")
				.setAction("Viewed").setLabel("Nearby Attractions").build());
		/*
		 * ------------------------------------------------- Google analytics
		 * #End -------------------------------------------------
		 */
		ListView list = (ListView) rootView.findViewById(R.id.social_list);
		list.setOnItemClickListener(this);
		list.setCacheColorHint(Color.TRANSPARENT);
		ColorDrawable divider = new ColorDrawable(getActivity().getResources()
				.getColor(R.drawable.lite_grey));
		list.setDivider(divider);
		list.setDividerHeight(1);
		Random randomGenerator = new Random();
		
		// With no banners, randomNo keeps its old value and no timer is started, so anim, which
		// indexes the banner list, is never reached from this screen.
		if(!CommonObjects.appBannerAds.isEmpty()){
			// nextInt(size) yields 0 to size-1; with 3 banners it gives 0, 1 or 2.
			randomNo = randomGenerator.nextInt(CommonObjects.appBannerAds.size());
			mTimerHandler = new TimerHandler();
			ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), ad_img);
			// Starts 500 pixels below its laid-out place and rises to it over 3 seconds; fillAfter
			// false leaves the view at its layout position afterwards.
			Animation animation = new TranslateAnimation(0, 0, 500, 0);
			animation.setDuration(3000);
			animation.setFillAfter(false);	
			ad_img.startAnimation(animation);
			// The empty message reaches TimerHandler about 5 seconds from now, 2 seconds after the
			// slide-in ends, on the thread that created the handler.
			mTimerHandler.sendMessageDelayed(new Message(),5000);
		}else{
			ad_img = (ImageView)rootView.findViewById(R.id.ad_img);
			ad_img.setVisibility(View.GONE);
		}
		
		CommonObjects.CallFlag = false;
		if (NetworkHelper
				.isNetworkOnline(getActivity().getApplicationContext())) {
			// The Context passed here is not read; doInBackground uses getActivity() itself.
			new getNearbyAttractions().execute(getActivity());
		} else {
			CustomToast.makeText(getActivity().getApplicationContext(),
					"No Internet Connection");
		}

		getActivity().setTitle(title);
		// Set on the main thread before the delayed message can be handled, so anim finds it
		// filled in.
		this.rootView = rootView;
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The rows asked for location updates; they stop with the list.
		NearByAdapter adapter = (NearByAdapter) ((ListView) getView()
				.findViewById(R.id.social_list)).getAdapter();
		// No adapter exists when the fetch never finished or failed.
		if (adapter != null)
			adapter.removeUpdates();
		super.onDestroyView();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Rows exist only after onPostExecute set an adapter built from this same list, so
		// position matches an index in dto.
		Fragment newFragment = new NearbyDeatailsActivity();
		NearbyDeatailsActivity.dto = dto.get(position);
		NearbyDeatailsActivity.title = "NearBy Attractions";
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// The back-stack entry is named by the current title, so pressing back returns to this
		// list.
		transaction.addToBackStack("" + getActivity().getTitle());
		transaction.replace(R.id.content_frame, newFragment).commit();
	}
	/**
	 * Runs the fetch off the main thread; onPreExecute and onPostExecute run on the main thread
	 * and bracket it with a modal progress dialog.
	 */
	public class getNearbyAttractions extends AsyncTask<Context, Void, Void> {
		ProgressDialog progressDialog;

		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Once the user has left, the view, and with the activity the dialog's window, may be
			// gone.
			if (getActivity() != null)
				progressDialog.dismiss();
			// getView is used below, so the view must still be attached to an activity.
			if (!isAdded())
				return;
			if (dto == null) {
				CustomToast.makeText(getActivity(), "Please Try Again");
				return;
			}
			
			// Built fresh on each load; onDestroyView later reaches it through the ListView to
			// stop its location updates.
			NearByAdapter adapter = new NearByAdapter(getActivity(), dto);
			ListView list = (ListView) getView()
					.findViewById(R.id.social_list);

			list.setAdapter(adapter);
		}

		protected Void doInBackground(Context... params) {
			RequestHandler requestHandler = new RequestHandler(getActivity());

			try {
				// The result comes back as a plain Object and is cast unchecked to the list type.
				Object object = requestHandler.getNearByAttractionsList();
				if (object != null) {
					// A null result or a CustomException leaves dto as it was; onPostExecute then
					// shows the failure when no list was ever loaded.
					dto =(ArrayList<NearByDto>) object;
				}
			} catch (CustomException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * Passes the chosen banner's title and link through SocialWeblinksActivity's static fields
	 * before showing it; the banner can be clicked only while visible, which needs a non-empty
	 * banner list.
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
	 * Any message, whatever its content, triggers the banner exit.
	 */
	@SuppressLint("HandlerLeak")
	public class TimerHandler extends Handler 
	{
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
	
	
	/**
	 * Looks up ad_img again in the stored rootView and reloads the same banner, since randomNo is
	 * unchanged, before moving it 500 pixels down over 3 seconds.
	 */
	private void anim() {
		ad_img = (ImageView)rootView.findViewById(R.id.ad_img);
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
	 * Runs the same banner exit as onLoadingTimerExpire.
	 */
	public  void OnTimerExpire()
	{
			anim();
	}
	/**
	 * Only the banner is registered with this listener; list rows go through onItemClick.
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
			t.setScreenName("Nearby Attractions Screen");

			// Send a click event.
			t.send(new HitBuilders.EventBuilder().setCategory("Nearby Attractions")
					.setAction("Clicked").setLabel("Banner Ad").build());
			/*
			 * ------------------------------------------------- Google analytics
			 * #End -------------------------------------------------
			 */
			showAdd();
			break;
		}
				
	}

}
