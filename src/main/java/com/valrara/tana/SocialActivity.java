/*
 * Shows one of three server-fetched link lists, chosen by the static index set before the fragment
 * is created, with a randomly picked banner ad over it. onCreateView starts one of three
 * AsyncTasks. Each task shows a progress dialog, writes the fetched list into the shared dto field
 * from its background thread, then builds a SocialAdapter from dto on the main thread and slides
 * the banner in. A TimerHandler message posted 5 s later slides the banner out again. Row taps,
 * the map header and the banner each replace content_frame with another fragment, passing data
 * through static fields.
 */
package com.valrara.tana;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.valrara.tana.adapters.SocialAdapter;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;
import com.valrara.tana.common.IAPICallListener;
import com.valrara.tana.common.NetworkHelper;
import com.valrara.tana.custom.CustomException;
import com.valrara.tana.custom.CustomToast;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.SocialDto;
import com.valrara.tana.dto.UrlParameterDto;
import com.valrara.tana.handler.RequestHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class SocialActivity extends Fragment implements IAPICallListener,AdapterView.OnItemClickListener,View.OnClickListener {
	/**
	 * Set by the caller before this screen is created; used as the analytics screen name, event
	 * category and label, and as the activity title.
	 */
	static String title;
	/**
	 * Selects the list loaded in onCreateView: 108 loads area attractions with the map header,
	 * Constants.WEBLINKS the social links, Constants.REGISTRATION the registration links, and any
	 * other value loads nothing. Also passed to SocialAdapter and checked again in onItemClick.
	 */
	public static int index;
	/**
	 * Written by each AsyncTask's background thread and read by onPostExecute and onItemClick;
	 * stays null until a fetch returns a list.
	 */
	ArrayList<SocialDto> dto;
	ViewGroup header;
	ImageView ad_img;
	/**
	 * Created only when banner ads exist at view creation; every sendMessageDelayed call sits
	 * behind the same isEmpty check.
	 */
	private TimerHandler mTimerHandler;
	View rootView;
	/**
	 * Index into CommonObjects.appBannerAds in [0, size), picked once per onCreateView, so the
	 * slide-in, the timer slide-out and showAdd all use the same banner. With 3 ads it is 0, 1 or
	 * 2.
	 */
	int randomNo;
	/** The dialog of the list fetch running now; closed with the view if the fetch outlives it. */
	ProgressDialog progressDialog;
	/**
	 * The banner index and TimerHandler are set up before any fetch starts, because each task's
	 * onPostExecute uses both, and the list exists before the tasks set its adapter.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.social_list_view,
				container, false);
		Random randomGenerator = new Random();
		ad_img=(ImageView)rootView.findViewById(R.id.ad_img);
		ad_img.setOnClickListener(this);
		Tracker t = ((TanaApplication) getActivity().getApplication())
				.getTracker(TanaApplication.TrackerName.APP_TRACKER);
			t.setScreenName(title);
			t.send(new HitBuilders.EventBuilder().setCategory(title).setAction("Viewed")
					.setLabel(title).build());
		ListView list = (ListView) rootView
				.findViewById(R.id.social_list);
		list.setOnItemClickListener(this);
		list.setCacheColorHint(Color.TRANSPARENT);
		ColorDrawable divider=new ColorDrawable(getActivity().getResources().getColor(R.drawable.lite_grey)); 
		list.setDivider(divider);
		list.setDividerHeight(1);
		if(!CommonObjects.appBannerAds.isEmpty())
		{
				randomNo = randomGenerator.nextInt(CommonObjects.appBannerAds.size());
				mTimerHandler = new TimerHandler();
		}
		else
		{
			
			ad_img=(ImageView)rootView.findViewById(R.id.ad_img);
			ad_img.setVisibility(View.GONE);
		}
		// Only the area-attractions list gets the map header and sets CallFlag true; the other two
		// lists set it false.
		if(index == 108)
		{
			new getAreaAttractions().execute(getActivity());
			CommonObjects.CallFlag=true;
		    // Inflate header view
		   // The list is passed as parent only for layout params; addHeaderView attaches it, and
		   // isSelectable false keeps it out of onItemClick.
		   header = (ViewGroup) inflater.inflate(R.layout.map_header, list, false);
		   list.addHeaderView(header, null, false);
		}
		else if(index == Constants.WEBLINKS)
		{
			
			  CommonObjects.CallFlag=false;
			  // Only this list checks connectivity first; when offline it shows a toast, no task
			  // runs and the list stays empty.
			  if (NetworkHelper.isNetworkOnline(getActivity()
						.getApplicationContext()) == true) {
					new getSocialSites().execute(getActivity());
				} else {
					CustomToast.getInstance().makeText(getActivity().getApplicationContext(),
							"No Internet Connection");
				}
		}
		else if(index == Constants.REGISTRATION)
		{
			CommonObjects.CallFlag=false;
			new getRegistrationSites().execute(getActivity());
		}
		// header is set only on the index 108 path, so only that list opens MapActivity on a
		// header tap.
		if(header != null)
		{
			header.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Fragment newFragment = new MapActivity();
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					// The current activity title names the back-stack entry; every fragment switch
					// in this class does the same.
					transaction.addToBackStack(""+getActivity().getTitle());
					transaction.replace(R.id.content_frame, newFragment).commit();

				}
			});
			
		}
		getActivity().setTitle(title);
		return rootView;

	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (progressDialog != null) progressDialog.dismiss();
	}
	/**
	 * Routes through CustomToast.CallApi with request id 101, which matches the branches in
	 * CallApi and HandleResponse. onCreateView instead starts the AsyncTask classes of the same
	 * names.
	 */
	private void getRegistrationSites() {
		CustomToast.getInstance().CallApi(this.getActivity(),
				SocialActivity.this, new UrlParameterDto(
						101), "Please Wait...");
	}
	/**
	 * Same route with id 104, the area-attractions list.
	 */
	private void getAreaAttractions() {
		CustomToast.getInstance().CallApi(this.getActivity(),
				SocialActivity.this, new UrlParameterDto(
						104), "Please Wait...");
	}
	/**
	 * Same route with id 102, the social links list.
	 */
	private void getSocialSites() {
		CustomToast.getInstance().CallApi(this.getActivity(),
				SocialActivity.this, new UrlParameterDto(
						102), "Please Wait...");
	}
	/**
	 * Maps a request id to the matching RequestHandler fetch: 101 is registration, 102 social, 104
	 * area attractions. Any other id returns null, and a CustomException from the fetch goes to
	 * the caller.
	 */
	@Override
	public Object CallApi(UrlParameterDto id) throws CustomException {
		Object object = null;
		RequestHandler requestHandler = new RequestHandler(getActivity());

		if (id.getId() == 101) {
			object = requestHandler.getRegistrationSitesList();
		} else if (id.getId() == 102) {
			object = requestHandler.getSocialList();
		}
		else if (id.getId() == 104) {
			object = requestHandler.getAreaAttractionsList();
		}
		return object;
	}

	/**
	 * Rows are built by SocialAdapter, so this listener supplies no view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			Object object, int viewId) {
		return null;
	}

	/**
	 * Ids 101, 102 and 104 get the same handling. A non-null result becomes dto and a new
	 * SocialAdapter, and null shows a retry toast. Either way the banner slides in if any ads
	 * exist. Other ids do nothing.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void HandleResponse(int id, Object object) {
		switch (id) {
		case 101:
			if (object != null) {
				dto = (ArrayList<SocialDto>) object;
				// Each response builds a fresh adapter over the whole list instead of updating the
				// old one.
				SocialAdapter adapter = new SocialAdapter(getActivity(),dto, SocialActivity.index);
				ListView list = (ListView) getView().findViewById(R.id.social_list);
				list.setAdapter(adapter);
			}
			else
			{
				CustomToast.getInstance().makeText(getActivity(), "Please Try Again");
			}
			if(!CommonObjects.appBannerAds.isEmpty())
			{
				ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), ad_img);
				// The banner starts 500 px below its place and rises to it over 3 s. The 5 s timer
				// below then starts the slide-out 2 s after this animation ends.
				final Animation animation = new TranslateAnimation(0, 0, 500 , 0);
				animation.setDuration(3000);  // animation duration
				animation.setFillAfter(false);  // don't keep the translation after animation
				ad_img.startAnimation(animation);  // Set animation to your ImageView
				ad_img.setVisibility(View.VISIBLE);
				mTimerHandler.sendMessageDelayed(new Message(), 5000);
			}
			else
			{
				
				ad_img=(ImageView)rootView.findViewById(R.id.ad_img);
				ad_img.setVisibility(View.GONE);
			}
		
			break;

		case 102:
			if (object != null) {
				dto = (ArrayList<SocialDto>) object;
				SocialAdapter adapter = new SocialAdapter(getActivity(),dto, SocialActivity.index);
				ListView list = (ListView) getView().findViewById(R.id.social_list);
				list.setAdapter(adapter);
			} 
			else
			{
				CustomToast.getInstance().makeText(getActivity(), "Please Try Again");
			}
			if(!CommonObjects.appBannerAds.isEmpty())
			{
				ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), ad_img);
				final Animation animation = new TranslateAnimation(0, 0, 500 , 0);
				animation.setDuration(3000);  // animation duration
				animation.setFillAfter(false);  // don't keep the translation after animation
				ad_img.startAnimation(animation);  // Set animation to your ImageView
				ad_img.setVisibility(View.VISIBLE);
				mTimerHandler.sendMessageDelayed(new Message(), 5000);
			}
			else
			{
				
				ad_img=(ImageView)rootView.findViewById(R.id.ad_img);
				ad_img.setVisibility(View.GONE);
			}
			
			break;
			case 104:
				if (object != null) {
					dto = (ArrayList<SocialDto>) object;
					SocialAdapter adapter = new SocialAdapter(getActivity(),dto, SocialActivity.index);
					ListView list = (ListView) getView().findViewById(R.id.social_list);
					list.setAdapter(adapter);
				} 
				else
				{
					CustomToast.getInstance().makeText(getActivity(), "Please Try Again");
				}
				if(!CommonObjects.appBannerAds.isEmpty())
				{
					ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), ad_img);
					final Animation animation = new TranslateAnimation(0, 0, 500 , 0);
					animation.setDuration(3000);  // animation duration
					animation.setFillAfter(false);  // don't keep the translation after animation
					ad_img.startAnimation(animation);  // Set animation to your ImageView
					ad_img.setVisibility(View.VISIBLE);
					mTimerHandler.sendMessageDelayed(new Message(), 5000);
				}
				else
				{
					
					ad_img=(ImageView)rootView.findViewById(R.id.ad_img);
					ad_img.setVisibility(View.GONE);
				}
				
				break;
		}
	}

	/**
	 * Opens the tapped row in SocialWeblinksActivity, passing its title and link through that
	 * class's static fields before the transaction commits.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Fragment newFragment = null;
		newFragment = new SocialWeblinksActivity();
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			if(index == 108)
			{
				// the map header takes the first list position
				if(dto.get(position-1).getTitle().equalsIgnoreCase("Floor Map"))
				{
					CopyReadAssets("Hyatt-Regency-OHare-Floor-Plan.pdf");	
				}
				else{
					SocialWeblinksActivity.title=dto.get(position-1).getTitle();
					SocialWeblinksActivity.url=dto.get(position-1).getLink();
					transaction.addToBackStack(""+getActivity().getTitle());
				transaction.replace(R.id.content_frame, newFragment).commit();
				}
					
			}else{
		
			// The other lists have no header, so position maps straight to dto.
			SocialWeblinksActivity.title=dto.get(position).getTitle();
			SocialWeblinksActivity.url=dto.get(position).getLink();
		
			transaction.addToBackStack(""+getActivity().getTitle());
		transaction.replace(R.id.content_frame, newFragment).commit();
			}
	}

	private void CopyReadAssets(String pdfFileName)
	{
		AssetManager assetManager = getActivity().getAssets();

	    InputStream in = null;
	    OutputStream out = null;
	    File file = new File(getActivity().getFilesDir(), pdfFileName);
	    try
	    {
	      in = assetManager.open(pdfFileName);
	      // openFileOutput takes a bare file name in getFilesDir(). That keeps the path equal to
	      // the one built for the intent, so pdfFileName must not contain a path separator.
	      out = getActivity().openFileOutput(file.getName(), Context.MODE_WORLD_READABLE);

	      copyFile(in, out);
	      in.close();
	      in = null;
	      out.flush();
	      out.close();
	      out = null;
	    } catch (Exception e)
	    {

	    }

	    try
	    {
	      Intent intent = new Intent(Intent.ACTION_VIEW);
	      intent.setDataAndType(Uri.parse("file://" + getActivity().getFilesDir() + "/" + pdfFileName), "application/pdf");
	     


	      intent.putExtra(Intent.EXTRA_TITLE,"PDF");
	      
	      // startActivity throws when no installed app handles application/pdf; the catch turns
	      // that into a toast.
	      startActivity(intent);
	    } catch (Exception e)
	    {
	    	CustomToast.getInstance().makeText(getActivity(), "No Activity found to open PDF");
	    }

	}	

	/**
	 * Copies until read returns -1, writing only the bytes read each time: a 2500-byte asset goes
	 * out as 1024, 1024 and 452 bytes. Neither stream is closed here; CopyReadAssets closes them.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException
	{
	  byte[] buffer = new byte[1024];
	  int read;
	  while ((read = in.read(buffer)) != -1)
	  {
	    out.write(buffer, 0, read);
	  }
	}

	@SuppressLint("HandlerLeak") 
	protected void showAdd() {
		 Fragment newFragment = null;
			newFragment = new SocialWeblinksActivity();
			 SocialWeblinksActivity.title = CommonObjects.appBannerAds.get(randomNo).getTitle();
		 SocialWeblinksActivity.url = CommonObjects.appBannerAds.get(randomNo).gettargetLink(); 
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.addToBackStack(""+getActivity().getTitle());
		transaction.replace(R.id.content_frame, newFragment).commit();
		
	}
	@SuppressLint("HandlerLeak") 
	public class TimerHandler extends Handler {

		@Override 
		public void handleMessage(Message msg) {
			onLoadingTimerExpire (); 
		}
	} 

	public void onLoadingTimerExpire () {
		anim();
	}
	/**
	 * Looks ad_img up again from rootView, reloads the same banner image and runs the reverse
	 * slide, from its place to 500 px down over 3 s.
	 */
	private void anim() {
		ad_img = (ImageView)rootView.findViewById(R.id.ad_img);
		ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), ad_img);
		Animation animation = new TranslateAnimation(0, 0, 0 , 500);
		animation.setDuration(3000);  // animation duration
		animation.setFillAfter(false);  // don't keep the translation after animation
		ad_img.startAnimation(animation); 
		ad_img.setVisibility(View.VISIBLE);
		
		ad_img.setVisibility(View.GONE);
	}

	/**
	 * Same effect as onLoadingTimerExpire, which is the one the handler calls.
	 */
	public void OnTimerExpire() {
		anim();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Logs the banner click against this screen's title before leaving the screen.
		case R.id.ad_img:
			Tracker t = ((TanaApplication) getActivity().getApplication())
					.getTracker(TanaApplication.TrackerName.APP_TRACKER);
				t.setScreenName(title);
				t.send(new HitBuilders.EventBuilder().setCategory(title).setAction("Clicked")
						.setLabel("Banner Ad").build());
			showAdd();
			break;

		}
	}
	/**
	 * ACTION_CALL places the call without showing the dialer and needs the CALL_PHONE permission.
	 */
	public void makeCall(){

		String phoneNo = "(555)-555-0100";
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse(String.format("tel:%s", phoneNo)));
		getActivity().startActivity(intent);
	}
	/**
	 * Fetches the social links off the main thread. The result goes into dto rather than the
	 * task's return value, and onPostExecute reads it back on the main thread.
	 */
	public class getSocialSites extends AsyncTask<Context, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Kept in the field so onDestroyView can close it if the view is destroyed before the
			// fetch ends.
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true);

		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissed before the isAdded check, so the dialog closes even when the fragment has
			// left its activity. The work after the check needs getActivity and getView.
			progressDialog.dismiss();
			if (!isAdded()) return;
			if (dto != null) {
				SocialAdapter adapter = new SocialAdapter(getActivity(),dto, SocialActivity.index);
				ListView list = (ListView) getView().findViewById(R.id.social_list);
				list.setAdapter(adapter);
			}
			else
			{
				CustomToast.getInstance().makeText(getActivity(), "Please Try Again");
			}
			if(!CommonObjects.appBannerAds.isEmpty())
			{
				ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), ad_img);
				final Animation animation = new TranslateAnimation(0, 0, 500 , 0);
				animation.setDuration(3000);  // animation duration
				animation.setFillAfter(false);  // don't keep the translation after animation
				ad_img.startAnimation(animation);  // Set animation to your ImageView
				ad_img.setVisibility(View.VISIBLE);
				mTimerHandler.sendMessageDelayed(new Message(), 5000);
			}
			else
			{
				
				ad_img=(ImageView)rootView.findViewById(R.id.ad_img);
				ad_img.setVisibility(View.GONE);
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Void doInBackground(Context... arg0) {
			RequestHandler requestHandler = new RequestHandler(getActivity());
			Object object;
			try {
				object = requestHandler.getSocialList();
				if (object != null) {
					// dto is only replaced on a non-null result; a failed fetch leaves it null.
					dto = (ArrayList<SocialDto>) object;
				}
			} catch (CustomException e) {
				e.printStackTrace();
				// A failed fetch clears dto, so onPostExecute shows the retry toast instead of an
				// older list.
				dto = null;
			}

			return null;
		}

	}
	/**
	 * Same shape as getSocialSites, using getRegistrationSitesList. A null result leaves dto as it
	 * was, so onPostExecute shows any list dto already held, or the retry toast if none.
	 */
	public class getRegistrationSites extends AsyncTask<Context, Void, Void> {

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true);

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (!isAdded()) return;
			if (dto != null) {
				SocialAdapter adapter = new SocialAdapter(getActivity(),dto, SocialActivity.index);
				ListView list = (ListView) getView().findViewById(R.id.social_list);
				list.setAdapter(adapter);
			}
			else
			{
				CustomToast.getInstance().makeText(getActivity(), "Please Try Again");
			}
			
			if(!CommonObjects.appBannerAds.isEmpty())
			{
				ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), ad_img);
				final Animation animation = new TranslateAnimation(0, 0, 500 , 0);
				animation.setDuration(3000);  // animation duration
				animation.setFillAfter(false);  // don't keep the translation after animation
				ad_img.startAnimation(animation);  // Set animation to your ImageView
				ad_img.setVisibility(View.VISIBLE);
				mTimerHandler.sendMessageDelayed(new Message(), 5000);
			}
			else
			{
				
				ad_img=(ImageView)rootView.findViewById(R.id.ad_img);
				ad_img.setVisibility(View.GONE);
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Void doInBackground(Context... arg0) {
			RequestHandler requestHandler = new RequestHandler(getActivity());
			Object object;
			try {
				object = requestHandler.getRegistrationSitesList();
				if (object != null) {
					dto = (ArrayList<SocialDto>) object;
				
				}
				else
				{
					CustomToast.getInstance().makeText(getActivity(), "Please Try Again");
				}
			} catch (CustomException e) {
				e.printStackTrace();
				dto = null;
			}

			return null;
		}

	}
	/**
	 * Same shape again with getAreaAttractionsList. It runs only for index 108, so its list sits
	 * under the map header.
	 */
	public class getAreaAttractions extends AsyncTask<Context, Void, Void> {

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (!isAdded()) return;
			if (dto != null) {
				SocialAdapter adapter = new SocialAdapter(getActivity(),dto, SocialActivity.index);
				ListView list = (ListView) getView().findViewById(R.id.social_list);
				list.setAdapter(adapter);
			}
			else
			{
				CustomToast.getInstance().makeText(getActivity(), "Please Try Again");
			}
			if(!CommonObjects.appBannerAds.isEmpty())
			{
				ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), ad_img);
				final Animation animation = new TranslateAnimation(0, 0, 500 , 0);
				animation.setDuration(3000);  // animation duration
				animation.setFillAfter(false);  // don't keep the translation after animation
				ad_img.startAnimation(animation);  // Set animation to your ImageView
				ad_img.setVisibility(View.VISIBLE);
				mTimerHandler.sendMessageDelayed(new Message(), 5000);
			}
			else
			{
				
				ad_img=(ImageView)rootView.findViewById(R.id.ad_img);
				ad_img.setVisibility(View.GONE);
			}
			
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Void doInBackground(Context... arg0) {
			RequestHandler requestHandler = new RequestHandler(getActivity());
			Object object;
			try {
				object = requestHandler.getAreaAttractionsList();
				if (object != null) {
					dto = (ArrayList<SocialDto>) object;
				}
				else
				{
					CustomToast.getInstance().makeText(getActivity(), "Please Try Again");
				}
			} catch (CustomException e) {
				e.printStackTrace();
				dto = null;
			}

			return null;
		}

	}
}
