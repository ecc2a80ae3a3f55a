/*
 * Shows the details of the invitee held in the static invitiesDto field, which must be set before
 * this fragment's view is created. onCreateView fills the name, designation, photo, time, program
 * and description from that object, keeping the layout's own text wherever a field is null. It
 * then runs the same banner ad cycle as the invitee grid: a random ad slides in, a delayed
 * TimerHandler message slides it out, and a tap opens SocialWeblinksActivity.
 */
package com.valrara.tana;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.Inviteesdto;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class InvitiesDetailActivity extends Fragment implements View.OnClickListener {
	View rootView;
	/**
	 * Set by Invities.onItemClick just before this fragment is swapped in; it must not be null
	 * when onCreateView runs, since its getters are called there without a check.
	 */
	public static Inviteesdto invitiesDto;
	private ImageView img;
	private TimerHandler mTimerHandler;
	int randomNo;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.speakers_details_view, container,
				false);

		img = (ImageView) rootView.findViewById(R.id.ad_img);
		img.setOnClickListener(this);
		CommonObjects.CallFlag = false;
		Tracker t = ((TanaApplication) getActivity().getApplication())
				.getTracker(TanaApplication.TrackerName.APP_TRACKER);

		t.setScreenName("Invitees Detail Screen");

		t.send(new HitBuilders.EventBuilder()
				.setCategory("Invitees Detail Screen")
				.setAction("Viewed")
				.setLabel("Invitees Detail Screen").build());

		TextView tv = (TextView) rootView.findViewById(R.id.speaker_name);
		if (invitiesDto.getName() != null) {
			tv.setText(invitiesDto.getName());
		}

		tv = (TextView) rootView.findViewById(R.id.speaker_designation);
		if (invitiesDto.getDesignation() != null) {
			tv.setText(invitiesDto.getDesignation());
		}
		
		ImageView icon = (ImageView) rootView.findViewById(R.id.speaker_img);
		ImageLoader.getInstance(getActivity()).DisplayImage(
				"http://media.example/images/"+invitiesDto.getImageUrl(),icon);

		tv = (TextView) rootView.findViewById(R.id.time_text);
		String timetext = "";
		Date date = null;
		
		
		DateFormat formatter;
		formatter = new SimpleDateFormat("yyyy-MM-dd");
		
		// Builds the time part: with both ends, "10:00 AM" and "12:00 PM" give "10:00 AM TO 12:00
		// PM"; one end alone gives just that value; neither gives an empty string.
		if (invitiesDto.getPgmStartTime() != null
				&& invitiesDto.getPgmEndTime() != null) {
			timetext = invitiesDto.getPgmStartTime() + " TO "
					+ invitiesDto.getPgmEndTime();
		} else if (invitiesDto.getPgmStartTime() != null) {
			timetext = invitiesDto.getPgmStartTime();
		} else if (invitiesDto.getPgmEndTime() != null) {
			timetext = invitiesDto.getPgmEndTime();
		}
		
		 String timeString = "";
		// The date is read as yyyy-MM-dd, with any single quotes removed before parsing. A parsed
		// date is shown as month abbreviation and day, then " , " and the time text; a missing or
		// unparseable date leaves only the time text.
		if (invitiesDto.getDate() != null) {
			Log.e("Date error*******", invitiesDto.getDate());
			String str_date = invitiesDto.getDate().replace("'", "");
			try {
				date = formatter.parse(str_date);
			} catch (Exception ex1) {
 			    ex1.printStackTrace();
			}
			if (date != null) {
				DateFormat dateFor = new SimpleDateFormat("MMM dd");
				String string = dateFor.format(date);
				 timeString = string + " , " + timetext;
			} else {
				timeString = timetext;
			}
			 
		} else {
			timeString = timetext;
		}
		System.out.println("timeString ::"+timeString);
		tv.setText(timeString);
		

		tv = (TextView) rootView.findViewById(R.id.place_text);
		if (invitiesDto.getProgram() != null) {
			tv.setText(invitiesDto.getProgram());
		}
		tv = (TextView) rootView.findViewById(R.id.description);
		if (invitiesDto.getDescription() != null) {
			String text = invitiesDto.getDescription();
				// An empty description keeps the layout's own text.
				if (text.length() > 0)
					tv.setText(text);
		}

		Random randomGenerator = new Random();
		// Same banner cycle as the grid screen: a random ad index, a 500 px slide up over 3000 ms,
		// then a slide out triggered at 5000 ms.
		if (CommonObjects.appBannerAds.isEmpty() == false) {
			randomNo = randomGenerator.nextInt(CommonObjects.appBannerAds
					.size());
			mTimerHandler = new TimerHandler();
			ImageLoader.getInstance(getActivity()).DisplayImage(
					Constants.MediaBaseURL
							+ CommonObjects.appBannerAds.get(randomNo)
									.getimageUrl(), img);
			TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
					500.0f, 0.0f);
			animation.setDuration(3000); // animation duration
			animation.setFillAfter(false);
			img.startAnimation(animation);
			mTimerHandler.sendMessageDelayed(new Message(), 5000);
		} else {
			img = (ImageView) rootView.findViewById(R.id.ad_img);
			img.setVisibility(View.GONE);
		}

		return rootView;
	}

	public void onLoadingTimerExpire() {
		anim();
	}

	/**
	 * Reloads the banner at randomNo and slides it from its place down 500 px over 3000 ms.
	 */
	private void anim() {
		img = (ImageView) rootView.findViewById(R.id.ad_img);
		ImageLoader.getInstance(getActivity()).DisplayImage(
				Constants.MediaBaseURL
						+ CommonObjects.appBannerAds.get(randomNo).getimageUrl(), img);
		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
				0.0f, 500.0f);
		animation.setDuration(3000); // animation duration
		animation.setFillAfter(false);
		img.startAnimation(animation);
		img.setVisibility(View.VISIBLE);
		img.setVisibility(View.GONE);
	}

	public void OnTimerExpire() {
		anim();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The pending slide-out belongs to this view; a new view sends its own.
		if (mTimerHandler != null)
			mTimerHandler.removeCallbacksAndMessages(null);
	}

	@SuppressLint("HandlerLeak")
	protected void showAdd() {
		// The title and link of the banner shown at randomNo go through SocialWeblinksActivity's
		// static fields, and Back returns to this detail screen.
		Fragment newFragment = new SocialWeblinksActivity();
		SocialWeblinksActivity.title = CommonObjects.appBannerAds
				.get(randomNo).getTitle();
		SocialWeblinksActivity.url = CommonObjects.appBannerAds
				.get(randomNo).gettargetLink();
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		transaction.addToBackStack(getActivity().getTitle() + "");
		transaction.replace(R.id.content_frame, newFragment).commit();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ad_img:
			Tracker t = ((TanaApplication) getActivity().getApplication())
			.getTracker(TanaApplication.TrackerName.APP_TRACKER);

	t.setScreenName("Invitees Detail Screen");

	t.send(new HitBuilders.EventBuilder()
	.setCategory("Invitees Detail Screen")
	.setAction("Clicked")
	.setLabel("Banner Ad").build());
			showAdd();
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private class TimerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			onLoadingTimerExpire();
		}
	}
}
