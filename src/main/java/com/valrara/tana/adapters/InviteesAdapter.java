/*
 * Shows invitees in list rows with a name, designation and rounded picture, using the Universal
 * Image Loader library instead of the app's own loader. The constructor builds a loader
 * configuration and display options and initialises the library's process-wide singleton with
 * them. getView then asks that singleton to fetch each picture from a fixed media base URL plus
 * the item's relative path, with caching in memory and on disk. Any other code in the process that
 * uses the library shares this singleton.
 */
package com.valrara.tana.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valrara.tana.R;
import com.valrara.tana.dto.Inviteesdto;

import java.util.ArrayList;

public class InviteesAdapter extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	ArrayList<Inviteesdto> inviteesdto;
	private LayoutInflater inflater;

	Context mContext;
	private ImageLoaderConfiguration config;
	private DisplayImageOptions options;

	public InviteesAdapter(Context context,ArrayList<Inviteesdto> dto) {
		super();
		inflater = LayoutInflater.from(context);
		mContext =context;
		inviteesdto=dto;
		// Background loads run at two below normal thread priority, and only one size of each
		// image is kept in memory. Disk cache files are named by the MD5 of the URL. Queued tasks
		// run last-in-first-out, so the most recently bound rows load first.
		config = new ImageLoaderConfiguration.Builder(
				mContext).threadPriority(
				Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(
						new Md5FileNameGenerator())
				.tasksProcessingOrder(
						QueueProcessingType.LIFO)
				.writeDebugLogs().build();

		// The placeholder drawable appears while an image loads, when the URI is empty, and when
		// loading fails. Loaded images are cached in memory and on disk and are drawn with corners
		// rounded by 10 pixels.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.image)
				.showImageOnFail(R.drawable.image)
				.showStubImage(R.drawable.image)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(
						new RoundedBitmapDisplayer(10))
				.build();

		imageLoader.init(config);
	}

	@Override
	public int getCount() {
		return inviteesdto.size();
	}

	@Override
	public Object getItem(int position) {
		
		 return inviteesdto.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup root) {	
		 ViewHolder mH;
			if (v == null) {
				v = inflater.inflate(R.layout.inviteesadapter, root, false);
				mH = new ViewHolder();
				mH.picture = (ImageView) v.findViewById(R.id.picture);
				mH.name = (TextView) v.findViewById(R.id.name);
				mH.profession =(TextView)v.findViewById(R.id.profession);
				v.setTag(mH);
			}
		mH = (ViewHolder) v.getTag();
		// An empty name leaves the TextView unchanged, so a recycled row may keep the previous
		// invitee's name. The designation is always overwritten.
		if(inviteesdto.get(position).getName().length() > 0){
			mH.name.setText(inviteesdto.get(position).getName());
		}
		mH.profession.setText(inviteesdto.get(position).getDesignation());
		String url =  "http://content.example/media/"+inviteesdto.get(position).getImageUrl();
		if(url!= null){
			// The null listener means no callback on completion. The options built in the
			// constructor decide what shows during and after the load.
			imageLoader.displayImage(url,
					mH.picture,options,null);
		}		
		return v;
	}
    public class ViewHolder {  	 
    	ImageView picture;
    	TextView name; 	
    	public TextView profession; 	
    }
}
