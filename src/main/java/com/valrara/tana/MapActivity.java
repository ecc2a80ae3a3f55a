/*
 * Shows a map fragment with one marker per location fetched from the server, and opens map
 * directions when a marker's info window is tapped. onCreateView starts the getLocations
 * background task, onActivityCreated finds or attaches the child SupportMapFragment, and onResume
 * takes its GoogleMap. When the task finishes, setMap adds the markers and centers the camera on
 * the first location. Results live in the static mapDto list, written on the worker thread and
 * read on the UI thread, and CallApi with HandleResponse offer the same fetch under request id
 * 105.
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
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.IAPICallListener;
import com.valrara.tana.custom.CustomException;
import com.valrara.tana.custom.CustomToast;
import com.valrara.tana.dto.MapDto;
import com.valrara.tana.dto.UrlParameterDto;
import com.valrara.tana.handler.RequestHandler;

import java.util.ArrayList;

public class MapActivity extends Fragment implements AdapterView.OnItemClickListener, IAPICallListener,GoogleMap.OnMarkerClickListener,GoogleMap.OnInfoWindowClickListener{
	private SupportMapFragment mMapFragment;
	public static final String ARG_PLANET_NUMBER = "planet_number";
	/**
	 * Static, so every instance shares one list; null means the last fetch failed.
	 */
	public static ArrayList<MapDto> mapDto;
	private GoogleMap googleMap;
	private LocationManager loc;
	private Intent intent;
	private double currentLat,currentLng;
	private boolean located;
	LinearLayout layout;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.map_view, container, false);
		CommonObjects.CallFlag = false;	
		mapDto = new ArrayList<MapDto>();
		// The task starts before the map fragment is attached; if it finishes before onResume has
		// set googleMap, setMap adds nothing.
		new getLocations().execute(getActivity());
		getActivity().setTitle(R.string.map_text);
		return rootView;    
	}
	@Override
	public void onActivityCreated ( Bundle savedInstanceState ) {
		super.onActivityCreated(savedInstanceState);
		FragmentManager fm = getChildFragmentManager();
		mMapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
		// A map fragment already restored in the child manager is reused, so a second one is not
		// stacked on it after recreation.
		if (mMapFragment == null) {
			mMapFragment = SupportMapFragment.newInstance();
			fm.beginTransaction().replace(R.id.map, mMapFragment).commit();
		}
	}

	@Override
	public void onResume(){	
		super.onResume();

		if (googleMap == null) {
			// Fetched only while still null, so a later resume can try again if no map was
			// returned.
			googleMap = mMapFragment.getMap();
		}	
	}

	private void getLocations() {
		// Uses request id 105, the same id CallApi and HandleResponse switch on.
		CustomToast.getInstance().CallApi(getActivity(), this, new UrlParameterDto(105), "Please Wait...");		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

	}

	@Override
	public Object CallApi(UrlParameterDto id) throws CustomException {
		Object object = null;
		RequestHandler requestHandler = new RequestHandler(getActivity());
		if(id.getId() == 105)
		{
			object = requestHandler.getLocations();
		}
		return object;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, Object object, int viewId) {
		return null;
	}

	@Override
	public void HandleResponse(int id, Object object) {
		switch(id)
		{
		case 105:

			if(object != null)
			{
				// Replaces the shared list with the response and draws it; a null response only
				// toasts.
				mapDto = (ArrayList<MapDto>) object;
				setMap();
			}
			else
			{
				CustomToast.getInstance().makeText(getActivity(), "Please Try Again");
			}
			break;
		}		
	}

	private void setMap() {
		try{
			if (googleMap != null) {
				getMarkers();
				googleMap.setOnMarkerClickListener(this);
				// Zoom 12 centered on the first entry; with an empty list get(0) throws, which the
				// catch below only logs, so the camera stays where it was.
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(mapDto.get(0).getLatitude()),Double.parseDouble(mapDto.get(0).getLongitude())), 12));	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private void getMarkers() 
	{

		if(googleMap != null)
		{
			// An empty list toasts, and the loop then adds no markers.
			if(mapDto.size() == 0)
				CustomToast.getInstance().makeText(getActivity(), "Currently no locations are available");
					for (int i =0; i<mapDto.size();i++)
					{
						// Coordinates arrive as strings; a value that doesn't parse throws out of
						// the loop into setMap's catch, so later entries get no marker.
						Double lat = Double.parseDouble(mapDto.get(i).getLatitude());
						Double lng = Double.parseDouble(mapDto.get(i).getLongitude());
						LatLng location=null;
						String title="";
						String description="";
						location= new LatLng(lat, lng);
						// The address becomes the marker title only when non-empty; otherwise the
						// title stays an empty string.
						if(mapDto.get(i).getAddress().length()>0){
							title = mapDto.get(i).getAddress();
						}
						if(mapDto.get(i).getDescription().length()>0){
							description = mapDto.get(i).getDescription();
						}

						googleMap.addMarker(new MarkerOptions().position(location)
								.title(title));
						googleMap.setOnInfoWindowClickListener(this);
					}					
			}
	}
	public class getLocations extends AsyncTask<Context, Void, Void>
	{
		ProgressDialog progressDialog;	
		@Override
		protected void onPreExecute() {
			// Indeterminate dialog shown on the UI thread before the fetch starts.
			progressDialog = ProgressDialog.show(getActivity(),null, "Please Wait...", true);		
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Once the user has left, the view, and with the activity the dialog's window, may be
			// gone.
			if (getActivity() != null)
				progressDialog.dismiss();
			// Skips drawing once the fragment is detached, since setMap and the toast need its
			// activity.
			if (!isAdded())
				return;
			if (mapDto == null) {
				CustomToast.getInstance().makeText(getActivity(), "Please Try Again");
				return;
			}
			setMap();
		}
		@Override
		protected Void doInBackground(Context... params) {
			RequestHandler requestHandler = new RequestHandler(getActivity());
			try {
				Object object = requestHandler.getLocations();
				if(object != null)
				{
					mapDto = (ArrayList<MapDto>) object;
				}
				else
				{
					// Told on the UI thread in onPostExecute.
					mapDto = null;
				}
			} catch (CustomException e) {
				e.printStackTrace();
				mapDto = null;
			}	
			return null;
		}		
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.showInfoWindow();
		// Returning true consumes the click, so the map's default marker handling is skipped and
		// the info window is shown by the line above.
		return true;
	}
	@Override
	public void onInfoWindowClick(Marker marker) {
		loc = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		// Only the network provider's cached fix is read; no location updates are requested.
		Location currentLocation = loc.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// With no last known network location, the previous values are used, or, if none was ever
		// read, saddr is left out and the maps app starts from the device.
		if (currentLocation != null) {
			 currentLat = currentLocation.getLatitude();
			 currentLng = currentLocation.getLongitude();
			 located = true;
			System.out.println("latitude="+currentLat);
			System.out.println("longitude="+currentLng);
		}
		// Open directions from the current position to the marker
		intent = new Intent(
				android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" +
						(located ? "saddr="+currentLat+","+currentLng+"&" : "") +
						"daddr="+marker.getPosition().latitude+","+marker.getPosition().longitude));
		// The query carries both ends, e.g. a fix of 12.5,77.6 and a marker at 13.0,80.2 give
		// saddr=12.5,77.6&daddr=13.0,80.2.
		startActivity(intent);


	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try{
			// Looks up R.id.map through getFragmentManager rather than the child manager used in
			// onActivityCreated, and removes whatever it finds; any failure, such as committing
			// after state is saved, is only logged.
			Fragment f = getFragmentManager().findFragmentById(R.id.map);
			if (f != null)
				getFragmentManager().beginTransaction().remove(f).commit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
