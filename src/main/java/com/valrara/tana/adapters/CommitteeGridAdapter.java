/*
 * Shows committee members in grid cells with a picture, name, designation and phone number.
 * Pictures load through the app's ImageLoader singleton, and cells are reused through a ViewHolder
 * kept in each view's tag.
 */
package com.valrara.tana.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrara.tana.R;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.CommitteeDto;

import java.util.ArrayList;

public class CommitteeGridAdapter extends BaseAdapter {

	ArrayList<CommitteeDto> committee_dto;
	private LayoutInflater inflater;
	Context mContext;

	public CommitteeGridAdapter(Context context,ArrayList<CommitteeDto> dto) {
		super();
		inflater = LayoutInflater.from(context);
		mContext =context;
		committee_dto = dto;
	}

	@Override
	public int getCount() {
		return committee_dto.size();
	}

	@Override
	public Object getItem(int i) {
		return committee_dto.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every cell reports id 0.
		return 0;
	}

	@Override
	public View getView(int i, View v, ViewGroup root) {
		ViewHolder mH;
		// Child views are looked up only when a cell is inflated. For a recycled cell, the holder
		// is read back from its tag just below.
		if (v == null) {
			v = inflater.inflate(R.layout.committee_grid_item, root, false);
			mH = new ViewHolder();
			mH.picture = (ImageView) v.findViewById(R.id.img);
			mH.name = (TextView) v.findViewById(R.id.name);
			mH.designation = (TextView) v.findViewById(R.id.designation);
			mH.phone = (TextView) v.findViewById(R.id.phone);
			v.setTag(mH);
		}

		mH = (ViewHolder) v.getTag();
		String url = committee_dto.get(i).getImageUrl();
		// With a null URL the cell shows the placeholder, not a recycled cell's earlier picture.
		if (url != null) {
			// The loader is fetched with this adapter's context on each bind and fills the cell's
			// picture view from the URL.
			ImageLoader.getInstance(mContext).DisplayImage(url, mH.picture);
		} else {
			mH.picture.setImageResource(R.drawable.image);
		}

		mH.name.setText(committee_dto.get(i).getName());
		mH.designation.setText(committee_dto.get(i).getDesignation());
		String phone =committee_dto.get(i).getPhone();
		phone.replace(" - ", Html.fromHtml(" - "));
		
		mH.phone.setText(phone);

		return v;
	}

	public class ViewHolder {
		ImageView picture;
		TextView name;
		TextView designation;
		TextView phone;
	}

}
