/*
 * Mutable holder for one program's date, name, start and end times, location and description, all
 * strings, plus a list of speakers. Every field starts null and each setter simply replaces it, so
 * getters return null for anything never set.
 */
package com.valrara.tana.dto;

import java.util.ArrayList;

public class AgendaPgmDetailsDto {

	private String pgmDate = null;
	private String pgmName = null;
	private String pgmStartTime = null;
	private String pgmEndTime = null;
	private String pgmLocation = null;
	private String description = null;
	
	/**
	 * The setter stores the caller's list itself, not a copy, so later changes to that list show
	 * through the getter.
	 */
	private ArrayList<SpeakersDto> speakerDetails;

	
	public String getpgmDate() {
		return pgmDate ;
	}
	public void setpgmDate(String pgmDate) {
		this.pgmDate = pgmDate;
	}

	public String getpgmName() {
		return pgmName ;
	}
	public void setpgmName(String pgmName) {
		this.pgmName = pgmName;
	}
	
	public String getpgmStartTime() {
		return pgmStartTime ;
	}
	public void setpgmStartTime(String pgmStartTime) {
		this.pgmStartTime = pgmStartTime;
	}
	
	public String getpgmEndTime() {
		return pgmEndTime ;
	}
	public void setpgmEndTime(String pgmEndTime) {
		this.pgmEndTime = pgmEndTime;
	}
	
	public String getpgmLocation() {
		return pgmLocation ;
	}
	public void setpgmLocation(String pgmLocation) {
		this.pgmLocation = pgmLocation;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public ArrayList<SpeakersDto> getSpeakerDetails() {
		return speakerDetails ;
	}
	public void setSpeakerDetails(ArrayList<SpeakersDto> speakerDetails) {
		this.speakerDetails = speakerDetails ;
	}
}
