/*
 * Fills grid cells with an album's image and caption, building each image URL by putting a fixed
 * media base URL in front of the item's relative path. The static gridType field, shared by all
 * instances, controls the caption. A value of 2 blanks it, and any other value shows the title,
 * display time and photo count.
 */
package com.valrara.tana.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrara.tana.R;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.GalleryDto;

import java.util.ArrayList;

public class GalleryGridAdapter extends BaseAdapter {

	ArrayList<GalleryDto> galleryDto;
	/**
	 * This field is static, so setting it changes the caption mode for every instance. It is read
	 * on each bind, so a change appears once rows are bound again.
	 */
	public static int gridType;
	private LayoutInflater inflater;
	Context mContext;
	public static int selectedTab;

	public GalleryGridAdapter(Context context, ArrayList<GalleryDto> dto) {
		super();
		inflater = LayoutInflater.from(context);
		mContext = context;
		galleryDto = dto;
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

	@Override
	public View getView(int i, View v, ViewGroup root) {
		ViewHolder mH;
		if (v == null) {
			v = inflater.inflate(R.layout.gallery_grid_item, root, false);
			mH = new ViewHolder();
			mH.picture = (ImageView) v.findViewById(R.id.picture);
			mH.name = (TextView) v.findViewById(R.id.name);
			
			v.setTag(mH);
		}

		mH = (ViewHolder) v.getTag();
		String url = "http://content.example/media/"+ galleryDto.get(i).getimageUrl();
		Log.e("URL OF videos", url);
		if (url != null) {
			ImageLoader.getInstance(mContext).DisplayImage(url, mH.picture);
		}
		
		mH.name.setVisibility(View.VISIBLE);
		
		if (gridType ==2 ) {		
			mH.name.setText("");		
		}
		else {
			// Example: title "Picnic", display time "Evening" and count 12 give "Picnic" on one
			// line and "Evening(12 Photos)" on the next.
			mH.name.setText(galleryDto.get(i).getTitle()+"\n"+galleryDto.get(i).getDisplayTime()+"("+galleryDto.get(i).getCount()+" Photos)");
		}
		return v;
	}

	public class ViewHolder {
		ImageView picture;
		TextView name;
	}

}
