/*
 * Lists speakers fetched from the server and shows a banner ad picked at random from
 * CommonObjects.appBannerAds. onCreateView starts the getSpeakersDatas task, whose result fills
 * the list through setSpeakersList, and slides the banner in; five seconds later TimerHandler
 * calls anim to slide it out and hide it. Tapping a speaker or the banner hands the chosen item to
 * the next fragment through its static fields and replaces content_frame, adding a back-stack
 * entry named after the current title. CallApi and HandleResponse carry the same fetch under
 * Constants.API_SPEAKERS.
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valrara.tana.adapters.SpeakerAdapter;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;
import com.valrara.tana.common.IAPICallListener;
import com.valrara.tana.custom.CustomException;
import com.valrara.tana.custom.CustomToast;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.SpeakersDto;
import com.valrara.tana.dto.UrlParameterDto;
import com.valrara.tana.handler.RequestHandler;

import java.util.ArrayList;
import java.util.Random;

public class MessagesActivity extends Fragment implements IAPICallListener,AdapterView.OnItemClickListener, View.OnClickListener{

	private TimerHandler mTimerHandler;
	/**
	 * Holds the speakers shown in the list; onItemClick indexes it by row position, so it must be
	 * the same list given to the adapter.
	 */
	ArrayList<SpeakersDto> speaker_dto = new ArrayList<SpeakersDto>();
	/**
	 * Index of the chosen banner ad, reused by anim and showAdd; stays 0 when there are no ads,
	 * and then the banner is hidden.
	 */
	int randomNo;
	ImageView img;
	LinearLayout layout;
	View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.speakers_view, container, false);
		speaker_dto = new ArrayList<SpeakersDto>();
		Random randomGenerator = new Random();
		if(!CommonObjects.appBannerAds.isEmpty())
        	randomNo = randomGenerator.nextInt(CommonObjects.appBannerAds.size());
		mTimerHandler = new TimerHandler(); 
		ListView speaker_list = (ListView) rootView.findViewById(R.id.speaker_list);
		speaker_list.setOnItemClickListener(this);
		new getSpeakersDatas().execute(getActivity());
		img = (ImageView) rootView.findViewById(R.id.ad_img);
		img.setOnClickListener(this);
		if(!CommonObjects.appBannerAds.isEmpty())
		{
			ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), img);
			// Slides the banner up from 500 px below its place to its place over 3 seconds;
			// setFillAfter(false) drops the transform when it ends.
			Animation a = new TranslateAnimation(0, 0, 500, 0);  
	        a.setDuration(3000);      
	        a.setFillAfter(false);      
	        img.startAnimation(a);  
	        img.setVisibility(View.VISIBLE); 
	        // The slide-out is queued 5 seconds out, 2 seconds after the slide-in finishes; the
	        // message's content is ignored.
	        mTimerHandler.sendMessageDelayed(new Message(), 5000);
		}
		else
		{
			img.setVisibility(View.GONE);
		}
        getActivity().setTitle("Who is here");
		return rootView;
	}
	@SuppressLint("HandlerLeak")
	protected void showAdd() {
		android.support.v4.app.Fragment newFragment = new SocialWeblinksActivity();
		// The chosen ad's title and target link go to static fields of SocialWeblinksActivity
		// rather than fragment arguments.
		SocialWeblinksActivity.title=CommonObjects.appBannerAds.get(randomNo).getTitle();
		 SocialWeblinksActivity.url=CommonObjects.appBannerAds.get(randomNo).gettargetLink();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// Adding to the back stack lets back return to this list; the entry is named after the
		// current title.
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
		// Reloads the image of the same ad chosen by randomNo before sliding it out.
		ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), img);
		// The reverse of the slide-in: from its place down 500 px over 3 seconds.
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
	public void onDestroyView() {
		super.onDestroyView();
		// The pending slide-out belongs to this view; a new view sends its own.
		mTimerHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public Object CallApi(UrlParameterDto id) throws CustomException {
		Object object = null;
		RequestHandler requestHandler = new RequestHandler(getActivity());
		// The speakers request id is matched again in HandleResponse.
		if(id.getId() == Constants.API_SPEAKERS)
		{
			object = requestHandler.getSpeakers();
		}
		return object;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, Object object, int viewId) {
		return null;
	}
	@Override
	public void HandleResponse(int id, Object object) {
		switch (id)
		{
		case Constants.API_SPEAKERS:

			if(object != null)
			{
				// The response replaces the list and is drawn at once; a null response only
				// toasts.
				speaker_dto = (ArrayList<SpeakersDto>) object;
				setSpeakersList(speaker_dto);
			}
			else
			{
				CustomToast.getInstance().makeText(getActivity(), "Please Try Again");
			}
			break;
		}
	}
	private void getSpeakersDatas() {
		CustomToast.getInstance().CallApi(getActivity(), this, new UrlParameterDto(Constants.API_SPEAKERS), "Please Wait...");
	}

	private void setSpeakersList(ArrayList<SpeakersDto> dto) {
		SpeakerAdapter adapter = new SpeakerAdapter(getActivity(), dto);
		// getView() is the root inflated in onCreateView, so this needs the view to still exist.
		ListView speaker_list = (ListView) getView().findViewById(R.id.speaker_list);
		speaker_list.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.ad_img:
			showAdd();
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long rowId) {
		android.support.v4.app.Fragment newFragment = new SpeakerDetailActivity();
		// The tapped speaker passes through SpeakerDetailActivity's static speakerDto field before
		// the transaction runs.
		SpeakerDetailActivity.speakerDto = speaker_dto.get(position);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.addToBackStack(""+getActivity().getTitle());
		transaction.replace(R.id.content_frame, newFragment).commit();
	}
	public class getSpeakersDatas extends AsyncTask<Context, Void, Void>
	{
		ProgressDialog progressDialog;	
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(),null, "Please Wait...", true);		
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// When the fragment is no longer added, this returns before the dialog is dismissed or
			// the list is touched.
			if (!isAdded()) return;
			progressDialog.dismiss();
			// Null only after a CustomException in doInBackground; a null response keeps the empty
			// list from onCreateView, so an empty list is shown.
			if (speaker_dto == null) {
				CustomToast.getInstance().makeText(getActivity(), "Please Try Again");
				return;
			}
			setSpeakersList(speaker_dto);
		}
		@Override
		protected Void doInBackground(Context... params) {
			RequestHandler requestHandler = new RequestHandler(getActivity());
			try {
				Object object = requestHandler.getSpeakers();
				if (object != null) {
					speaker_dto = (ArrayList<SpeakersDto>) object;
				}
				else
				{
					CustomToast.getInstance().makeText(getActivity(), "Please Try Again");	
				}
			} catch (CustomException e) {
				speaker_dto = null;
				e.printStackTrace();
			}	
			return null;
		}		
	}
}
