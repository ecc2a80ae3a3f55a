/*
 * Fragment version of the featured detail view: fills the featured_details_popup layout from the
 * static speakerDto and closes itself by popping the back stack.
 */
package com.valrara.tana;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.FeaturedDto;

public class FeaturedPopupActivity extends Fragment implements View.OnClickListener{

   View rootView;
   /**
    * Static so the caller can hand over the entry before creating the fragment; onCreateView reads
    * it at once, so it must be set first.
    */
   public static  FeaturedDto speakerDto;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.featured_details_popup, container, false);
		
		 ImageView img= (ImageView) rootView.findViewById(R.id.featured_person_image);
			ImageLoader.getInstance(getActivity()).DisplayImage(speakerDto.getImage(), img);
		    
		    
		    TextView tv=(TextView)rootView.findViewById(R.id.featured_person_name);
		    if(speakerDto.getFirstName().length()>0)
		    	tv.setText(speakerDto.getFirstName());
		    
		    TextView description=(TextView)rootView.findViewById(R.id.about);
		    if(speakerDto.getDescription().length()>0)
		    	description.setText(speakerDto.getDescription());
		    
		    rootView.findViewById(R.id.close_btn).setOnClickListener(this);
		    rootView.findViewById(R.id.featured_detailspopup_element).setOnClickListener(this);
		    
		    
		    
		return rootView;
	}
	@Override
	public void onClick(View v) {
		// Both the close button and the featured_detailspopup_element view pop the back stack,
		// returning to whatever was shown before this fragment was added.
		switch (v.getId()) {
		case R.id.featured_detailspopup_element:
			getActivity().getSupportFragmentManager().popBackStack();
			break;
		case R.id.close_btn:
			getActivity().getSupportFragmentManager().popBackStack();
			break;
		default:
		}
		
	}
	

}
