/*
 * A plain holder for one speaker and the programme they appear in. Every field is a string that
 * stays null until set.
 */
package com.valrara.tana.dto;

/**
 * One speaker, with the programme they take part in.
 */
public class SpeakersDto {

	/**
	 * The date belongs to the programme, not the speaker, and it is text like the times.
	 */
	private String date = null;
	private String description = null;
	private String designation = null;
	private String firstName = null;
	private String imageUrl = null;
	/**
	 * Programme times and location are strings. The accessors spell the prefix in lowercase, as in
	 * getpgmStartTime and setpgmLocation.
	 */
	private String pgmEndTime = null;
	private String pgmLocation = null;
	private String pgmStartTime = null;
	private String program = null;

	public String getDate() {
		return date ;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDescription() {
		return description ;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDesignation() {
		return designation ;
	}
	public void setDesignation(String designation) {
		this.designation = designation;
	}
	public String getFirstName() {
		return firstName ;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getImageUrl() {
		return imageUrl ;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getpgmEndTime() {
		return pgmEndTime ;
	}
	public void setpgmEndTime(String pgmEndTime) {
		this.pgmEndTime = pgmEndTime;
	}
	public void setpgmLocation(String pgmLocation) {
		this.pgmLocation = pgmLocation;
	}
	public String getpgmStartTime() {
		return pgmStartTime ;
	}
	public void setpgmStartTime(String pgmStartTime) {
		this.pgmStartTime = pgmStartTime;
	}
	public String getProgram() {
		return program ;
	}
	public void setProgram(String program) {
		this.program = program;
	}
}
