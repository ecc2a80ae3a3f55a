/*
 * Shows the social-media landing screen with two icon buttons: one opens the gallery list fragment
 * and the other opens a social page in the SocialWeblinksActivity fragment. Each tap logs an
 * analytics click event, then replaces content_frame and names the back-stack entry after the
 * current activity title. A pendingAnnounce flag is saved with the instance state and cleared by
 * tokenUpdated.
 */
package com.valrara.tana;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.dto.SocialDto;

import java.util.ArrayList;

public class SocialGalleryActivity extends Fragment implements View.OnClickListener
{


	/**
	 * Bundle key under which onSaveInstanceState stores pendingAnnounce.
	 */
	private static final String PENDING_ANNOUNCE_KEY = "pendingAnnounce";
	protected static final String TAG="Facebook";
	
	/**
	 * Written to the saved state on each save; tokenUpdated clears it through handleAnnounce when
	 * it is set.
	 */
	private boolean pendingAnnounce;
	private ProgressDialog progress;
	View rootView;

	ArrayList<SocialDto> dto;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.social_view, container, false);
		// Sets CommonObjects.CallFlag false, as the non-map lists in SocialActivity do.
		CommonObjects.CallFlag=false;
		Tracker t = ((TanaApplication) getActivity().getApplication())
				.getTracker(TanaApplication.TrackerName.APP_TRACKER);
			t.setScreenName("Social Media Gallery Screen");
			t.send(new HitBuilders.EventBuilder().setCategory("Social Media Gallery").setAction("Viewed")
					.setLabel("Social Media Gallery").build());
		 final ImageView img=(ImageView)rootView.findViewById(R.id.gallery_icon);
		 img.setOnClickListener(this);
		 final ImageView img1=(ImageView)rootView.findViewById(R.id.fb_icon);
		 img1.setOnClickListener(this);
		getActivity().setTitle(R.string.social_text);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		Fragment newFragment = null;
		// A transaction is begun on every click but committed only in the two icon cases.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		switch (v.getId()) {
		case R.id.gallery_icon:
			Tracker tg = ((TanaApplication) getActivity().getApplication())
					.getTracker(TanaApplication.TrackerName.APP_TRACKER);
				tg.setScreenName("Social Media Gallery Screen");
				tg.send(new HitBuilders.EventBuilder().setCategory("Social Media Gallery").setAction("Clicked")
						.setLabel("Gallery").build());
			// The gallery fragment's mode goes through its static index field, set to 1 before the
			// fragment is created.
			GetGalleryItems.index = 1;
			 newFragment = new GetGalleryItems();
			transaction.addToBackStack(""+getActivity().getTitle());
			transaction.replace(R.id.content_frame, newFragment).commit();
			break;
		case R.id.fb_icon:
			Tracker tf = ((TanaApplication) getActivity().getApplication())
					.getTracker(TanaApplication.TrackerName.APP_TRACKER);
				tf.setScreenName("Social Media Gallery Screen");
				tf.send(new HitBuilders.EventBuilder().setCategory("Social Media Gallery").setAction("Clicked")
						.setLabel("Facebook").build());
			
			newFragment = new SocialWeblinksActivity();
			// The title and page address go through SocialWeblinksActivity's static fields, as in
			// SocialActivity.
			SocialWeblinksActivity.title="Example Association";
			SocialWeblinksActivity.url=" https://www.facebook.com/exampleassociation";
			transaction.addToBackStack(""+getActivity().getTitle());
			transaction.replace(R.id.content_frame, newFragment).commit();
			break;
		default:
			break;

		}

	}

	@Override
	public void onResume() {
	    super.onResume();
	}


	private void toast(String message) {
	    // Skips the toast when the fragment is detached or its activity is finishing, since Toast
	    // needs a live context.
	    if (getActivity() != null && !getActivity().isFinishing()) {
	        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	    }
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putBoolean(PENDING_ANNOUNCE_KEY, pendingAnnounce);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}





	private void handleAnnounce() {
		pendingAnnounce = false;
	}
	private void tokenUpdated() {
		if (pendingAnnounce) {
			handleAnnounce();
		}
	}

}
