/*
 * Fragment for an information menu with five tappable rows. Each tap sends a "Clicked" analytics
 * event labelled with the row. It then either swaps a new fragment into content_frame, adding a
 * back-stack entry named by the current title, or opens a system chooser to share the app or send
 * mail. onCreateView also sends a "Viewed" event, clears CommonObjects.CallFlag, sets appLink and
 * retitles the host activity. onClick depends on that having happened first.
 */
package com.valrara.tana;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrara.tana.common.CommonObjects;

public class InformationActivity extends Fragment implements View.OnClickListener {

	View rootView;
	/**
	 * Store address used both as shared text and as the page opened by "Rate this App"; it is set
	 * in onCreateView.
	 */
	String appLink;
	public InformationActivity() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Every row is wired to this fragment's onClick, which tells them apart by view id.
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.information_view, container,
				false);
		
		CommonObjects.CallFlag = false;
		//Get tracker.
	    Tracker t = ((TanaApplication) getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
	    t.setScreenName("Information Screen");
	    t.send(new HitBuilders.EventBuilder()
	        .setCategory("Information")
	        .setAction("Viewed")
	        .setLabel("Information")
	        .build());
		RelativeLayout registerOnline = (RelativeLayout) rootView
				.findViewById(R.id.register_online_layout);
		registerOnline.setOnClickListener(this);
		RelativeLayout feedback = (RelativeLayout) rootView
				.findViewById(R.id.feedback_layout);	
		feedback.setOnClickListener(this);
		RelativeLayout shareApp = (RelativeLayout) rootView
				.findViewById(R.id.share_app_layout);
		shareApp.setOnClickListener(this);
		RelativeLayout rateApp = (RelativeLayout) rootView
				.findViewById(R.id.rate_app_layout);
		rateApp.setOnClickListener(this);
		RelativeLayout contactDevp = (RelativeLayout) rootView
				.findViewById(R.id.contact_devp_layout);
		contactDevp.setOnClickListener(this);
		appLink = "https://play.google.com/store/apps/details?id=com.valrara.tana";
		getActivity().setTitle("Information");
		return rootView;
	}

	@Override
	public void onClick(View view) {
		// The transaction is started on every click but committed only in the cases that swap
		// fragments; the share and mail cases leave it unused.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Built up front but filled and sent only in the contact case.
		Intent email = new Intent(Intent.ACTION_SEND);
		switch (view.getId()) {
		case R.id.register_online_layout:
			 Tracker t = ((TanaApplication) getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
		    t.setScreenName("Information Screen");
		    t.send(new HitBuilders.EventBuilder()
		        .setCategory("Information")
		        .setAction("Clicked")
		        .setLabel("Register Online")
		        .build());			 
			Fragment newFragment = new SocialWeblinksActivity();
			// The page's title and address go through static fields on SocialWeblinksActivity, so
			// they are assigned before the transaction commits.
			SocialWeblinksActivity.title = "Register Online";
			SocialWeblinksActivity.url = "http://www.conference.example/registration.html";
			// The back-stack entry is named after the current title, so Back returns to this
			// screen.
			fragmentTransaction.addToBackStack(getActivity().getTitle() + "");
			fragmentTransaction.replace(R.id.content_frame, newFragment).commit();
			break;

		case R.id.feedback_layout:
			 Tracker t1 = ((TanaApplication) getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
		    t1.setScreenName("Information Screen");
		    t1.send(new HitBuilders.EventBuilder()
		        .setCategory("Information")
		        .setAction("Clicked")
		        .setLabel("Feedback")
		        .build());		
			Fragment newFragment2 = new FeedbackQueryActivity();
			fragmentTransaction.addToBackStack(getActivity().getTitle() + "");
			fragmentTransaction.replace(R.id.content_frame, newFragment2).commit();
			break;
		case R.id.share_app_layout:
			 Tracker t5 = ((TanaApplication) getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
		    t5.setScreenName("Information Screen");
		    t5.send(new HitBuilders.EventBuilder()
		        .setCategory("Information")
		        .setAction("Clicked")
		        .setLabel("Share App")
		        .build());		
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			// Plain-text share: the subject and message, with appLink appended after a line break,
			// go to whichever app the user picks.
			share.putExtra(Intent.EXTRA_SUBJECT, "SUMMIT 2015");
			share.putExtra(
					Intent.EXTRA_TEXT,
					"I found SUMMIT Conference 2015 application is very interesting. "
							+ "Hope you will enjoy it. Please download it from following link. \n "
							+ appLink);
			// The chooser makes the user pick a target each time instead of using a default app.
			startActivity(Intent.createChooser(share, "Share via"));
			break;
		case R.id.rate_app_layout:
			 Tracker tt1 = ((TanaApplication) getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
		    tt1.setScreenName("Information Screen");
		    tt1.send(new HitBuilders.EventBuilder()
		        .setCategory("Information")
		        .setAction("Clicked")
		        .setLabel("Rate App")
		        .build());			 
			Fragment newFragment3 = new SocialWeblinksActivity();
			SocialWeblinksActivity.title = "Rate this App";
			// Reuses the SocialWeblinksActivity fragment to open the store page, instead of
			// sending an intent outside the app.
			SocialWeblinksActivity.url = appLink;
			fragmentTransaction.addToBackStack(getActivity().getTitle() + "");
			fragmentTransaction.replace(R.id.content_frame, newFragment3).commit();
			break;
		case R.id.contact_devp_layout:
			 Tracker tt = ((TanaApplication) getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
		    tt.setScreenName("Information Screen");
		    tt.send(new HitBuilders.EventBuilder()
		        .setCategory("Information")
		        .setAction("Clicked")
		        .setLabel("Contact Developer")
		        .build());			 
			// The message/rfc822 type limits the chooser to apps that handle email.
			email.setType("message/rfc822");
			email.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "support@mail.example" });
			email.putExtra(Intent.EXTRA_SUBJECT, "SUMMIT Feedback");
			startActivity(Intent.createChooser(email, "Send mail..."));
			break;
		}

	}
}
