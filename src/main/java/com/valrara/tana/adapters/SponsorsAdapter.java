/*
 * Binds ads to list rows that hold a single image, loaded from the media base URL plus each ad's
 * relative path, on a transparent background; recycled rows are reused.
 */
package com.valrara.tana.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valrara.tana.R;
import com.valrara.tana.common.Constants;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.AdDto;

import java.util.ArrayList;

public class SponsorsAdapter extends BaseAdapter {
	Context mContext;
	private LayoutInflater inflater;
	ArrayList<AdDto>ADDto;

	public SponsorsAdapter(Context context, ArrayList<AdDto> dto) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		this.ADDto = dto;
	}

	@Override
	public int getCount() {
		return ADDto.size();
	}

	@Override
	public Object getItem(int i) {
		return ADDto.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0; rows are addressed by position only.
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = inflater.inflate(R.layout.ad_list_row, parent, false);
		}

		ImageView icon = (ImageView) v.findViewById(R.id.ad_img);
		
		// The ad's image path is relative to the media server base, as for its banner.
		ImageLoader.getInstance(mContext).DisplayImage(Constants.MediaBaseURL+ADDto.get(position).getimageUrl(), icon);

		// Set on every bind so a recycled row always has a transparent background.
		v.setBackgroundColor(Color.TRANSPARENT);
		
		return v;
	}
}
