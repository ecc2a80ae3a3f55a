/*
 * Fills grid cells with a featured item's image and first name. The image is loaded by URL through
 * the app's ImageLoader singleton, and cells are reused through a ViewHolder kept in each view's
 * tag.
 */
package com.valrara.tana.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrara.tana.R;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.FeaturedDto;

import java.util.ArrayList;

public class FeaturedGridAdapter extends BaseAdapter {
	
	ArrayList<FeaturedDto> featuredDto;

	private LayoutInflater inflater;
	Context mContext;

	public FeaturedGridAdapter(Context context, ArrayList<FeaturedDto> dto) {
		super();
		inflater = LayoutInflater.from(context);
		mContext = context;
		featuredDto = dto;

	}

	@Override
	public int getCount() {
		return featuredDto.size();
	}

	@Override
	public Object getItem(int i) {
		return featuredDto.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View v, ViewGroup root) {
		ViewHolder mH;
		if (v == null) {
			// Uses the same gallery_grid_item layout as GalleryGridAdapter, with its picture and
			// name views.
			v = inflater.inflate(R.layout.gallery_grid_item, root, false);
			mH = new ViewHolder();
			mH.picture = (ImageView) v.findViewById(R.id.picture);
			mH.name = (TextView) v.findViewById(R.id.name);
			v.setTag(mH);
		}

		mH = (ViewHolder) v.getTag();
		String url = featuredDto.get(i).getImage();
		System.out.println("featuredDto.get(i).getImage();:::"+featuredDto.get(i).getImage());
		ImageLoader.getInstance(mContext).DisplayImage(url, mH.picture);
		// An empty first name leaves the text unchanged, so a recycled cell can keep the name of
		// the item it showed before.
		if (featuredDto.get(i).getFirstName().length() > 0) {
			mH.name.setText(featuredDto.get(i).getFirstName());
		}
		return v;
	}

	public class ViewHolder {
		ImageView picture;
		TextView name;
	}

}
