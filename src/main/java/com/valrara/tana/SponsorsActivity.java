/*
 * Shows the banner ads in CommonObjects.appBannerAds as a sponsor list, using the social_list_view
 * layout with its map area hidden. Tapping a sponsor opens its target link in
 * SocialWeblinksActivity. The list is filled at once, while a non-cancelable spinner is shown and
 * a background thread dismisses it after 8000 ms.
 */
package com.valrara.tana;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valrara.tana.adapters.SponsorsAdapter;
import com.valrara.tana.common.CommonObjects;

public class SponsorsActivity extends Fragment implements AdapterView.OnItemClickListener{

	View rootView;
	private ProgressDialog mLoading;

	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.social_list_view, container, false);
		CommonObjects.CallFlag=false;
		RelativeLayout mapLayout	=	(RelativeLayout) rootView.findViewById(R.id.map_layout);
		mapLayout.setVisibility(View.GONE);
		 ListView  socialList=(ListView)rootView.findViewById(R.id.social_list);
		 socialList.setOnItemClickListener(this);
		 socialList.setCacheColorHint(Color.TRANSPARENT);
		 // Separates rows with a 1 px divider in the color read from that resource.
		 ColorDrawable dividerColor = new ColorDrawable( this.getActivity().getResources().getColor(R.drawable.black_color));
		 socialList.setDivider(dividerColor);
		 socialList.setDividerHeight(1);
		 
		 try {
	            mLoading = new ProgressDialog(getActivity());
	            mLoading.setMessage("Loading ...");
	            mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	            mLoading.setCancelable(false);
	            mLoading.show();
	        } catch (Exception e) {

	        }
		 // With no ads, no adapter is set and the list stays empty.
		 if(!CommonObjects.appBannerAds.isEmpty()){
				SponsorsAdapter objEntityListAdapter = new SponsorsAdapter(getActivity(), CommonObjects.appBannerAds);
				socialList.setAdapter(objEntityListAdapter);	
				}
		 
			// Dismisses the spinner after about 8 seconds; any exception, including one from
			// dismiss, is ignored.
			Thread loadingThread = new Thread() {
			    @Override
			    public void run() {
			        try {
			            sleepThread();

			            mLoading.dismiss();
			            mLoading = null;
			        } catch (Exception e) {
			         
			        }
			    }
			};
			loadingThread.start();
			getActivity().setTitle("Our Sponsors");
		
		return rootView;
	}

	/**
	 * position indexes appBannerAds directly because the adapter was built from that same list.
	 * The static title and url are set before the transaction commits, so the new instance reads
	 * them.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterview, View arg1, int position,
			long arg3) {
		
		Fragment newFragment = new SocialWeblinksActivity();
		SocialWeblinksActivity.title=CommonObjects.appBannerAds.get(position).getTitle();
		 SocialWeblinksActivity.url=CommonObjects.appBannerAds.get(position).gettargetLink();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
	    transaction.addToBackStack("" + getActivity().getTitle());

	    // Replace whatever is in the content frame with this fragment
	    transaction.replace(R.id.content_frame, newFragment).commit();

	}
	
	/**
	 * Blocks its caller for 8000 ms, and only the loading thread calls it.
	 */
	protected void sleepThread() {
	    try {
	            Thread.sleep(8000);
	    } catch (InterruptedException e) {
	            e.printStackTrace();
	    }
	}
	

	

}
