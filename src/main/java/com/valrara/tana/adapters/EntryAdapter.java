/*
 * Binds the home screen's navigation entries to list rows. It reuses row views and loads each icon
 * through the shared ImageLoader.
 */
package com.valrara.tana.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrara.tana.R;
import com.valrara.tana.common.Constants;
import com.valrara.tana.custom.EntryItem;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.custom.Item;

import java.util.ArrayList;

/**
 * Rows of the home screen's navigation list: each entry's icon and title.
 */
public class EntryAdapter extends ArrayAdapter<Item> {

	private Context context;
	/**
	 * This is the same list passed to the superclass, so the count the adapter reports matches
	 * what getView reads.
	 */
	private ArrayList<Item> items;
	private LayoutInflater vi;

	public EntryAdapter(Context context, ArrayList<Item> items) {
		super(context, 0, items);
		this.context = context;
		this.items = items;
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A row is inflated only when the list has no recycled one to hand back. Otherwise the old
		// row's title and icon are overwritten.
		if (v == null) {
			v = vi.inflate(R.layout.list_item_entry, parent, false);
		}
		// Every position is read as an EntryItem.
		EntryItem ei = (EntryItem) items.get(position);
		((TextView) v.findViewById(R.id.list_item_entry_title)).setText(ei.getTitle());
		ImageView icon = (ImageView) v.findViewById(R.id.list_item_entry_drawable);
		// The icon url is the media base url with the entry's image path appended. A recycled row
		// ends up showing only the icon asked for last.
		ImageLoader.getInstance(context).DisplayImage(Constants.MediaBaseURL + ei.getImage(), icon);
		return v;
	}
}
