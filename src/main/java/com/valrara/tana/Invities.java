/*
 * Shows a grid of invitees for one of four categories fetched from the server, plus a banner ad
 * that slides in and out. onCreateView and onClick pick a category through the static buttonIds (1
 * to 4), highlight its button and start the matching AsyncTask. Each task fills the shared
 * invitees_dto field off the main thread, then hands it to setInvitesList on the main thread.
 * Tapping a grid item stores the chosen Inviteesdto in InvitiesDetailActivity's static field and
 * swaps that fragment in; tapping the banner opens SocialWeblinksActivity the same way. The banner
 * slides in on creation, and a TimerHandler message five seconds later runs anim to slide it out.
 */
package com.valrara.tana;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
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

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrara.tana.adapters.InviteesAdapter;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;
import com.valrara.tana.common.NetworkHelper;
import com.valrara.tana.custom.CustomException;
import com.valrara.tana.custom.CustomToast;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.Inviteesdto;
import com.valrara.tana.handler.RequestHandler;

import java.util.ArrayList;
import java.util.Random;

public class Invities extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	GridView imageGrid;
	View rootView;
	/**
	 * Set by whichever category task last ran doInBackground, and read by onPostExecute and
	 * onItemClick; its order matches the grid's adapter, so a click position indexes it directly.
	 */
	ArrayList<Inviteesdto> invitees_dto;
	Button entertainment, dignitaries, literary, spiritual;
	/**
	 * Static, so the last chosen category outlives this fragment and is refetched when the view is
	 * rebuilt, for example after returning from a detail screen; at its default 0 no branch in
	 * onCreateView matches and nothing is fetched until a button is tapped.
	 */
	public static int buttonIds;
	private ImageView img;
	private TimerHandler mTimerHandler;
	/**
	 * Index into CommonObjects.appBannerAds chosen once per view; anim and showAdd reuse it, so
	 * the slide-out and the click target are the banner that slid in.
	 */
	int randomNo;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.invities, container, false);

		imageGrid = (GridView) rootView.findViewById(R.id.images_grid);
		imageGrid.setOnItemClickListener(this);

		img = (ImageView) rootView.findViewById(R.id.ad_img);
		img.setOnClickListener(this);

		entertainment = (Button) rootView.findViewById(R.id.btnEntertainment);
		dignitaries = (Button) rootView.findViewById(R.id.btnDignitaries);
		literary = (Button) rootView.findViewById(R.id.btnLiterary);
		spiritual = (Button) rootView.findViewById(R.id.btnSpiritual);
		entertainment.setOnClickListener(this);

		dignitaries.setOnClickListener(this);

		literary.setOnClickListener(this);
		spiritual.setOnClickListener(this);
		// Every creation of the view reports an Invitees Viewed event to the app's analytics
		// tracker.
		Tracker t = ((TanaApplication) getActivity().getApplication())
				.getTracker(TanaApplication.TrackerName.APP_TRACKER);

		t.setScreenName("Invitees Screen");

		t.send(new HitBuilders.EventBuilder()
				.setCategory("Invitees")
				.setAction("Viewed")
				.setLabel("Invitees").build());

		// Restores the category held in buttonIds: the matching button gets its _selected
		// drawable, the other three their plain one, and the matching task refetches the list.
		// Offline, the grid stays empty and only a toast is shown.
		if (NetworkHelper.isNetworkOnline(getActivity()
				.getApplicationContext())) {

			if (buttonIds == 1) {
				entertainment
						.setBackgroundResource(R.drawable.entertainment_selected);
				dignitaries.setBackgroundResource(R.drawable.dignitaries);
				literary.setBackgroundResource(R.drawable.literary);
				spiritual.setBackgroundResource(R.drawable.spiritual);
				new getEntertainment().execute(getActivity());
			} else if (buttonIds == 2) {
				entertainment.setBackgroundResource(R.drawable.entertainment);
				dignitaries
						.setBackgroundResource(R.drawable.dignitaries_selected);
				literary.setBackgroundResource(R.drawable.literary);
				spiritual.setBackgroundResource(R.drawable.spiritual);
				new getDignitaries().execute(getActivity());
			} else if (buttonIds == 3) {
				entertainment.setBackgroundResource(R.drawable.entertainment);
				dignitaries.setBackgroundResource(R.drawable.dignitaries);
				literary.setBackgroundResource(R.drawable.literary_selected);
				spiritual.setBackgroundResource(R.drawable.spiritual);
				new getLiterary().execute(getActivity());
			} else if (buttonIds == 4) {
				entertainment.setBackgroundResource(R.drawable.entertainment);
				dignitaries.setBackgroundResource(R.drawable.dignitaries);
				literary.setBackgroundResource(R.drawable.literary);
				spiritual.setBackgroundResource(R.drawable.spiritual_selected);
				new getSpiritual().execute(getActivity());
			}

		} else {
			CustomToast.getInstance().makeText(getActivity()
					.getApplicationContext(), "No Internet Connection");
		}

		// With at least one banner, a random index from 0 to size minus 1 is picked (with 3 ads,
		// nextInt yields 0, 1 or 2); nextInt throws on a bound of 0, so an empty list takes the
		// else branch and the ad view is hidden instead.
		Random randomGenerator = new Random();
		if (CommonObjects.appBannerAds.isEmpty() == false) {
			randomNo = randomGenerator.nextInt(CommonObjects.appBannerAds
					.size());
			// Built here on the main thread, so its delayed message is delivered on the main
			// looper, where views may be touched.
			mTimerHandler = new TimerHandler();
			ImageLoader.getInstance(getActivity()).DisplayImage(
					Constants.MediaBaseURL
							+ CommonObjects.appBannerAds.get(randomNo)
									.getimageUrl(), img);
			// Starts 500 px below its resting place and slides up over 3000 ms; with fill-after
			// false the view stays at its layout position once the animation ends.
			TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
					500.0f, 0.0f);
			animation.setDuration(3000); // animation duration
			animation.setFillAfter(false);
			img.startAnimation(animation);
			// At 5000 ms, two seconds after the slide-in ends, handleMessage calls
			// onLoadingTimerExpire, which runs anim.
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
	 * Looks up the ad view again from rootView, reloads the same banner at randomNo, and plays the
	 * reverse slide, from its place down 500 px over 3000 ms.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The detail fragment reads invitiesDto in its onCreateView, so the static field is set
		// before the transaction commits; position comes from the same list the adapter was built
		// from.
		Fragment newFragment = new InvitiesDetailActivity();
		InvitiesDetailActivity.invitiesDto = invitees_dto.get(position);
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		// The back-stack entry is named after the activity title, so Back returns to this grid.
		transaction.addToBackStack(getActivity().getTitle() + "");
		transaction.replace(R.id.content_frame, newFragment).commit();

	}

	@SuppressLint("HandlerLeak")
	protected void showAdd() {
		Fragment newFragment = new SocialWeblinksActivity();
		// The title and link of the banner at randomNo are passed through static fields that
		// SocialWeblinksActivity reads.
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
		// A banner tap logs a Banner Ad click and opens the ad; each category button stores its
		// number in buttonIds, logs its label, moves the highlight to itself and fetches that
		// category if online.
		switch (v.getId()) {
		case R.id.ad_img:
			Tracker t = ((TanaApplication) getActivity().getApplication())
			.getTracker(TanaApplication.TrackerName.APP_TRACKER);

	t.setScreenName("Invitees Screen");

	t.send(new HitBuilders.EventBuilder()
	.setCategory("Invitees")
	.setAction("Clicked")
	.setLabel("Banner Ad").build());
			showAdd();
			break;
		case R.id.btnEntertainment:
			// Stored before the network check, so even offline the choice is kept and onCreateView
			// refetches it next time.
			buttonIds = 1;
			Tracker te = ((TanaApplication) getActivity().getApplication())
			.getTracker(TanaApplication.TrackerName.APP_TRACKER);

	te.setScreenName("Invitees Screen");

	te.send(new HitBuilders.EventBuilder()
	.setCategory("Invitees")
	.setAction("Clicked")
	.setLabel("Entertainment").build());
			entertainment
					.setBackgroundResource(R.drawable.entertainment_selected);
			dignitaries.setBackgroundResource(R.drawable.dignitaries);
			literary.setBackgroundResource(R.drawable.literary);
			spiritual.setBackgroundResource(R.drawable.spiritual);
			if (NetworkHelper.isNetworkOnline(getActivity()
					.getApplicationContext())) {
				new getEntertainment().execute(getActivity());
			} else {
				CustomToast.getInstance().makeText(getActivity()
						.getApplicationContext(), "No Internet Connection");
			}
			break;
		case R.id.btnDignitaries:
			buttonIds = 2;
			Tracker td = ((TanaApplication) getActivity().getApplication())
			.getTracker(TanaApplication.TrackerName.APP_TRACKER);

	td.setScreenName("Invitees Screen");

	td.send(new HitBuilders.EventBuilder()
	.setCategory("Invitees")
	.setAction("Clicked")
	.setLabel("Dignitaries").build());
			entertainment.setBackgroundResource(R.drawable.entertainment);
			dignitaries
					.setBackgroundResource(R.drawable.dignitaries_selected);
			literary.setBackgroundResource(R.drawable.literary);
			spiritual.setBackgroundResource(R.drawable.spiritual);
			if (NetworkHelper.isNetworkOnline(getActivity()
					.getApplicationContext())) {
				new getDignitaries().execute(getActivity());
			} else {
				CustomToast.getInstance().makeText(getActivity()
						.getApplicationContext(), "No Internet Connection");
			}
			break;
		case R.id.btnLiterary:
			buttonIds = 3;
			Tracker tl = ((TanaApplication) getActivity().getApplication())
			.getTracker(TanaApplication.TrackerName.APP_TRACKER);

	tl.setScreenName("Invitees Screen");

	tl.send(new HitBuilders.EventBuilder()
	.setCategory("Invitees")
	.setAction("Clicked")
	.setLabel("Literary").build());
			entertainment.setBackgroundResource(R.drawable.entertainment);
			dignitaries.setBackgroundResource(R.drawable.dignitaries);
			literary.setBackgroundResource(R.drawable.literary_selected);
			spiritual.setBackgroundResource(R.drawable.spiritual);
			if (NetworkHelper.isNetworkOnline(getActivity()
					.getApplicationContext())) {
				new getLiterary().execute(getActivity());
			} else {
				CustomToast.getInstance().makeText(getActivity()
						.getApplicationContext(), "No Internet Connection");
			}
			break;
		case R.id.btnSpiritual:
			buttonIds = 4;
			Tracker ts = ((TanaApplication) getActivity().getApplication())
			.getTracker(TanaApplication.TrackerName.APP_TRACKER);

	ts.setScreenName("Invitees Screen");

	ts.send(new HitBuilders.EventBuilder()
	.setCategory("Invitees")
	.setAction("Clicked")
	.setLabel("Spiritual").build());
			entertainment.setBackgroundResource(R.drawable.entertainment);
			dignitaries.setBackgroundResource(R.drawable.dignitaries);
			literary.setBackgroundResource(R.drawable.literary);
			spiritual.setBackgroundResource(R.drawable.spiritual_selected);
			if (NetworkHelper.isNetworkOnline(getActivity()
					.getApplicationContext())) {
				new getSpiritual().execute(getActivity());
			} else {
				CustomToast.getInstance().makeText(getActivity()
						.getApplicationContext(), "No Internet Connection");
			}
			break;

		default:
			break;
		}

	}

	/**
	 * The four task classes differ only in the category string passed to getInvites; they hand the
	 * list back through the fragment's invitees_dto field rather than through the AsyncTask
	 * result.
	 */
	public class getEntertainment extends AsyncTask<Context, Void, Void> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			// Shown on the main thread before doInBackground starts, and indeterminate because no
			// progress is reported.
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// If the fragment was detached while the request ran, getActivity would be null, so
			// the method returns before dismissing the dialog or touching the grid.
			if (!isAdded()) return;
			progressDialog.dismiss();
			setInvitesList(invitees_dto);

		}

		@Override
		protected Void doInBackground(Context... params) {
			// Runs off the main thread; the field is reset first so that a list from an earlier
			// category is never reused.
			RequestHandler handle = new RequestHandler(getActivity());
			invitees_dto = null;
			try {
				Object object = handle.getInvites("Entertainment");
				// A null result or a CustomException leaves invitees_dto null, so onPostExecute
				// clears the grid instead of showing another category's list.
				if (object != null) {
					invitees_dto = (ArrayList<Inviteesdto>) object;
				}
			} catch (CustomException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	public class getDignitaries extends AsyncTask<Context, Void, Void> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (!isAdded()) return;
			progressDialog.dismiss();
			setInvitesList(invitees_dto);

		}

		@Override
		protected Void doInBackground(Context... params) {
			RequestHandler handle = new RequestHandler(getActivity());
			invitees_dto = null;
			try {
				Object object = handle.getInvites("Dignitaries");
				if (object != null) {
					invitees_dto = (ArrayList<Inviteesdto>) object;
				}
			} catch (CustomException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	public class getLiterary extends AsyncTask<Context, Void, Void> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (!isAdded()) return;
			progressDialog.dismiss();
			setInvitesList(invitees_dto);

		}

		@Override
		protected Void doInBackground(Context... params) {
			RequestHandler handle = new RequestHandler(getActivity());
			invitees_dto = null;
			try {
				Object object = handle.getInvites("Literary");
				if (object != null) {
					invitees_dto = (ArrayList<Inviteesdto>) object;
				}
			} catch (CustomException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	public class getSpiritual extends AsyncTask<Context, Void, Void> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (!isAdded()) return;
			progressDialog.dismiss();
			setInvitesList(invitees_dto);

		}

		@Override
		protected Void doInBackground(Context... params) {
			RequestHandler handle = new RequestHandler(getActivity());
			invitees_dto = null;
			try {
				Object object = handle.getInvites("Spiritual");
				if (object != null) {
					invitees_dto = (ArrayList<Inviteesdto>) object;
				}
			} catch (CustomException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * Called on the main thread from each task's onPostExecute. A list with entries gets a fresh
	 * InviteesAdapter; a null or empty list clears the grid and shows a toast.
	 */
	private void setInvitesList(ArrayList<Inviteesdto> dto) {
		// dto is null when the request failed
		if (dto != null && dto.size() > 0) {
			InviteesAdapter adapter = new InviteesAdapter(getActivity(), dto);
			imageGrid.setAdapter(adapter);
			imageGrid.setOnItemClickListener(this);
		} else {
			// A null adapter empties the grid, so items from the previously shown category do not
			// stay on screen.
			imageGrid.setAdapter(null);
			CustomToast.getInstance().makeText(
					getActivity().getApplicationContext(),
					"No Invitees Found...");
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
