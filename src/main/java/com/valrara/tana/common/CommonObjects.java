/*
 * Holds app-wide mutable state in static fields: per-screen integer ids that start at 0 except
 * VIDEO, the banner and popup ad lists, a call flag and call id, and registration and app
 * identifiers. Any class can read or overwrite these, so every reader sees the latest write.
 */
package com.valrara.tana.common;

import com.valrara.tana.dto.AdDto;

import java.util.ArrayList;

public class CommonObjects {
	public static int MAP=0;
	public static int INFORMATION=0;
	public static int AGENDA=0;
	public static int AGENDA_DETAILS=0;

	public static int MEMBER_ASSOCIATIONS=0;
	public static int GOVERNING_BODY=0;
	public static int JUDICIAL_AVT_COUNCIL=0;
	public static int AREA_ATRACTIONS=0;
	public static int MENBERSHIP=0;
	public static int TANA_COMMITTEES=0;
	public static int SPEAKER=0;
	public static int SPONSORS=0;	
	public static int FLOORMAP=0;
	public static int REGISTRATION=0;
	
	public static int ONETEAM_LOGO = 0;
	
	
	public static int HOTELSVENUESSCREENID=0;

	public static int VIDEO=356;
	public static int GALLERY=0;
	public static int FEATURED=0;
	public static int SOCIAL=0;
	public static int FEEDBACK=0;
	public static int ADVERTISEMENT=0;
	public static int WEBLINKS=0;
		
	public static int SCHEDULE=0;
	  
	/**
	 * Package-private; each construction replaces both static ad lists with new empty ones,
	 * dropping the ads already stored for every reader.
	 */
	CommonObjects(){
		appBannerAds = new ArrayList<AdDto>();
		appPopupAds = new ArrayList<AdDto>();
	}
	
	public static ArrayList<AdDto> appBannerAds = new ArrayList<AdDto>();
	public static ArrayList<AdDto> appPopupAds = new ArrayList<AdDto>();
	
	public static boolean CallFlag = false;
	
	public static String registrationId;
	
	
	public static int callId=0;
	
	
	public static String ApiAppId="23";
	public static String SENDER_ID= "YOUR_GCM_SENDER_ID";
}
