/*
 * Shows venue and hotel details on two tabs, with a tab bar that swaps which panel is visible.
 * onCreateView reads the device's cached location once and, when one exists, fills three labels
 * with straight-line miles to fixed points. Every tap sends an analytics event and then hands off
 * to another app: maps for directions, the dialer, a mail chooser or a browser. Direction taps
 * first check connectivity and only show a toast when offline. Three AsyncTasks ask the
 * distance-matrix web service for driving distance and share the distanceDto field;
 * GetDistanceHotel starts GetDistanceHoteltwo only after it finishes, so the two never hold the
 * field at once.
 */
package com.valrara.tana;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.valrara.tana.common.NetworkHelper;
import com.valrara.tana.common.Utility;
import com.valrara.tana.custom.CustomToast;
import com.valrara.tana.dto.DistanceDto;
import com.valrara.tana.dto.LocationDto;

import java.io.Reader;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Every view field below is assigned in onCreateView, so any method that reads rootView or the
 * layout and button fields must run after it.
 */
public class VenueHotels extends Fragment implements View.OnClickListener {

	/**
	 * One intent is built per fragment instance and reused by every sendmail call.
	 */
	Intent emailIntent = new Intent(Intent.ACTION_SEND);

	RelativeLayout venuesLayout;

	RelativeLayout hotelsLayout;

	Button venues;

	Button hotels;

	TextView reservation;

	View rootView;

	TextView phoneclick;

	/**
	 * Only getCurrentLocation uses this service handle.
	 */
	private LocationManager loc;
	/**
	 * Both coordinates stay 0.0 until a cached fix is read. getDistance, the three tasks' request
	 * URLs and getDrivingDirection all read them.
	 */
	private double currentLat;
	private double currentLng;
	/** Whether a cached fix was ever read; without one no miles are shown. */
	private boolean located;
	private Intent intent;

	/**
	 * The list is static, so all instances share it. GetDistance reads index 1, so the list needs
	 * at least two entries before that task runs.
	 */
	public static ArrayList<LocationDto> locationDto;
	/**
	 * Each task's doInBackground writes this and its onPostExecute reads it. The field is not
	 * passed between them as a task result.
	 */
	DistanceDto distanceDto;

	/**
	 * A Fragment needs a public no-argument constructor so the framework can recreate it after a
	 * configuration change or process restart.
	 */
	public VenueHotels() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Passing false for attachToRoot leaves attaching to the framework once this view is
		// returned.
		rootView = inflater
				.inflate(R.layout.venues, container, false);

		// The venues panel is found by the hotelLayout id and the hotels panel by
		// hotelLayoutHotel. The two tab listeners depend on this pairing.
		venuesLayout = (RelativeLayout) rootView
				.findViewById(R.id.hotelLayout);

		hotelsLayout = (RelativeLayout) rootView
				.findViewById(R.id.hotelLayoutHotel);

		venues = (Button) rootView.findViewById(R.id.btnVenue);

		hotels = (Button) rootView.findViewById(R.id.btnHotel);

		phoneclick = (TextView) rootView.findViewById(R.id.txtviewPhone);

		// Get tracker.
		Tracker t = ((TanaApplication) getActivity().getApplication())
				.getTracker(TanaApplication.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("Venue And Hotels Screen");
		// Send an event.
		t.send(new HitBuilders.EventBuilder()
				.setCategory("Venue And Hotels").setAction("Viewed")
				.setLabel("Venue And Hotels").build());

		// The venues tab starts out showing. The hotels panel keeps whatever visibility the layout
		// file gives it.
		venuesLayout.setVisibility(View.VISIBLE);

		// This must run before getDistance, which reads currentLat and currentLng. If no cached
		// fix exists, both stay at 0.0 and the distance labels stay empty.
		getCurrentLocation();

		// Without a fix the labels keep their layout text instead of showing distances measured
		// from latitude 0, longitude 0.
		if (located)
			getDistance();

		// Click Listeners on Venues And Hotels Tab
		venues.setOnClickListener(new View.OnClickListener() {

			// Shows the venues panel, hides the hotels panel and swaps the two tab backgrounds, so
			// exactly one tab looks selected.
			public void onClick(View v) {

				venuesLayout.setVisibility(View.VISIBLE);

				hotelsLayout.setVisibility(View.GONE);

				hotels.setBackgroundResource(R.drawable.unselected);

				venues.setBackgroundResource(R.drawable.selected);

				// Get tracker
				Tracker t = ((TanaApplication) getActivity().getApplication())
						.getTracker(TanaApplication.TrackerName.APP_TRACKER);
				// Set screen name.
				t.setScreenName("Venue And Hotels Screen");
				// Send an event.
				t.send(new HitBuilders.EventBuilder()
						.setCategory("Venue And Hotels").setAction("Clicked")
						.setLabel("Venues").build());
			}
		});

		// Click Listeners on hotels and venue Tab 
		hotels.setOnClickListener(new View.OnClickListener() {

			// Mirror of the venues tab handler. The hotels panel is shown and that tab's button
			// gets the selected background.
			public void onClick(View v) {

				venuesLayout.setVisibility(View.GONE);

				hotelsLayout.setVisibility(View.VISIBLE);

				hotels.setBackgroundResource(R.drawable.selected);

				venues.setBackgroundResource(R.drawable.unselected);

				// Get tracker.
				Tracker t = ((TanaApplication) getActivity().getApplication())
						.getTracker(TanaApplication.TrackerName.APP_TRACKER);
				// Set screen name.
				t.setScreenName("Venue And Hotels Screen");
				// Send an event.
				t.send(new HitBuilders.EventBuilder()
						.setCategory("Venue And Hotels").setAction("Clicked")
						.setLabel("Hotels").build());

			}
		});

		// Click Listener on hotel direction button
		rootView.findViewById(R.id.hotel_direction_btn).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {

						// When offline, only the toast appears: no analytics event is sent and no
						// maps intent is started.
						if (NetworkHelper.isNetworkOnline(getActivity())) {
							// Get tracker.
							Tracker t = ((TanaApplication) getActivity()
									.getApplication())
									.getTracker(TanaApplication.TrackerName.APP_TRACKER);
							// Set screen name.
							t.setScreenName("Venue And Hotels Screen");
							// Send an event.
							t.send(new HitBuilders.EventBuilder()
									.setCategory("Venue And Hotels")
									.setAction("Clicked")
									.setLabel(
											"Hotels Direction Button Detroit Marrriot")
									.build());

							// These destination coordinates also appear in the row listener below
							// and in GetDistanceHotel, so the button and the row route to the same
							// point.
							getDrivingDirection(42.3285309, -83.0750818);
						} else {
							CustomToast.getInstance().makeText(getActivity(),
									"No Internet Connection");
						}
					}
				});

		// Click Listeners on hotel detroit marriot
		rootView.findViewById(R.id.relative).setOnClickListener(
				new View.OnClickListener() {

					// Tapping the whole hotel row does the same as its direction button, with the
					// same event label and destination.
					public void onClick(View v) {

						if (NetworkHelper.isNetworkOnline(getActivity())) {
							// Get tracker.
							Tracker t = ((TanaApplication) getActivity()
									.getApplication())
									.getTracker(TanaApplication.TrackerName.APP_TRACKER);
							// Set screen name.
							t.setScreenName("Venue And Hotels Screen");
							// Send an event.
							t.send(new HitBuilders.EventBuilder()
									.setCategory("Venue And Hotels")
									.setAction("Clicked")
									.setLabel(
											"Hotels Direction Button Detroit Marrriot")
									.build());

							getDrivingDirection(42.3285309, -83.0750818);
						} else {
							CustomToast.getInstance().makeText(getActivity(),
									"No Internet Connection");
						}
					}
				});

		// Click listener on hotel crowne direction
		rootView.findViewById(R.id.hotel_direction_btncrown)
				.setOnClickListener(new View.OnClickListener() {

					// Same pattern as the first hotel's button, with the second hotel's
					// coordinates, which GetDistanceHoteltwo and getDistance also use.
					public void onClick(View v) {

						if (NetworkHelper.isNetworkOnline(getActivity())) {
							// Get tracker.
							Tracker t = ((TanaApplication) getActivity()
									.getApplication())
									.getTracker(TanaApplication.TrackerName.APP_TRACKER);
							// Set screen name.
							t.setScreenName("Venue And Hotels Screen");
							// Send an event.
							t.send(new HitBuilders.EventBuilder()
									.setCategory("Venue And Hotels")
									.setAction("Clicked")
									.setLabel(
											"Hotels Direction Button Crown")
									.build());

							getDrivingDirection(42.327979, -83.047685);
						} else {
							CustomToast.getInstance().makeText(getActivity(),
									"No Internet Connection");
						}
					}
				});

		// Click lIstener on crowne Plaza
		rootView.findViewById(R.id.relativecrown).setOnClickListener(
				new View.OnClickListener() {

					// The second hotel's row repeats its direction button: same label, same
					// destination.
					public void onClick(View v) {

						if (NetworkHelper.isNetworkOnline(getActivity())) {
							// Get tracker.
							Tracker t = ((TanaApplication) getActivity()
									.getApplication())
									.getTracker(TanaApplication.TrackerName.APP_TRACKER);
							// Set screen name.
							t.setScreenName("Venue And Hotels Screen");
							// Send an event.
							t.send(new HitBuilders.EventBuilder()
									.setCategory("Venue And Hotels")
									.setAction("Clicked")
									.setLabel(
											"Hotels Direction Button Crown")
									.build());

							getDrivingDirection(42.327979, -83.047685);
						} else {
							CustomToast.getInstance().makeText(getActivity(),
									"No Internet Connection");
						}
					}
				});


		// Click Listener on Header Reservation textview
		rootView.findViewById(R.id.txtviewLinktwo).setOnClickListener(
				new View.OnClickListener() {

					// No connectivity check happens here; showwebview passes the link on, and the
					// receiving app deals with being offline.
					public void onClick(View v) {

						// Get tracker.
						Tracker t = ((TanaApplication) getActivity()
								.getApplication())
								.getTracker(TanaApplication.TrackerName.APP_TRACKER);
						// Set screen name.
						t.setScreenName("Venue And Hotels Screen");
						// Send an event.
						t.send(new HitBuilders.EventBuilder()
								.setCategory("Venue And Hotels")
								.setAction("Clicked")
								.setLabel("Reservation Hotels").build());

						// The reservation link is opened as-is by whichever app handles the view
						// intent.
						showwebview("https://www.crowneplaza.com/hotels/us/en/reservation");

					}
				});


		// Click Listener on Venu Direction 
		rootView.findViewById(R.id.venu_direction_btn)
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// The venue destination matches the venue point in getDistance, so the
						// miles label and the route refer to the same place.
						if (NetworkHelper.isNetworkOnline(getActivity())) {

							// Get tracker.
							Tracker t = ((TanaApplication) getActivity()
									.getApplication())
									.getTracker(TanaApplication.TrackerName.APP_TRACKER);
							// Set screen name.
							t.setScreenName("Venue And Hotels Screen");
							// Send an event.
							t.send(new HitBuilders.EventBuilder()
									.setCategory("Venue And Hotels")
									.setAction("Clicked")
									.setLabel("Venue Direction ").build());

							getDrivingDirection(42.326789, -83.049737);
						} else {
							CustomToast.getInstance().makeText(getActivity(),
									"No Internet Connection");
						}

					}
				});

		// Click Listener on Address And Map 
		rootView.findViewById(R.id.linearAddressAndMap).setOnClickListener(
				new View.OnClickListener() {

					// The address row behaves exactly like the venue direction button and sends
					// the same event label.
					public void onClick(View v) {

						if (NetworkHelper.isNetworkOnline(getActivity())) {

							// Get tracker.
							Tracker t = ((TanaApplication) getActivity()
									.getApplication())
									.getTracker(TanaApplication.TrackerName.APP_TRACKER);
							// Set screen name.
							t.setScreenName("Venue And Hotels Screen");
							// Send an event.
							t.send(new HitBuilders.EventBuilder()
									.setCategory("Venue And Hotels")
									.setAction("Clicked")
									.setLabel("Venue Direction ").build());

							getDrivingDirection(42.326789, -83.049737);

						} else {
							CustomToast.getInstance().makeText(getActivity(),
									"No Internet Connection");
						}
					}
				});

		// Click Listener on Phone Number
		rootView.findViewById(R.id.txtviewPhone).setOnClickListener(
				new View.OnClickListener() {

					// Logs the tap and then calls makeCall. This listener is set directly on the
					// phone view, apart from the fragment's own onClick.
					public void onClick(View v) {
						// Get tracker.
						Tracker t = ((TanaApplication) getActivity()
								.getApplication())
								.getTracker(TanaApplication.TrackerName.APP_TRACKER);
						// Set screen name.
						t.setScreenName("Venue And Hotels Screen");
						// Send an event.
						t.send(new HitBuilders.EventBuilder()
								.setCategory("Venue And Hotels")
								.setAction("Clicked").setLabel("Phone ")
								.build());

						makeCall();
					}
				});

		// Click Listener on Venu Reservation
		rootView.findViewById(R.id.txtviewLink).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {

						// Get tracker.
						Tracker t = ((TanaApplication) getActivity()
								.getApplication())
								.getTracker(TanaApplication.TrackerName.APP_TRACKER);
						// Set screen name.
						t.setScreenName("Venue And Hotels Screen");
						// Send an event.
						t.send(new HitBuilders.EventBuilder()
								.setCategory("Venue And Hotels")
								.setAction("Clicked")
								.setLabel("Reservation Hotels").build());

						// A second reservation link, sent under the same event label as the header
						// reservation link.
						showwebview("https://aws.passkey.com/event/12037217/owner/437/home");

					}
				});

		// Click Listener on Venu Email Field
		rootView.findViewById(R.id.txtviewEmail).setOnClickListener(
				new View.OnClickListener() {
					// Logs and then opens a mail app through sendmail.
					public void onClick(View v) {

						// Get tracker.
						Tracker t = ((TanaApplication) getActivity()
								.getApplication())
								.getTracker(TanaApplication.TrackerName.APP_TRACKER);
						// Set screen name.
						t.setScreenName("Venue And Hotels Screen");
						// Send an event.
						t.send(new HitBuilders.EventBuilder()
								.setCategory("Venue And Hotels")
								.setAction("Clicked").setLabel("Email")
								.build());

						sendmail();
					}
				});

		// Click Listener on Website field
		rootView.findViewById(R.id.txtviewWebsite).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {

						// Get tracker.
						Tracker t = ((TanaApplication) getActivity()
								.getApplication())
								.getTracker(TanaApplication.TrackerName.APP_TRACKER);
						// Set screen name.
						t.setScreenName("Venue And Hotels Screen");
						// Send an event.
						t.send(new HitBuilders.EventBuilder()
								.setCategory("Venue And Hotels")
								.setAction("Clicked").setLabel("Website")
								.build());

						// Opens the venue website in whichever app handles the view intent.
						showwebview("http://www.cobocenter.com");
					}
				});

		// Click Listener on Parking Map
		rootView.findViewById(R.id.parking_map)
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						// Get tracker.
						Tracker t = ((TanaApplication) getActivity()
								.getApplication())
								.getTracker(TanaApplication.TrackerName.APP_TRACKER);
						// Set screen name.
						t.setScreenName("Venue And Hotels Screen");
						// Send an event.
						t.send(new HitBuilders.EventBuilder()
								.setCategory("Venue And Hotels")
								.setAction("Clicked").setLabel("Venue Parking")
								.build());

						// The PDF is wrapped in the document viewer's embedded URL, so a browser
						// can display it without a PDF reader installed.
						showwebview("http://docs.google.com/gview?embedded=true&url=http://cobocenter.s3.amazonaws.com/doc/downtown-detroit-parking-2015.pdf");

					}
				});

		// All listeners are attached by this point, so the returned view is fully wired.
		return rootView;

	}

	/**
	 * Measures straight-line distance, not driving distance, from the cached fix to three fixed
	 * points, and writes each one in miles into its label.
	 */
	private void getDistance() {

		// The provider strings only tag these hand-built Location objects. No provider is queried
		// here.
		Location currentLoc = new Location("Current Location");
		currentLoc.setLatitude(currentLat);
		currentLoc.setLongitude(currentLng);

		Location venuLocation = new Location("Venu Location");
		venuLocation.setLatitude(42.326789);
		venuLocation.setLongitude(-83.049737);

		Location hotelLocation = new Location("Hotel Location");
		hotelLocation.setLatitude(42.328536);
		hotelLocation.setLongitude(-83.040749);

		Location hotelCrownLocation = new Location("Hotel Crown Location");
		hotelCrownLocation.setLatitude(42.327979);
		hotelCrownLocation.setLongitude(-83.047685);

		// Location.distanceTo returns metres as a float on the WGS84 ellipsoid; the float is
		// widened to double here.
		double distanceToVenu = currentLoc.distanceTo(venuLocation);
		double distanceToHotel = currentLoc.distanceTo(hotelLocation);
		double distanceToCrown = currentLoc.distanceTo(hotelCrownLocation);

		// The raw metre values are logged at error level under fixed tags.
		Log.e("COBO", distanceToVenu + "");
		Log.e("Renaisance", distanceToHotel + "");
		Log.e("Crownplaza", distanceToCrown + "");

		// Metres to miles: for example 5000 m times 0.00062137 gives 3.10685, which the formatter
		// turns into "3.11 Miles Away".
		double miles = distanceToVenu * 0.00062137;
		Log.e(" COBO in Miless ", miles + "");
		// One formatter serves all three labels. It uses the default locale, keeps at most two
		// decimals (rounding half-even) and groups thousands, so 1234.567 becomes "1,234.57" in an
		// English locale.
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		((TextView) rootView.findViewById(R.id.venu_distance_text))
				.setText(df.format(miles) + " Miles Away");

		// Same conversion and formatting for the first hotel label.
		double miles_hotel = distanceToHotel * 0.00062137;
		Log.e("Renaisance in Miless ", miles_hotel + "");
		((TextView) rootView.findViewById(R.id.hotel_distance_text))
				.setText(df.format(miles_hotel) + " Miles Away");

		// Same conversion and formatting for the second hotel label.
		double miles_crown_hotel = distanceToCrown * 0.00062137;
		Log.e(" Crownplaza Miless ", miles_crown_hotel + "");
		((TextView) rootView.findViewById(R.id.hotel_distance_textcrown))
				.setText(df.format(miles_crown_hotel) + " Miles Away");
	}

	/**
	 * This method will find the current location
	 */
	private void getCurrentLocation() {
		// Only reads the cached network-provider fix and does not request updates, so it returns
		// at once. On current Android versions the call throws SecurityException unless location
		// permission has been granted.
		loc = (LocationManager) getActivity().getSystemService(
				Context.LOCATION_SERVICE);
		Location currentLocation = loc
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// A null result means the provider has no cached fix. The coordinates and located are then
		// left unchanged.
		if (currentLocation != null) {
			currentLat = currentLocation.getLatitude();
			currentLng = currentLocation.getLongitude();
			located = true;
			System.out.println("latitude=" + currentLat);
			System.out.println("longitude=" + currentLng);
		}

	}

	/**
	 * Fetches driving distance to the point at locationDto index 1 and writes it, converted to
	 * miles, into the venue label.
	 */
	public class GetDistance extends AsyncTask<Context, Void, Void> {


		ProgressDialog progressDialog;

		protected void onPreExecute() {
			// Shows an indeterminate "Please Wait..." dialog on the main thread until
			// onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissing before parsing makes the dialog close even when the response can't be
			// read.
			progressDialog.dismiss();
			// Any exception is swallowed and the label keeps its text: a null distanceDto, empty
			// rows, or unparseable text such as "1,234 km", where parseFloat throws at the comma.
			try {
				if (distanceDto.getRowList().get(0).getElements().get(0)
						.getDistance().getText().toString() != "") {
					// Strips the unit before parsing: "12.5 km" becomes "12.5", and 12.5 times
					// 0.621371 = 7.7671375, shown as "7.77 Miles Away".
					String kmDistance = distanceDto.getRowList().get(0).getElements().get(0).getDistance()
							.getText().replace("km", "").trim();

					float miles = (float) (Float.parseFloat(kmDistance) * 0.621371);
					Log.e("Miless ", miles + "");
					DecimalFormat df = new DecimalFormat();
					df.setMaximumFractionDigits(2);
					((TextView) rootView
							.findViewById(R.id.venu_distance_text))
							.setText(df.format(miles) + " Miles Away");
				}
			} catch (Exception exception) {
			}

		}

		@Override
		protected Void doInBackground(Context... params) {
			String url;
			// Origin is the cached fix and destination is the second list entry; doubles
			// concatenate through Double.toString, so 42.326789 appears unchanged.
			url = "http://maps.googleapis.com/maps/api/distancematrix/json?origins="
					+ currentLat
					+ ","
					+ currentLng
					+ "&destinations="
					+ locationDto.get(1).getHotelLat()
					+ ","
					+ locationDto.get(1).getHotelLng()
					+ "&mode=driving&language=en-EN&sensor=false";

			// The reader goes straight to Gson, which parses the response into DistanceDto.
			Reader reader = Utility.doGetRequest(url);
			Log.e("**************************", url);
			try {
				// If Gson throws, the assignment never happens and distanceDto keeps whatever
				// value the last request left in it.
				distanceDto = new GsonBuilder()
						.create()
						.fromJson(
								reader,
								DistanceDto.class);
			} catch (JsonSyntaxException e1) {
				e1.printStackTrace();
			} catch (JsonIOException e1) {
				e1.printStackTrace();
			}

			// The result reaches onPostExecute through the shared distanceDto field, not through
			// this return value.
			return null;
		}

	}

	/**
	 * First of two chained tasks: it fills the first hotel label and then starts
	 * GetDistanceHoteltwo.
	 */
	public class GetDistanceHotel extends AsyncTask<Context, Void, Void> {


		ProgressDialog progressDialog;


		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			try {
				// The service's distance text is written unchanged with "Kms" appended, with no
				// unit conversion.
				if (distanceDto.getRowList().get(0).getElements().get(0)
						.getDistance().getText().toString() != null) {
					((TextView) rootView
							.findViewById(R.id.hotel_distance_text))
							.setText(distanceDto.getRowList().get(0)
									.getElements().get(0).getDistance()
									.getText()
									+ "Kms");

					Log.e("********** First Service****************",distanceDto.getRowList().get(0)
							.getElements().get(0).getDistance()
							.getText());
				}
			} catch (Exception exception) {
			}

			// Starting the next task only here means the two requests run one after another and
			// never overlap on distanceDto. It runs even if this task's label update failed.
			new GetDistanceHoteltwo().execute(getActivity());

		}

		@Override
		protected Void doInBackground(Context... params) {
			String url;
			// This is the same destination the first hotel's direction buttons use.
			double mariotlat = 42.3285309, mariotlong = -83.0750818;

			url = "http://maps.googleapis.com/maps/api/distancematrix/json?origins="
					+ currentLat
					+ ","
					+ currentLng
					+ "&destinations="
					+ mariotlat
					+ ","
					+ mariotlong
					+ "&mode=driving&language=en-EN&sensor=false";
			Reader reader = Utility.doGetRequest(url);
			Log.e("**************************", url);
			distanceDto  = new GsonBuilder()
					.create()
					.fromJson(
							reader,
							DistanceDto.class);
			return null;
		}

	}

	/**
	 * Second link in the chain. It writes the driving distance to the second hotel into its label.
	 */
	public class GetDistanceHoteltwo extends AsyncTask<Context, Void, Void> {

		ProgressDialog progressDialog;


		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			try {
				// Same handling as GetDistanceHotel, but the text goes to the second hotel's
				// label.
				if (distanceDto.getRowList().get(0).getElements().get(0)
						.getDistance().getText().toString() != null) {
					((TextView) rootView
							.findViewById(R.id.hotel_distance_textcrown))
							.setText(distanceDto.getRowList().get(0)
									.getElements().get(0).getDistance()
									.getText()
									+ "Kms");

					Log.e("************** Second Service************",distanceDto.getRowList().get(0)
							.getElements().get(0).getDistance()
							.getText());
				}
			} catch (Exception exception) {
			}

		}

		@Override
		protected Void doInBackground(Context... params) {
			String url;
			// This is the same point the second hotel's direction buttons and getDistance use.
			double crownlat = 42.327979, crownlong = -83.047685;
			url = "http://maps.googleapis.com/maps/api/distancematrix/json?origins="
					+ currentLat
					+ ","
					+ currentLng
					+ "&destinations="
					+ crownlat
					+ ","
					+ crownlong
					+ "&mode=driving&language=en-EN&sensor=false";
			Reader reader = Utility.doGetRequest(url);
			Log.e("**************************", url);
			distanceDto  = new GsonBuilder()
					.create()
					.fromJson(
							reader,
							DistanceDto.class);
			return null;
		}

	}

	protected void getDrivingDirection(double lat, double lng) {

		// The start point comes from currentLat and currentLng as they are when the user taps. If
		// no location was found, saddr is left out and the maps app starts from the device. The
		// intent is kept in a field, but nothing else reads it.
		intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?"
						+ (located ? "saddr=" + currentLat + "," + currentLng + "&" : "") + "daddr=" + lat + ","
						+ lng));

		// With a fix of 42.33, -83.05 the query becomes saddr=42.33,-83.05&daddr= followed by the
		// target. startActivity throws ActivityNotFoundException if no app accepts the intent.
		startActivity(intent);

	}

	/**
	 * Dispatches on the clicked view's id. Only the phone view leads to an action, and every other
	 * id is ignored.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.txtviewPhone:
			makeCall();
			break;

		default:
			break;
		}

	}

	public void makeCall() {

		// ACTION_CALL places the call directly without the dialer's confirmation and needs the
		// CALL_PHONE permission. The format produces "tel:" followed by the number.
		String phoneNo = "313-877-8777";
		Intent intent = new Intent(
				Intent.ACTION_CALL, Uri.parse(String.format(
						"tel:%s", phoneNo)));
		startActivity(intent);

	}

	/**
	 * The message/rfc822 type steers the chooser toward email apps, and the chooser lets the user
	 * pick one each time. The subject is left empty.
	 */
	public void sendmail() {

		// emailIntent is a shared field. Each call sets the same keys again, so repeated taps
		// replace the extras rather than adding to them.
		emailIntent.setType("message/rfc822");

		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");

		emailIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "info@cobocenter.com" });
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));

	}

	/**
	 * Builds a view intent for an outside app. The BROWSABLE category limits matches to activities
	 * that accept links from a browser.
	 */
	public void showwebview(String link) {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse(link));
		startActivity(intent);
	}

}
