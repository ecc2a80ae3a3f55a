/*
 * Shows the user's saved schedule entries, read from the local Databasehelper, with the same
 * random banner ad flow as the speakers screen plus analytics events for the view and for banner
 * taps. onCreateView creates the database helper before getScheduledDatas and setScheduledDatas,
 * which run in that order on the shared Dto list. Tapping an entry hands it to
 * AgendaDetailsActivity through a static field and replaces content_frame; refresh removes this
 * fragment and puts it back in its container.
 */
package com.valrara.tana;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.valrara.tana.adapters.MySheduleAdapter;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.AgendaPgmDto;

import java.util.ArrayList;
import java.util.Random;

public class MyScheduleActivity extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener  {

	/**
	 * Parent recorded in onCreateView; refresh uses its id, so it must be non-null by then.
	 */
	ViewGroup container;
	private ListView lv;
	Context mcontext;
	View rootView;

	/**
	 * Static list shared by all instances; onItemClick indexes it by row, so it must match the
	 * adapter's data.
	 */
	static ArrayList<AgendaPgmDto> Dto;
	public static Databasehelper myDbHelper;
	/**
	 * Static title applied to the activity in onCreateView.
	 */
	public static String title;
	private TimerHandler mTimerHandler;
	ImageView img;
	Random randomGenerator;
	int randomNo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.speakers_view, container, false);
		this.container = container;
		CommonObjects.CallFlag = false;
		mcontext = getActivity();
		Dto = new ArrayList<AgendaPgmDto>();

		// Get tracker.
		Tracker t = ((TanaApplication) getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("My Schedule Screen");
		// Send an event.
		t.send(new HitBuilders.EventBuilder().setCategory("My Schedule").setAction("Viewed").setLabel("My Schedule").build());


		img = (ImageView) rootView.findViewById(R.id.ad_img);
		img.setOnClickListener(this);
		randomGenerator = new Random();
		lv =   (ListView) rootView.findViewById(R.id.speaker_list);
		lv.setOnItemClickListener(this);
		// Must exist before getScheduledDatas, which reads through it.
		myDbHelper =  new Databasehelper(getActivity());
		getScheduledDatas();
		// Dto here is the list returned by the database, not the empty one created above.
		setScheduledDatas(Dto);
		if(!CommonObjects.appBannerAds.isEmpty())
		{			
			// nextInt(size) gives 0 to size-1, e.g. four ads give 0 to 3.
			randomNo = randomGenerator.nextInt(CommonObjects.appBannerAds.size());
			// The timer handler exists only when ads do, so the slide-out is scheduled only then.
			mTimerHandler = new TimerHandler(); 

			ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), img);
			Animation a = new TranslateAnimation(0, 0, 500, 0);  
			a.setDuration(3000);      
			a.setFillAfter(false);      
			img.startAnimation(a);  
			img.setVisibility(View.VISIBLE); 
			// Slide-out queued 5 seconds out, 2 seconds after the 3-second slide-in ends.
			mTimerHandler.sendMessageDelayed(new Message(), 5000);
		}
		else
		{
			img = (ImageView) rootView.findViewById(R.id.ad_img);
			img.setVisibility(View.GONE);
		}
		getActivity().setTitle(title);
		return rootView;
	}

	@Override
	public void onActivityCreated(android.os.Bundle savedInstanceState) {    
		super.onActivityCreated(getArguments());
		lv = (ListView) getView().findViewById(R.id.speaker_list);
	};
	@Override
	public void onResume() {
		super.onResume();
		lv = (ListView) rootView.findViewById(R.id.speaker_list);
	}

	public void getScheduledDatas()
	{
		// Clears the old list before the reference is swapped for the database result.
		Dto.clear();		
		Dto = myDbHelper.getScheduleData();
	}
	public void setScheduledDatas(ArrayList<AgendaPgmDto> dto)
	{
		MySheduleAdapter adapter = new MySheduleAdapter(mcontext, dto, "Schedule");
		lv = (ListView) rootView.findViewById(R.id.speaker_list);
		// No divider, and a transparent cache color hint so the list background isn't painted over
		// with a solid color while scrolling.
		lv.setDivider(null);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setAdapter(adapter);
	}

	@SuppressLint("HandlerLeak")
	protected void showAdd() {
		android.support.v4.app.Fragment newFragment = new SocialWeblinksActivity();
		SocialWeblinksActivity.title=CommonObjects.appBannerAds.get(randomNo).getTitle();
		SocialWeblinksActivity.url=CommonObjects.appBannerAds.get(randomNo).gettargetLink();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.addToBackStack(""+getActivity().getTitle());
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
	// Slides the banner out and hides it
	private void anim() {
		img = (ImageView) rootView.findViewById(R.id.ad_img);
		ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), img);
		// Slides from its place down 500 px over 3 seconds, the reverse of the slide-in.
		Animation a = new TranslateAnimation(0, 0, 0, 500);  
		a.setDuration(3000);      
		a.setFillAfter(false);      
		img.startAnimation(a);  
		img.setVisibility(View.VISIBLE); 
		img.setVisibility(View.GONE); 
	}
	public void OnTimerExpire() {
		anim();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		android.support.v4.app.Fragment newFragment = new AgendaDetailsActivity();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// The tapped entry passes through AgendaDetailsActivity's static agendadto field rather
		// than arguments.
		AgendaDetailsActivity.agendadto = Dto.get(position);
		transaction.addToBackStack(""+getActivity().getTitle());
		transaction.replace(R.id.content_frame, newFragment).commit();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.ad_img:
			// Get tracker.
			Tracker t = ((TanaApplication) getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
			// Set screen name.
			t.setScreenName("My Schedule Screen");
			// Send an event.
			t.send(new HitBuilders.EventBuilder().setCategory("My Schedule").setAction("Clicked").setLabel("Banner Ad").build());					
			// A banner tap logs a Clicked event labeled Banner Ad before the ad page opens.
			showAdd();
			break;
		}
	}
	public void refresh() {
		FragmentManager manager = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// Removes this instance and puts it back in the same container in one transaction; commit
		// schedules it rather than running it at once, and it needs an attached activity.
		this.onDestroy();
		ft.remove(this);
		ft.replace(container.getId(), this);
		ft.commit();

	}
}
