/*
 * Fills a speaker detail screen from the static speakerDto, which the speaker list sets before
 * opening this fragment. Each text view is set only when its value is non-null; otherwise the
 * layout's default text stays. The time line joins a formatted date with the program's start and
 * end times.
 */
package com.valrara.tana;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.SpeakersDto;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SpeakerDetailActivity extends Fragment{
	View rootView;
	/**
	 * Must be non-null when onCreateView runs, because every field is read through it without a
	 * check.
	 */
	public static SpeakersDto speakerDto;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.speakers_details_view, container, false);
		CommonObjects.CallFlag=false;
		TextView name = (TextView) rootView.findViewById(R.id.speaker_name);
		if(speakerDto.getFirstName() !=null){
	    	name.setText(speakerDto.getFirstName());
	    }
		TextView designation = (TextView) rootView.findViewById(R.id.speaker_designation);
		if(speakerDto.getDesignation()!=null){
			designation.setText(speakerDto.getDesignation());
	    }
		ImageView icon= (ImageView)  rootView.findViewById(R.id.speaker_img);
		// The image url is passed as stored, with no base URL added.
		ImageLoader.getInstance(getActivity()).DisplayImage(speakerDto.getImageUrl(), icon);
		
		 TextView timeText =(TextView)rootView.findViewById(R.id.time_text);
			String timeString="",pgmTime="";
			Date date = null;
		    String strDate; 
		    // Parses the stored date as yyyy-MM-dd, using the device's default locale.
		    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
		    // With both times present the result is "start - end", for example "10:00" and "11:30"
		    // give "10:00 - 11:30". With only one, that one is used; with neither, pgmTime stays
		    // empty.
		    if(speakerDto.getpgmStartTime()!=null && speakerDto.getpgmEndTime()!=null){
		    	pgmTime=speakerDto.getpgmStartTime()+" - "+speakerDto.getpgmEndTime();
		    	
			}
			else if(speakerDto.getpgmStartTime()!=null){
				pgmTime=speakerDto.getpgmStartTime();
			}
			else if(speakerDto.getpgmEndTime()!=null){
				pgmTime=speakerDto.getpgmEndTime();
			}

			 // A parsed date becomes "MMM dd" (month abbreviation and day), joined to pgmTime by "
			 // , ". With no times, the text therefore ends in " , ". A missing or unparsable date
			 // leaves just pgmTime.
			 if(speakerDto.getDate()!=null){
				 strDate = speakerDto.getDate(); 

				 try {
				        date = formatter.parse(strDate);
				    } catch (ParseException e) {e.printStackTrace();}
				 if(date!=null){
					SimpleDateFormat sdf=new SimpleDateFormat("MMM dd");
					 timeString=sdf.format(date);
					 timeString=timeString+" , "+pgmTime;
				 }
				 else{
					 timeString=pgmTime;
				 }
			 }
			 else{
				 timeString=pgmTime;
			 }

			
			
			System.out.println("timeString ::"+timeString);
			timeText.setText(timeString);
			

			TextView program=(TextView)rootView.findViewById(R.id.place_text);
			if(speakerDto.getProgram()!=null){
				program.setText(speakerDto.getProgram());
			}

			TextView description=(TextView)rootView.findViewById(R.id.description);
			
			 if(speakerDto.getDescription()!=null){
				 String htmlData = speakerDto.getDescription();
	            // An empty description leaves the layout's default text, the same as null.
	            if (htmlData.length() > 0) 
	            {
	            	description.setText(htmlData);
	            }
			}
		return rootView;
	}
}
