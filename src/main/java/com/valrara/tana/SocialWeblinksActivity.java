/*
 * Shows a web page inside the fragment, taking the page address and screen title from the static
 * url and title fields that a caller sets before creating it. onCreateView logs an analytics
 * screen view and event, configures the WebView and loads the address. It also shows a spinner
 * that a background thread dismisses after a fixed 8000 ms, regardless of load progress. Addresses
 * ending in ".pdf" are sent through an online document viewer instead of being loaded directly.
 */
package com.valrara.tana;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrara.tana.common.CommonObjects;

public class SocialWeblinksActivity extends Fragment{

	View rootView;
	/**
	 * Static, so each caller writes title and url just before replacing the content frame with a
	 * new instance, and the last write applies to every instance created after it.
	 */
	public static String title;
	public static String url;
	private ProgressDialog mLoading;
    WebView mWebView;


	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.social_weblink_view, container, false);
		GalleryActivity.index=2;
		CommonObjects.CallFlag=false;
		
		// The title is used as the screen name, the event category and the label, so one value
		// produces both the screen view and a "Viewed" event.
		Tracker t = ((TanaApplication) getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
		t.setScreenName(title);
		t.send(new HitBuilders.EventBuilder()
	    .setCategory(title)
        .setAction("Viewed")
	    .setLabel(title)
	    .build());
		
		mWebView = (WebView) rootView.findViewById(R.id.info_weblink_web_view);
		
		
		 // The dialog is non-cancelable, so the user cannot close it and only the loading thread
		 // below dismisses it. A failure while creating it is ignored and the page still loads.
		 try {
	            mLoading = new ProgressDialog(getActivity());
	            mLoading.setMessage("Loading ...");
	            mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	            mLoading.setCancelable(false);
	            mLoading.show();
	        } catch (Exception e) {

	        }
		 try
		 {
			
		  mWebView.setWebChromeClient(new WebChromeClient());
	      mWebView.getSettings().setSupportZoom(true);
	      mWebView.getSettings().setJavaScriptEnabled(true);

	      mWebView.getSettings().setSupportZoom(true);
	      mWebView.getSettings().setBuiltInZoomControls(true);
	      mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
	      mWebView.getSettings().setDomStorageEnabled(true);
	      mWebView.getSettings().setUseWideViewPort(true);
	      mWebView.setScrollbarFadingEnabled(false);

	     mWebView.getSettings().setUseWideViewPort(true);
	     mWebView.getSettings().setLoadWithOverviewMode(true);
	     mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	     
	     // onPageFinished does nothing, so page completion has no effect on the spinner.
	     mWebView.setWebViewClient(new WebViewClient() {
	          public void onPageFinished(WebView view, String url) {
	        	
	          }
	          // Cancelling the handler stops the load on any certificate error, so such a page is
	          // not shown.
	          @Override
	          public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	              handler.cancel(); 
	          }
	        });
	     
		 // Any exception from the setup or the load is shown to the user as two short toasts.
		 shouldOverrideUrlLoading(mWebView, url);
		 }
		 catch(Exception e)
		 {
			 Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			 Toast.makeText(getActivity(), "Error::"+e.getMessage(), Toast.LENGTH_SHORT).show();

		 }

		// Dismisses the spinner once sleepThread returns, about 8 seconds after creation. Any
		// exception, including one from dismiss, is ignored.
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

		getActivity().setTitle(title);
		return rootView;
	}
	
	/**
	 * A helper called once from onCreateView, not a WebViewClient override. It always returns
	 * true, and the return value is not used. For a url ending in ".pdf", the loaded address is
	 * the viewer prefix with the url appended.
	 */
	private boolean shouldOverrideUrlLoading(WebView mWebView, String url) {
		
		// The check is case sensitive, so a url ending in ".PDF" is loaded directly.
		if(url.endsWith(".pdf")){
			String googleDocs = "https://docs.google.com/viewer?url=";
			mWebView.loadUrl(googleDocs+url);
		}
		else {
			mWebView.loadUrl(url);
		}
		return true;
	}



	/**
	 * Blocks the calling thread for 8000 ms. onCreateView calls it only from the loading thread,
	 * so the main thread does not wait.
	 */
	protected void sleepThread() {
	    try {
	            Thread.sleep(8000);
	    } catch (InterruptedException e) {
	            e.printStackTrace();
	    }
	}

	
	
	 /**
	  * Each pause steps back one history entry, so returning to this fragment shows the earlier
	  * page when one exists.
	  */
	 @Override
	 public void onPause() {
	  super.onPause();

	  // If there are pages in the webview history, go 'back' in the history)
	  // NB WebView.canGoBack checks history.
	  if(mWebView.canGoBack())mWebView.goBack();
	 }

	 /**
	  * Back goes back one page while history remains, and otherwise pops the fragment back stack.
	  * Every other key returns false, so the caller can handle it.
	  */
	 public boolean onKey(View v, int keyCode, KeyEvent event) {
         boolean handled=false;

         if(keyCode==KeyEvent.KEYCODE_BACK)
         {
        	 if (mWebView.canGoBack()) {
        		    mWebView.goBack();

        		  } else {
        			  getActivity().getFragmentManager().popBackStack();
        		  } 
        	 handled=true;
         }

         return handled;
 }

	
}
