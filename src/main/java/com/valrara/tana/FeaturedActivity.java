/*
 * Shows a grid of featured entries from the shared static featuredDto list and, when
 * CommonObjects.appBannerAds holds any ads, one randomly picked banner that slides up into view.
 * onCreateView picks the banner index randomNo once. anim() reuses that index when the delayed
 * TimerHandler message fires five seconds later. showAdd() also reuses it when the banner is
 * tapped: it hands that ad's title and link to SocialWeblinksActivity through its static fields
 * and swaps that fragment into content_frame. Tapping a grid cell stores the entry in speakerDto
 * and opens a PopupWindow built from it, which the popup's close button dismisses through onClick.
 */
package com.valrara.tana;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrara.tana.adapters.FeaturedGridAdapter;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.FeaturedDto;

import java.util.ArrayList;
import java.util.Random;

public class FeaturedActivity extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener{

   View rootView;

  private PopupWindow popupWindow;
  /**
   * Set from outside before the fragment is created; onCreateView copies it into the activity
   * title.
   */
  public  static  String title;
   private FeaturedDto speakerDto;
  /**
   * Static list backing the grid; onItemClick indexes it by grid position, so it must keep the
   * order the adapter was built with.
   */
  public static ArrayList<FeaturedDto> featuredDto = new ArrayList<FeaturedDto>();
  ImageView img;
  /**
   * randomNo indexes appBannerAds and is assigned only when that list is non-empty; showAdd and
   * anim read it later and rely on the list still holding that index.
   */
  private TimerHandler mTimerHandler;int randomNo;
  
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @SuppressLint("NewApi") 
  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.featured_view, container, false);
		
		CommonObjects.CallFlag=false;
		
		if (featuredDto != null) {
			GridView imageGrid=(GridView) rootView.findViewById(R.id.images_grid);
	 		
			FeaturedGridAdapter featuredListAdapter = new FeaturedGridAdapter(getActivity(),featuredDto);
	 		
	 		imageGrid.setAdapter(featuredListAdapter);
			
	 		imageGrid.setOnItemClickListener(this);
		}
		
	
		img = (ImageView) rootView.findViewById(R.id.ad_img);
		
		img.setOnClickListener(this);		
		Random randomGenerator = new Random();
			if(!CommonObjects.appBannerAds.isEmpty()){
				 // nextInt(size) yields 0 to size-1, so with 3 ads the index is 0, 1 or 2.
				 randomNo = randomGenerator.nextInt(CommonObjects.appBannerAds.size());
					mTimerHandler = new TimerHandler();
					
					ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(), img);
					
					// The Y delta runs from 500 to 0 pixels, so the banner starts 500 px below its
					// place and slides up over 3 seconds; with setFillAfter(false) the view rests
					// at its layout position afterwards.
					Animation animation = new TranslateAnimation(0, 0, 500, 0);
					animation.setDuration(3000);
					animation.setFillAfter(false);
					img.startAnimation(animation);
					img.setVisibility(View.VISIBLE);
					// Slide the banner out again after a delay
					Message msg=new Message();
					// An empty Message is enough, since TimerHandler ignores its contents and only
					// calls onLoadingTimerExpire.
					mTimerHandler.sendMessageDelayed(msg, 5000);
			}else{
				
				img = (ImageView) rootView.findViewById(R.id.ad_img);
				img.setVisibility(View.GONE);
			}

		getActivity().setTitle(title);
		return rootView;
	}
	/**
	 * Created in onCreateView on the main thread, so handleMessage runs there and anim() may touch
	 * views.
	 */
	@SuppressLint("HandlerLeak")
	public class TimerHandler extends Handler{
		

		@Override
		public void handleMessage(Message msg) {
			
			onLoadingTimerExpire();
		}
		
		
	}
	/**
	 * Uses the ad at randomNo, the same one shown in the banner; the static fields are set before
	 * the transaction so the new fragment can read them, and the back stack entry lets Back return
	 * to this grid.
	 */
	@SuppressLint("HandlerLeak")
	protected void showAdd() {
		Fragment newFragment = new SocialWeblinksActivity();
		SocialWeblinksActivity.title=CommonObjects.appBannerAds.get(randomNo).getTitle();
		SocialWeblinksActivity.url=CommonObjects.appBannerAds.get(randomNo).gettargetLink();
	
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();

		// Replace whatever is in the content_frame view with this
		// fragment,
		// and add the transaction to the back stack
		transaction.addToBackStack("" + getActivity().getTitle());
		
		// Commit the transaction
		transaction.replace(R.id.content_frame, newFragment).commit();	
	}

	public void onLoadingTimerExpire() {
		
		anim();
	}
	
	/**
	 * Reloads the same ad image, then slides the banner from its place to 500 px lower over 3
	 * seconds.
	 */
	private void anim() {
	
		
		img = (ImageView) rootView.findViewById(R.id.ad_img);
	
		ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+CommonObjects.appBannerAds.get(randomNo).getimageUrl(),img);
		
		Animation animation = new TranslateAnimation(0, 0, 0, 500);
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
	public void onDestroyView() {
		super.onDestroyView();
		// The pending slide-out belongs to this view; a new view sends its own.
		if (mTimerHandler != null)
			mTimerHandler.removeCallbacksAndMessages(null);
	}
	 
	 @Override
	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		 speakerDto = null;
		 // speakerDto must be set before showPopup, which reads every detail from it.
		 speakerDto = featuredDto.get(position);
		 showPopup(getView());
	 }
	 
		private void showPopup(View anchorView) {
			final View popupView =getActivity().getLayoutInflater().inflate(
					R.layout.featured_details_popup, null);
			
			 DisplayMetrics metrics = new DisplayMetrics();
			 getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			 int panelWidth = 0;

			 
			 int height = metrics.heightPixels;
			 int width = metrics.widthPixels;
			 
	      
	            panelWidth = (int) (width * 0.9f);

	       // The popup takes 90% of the screen width and 85% of its height; on a 1080×1920 display
	       // that is 972×1632 px.
	       popupWindow = new PopupWindow(popupView, panelWidth, (int)(height*0.85f));

		    ImageView img= (ImageView) popupView.findViewById(R.id.featured_person_image);
			ImageLoader.getInstance(getActivity()).DisplayImage(speakerDto.getImage(), img);
		   
		    
		    TextView tv=(TextView)popupView.findViewById(R.id.featured_person_name);
		    // Name and description are set only when non-empty, so otherwise the layout's own text
		    // stays.
		    if(speakerDto.getFirstName().length()>0)
		    	tv.setText(speakerDto.getFirstName());
		    
		    TextView description=(TextView)popupView.findViewById(R.id.about);
		    if(speakerDto.getDescription().length()>0)
		    	description.setText(speakerDto.getDescription());
		    
		    popupView.findViewById(R.id.close_btn).setOnClickListener(this);
		    
	       // Focusable plus a background drawable lets the window take key events such as Back and
	       // close on outside touches.
	       popupWindow.setFocusable(true);
	       
	       // set background drawable
	       popupWindow.setBackgroundDrawable(new ColorDrawable());

	       int location[] = new int[2];

	       // Get the anchor view's location on screen
	       anchorView.getLocationOnScreen(location);

	       // Show the PopupWindow centered, offset by the anchor view's location
	       popupWindow.showAtLocation(anchorView, Gravity.CENTER, location[0],
	                               location[1]);
	       
		}
		
		
		@Override
		public void onClick(View v) {
			// close_btn uses popupWindow, which exists only after showPopup has run; ad_img opens
			// the current ad.
			switch(v.getId())
			{
			case R.id.ad_img:
				showAdd();
				break;
            case R.id.close_btn:
            	popupWindow.dismiss();
		}
		
	}
}
