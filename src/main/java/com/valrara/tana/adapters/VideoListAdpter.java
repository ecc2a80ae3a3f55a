/*
 * Binds gallery videos to item views, each with a thumbnail loaded from a fixed base URL plus the
 * item's image path and the item's title. The item views use a ViewHolder kept in the view tag.
 * Helpers check whether a package has a launch intent, and open the player for an item by passing
 * its video id through a static field.
 */
package com.valrara.tana.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrara.tana.PlayerViewDemoActivity;
import com.valrara.tana.R;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.GalleryDto;

import java.util.ArrayList;

public class VideoListAdpter extends BaseAdapter {
	/**
	 * Static, so the value is shared by every instance and kept between adapters.
	 */
	public static int  gridType;
	public static int selectedTab;
	Context mContext;
	private LayoutInflater inflater;
	ArrayList<GalleryDto>galleryDto;
	

	public VideoListAdpter(Context context, ArrayList<GalleryDto> dto) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		this.galleryDto = dto;
	}

	@Override
	public int getCount() {
		return galleryDto.size();
	}

	@Override
	public Object getItem(int i) {
		return galleryDto.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}
	
	
	public class ViewHolder {
	    
		ImageView picture;
	    public ImageView videoicon;
	    TextView name;
	}

	@Override
	public View getView(final int i, View vi, ViewGroup parent) {
	  
	  ViewHolder holder = null;
	  
	  if(vi == null) {
	    
	   vi = inflater.inflate(R.layout.gallery_video_item, parent, false);
	   
	   holder = new ViewHolder();
	   holder.picture = (ImageView) vi.findViewById(R.id.picture);
	   holder.name = (TextView) vi.findViewById(R.id.name);
	   holder.videoicon = (ImageView) vi.findViewById(R.id.video_icon);

	   vi.setTag(holder);
	  }
	  
	  // Read back for both new and recycled views, since a new view has its holder stored in its
	  // tag just above.
	  holder = (ViewHolder) vi.getTag();
	  
	 String url ="http://media-server.example/app/" + galleryDto.get(i).getimageUrl();
	 
	 Log.e("URL OF videos", url);
	 
	    if(url != null) {
	     ImageLoader.getInstance(mContext).DisplayImage(url, holder.picture);
	     
	    }
	 
	 // Made visible on every bind so a recycled view that had its title hidden shows it again.
	 holder.name.setVisibility(View.VISIBLE);
	 holder.name.setText(galleryDto.get(i).getTitle());
	 
	 return vi;
	 }
	
	
		/**
		 * A package counts as installed only when the package manager returns a launch intent for
		 * it.
		 */
		protected boolean isAppInstalled(String packageName) {
	    	Intent mIntent =
	    			  mContext.getPackageManager()
	    			     .getLaunchIntentForPackage(packageName);
	    	if (mIntent != null) {
	    	    //Already installed, an activity can be started for this intent
	    	    return true;
	    	} else {
	    	    //Not installed
	    	    return false;
	    	}
	    }
	

		private void callIntent(int position){

			// The video id is the text after the last "="; for example, "watch?v=abc" gives "abc",
			// and a link with no "=" gives the whole link.
			String[] splitter = galleryDto.get(position).gettargetLink().split("=");

			int len = splitter.length;

			// The static id must be set before the activity starts, since the player reads it from
			// there.
			PlayerViewDemoActivity.videoID = splitter[len-1];
			
			mContext.startActivity(new Intent(mContext,PlayerViewDemoActivity.class));
		}
		
		private void callFragment(int position){
			
			
		}
}
