package com.valrara.tana.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrara.tana.R;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.NearByDto;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for nearby attractions. Each row shows the attraction's distance in miles from the
 * device's last known location.
 */
public class NearByAdapter extends BaseAdapter {
	Context mContext;
	private LayoutInflater inflater;
	ArrayList<NearByDto>nearbyDto;
	private double current_lati;
	private double current_longi;
	/** Whether some enabled provider has given a last known fix; without one no distance is shown. */
	private boolean located;
	/**
	 * One listener for every row, so rendering rows renews the same request instead of adding
	 * listeners. The list fragment removes it through removeUpdates() when its view goes.
	 */
	private final LocationListener locationListener = new LocationListener() {

		public void onLocationChanged(Location location) {

		}

		public void onProviderDisabled(String provider) {

		}

		public void onProviderEnabled(String provider) {

		}

		public void onStatusChanged(String provider, int status,
				Bundle extras) {

		}
	};


	public NearByAdapter(Context context, ArrayList<NearByDto> dto) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		this.nearbyDto = dto;
	}

	@Override
	public int getCount() {
		return nearbyDto.size();
	}

	@Override
	public Object getItem(int i) {
		return nearbyDto.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		ViewHolder holder = null; 

		   // Row views are inflated once and their children cached in a ViewHolder tag, so
		   // recycled rows skip the view lookups.
		   if (v == null) {
		  
		    v = inflater.inflate(R.layout.nearby_attractions_list_row, parent,false);

		    holder = new ViewHolder(); 
		  
		    holder.icon = ((ImageView) v.findViewById(R.id.speaker_img));
		    holder.title = ((TextView) v.findViewById(R.id.tilte_text));
		    holder.description = ((TextView) v.findViewById(R.id.description));
		    holder.distance = ((TextView) v.findViewById(R.id.distance_text));

		    v.setTag(holder);
		  
		   } else { holder = (ViewHolder) v.getTag(); }
		  
		 //PUTDATA TO HOLDER
		 if(nearbyDto.get(position).getTitle().length()>0){
			 holder.title.setText(nearbyDto.get(position).getTitle());
		 } else {
			 // A recycled row must not keep the previous item's text.
			 holder.title.setText("");
		 }
		
		if(nearbyDto.get(position).getDescription().length()>0){
			 holder.description.setText(nearbyDto.get(position).getDescription());
		 } else {
			 holder.description.setText("");
		 }
		
		if(nearbyDto.get(position).getImageUrl().length()>0){
		
		// Image paths are relative and are appended, trimmed, to the media server base.
		ImageLoader.getInstance(mContext).DisplayImage("http://media-server.example/app/"+nearbyDto.get(position).getImageUrl().trim(), holder.icon);
		holder.icon.setVisibility(View.VISIBLE);
		}
		else{
			holder.icon.setVisibility(View.INVISIBLE);
		}
		
		// Refreshes current_lati and current_longi before distances are computed. They stay 0.0
		// until some enabled provider has a last known fix.
		get_current_location();

		// Distance is shown only when there is a fix and both coordinates are non-blank; they must
		// then parse as doubles.
		if(located && nearbyDto.get(position).getLatitude().trim().length()>0 && nearbyDto.get(position).getLongitude().trim().length() >0 ){
			
			holder.distance.setText(getDistance(nearbyDto.get(position))+" Miles Away");
		}
		else{
			
			holder.distance.setText("");
		}
		
		return v;
	}
	
	private String getDistance(NearByDto dto) {
		
		Location currentLoc = new Location("Current Location");
		currentLoc.setLatitude(current_lati);
		currentLoc.setLongitude(current_longi);
		
		Location destination = new Location("Destination");
		destination.setLatitude(Double.parseDouble(dto.getLatitude()));
		destination.setLongitude(Double.parseDouble(dto.getLongitude()));
		
		double meters = currentLoc.distanceTo(destination);  
		// Meters to miles: for example, 1609 m * 0.0006213711 ≈ 1.0 mile.
		double miles = meters * 0.0006213711;
		
		DecimalFormat df = new DecimalFormat();
		// At most two decimals, so 1.23456 becomes "1.23". DecimalFormat also groups thousands
		// with the locale's separator.
		df.setMaximumFractionDigits(2);
		
		return df.format(miles);
	}

	/**
	 * Takes the last known fix from each enabled provider. A later provider with a fix overwrites
	 * an earlier one.
	 */
	private void get_current_location() {

		LocationManager locManager = null;
		Location location = null;

		locManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);

		List<String> providers = locManager.getProviders(true); // get all
																// enabled providers (GPS or Network)
		// loop through each provider and grab any location you can find
		for (String provider : providers) {
			locManager.requestLocationUpdates(provider, 1000, 0, locationListener);
			location = locManager.getLastKnownLocation(provider);
			if (location != null) {
				current_lati = location.getLatitude();
				current_longi = location.getLongitude();
				located = true;
			}
		}
	}

	/** Stops the location updates that rendering the rows asked for. */
	public void removeUpdates() {
		((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE))
				.removeUpdates(locationListener);
	}

	static class ViewHolder {
	    ImageView icon;
	    TextView title;
	    TextView description;
	    TextView distance;
	    
	    int position;
	   }
}
