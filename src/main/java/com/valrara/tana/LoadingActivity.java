/*
 * Shows a splash layout for about three seconds, then finishes itself and opens ADActivity.
 * onCreate registers a receiver for the display-message broadcast and starts a timer thread, and
 * onDestroy unregisters that receiver, so the two calls stay paired. While the splash is up, each
 * such broadcast wakes the device and toasts its message text.
 */
package com.valrara.tana;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

public class LoadingActivity extends Activity {
	Thread splashThread;
	/**
	 * Polled by the splash thread: while true the elapsed time counts, and once false the wait
	 * ends early.
	 */
	protected boolean _active = true;
	/**
	 * Splash length in milliseconds; with 100 ms sleeps, 3000 means 30 passes of the loop.
	 */
	protected int _splashTime = 3000;
	
	static String SENDER_ID = "YOUR_GCM_SENDER_ID";
	static String DISPLAY_MESSAGE_ACTION = "com.androidhive.pushnotifications.DISPLAY_MESSAGE";
	static String EXTRA_MESSAGE = "message";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, as Android rejects it once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading_view);
		registerReceiver(mHandleMessageReceiver, new IntentFilter(DISPLAY_MESSAGE_ACTION));

		
		splashThread = new Thread() {
			@Override
			public void run() {
				int waited = 0;
				try {
					while (_active && (waited < _splashTime)) {
						sleep(100);
						// Time only counts while _active holds, so the loop ends on the timeout or
						// on the flag, whichever comes first.
						if (_active) 
							waited += 100;
					}
				} catch (InterruptedException e) {
				} finally {
					// finally runs after a timeout, an early stop or an interrupt, so the next
					// screen opens in each case.
					finish();
					startActivity(new Intent(LoadingActivity.this,ADActivity.class));	
				}

			}
		};
		splashThread.start();
	}
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Either network type may be unsupported on the device, in which case its info is null
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// True if either Wi-Fi or mobile data is connected; e.g. Wi-Fi off with mobile connected
		// gives true.
		return (wifiInfo != null && wifiInfo.isConnected()) || (mobileInfo != null && mobileInfo.isConnected());
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; unregistering a receiver that isn't registered
		// throws IllegalArgumentException.
		unregisterReceiver(mHandleMessageReceiver);

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the splash screen is shown
	}

	private final BroadcastReceiver mHandleMessageReceiver =
			new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The broadcast is expected to carry extras, with the text under EXTRA_MESSAGE.
				String newMessage = intent.getExtras().getString(EXTRA_MESSAGE);

				// Waking up mobile if it is sleeping
				WakeLocker.acquire(getApplicationContext());

				// Showing received message
				Toast.makeText(getApplicationContext(), "New Message: " + newMessage, Toast.LENGTH_LONG).show();

				// Releasing wake lock
				WakeLocker.release();
			}
		};
}
