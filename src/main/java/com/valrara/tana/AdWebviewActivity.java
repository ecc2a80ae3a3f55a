/*
 * Shows the page at the static url in a full-screen WebView with JavaScript turned on. Back always
 * leads to the home screen.
 */
package com.valrara.tana;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of a tapped splash ad. The ad screen has finished itself before opening this
 * one, so Back goes on to the home screen.
 */
public class AdWebviewActivity extends Activity {

	/**
	 * The caller sets this before starting the activity, and onCreate reads it once.
	 */
	public static String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// Because the view has its own client, it follows links itself instead of handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		finish();
		// The page is finished first, then the home screen is started.
		startActivity(new Intent(this, MenuActivity.class));
	}
}
