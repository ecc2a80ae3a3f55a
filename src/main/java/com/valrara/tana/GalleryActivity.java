/*
 * Shows a grid of gallery pictures or videos and a rotating banner ad inside a fragment. The
 * static index chooses the tab: onCreateView or a tab tap starts getPictures or getVideos, whose
 * background step stores the fetched list in pictures_dto or videos_dto and whose onPostExecute
 * binds it to the grid through setPictureList or setVideoList. Tapping a grid item hands the list
 * and position to another screen through that screen's static fields, either before starting it or
 * before swapping in a fragment. The banner slides in, and TimerHandler later calls anim to slide
 * it out. Tapping the banner logs an analytics event and opens its target in
 * SocialWeblinksActivity.
 */
package com.valrara.tana;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrara.tana.adapters.GalleryGridAdapter;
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
 * Acts as its own API listener, its own click listener for the banner and the email row, and its
 * own item listener for the grid.
 */
public class GalleryActivity extends Fragment implements IAPICallListener,
		View.OnClickListener,AdapterView.OnItemClickListener {

	View rootView;
	Button photos,videos;
	/**
	 * Passed to RequestHandler.getPictures(String) by the picture fetch; static, so every instance
	 * of this fragment uses the same value.
	 */
	public static String idofImage;
	/**
	 * 1 means the pictures tab and any other value the videos tab. Being static, it outlives the
	 * view, so a recreated fragment reopens the last tab, and it also picks the email subject and
	 * the item-click behaviour.
	 */
	public static int index = 1;
	ImageView img;
	/**
	 * Both lists start empty in onCreateView and are replaced wholesale by each successful fetch,
	 * never appended to.
	 */
	ArrayList<GalleryDto> pictures_dto;
	ArrayList<GalleryDto> videos_dto;
	private TimerHandler mTimerHandler;
	LinearLayout buttonlayout;
	/**
	 * Chosen once per onCreateView and reused by anim and showAdd, so the ad that slides out and
	 * the ad that opens are the one that slid in.
	 */
	int randomNo;
	Button videosUnselected, videosSelected;
	Button photosUnselected, photosSelected;
	/** The dialog of the fetch running now; closed with the view if the fetch outlives it. */
	ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.gallery_view, container, false);
		
		pictures_dto = new ArrayList<GalleryDto>();
		videos_dto = new ArrayList<GalleryDto>();
		CommonObjects.CallFlag = false;
		buttonlayout = (LinearLayout)rootView.findViewById(R.id.selection_layout);
		buttonlayout.setVisibility(View.GONE);
			
		GridView imageGrid = (GridView) rootView
					.findViewById(R.id.images_grid);
		imageGrid.setOnItemClickListener(this);	

		img = (ImageView)rootView.findViewById(R.id.ad_img);
		img.setOnClickListener(this);
		RelativeLayout lay = (RelativeLayout) rootView.findViewById(R.id.textlayout);
		lay.setOnClickListener(this);
		
		TextView tv = (TextView)rootView.findViewById(R.id.web_link_name);
				
		// The text and the fetch follow the tab remembered in index.
		if(index==1)
		{
			tv.setText("Please send photos to app@gallery.example to see here");
			// A fetch starts only when the device is online; otherwise a toast appears and the
			// grid stays empty.
			if (NetworkHelper
					.isNetworkOnline(getActivity().getApplicationContext())) {

				new getPictures().execute(getActivity());
			}
			else
			{
				CustomToast.makeText(
						getActivity().getApplicationContext(),
						"No Internet Connection");
			}
		}
		else
		{
			tv.setText("Please send youtube link to app@gallery.example to see here");
			if (NetworkHelper
					.isNetworkOnline(getActivity().getApplicationContext())) {

				new getVideos().execute(getActivity());
			}
			else
			{
				CustomToast.makeText(
						getActivity().getApplicationContext(),
						"No Internet Connection");
			}

		}
		
		Random randomGenerator = new Random();
		// The banner shows only if ads exist; nextInt(size) yields 0 to size-1, so with 3 ads
		// randomNo is 0, 1 or 2.
		if(!CommonObjects.appBannerAds.isEmpty())
		{
			    randomNo = randomGenerator.nextInt(CommonObjects.appBannerAds.size());		
			    mTimerHandler = new TimerHandler();		    	
		    	ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), img);
	    		// The y offset goes from 500 to 0, so the banner slides up from 500 pixels below
	    		// into place over 3000 ms.
	    		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 500.0f, 0); 
		    	animation.setDuration(3000); 		    		
		    	animation.setFillAfter(false); 
		    	img.startAnimation(animation);
		    	img.setVisibility(View.VISIBLE);
		    	// Five seconds later the handler calls onLoadingTimerExpire, which slides the same
		    	// banner back out.
		    	mTimerHandler.sendMessageDelayed(new Message(), 5000);	
			
		}
		else{
				img = (ImageView)rootView.findViewById(R.id.ad_img);		   	
			   	img.setVisibility(View.GONE);
		}		
		
		getActivity().setTitle(R.string.gallery_text);
		return rootView;
	}
	
	@SuppressLint("HandlerLeak")
	protected void showAdd() {
		
		// The title and url go to SocialWeblinksActivity through static fields set before the
		// transaction. The back-stack entry is named after the current title, so Back returns to
		// the gallery.
		Fragment newFragment = new SocialWeblinksActivity();
		SocialWeblinksActivity.title = CommonObjects.appBannerAds.get(randomNo).getTitle();
		SocialWeblinksActivity.url = CommonObjects.appBannerAds.get(randomNo).gettargetLink();	
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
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
	
	/**
	 * Reloads the ad at randomNo and slides it down from 0 to 500 pixels over 3000 ms, the reverse
	 * of the entry animation.
	 */
	private void anim() {
		img = (ImageView)rootView.findViewById(R.id.ad_img);
    	ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), img);
		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 500.0f); 
    	animation.setDuration(3000); 		    		
    	animation.setFillAfter(false); 
    	img.startAnimation(animation);
    	img.setVisibility(View.VISIBLE);
    	img.setVisibility(View.GONE);		
	}
	
	public void OnTimerExpire() {			
		anim();
	}
	
	@Override
	public Object CallApi(UrlParameterDto id) throws CustomException {

		Object object = null;

		RequestHandler requestHandler = new RequestHandler(getActivity());

		// API_PICTURES fetches pictures and API_VIDEOS fetches videos. Any other id returns null.
		if (id.getId() == Constants.API_PICTURES) {

			object = requestHandler.getPictures();
		}
		else if (id.getId() == Constants.API_VIDEOS) {

			object = requestHandler.getVideos();
		}

		return object;
	}

	@Override
	public void HandleResponse(int id, Object object) {

		switch (id) {
		
		case Constants.API_PICTURES:

			if (object != null) {

				ArrayList<GalleryDto> dto = (ArrayList<GalleryDto>) object;

				pictures_dto = dto;
				
				setPictureList(pictures_dto);
			}
			else {
				
				CustomToast.makeText(getActivity(), "No images available.");
			}
			break;
			
		case Constants.API_VIDEOS:

			if (object != null) {

				ArrayList<GalleryDto> dto = (ArrayList<GalleryDto>) object;

				videos_dto = dto;
				
				setVideoList(videos_dto);
			}
			else {
				
				CustomToast.makeText(getActivity(), "No videos available.");
			}
			break;	
			

		default:
			break;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			Object object, int Id) {

		// Always returns null, so no row views come from this listener.
		return null;
	}

	@Override
	public void onClick(View v) {

		TextView tv = (TextView)rootView.findViewById(R.id.web_link_name);	
		switch (v.getId()) {
		
		
		// The tapped tab is disabled so a second tap cannot start another fetch, and the
		// backgrounds swap. index is set before the fetch so that later item taps match the tab.
		case R.id.photos:
			
			photos.setEnabled(false);
			videos.setEnabled(true);
			photos.setBackgroundResource(R.drawable.photos_selected);
			videos.setBackgroundResource(R.drawable.videos_unselected);
			
			tv.setText("Please send photos to app@gallery.example to see here");
			index = 1;
    		if (NetworkHelper
    				.isNetworkOnline(getActivity().getApplicationContext())) {

    			new getPictures().execute(getActivity());
    		}
    		else{
    			CustomToast.makeText(
    						getActivity().getApplicationContext(),
    						"No Internet Connection");
    			}
			
			break;
		case R.id.videos:
			
			photos.setEnabled(true);	
			videos.setEnabled(false);
			photos.setBackgroundResource(R.drawable.photos_unselected);
			videos.setBackgroundResource(R.drawable.videos_selected);
			tv.setText("Please send youtube link to app@gallery.example to see here");
			index = 2;
			
			if (NetworkHelper
					.isNetworkOnline(getActivity().getApplicationContext())) {

				new getVideos().execute(getActivity());
			}
			else{
				CustomToast.makeText(
							getActivity().getApplicationContext(),
							"No Internet Connection");
				}
			
			break;
			
		// The analytics event is sent before the ad screen replaces this fragment.
		case R.id.ad_img:
			Tracker t = ((TanaApplication) getActivity().getApplication()).getTracker(
					TanaApplication.TrackerName.APP_TRACKER);
			t.setScreenName("Gallery");
			t.send(new HitBuilders.EventBuilder()
					.setCategory("Gallery")
					.setAction("Clicked")
					.setLabel("Banner Ad")
					.build());
			
			showAdd();
	    	break;
	    	
		case R.id.textlayout:
			// Opens a mail chooser whose subject depends on the current tab.
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "app@gallery.example" });
			
			if(index==1)
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Community Images");
			else
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Community Videos Link");

			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			break;
		default:
			break;

		}

	}
	/**
	 * The list is fetched off the main thread and shown in onPostExecute. After a null result the
	 * list built earlier is shown again; after a CustomException a toast says so instead.
	 */
	public class getPictures extends AsyncTask<Context, Void, Void> {

		boolean failed;

		@Override
		protected void onPreExecute() {

			progressDialog = ProgressDialog.show(getActivity(),
					null, "Please Wait...", true);
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			progressDialog.dismiss();
			if (!isAdded()) return;
			if (failed) {
				CustomToast.makeText(getActivity(), "Please Try Again");
			}
			else
				setPictureList(pictures_dto);
		}

		@Override
		protected Void doInBackground(Context... params) {
			
			RequestHandler requestHandler = new RequestHandler(getActivity());

				Object object;
				try {
					object = requestHandler.getPictures(idofImage);

					if (object != null) {

						ArrayList<GalleryDto> dto = (ArrayList<GalleryDto>) object;

						pictures_dto = dto;
					}

				} 
				catch (CustomException e) {
					e.printStackTrace();
					failed = true;
				}
	
			return null;
		}		
	}
	
	/**
	 * Works like getPictures but calls getVideos() with no argument and stores the result in
	 * videos_dto. setVideoList also warns when the list is empty.
	 */
	public class getVideos extends AsyncTask<Context, Void, Void> {

		boolean failed;

		@Override
		protected void onPreExecute() {

			progressDialog = ProgressDialog.show(getActivity(),
					null, "Please Wait...", true);
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			// The dialog is dismissed before the isAdded check, so it closes even when the
			// fragment is gone. The list is only bound while attached, because setVideoList needs
			// getView and getActivity.
			progressDialog.dismiss();
			if (!isAdded()) return;
			if (failed) {
				CustomToast.makeText(getActivity(), "Please Try Again");
			}
			else
				setVideoList(videos_dto);
		}

		@Override
		protected Void doInBackground(Context... params) {

			RequestHandler requestHandler = new RequestHandler(getActivity());

			try {					
				Object object;
				
				object = requestHandler.getVideos();

				if (object != null) {

					ArrayList<GalleryDto> dto = (ArrayList<GalleryDto>) object;

					videos_dto = dto;
				}

			} 
			catch (CustomException e) {
				e.printStackTrace();
				failed = true;
			}
	
			return null;
		}		
	}
	

	/**
	 * Sets the static GalleryGridAdapter.gridType to 2 before building the adapter; setVideoList
	 * leaves it at whatever value it last had.
	 */
	private void setPictureList(ArrayList<GalleryDto> dto) {

		GridView imageGrid = (GridView) getView().findViewById(
				R.id.images_grid);
		GalleryGridAdapter.gridType = 2;
		imageGrid.setAdapter(new GalleryGridAdapter(getActivity(), dto));
		imageGrid.setOnItemClickListener(this);
	}
	
	private void setVideoList(ArrayList<GalleryDto> dto) {

		GridView imageGrid = (GridView) getView().findViewById(
				R.id.images_grid);
		imageGrid.setAdapter(new GalleryGridAdapter(getActivity(), dto));

		// An empty list still gets an empty adapter, which clears the previous grid, and the user
		// is told why nothing shows.
		if(dto.size() == 0){
			CustomToast.makeText(getActivity(), "No videos available");
		}
		imageGrid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		if(index == 1){	
			
			// ImageFullViewActivity reads these static fields, so they must be set before
			// startActivity.
			ImageFullViewActivity.imgUrl = "http://gallery.example/media/" + pictures_dto.get(arg2).getimageUrl();
			
			ImageFullViewActivity.pictures_dto = pictures_dto;
			
			ImageFullViewActivity.position = arg2;
			
			startActivity(new Intent(getActivity(), ImageFullViewActivity.class));
		}
		else{
			
			// The native player is used only when that package has a launch intent and the SDK is
			// at least HONEYCOMB (API 11). Otherwise the link opens in the in-app web fragment.
			String packageName = "com.google.android.youtube" ;
	        boolean isYoutubeInstalled = isAppInstalled(packageName) ;
			   
			if(isYoutubeInstalled)
			{
				  
				 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
				 	{
					
					callIntent(arg2); 
					
				 	}
				 
				 else 
				 {
					
					callFragment(arg2);
				 }
			}
			else
			{
				callFragment(arg2);
				
			}

		}


	}

	/**
	 * 
	 * Method to open web page in app
	 * 
	 */
	private void callFragment(int position){
		
		// Shows the video's target link in-app, passing the title and url through static fields as
		// showAdd does.
		Fragment newFragment = new SocialWeblinksActivity();
		SocialWeblinksActivity.title = videos_dto.get(position).getTitle();
		SocialWeblinksActivity.url = videos_dto.get(position).gettargetLink();	
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.addToBackStack("" + getActivity().getTitle());
		transaction.replace(R.id.content_frame, newFragment).commit();	
	}
	
	/**
	 * Method to call youtube player activity.
	 * 
	 */
	private void callIntent(int position){
		
		String data = videos_dto.get(position).gettargetLink();
		// The id is the "v" parameter, "abc123" in ".../watch?v=abc123&t=30s", or a short link's
		// last path segment, "abc123" in "https://youtu.be/abc123?t=30": the link splits at each
		// "/" and before each "v=" parameter, and the last piece ends at its first "?", "&" or "#".
		String[] splitter = data.split("[?&]v=|/");
		// split drops trailing empty strings, so ".../abc123/" still yields "abc123". An empty
		// link gives one empty piece and an empty id.
		int len = splitter.length;
		PlayerViewDemoActivity.videoID = splitter[len - 1].split("[?&#]")[0];
		startActivity(new Intent(getActivity(), PlayerViewDemoActivity.class));		
	}
	
	/**
	 * 
	 * Method to check whether is an app is installed in device or not.
	 * 
	 */
	protected boolean isAppInstalled(String packageName) 
	{
	       // getLaunchIntentForPackage returns null when the package is missing or has no launcher
	       // activity, and both cases count as not installed here.
	       Intent mIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
	       boolean isAppInstalled = false;
	       if (mIntent != null) 
	       {
	             isAppInstalled = true;
	       }
	       return isAppInstalled; 
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes the dialog of a fetch that is still running so it does not outlive the view; the
		// task itself keeps running.
		if (progressDialog != null) progressDialog.dismiss();
	}

	
}
