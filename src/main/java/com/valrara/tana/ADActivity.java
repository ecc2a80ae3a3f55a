/*
 * Shows one randomly chosen splash advertisement fetched from the server, then moves on to
 * MenuActivity. onCreate logs a view event and, unless the static thread flag is set, starts
 * LoadAddata when the network is online. The background step stores the fetched ads in
 * CommonObjects.appPopupAds. onPostExecute then picks a random index, loads that image and posts a
 * TimerHandler message due in 3 seconds; with no ads it opens the menu at once. Tapping the image
 * opens the ad's link in AdWebviewActivity and tapping skip opens the menu, and both set skipped
 * so the delayed message does nothing.
 */
package com.valrara.tana;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;
import com.valrara.tana.common.NetworkHelper;
import com.valrara.tana.custom.CustomException;
import com.valrara.tana.custom.CustomToast;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.AdDto;
import com.valrara.tana.handler.RequestHandler;

import java.util.ArrayList;
import java.util.Random;

public class ADActivity extends Activity{
	
	Context context;
	ImageView splashAdd;
	RelativeLayout addlayout; 
	/**
	 * Static, so its value outlives any single instance; when true, onCreate finishes this screen
	 * and clears the flag instead of loading ads.
	 */
	public static boolean thread=false;
	/**
	 * Index into CommonObjects.appPopupAds set in onPostExecute; showAdd reads the same index, so
	 * a tap opens the link of the ad whose image is on screen.
	 */
	int randomNo;
	Random randomGenerator;
	MyCountDown timer;
	public ArrayList<AdDto> appPopupAds = new ArrayList<AdDto>();
	private TimerHandler mTimerHandler;
	/**
	 * Set by either tap; TimerHandler checks it so the delayed message cannot open the menu again
	 * after the user has already left.
	 */
	private boolean skipped = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ad_view);
		context=this;
		CommonObjects.CallFlag=false;
		
		splashAdd=(ImageView)findViewById(R.id.splashadd);
		addlayout=(RelativeLayout)findViewById(R.id.relative_splashadd);
		
		randomGenerator= new Random();
		Tracker t = ((TanaApplication) getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
		t.setScreenName("Ad Screen");
		t.send(new HitBuilders.EventBuilder()
        .setCategory("Ad Screen").setAction("Viewed").setLabel("Ad Screen")
        .build());
		
		
		if (thread) {
			finish();
			thread=false;
		} else {
			// Offline, only a toast is shown: no task runs and no timer is posted, so the screen
			// stays until the user taps.
			if (NetworkHelper.isNetworkOnline(context)) {
				new LoadAddata().execute(context);
			}
			else {
				CustomToast.makeText(context, "No Internet Connection");
			}
		}
		
		splashAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				skipped = true;
				Tracker t = ((TanaApplication) getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
				t.setScreenName("Ad Screen");
				t.send(new HitBuilders.EventBuilder()
		        .setCategory("Ad Screen").setAction("Clicked").setLabel("Splash Ad")
		        .build());
				showAdd();
			}
		});
		
		findViewById(R.id.splashadd_skip).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Tracker t = ((TanaApplication) getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
				t.setScreenName("Ad Screen");
				t.send(new HitBuilders.EventBuilder()
		        .setCategory("Ad Screen").setAction("Clicked").setLabel("Skip Splash Ad")
		        .build());
				skipped = true;
				finish();
				startActivity(new Intent(ADActivity.this, MenuActivity.class));
			}
		});
		
	}
	
	/**
	 * Does nothing when the shared ad list is empty; otherwise it finishes this screen and passes
	 * the chosen ad's trimmed target link through AdWebviewActivity's static url field before
	 * starting it.
	 */
	protected void showAdd() {
		
		if (CommonObjects.appPopupAds.size() > 0) {
			finish();
			
			AdWebviewActivity.url= CommonObjects.appPopupAds.get(randomNo).gettargetLink().trim();
			startActivity(new Intent(this,AdWebviewActivity.class));
			
		}
	}
	/**
	 * Reached only through TimerHandler, once the 3-second display ends without a tap.
	 */
	public void onLoadingTimerExpire() {
		startActivity(new Intent(this,MenuActivity.class));
		finish();
	}
	
	/** Nested Class to get Splash Ad data */
	public class LoadAddata extends AsyncTask<Context, Void, Void> {
	    ProgressDialog progressDialog;
	    
	    @Override
	    protected void onPreExecute() {
	        // Modal spinner that stays up until onPostExecute dismisses it.
	        progressDialog = ProgressDialog.show(context, null, "Please Wait...", true);
	    }

	    @Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);
	        progressDialog.dismiss();
	        if (!CommonObjects.appPopupAds.isEmpty()) {
	        	 // nextInt(size) yields 0 to size-1; with 4 ads it returns 0, 1, 2 or 3, so the
	        	 // index is always valid for the list as it stands now.
	        	 randomNo= randomGenerator.nextInt(CommonObjects.appPopupAds.size());
	        	 
	        	 // The ad's image path is appended to Constants.MediaBaseURL to form the full
	        	 // image address.
	        	 ImageLoader.getInstance(context).DisplayImage(Constants.MediaBaseURL 
	        			 + CommonObjects.appPopupAds.get(randomNo).getimageUrl(), splashAdd);
	        	 mTimerHandler = new TimerHandler();
				 // Message content is ignored; only the 3000 ms delay matters, after which
				 // TimerHandler decides whether to open the menu.
				 mTimerHandler.sendMessageDelayed(new Message(), 3000);

	        }
	        else {
	        	startActivity(new Intent(ADActivity.this, MenuActivity.class));
	        	finish();
	        }
	    }
	   

	    @Override
	    protected Void doInBackground(Context... params) {

	        RequestHandler handler = new RequestHandler(ADActivity.this);
	        try {
	        	// The shared list is replaced only on a non-null result; on null or
	        	// CustomException the previous list stays and onPostExecute works from it.
	        	ArrayList<AdDto> object = handler.getAds("splash");
	    		if (object!=null) {
	    			CommonObjects.appPopupAds = object;
	    			
	    		}
	        } catch (CustomException e) {
	            e.printStackTrace();
	        }
			return null;

	    }
	}
	
	/**
	 * Countdown that starts itself in its constructor, does nothing on each tick and opens the
	 * menu when it finishes.
	 */
	class MyCountDown extends CountDownTimer {
		 
		  long duration;
		  long interval;
	
		  public MyCountDown(long millisInFuture, long countDownInterval) {
		    super(millisInFuture, countDownInterval);
		    start();
		  }
	
		  @Override
		  public void onFinish() {
			  startActivity(new Intent(ADActivity.this, MenuActivity.class));
		      finish();
		  }
	
		  @Override
		  public void onTick(long duration) {
		    
		  }
	}
	
	/** Opens the menu when the splash ad display time runs out, unless the user already acted. */
	@SuppressLint("HandlerLeak")
	private class TimerHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (skipped == false) {
				onLoadingTimerExpire();
				
			}
		}
	};
}
