/*
 * Binds speakers to list rows, each with the first name, the designation and a photo fetched
 * through the shared ImageLoader, on a transparent background.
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
import android.widget.TextView;

import com.valrara.tana.R;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.SpeakersDto;

import java.util.ArrayList;

public class SpeakerAdapter extends BaseAdapter {
	Context mContext;
	private LayoutInflater inflater;
	ArrayList<SpeakersDto>speakerDto;

	public SpeakerAdapter(Context context, ArrayList<SpeakersDto> dto) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		this.speakerDto = dto;
	}

	@Override
	public int getCount() {
		return speakerDto.size();
	}

	@Override
	public Object getItem(int i) {
		return speakerDto.get(i);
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
			v = inflater.inflate(R.layout.speaker_list_row, parent, false);
		}

		TextView tv = (TextView) v.findViewById(R.id.speaker_name);
		// An empty first name clears the recycled row's old text. The designation is always set.
		if(speakerDto.get(position).getFirstName().length()>0){
			tv.setText(speakerDto.get(position).getFirstName());
		} else {
			tv.setText("");
		}
		TextView tv1 = (TextView) v.findViewById(R.id.speaker_designation);
		 
		tv1.setText(speakerDto.get(position).getDesignation());

		ImageView icon = (ImageView) v.findViewById(R.id.speaker_img);
		
		// The image URL is passed as stored, with no base prefix, so each speaker entry must hold
		// a full URL.
		ImageLoader.getInstance(mContext).DisplayImage(speakerDto.get(position).getImageUrl(), icon);

		// Resetting the background on every bind keeps a recycled row from carrying over another
		// colour.
		v.setBackgroundColor(Color.TRANSPARENT);
		
		return v;
	}
}
