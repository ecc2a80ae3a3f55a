/*
 * Shows a sponsors screen by fetching a sponsor list in the background and then laying each
 * sponsor out as a clickable image tile. When the device is online, onCreateView starts
 * getSponcers; otherwise it shows a toast. Either way it logs a screen-view analytics event. The
 * worker stores its result in the sponsorsDto field, which onPostExecute hands to setSponsors on
 * the UI thread. setSponsors splits the list by category, then calls the grand, silver and media
 * builders in that order; each tile logs a click event and opens the sponsor's link.
 */
package com.valrara.tana;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrara.tana.common.Constants;
import com.valrara.tana.common.NetworkHelper;
import com.valrara.tana.custom.CustomException;
import com.valrara.tana.custom.CustomToast;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.SponsorsDto;
import com.valrara.tana.handler.RequestHandler;

import java.util.ArrayList;

public class SponsorsNew extends Fragment implements AdapterView.OnItemClickListener{
	LinearLayout layout;
	View rootView;
	/**
	 * Per-category buckets filled by setSponsors; the click listeners built from them keep
	 * referencing these same list objects.
	 */
	ArrayList<SponsorsDto> mediaList = new ArrayList<SponsorsDto>();
	ArrayList<SponsorsDto> grandList = new ArrayList<SponsorsDto>();
	ArrayList<SponsorsDto> silverList = new ArrayList<SponsorsDto>();

	/**
	 * Holds the latest fetch result; on a null result or a CustomException it keeps its previous
	 * contents, initially an empty list, which setSponsors reports as "No Sponsors Found...".
	 */
	ArrayList<SponsorsDto> sponsorsDto = new ArrayList<SponsorsDto>();
	ArrayList<View> sponsors_views;
	private ProgressDialog mLoading = null;
	
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,final Bundle savedInstanceState) {
		  rootView = inflater.inflate(R.layout.sponcers, container, false);
		  
		  // The fetch starts only when a network is available; otherwise the inflated layout is
		  // returned with its containers left empty.
		  if (NetworkHelper.isNetworkOnline(getActivity().getApplicationContext())) { 
			  new getSponcers().execute(getActivity());
				}
				else
				{
					CustomToast.makeText(getActivity().getApplicationContext(), "No Internet Connection");
				}
		  
		  // The view event is sent on every view creation, whether or not the fetch was started.
		  Tracker t = ((TanaApplication) getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
	        t.setScreenName("Our Sponsors Screen");
	        t.send(new HitBuilders.EventBuilder()
	        .setCategory("Our Sponsors")
	        .setAction("Viewed")
	        .setLabel("Our Sponsors")
	        .build());
	        
		  
		  return rootView;
		 }
	
	/**
	 * onPreExecute shows a modal progress dialog on the UI thread, doInBackground runs the request
	 * off the main thread, and onPostExecute renders the result back on the UI thread.
	 */
	class getSponcers extends AsyncTask<Context,Void,Void> {
		ProgressDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			progressDialog = android.app.ProgressDialog.show(getActivity(),
				    null, "Please Wait...", true);
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Rendering needs getActivity(), so nothing more is done once the fragment is no
			// longer attached.
			if (!isAdded()) return;
			progressDialog.dismiss();
	        setSponsors(sponsorsDto);
		}

		@Override
		protected Void doInBackground(Context... params) {
			RequestHandler requestHandler = new RequestHandler(getActivity());
			try {
				// Runs on the worker thread; the returned object is cast below on the assumption
				// that it is a list of SponsorsDto.
				Object object = requestHandler.getSponsors();
				if(object!=null)
				{
					ArrayList<SponsorsDto> dto = (ArrayList<SponsorsDto>) object;
					sponsorsDto = dto;
				}
				
			} catch (CustomException e) {
				// Failures are only printed, so the screen falls back to whatever sponsorsDto
				// already held.
				e.printStackTrace();
			}
			
			return null;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	private void setSponsors(ArrayList<SponsorsDto> myDto) {
		// The three category lists are fields that outlive the view, so they are emptied before
		// each fetch's sponsors are sorted into them.
		mediaList.clear();
		grandList.clear();
		silverList.clear();
		if(myDto.size()>0)
		{
			for (int i = 0; i < myDto.size(); i++) {
				// Matching is exact and case-sensitive, and any other category is dropped; for
				// example, categories Grand, Media, Grand give grandList two entries, mediaList
				// one, and silverList none, so setSilverSponsors adds nothing.
				if(myDto.get(i).getCategory().equals("Media Partner"))
				{
					mediaList.add(myDto.get(i));
				}
				else if(myDto.get(i).getCategory().equals("Silver Sponsor"))
				{
					silverList.add(myDto.get(i));
				}
				else if(myDto.get(i).getCategory().equals("Grand Sponsor"))
				{
					grandList.add(myDto.get(i));
				}
			}
			// Each bucket is rendered into its own container, so this order only sets the sequence
			// in which tiles are added.
			setGrandSponsors(grandList);
			setSilverSponsors(silverList);
			setMediaSponsors(mediaList);
		}
		else
		{
			CustomToast.makeText(getActivity().getApplicationContext(), "No Sponsors Found...");
		}
	}

	private void setSilverSponsors(final ArrayList<SponsorsDto> silverSponsors) {
		if(silverSponsors.size()>0)
		{
			for (int i = 0; i < silverSponsors.size(); i++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// setMargins takes pixels: 3 left and right, 5 top and 8 bottom around each tile.
				lp.setMargins(3, 5, 3, 8);
				// The same container is looked up on every pass; addView appends after any tiles
				// already in it.
				layout = (LinearLayout) rootView.findViewById(R.id.scroll_mainlayoutGoldSponsors);
		        // The tile is inflated without a parent, so its layout params are set explicitly
		        // before it is added.
		        View v = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sponsorsadview, null);
		        final String imagelink = silverSponsors.get(i).getImageUrl();
				// the view id holds the sponsor's index for the click handler
				v.setId(i);
				ImageView tv = (ImageView) v.findViewById(R.id.imageviewAdd);
				// The image address is the shared media base URL followed by the sponsor's image
				// path.
				ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+imagelink, tv);
				v.setLayoutParams(lp);
		        v.setOnClickListener(new View.OnClickListener() {
		            @Override
					public void onClick(View v) {
		            	Tracker t = ((TanaApplication) getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
				        t.setScreenName("Our Sponsors Screen");
				        t.send(new HitBuilders.EventBuilder()
				        .setCategory("Our Sponsors")
				        .setAction("Clicked")
				        .setLabel("Silver Sponsors")
				        .build());
			        	// Here v is the clicked tile, so for the third silver tile the id is 2 and
			        	// its link comes from silverSponsors.get(2).
			        	int imageIndex = v.getId();
			        	Intent httpIntent = new Intent( Intent.ACTION_VIEW);
						// The link is trimmed before parsing, and ACTION_VIEW lets the system
						// choose an app, such as a browser, to open it.
						httpIntent.setData(Uri.parse(silverSponsors.get(imageIndex).getLink().trim()));
						startActivity(httpIntent);
		            }
		        });
		        layout.addView(v);
			}
			
		}
	}

	private void setMediaSponsors(final ArrayList<SponsorsDto> mediaSponsors) {
		if(mediaSponsors.size()>0)
		{
			for (int i = 0; i < mediaSponsors.size(); i++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(3, 5, 3, 8);
				// Media partner tiles go into the container with this id.
				layout = (LinearLayout) rootView.findViewById(R.id.scroll_mainlayoutSilverSponsors);
		        View v = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sponsorsadview, null);
		        final String imagelink = mediaSponsors.get(i).getImageUrl();
				// As with the silver tiles, the index i is stored as the view id so the listener
				// can find the matching entry in mediaSponsors.
				v.setId(i);
				ImageView tv = (ImageView) v.findViewById(R.id.imageviewAdd);
				ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+imagelink, tv);
				v.setLayoutParams(lp);
		        v.setOnClickListener(new View.OnClickListener() {
		            @Override
					public void onClick(View v) {
		            	Tracker t = ((TanaApplication) getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
				        t.setScreenName("Our Sponsors Screen");
				        t.send(new HitBuilders.EventBuilder()
				        .setCategory("Our Sponsors")
				        .setAction("Clicked")
				        .setLabel("Media Partners")
				        .build());
			        	// Looks up the clicked tile's sponsor by the index stored as its id.
			        	int imageIndex = v.getId();
			        	Intent httpIntent = new Intent( Intent.ACTION_VIEW);
						httpIntent.setData(Uri.parse(mediaSponsors.get(imageIndex).getLink().trim()));
						startActivity(httpIntent);
		            }
		        });
		        layout.addView(v);
			}
			
		}
	}

	private void setGrandSponsors(final ArrayList<SponsorsDto> grandSponsors) {
		if(grandSponsors.size()>0)
		{
			for (int i = 0; i < grandSponsors.size(); i++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(3, 5, 3, 8);
				// Grand sponsor tiles go into the container with this id.
				layout = (LinearLayout) rootView.findViewById(R.id.scroll_mainlayout);
		        View v = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sponsorsadview, null);
		        final String imagelink = grandSponsors.get(i).getImageUrl();
				// The id carries the tile's index into grandSponsors for the click handler below.
				v.setId(i);
				ImageView tv = (ImageView) v.findViewById(R.id.imageviewAdd);
				ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+imagelink, tv);
				v.setLayoutParams(lp);
		        v.setOnClickListener(new View.OnClickListener() {
		            @Override
					public void onClick(View v) {
		            	Tracker t = ((TanaApplication) getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
				        t.setScreenName("Our Sponsors Screen");
				        t.send(new HitBuilders.EventBuilder()
				        .setCategory("Our Sponsors")
				        .setAction("Clicked")
				        .setLabel("Grand Sponsors")
				        .build());
			        	int imageIndex = v.getId();
			        	Intent httpIntent = new Intent( Intent.ACTION_VIEW);
						// Opens the trimmed link of the clicked grand sponsor through an
						// ACTION_VIEW intent.
						httpIntent.setData(Uri.parse(grandSponsors.get(imageIndex).getLink().trim()));
						startActivity(httpIntent);
		            }
		        });
		        layout.addView(v);
			}
			
		}
	}
	
}
