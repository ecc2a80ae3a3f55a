package com.valrara.tana.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrara.tana.R;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.SocialDto;

import java.util.ArrayList;

/**
 * Adapter for web and social link rows: a title plus an icon loaded from the item's image URL.
 */
public class SocialAdapter extends BaseAdapter {
	Context mContext;
	private LayoutInflater inflater;
	ArrayList<SocialDto>socialDto;
	int mindex;

	public SocialAdapter(Context context,ArrayList<SocialDto> dto, int index) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		this.socialDto = dto;
		mindex = index;
	}

	@Override
	public int getCount() {
		return socialDto.size();
	}

	@Override
	public Object getItem(int i) {
		return socialDto.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = inflater.inflate(R.layout.weblinks_list_row, parent, false);
		}

		TextView tv = (TextView) v.findViewById(R.id.web_link_name);
		// An empty title clears the recycled row's previous text.
		if(socialDto.get(position).getTitle().length()>0){
			tv.setText(socialDto.get(position).getTitle());
		}
		else{
			tv.setText("");
		}
		ImageView icon = (ImageView) v.findViewById(R.id.web_link_icon);
		
		// Every bind shows the icon first, so a recycled row never keeps the previous row's
		// hidden icon; a row with no image url hides it again below.
		icon.setVisibility(View.VISIBLE);
		
		ImageLoader.getInstance(mContext).DisplayImage(socialDto.get(position).getImageUrl(), icon);
		if(socialDto.get(position).getImageUrl() == null){
			icon.setVisibility(View.GONE);
		}
		// 0x00000000 has alpha 0, so the row background is fully transparent.
		v.setBackgroundColor(Color.TRANSPARENT);
		
		return v;
	}
}
