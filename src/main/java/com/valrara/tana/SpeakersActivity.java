/*
 * Lists speakers fetched from the server and rotates one banner ad below the list. onCreateView
 * picks a random banner index and starts the getSpeakersDatas task. Its doInBackground fills
 * speaker_dto off the main thread, and onPostExecute builds the adapter, slides the banner in and
 * queues a timer message that slides it out 5000 ms later. Tapping a row opens the speaker detail
 * screen, and tapping the banner opens its target link in the web view screen; both pass data
 * through static fields on the next fragment. The API listener callbacks fetch and display the
 * same data by another path.
 */
package com.valrara.tana;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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

public class SpeakersActivity extends Fragment implements IAPICallListener,AdapterView.OnItemClickListener,View.OnClickListener {

	View rootView;
	public static String title;
	
	/**
	 * Shared by the background task and the main thread. It holds the fetched list that row
	 * positions index, and it becomes null after a failed fetch.
	 */
	ArrayList<SpeakersDto> speaker_dto = new ArrayList<SpeakersDto>();
    private TimerHandler mTimerHandler;
    ImageView img;
    LinearLayout layout;
    
    /**
     * Chosen once per view in onCreateView, in the range 0 to size-1 of appBannerAds, and reused
     * by every banner display and click. For example, with 3 ads it is 0, 1 or 2.
     */
    int randomNo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.speakers_view, container, false);
		speaker_dto = new ArrayList<SpeakersDto>();
		CommonObjects.CallFlag=false;
		img=(ImageView) rootView.findViewById(R.id.ad_img);
		img.setOnClickListener(this);
		Random randomGenerator = new Random();  
       
		// The timer handler is created only when there are ads. The code that sends to it sits
		// behind the same non-empty check, and onDestroyView checks it for null.
		if(!CommonObjects.appBannerAds.isEmpty()){
			randomNo =  randomGenerator.nextInt(CommonObjects.appBannerAds.size());
		mTimerHandler = new TimerHandler();
		}else{
			img=(ImageView) rootView.findViewById(R.id.ad_img);
			img.setVisibility(View.GONE);
		
		}
		ListView speaker_list=(ListView)rootView.findViewById(R.id.speaker_list);
		speaker_list.setOnItemClickListener(this);
		speaker_list.setCacheColorHint(Color.TRANSPARENT);
		// Refers to the nested AsyncTask class, not the private method of the same name.
		new getSpeakersDatas().execute(getActivity());
		getActivity().setTitle(title);
		return rootView;
	}
	
	/**
	 * Handles messages on the thread that created it, the main thread here. Every message marks
	 * the end of the banner's display time.
	 */
	@SuppressLint("HandlerLeak") public class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
                onLoadingTimerExpire();
        }
}
	@SuppressLint("HandlerLeak")
	protected void showAdd() {
		Fragment newFragment = new SocialWeblinksActivity();
   	 SocialWeblinksActivity.title=CommonObjects.appBannerAds.get(randomNo).getTitle();
	 SocialWeblinksActivity.url=CommonObjects.appBannerAds.get(randomNo).gettargetLink();
   FragmentTransaction transaction = getFragmentManager().beginTransaction();
   transaction.addToBackStack("" + getActivity().getTitle());
   transaction.replace(R.id.content_frame, newFragment).commit();
		
	}

	public void onLoadingTimerExpire() {
        anim();
       
}
	/**
	 * Reloads the banner image and slides it 500 px down over 3000 ms. Fill-after is off, and the
	 * view ends hidden with GONE.
	 */
	private void anim() {
	    img=(ImageView) rootView.findViewById(R.id.ad_img);
		ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), img);
		Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 500.0f);
	    animation.setDuration(3000);
	    animation.setFillAfter(false);
	    img.startAnimation(animation);
	    img.setVisibility(View.VISIBLE);
	    img.setVisibility(View.GONE);
	}
	/**
	 * Has the same effect as onLoadingTimerExpire.
	 */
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
	public Object CallApi(UrlParameterDto objUrlParameterDto)
			throws CustomException {
		// A CustomException from getSpeakers is passed on to the caller.
		RequestHandler rh = new RequestHandler(getActivity());
		Object returnObject = null;
		// Only API_SPEAKERS is handled, and any other id returns null.
		switch (objUrlParameterDto.getId()) {
		case Constants.API_SPEAKERS:
			returnObject = rh.getSpeakers();
			break;
		}
		return returnObject;
	}

	/**
	 * Returns null, because rows are built by SpeakerAdapter and not through the listener.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			Object objectListView, int serviceId) {
		return null;
	}

	@Override
	public void HandleResponse(int id, Object objAPIResponseDto) {
		// Follows the same display steps as onPostExecute. It fills the list or asks the user to
		// retry, then slides the banner in from 500 px below over 3000 ms and schedules the
		// slide-out 5000 ms later.
		switch (id) {
		case Constants.API_SPEAKERS:
			if (objAPIResponseDto != null) {
				
				// Unchecked cast: the response for API_SPEAKERS must be an ArrayList<SpeakersDto>.
				speaker_dto = (ArrayList<SpeakersDto>)objAPIResponseDto;
				setSpeakersList(speaker_dto);
			} else {
				CustomToast.makeText(getActivity(), "Please Try Again");
			}
			if(!CommonObjects.appBannerAds.isEmpty()){
			ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), img);
			Animation animation = new TranslateAnimation(0.0f, 0.0f, 500.0f, 0.0f);
    		animation.setDuration(3000);
    		animation.setFillAfter(false);
    		img.startAnimation(animation);
    		img.setVisibility(View.VISIBLE);
		    mTimerHandler.sendMessageDelayed(new Message(), 5000);
			}else{
				img=(ImageView) rootView.findViewById(R.id.ad_img);
				img.setVisibility(View.GONE);
			
			}
			break;
		}

	}
	
	/**
	 * Starts the listener-path request, with this fragment as listener and "Please Wait..." as the
	 * wait message.
	 */
	private void getSpeakersDatas() {
		UrlParameterDto objUrlParameterDto = new UrlParameterDto(Constants.API_SPEAKERS);
		CustomToast.getInstance().CallApi(getActivity(), this, objUrlParameterDto,
				"Please Wait...");
	}
	
	/**
	 * Looks the list up through getView(), so the fragment's view must exist when this runs.
	 */
	private void setSpeakersList(ArrayList<SpeakersDto> speaker_dto)
	{
		
		SpeakerAdapter objEntityListAdapter = new SpeakerAdapter(getActivity(), speaker_dto);
		ListView speakerList = (ListView) getView().findViewById(R.id.speaker_list);
		speakerList.setAdapter(objEntityListAdapter);	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ad_img:
			showAdd();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Fetches speakers off the main thread and shows them. If the fetch returns null, the empty
	 * list from onCreateView is shown; if it fails, the user is asked to try again.
	 */
	public class getSpeakersDatas extends AsyncTask<Context,Void, Void> {
    ProgressDialog progressDialog;    
    	
    	@Override
		protected void onPreExecute() {
			
			progressDialog = ProgressDialog.show(getActivity(), null, "Please Wait..." , true);
		}
    	
    	@Override
    	protected void onPostExecute(Void result) {
    		super.onPostExecute(result);    
    		// Returns before any UI work when the fragment is no longer added, because
    		// getActivity() then returns null.
    		if (!isAdded()) return;
    		progressDialog.dismiss();
    		if (speaker_dto == null) {
    			CustomToast.makeText(getActivity(), "Please Try Again");
    		} else {
    			setSpeakersList(speaker_dto);
    		}
    		if(!CommonObjects.appBannerAds.isEmpty()){
    			ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), img);
    			// Slides the banner up from 500 px below to its place over 3000 ms. The timer
    			// message, sent after 5000 ms and so after the slide ends, starts the slide-out.
    			Animation animation = new TranslateAnimation(0.0f, 0.0f, 500.0f, 0.0f);
        		animation.setDuration(3000);
        		animation.setFillAfter(false);
        		img.startAnimation(animation);
        		img.setVisibility(View.VISIBLE);
    		    mTimerHandler.sendMessageDelayed(new Message(), 5000);
    			}else{
    				img=(ImageView) rootView.findViewById(R.id.ad_img);
    				img.setVisibility(View.GONE);
    			
    			}
    	}

		@Override
		protected Void doInBackground(Context... params) {
			// Runs on a worker thread. speaker_dto is written here and read in onPostExecute once
			// the task has finished.
			RequestHandler rh = new RequestHandler(getActivity());
			Object returnObject = null;
			try {
				returnObject = rh.getSpeakers();
				if (returnObject != null) {
					speaker_dto = (ArrayList<SpeakersDto>)returnObject;
										
				}
				
			} catch (CustomException e) {
				speaker_dto = null;
				e.printStackTrace();
				
			}
		
			return null;
		}
    	
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		Fragment newFragment = new SpeakerDetailActivity();
		// arg2 is the clicked row position, and it indexes speaker_dto because the adapter was
		// built from that list. The static field must be set before the new fragment's view is
		// created.
		SpeakerDetailActivity.speakerDto = speaker_dto.get(arg2);
	    FragmentTransaction transaction = getFragmentManager().beginTransaction();
	    transaction.addToBackStack("" + getActivity().getTitle());

	    // Replace whatever is in the content frame with this fragment
	    transaction.replace(R.id.content_frame, newFragment).commit();		
	}

}
