/*
 * A plain holder for one invitee's record. Every field is a string that stays null until its
 * setter runs.
 */
package com.valrara.tana.dto;

/**
 * One invitee with the programme they take part in.
 */
public class Inviteesdto {

	private String category = null;
	/**
	 * The programme's date is kept as text, like the start and end times below. Comparing or
	 * sorting them needs parsing first.
	 */
	private String date = null;
	private String description = null;
	private String designation = null;
	private String imageUrl = null;
	private String name = null;
	private String pgmEndTime = null;
	/**
	 * Start and end times are separate strings, and nothing here checks that the end comes after
	 * the start.
	 */
	private String pgmStartTime = null;
	private String program = null;
	/**
	 * The programme's description is kept apart from the invitee's own description above.
	 */
	private String programDescription = null;

	public void setCategory(String category) {
		this.category = category;
	}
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
	public String getImageUrl() {
		return imageUrl ;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getName() {
		return name ;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPgmEndTime() {
		return pgmEndTime ;
	}
	public void setPgmEndTime(String pgmEndTime) {
		this.pgmEndTime = pgmEndTime;
	}
	public String getPgmStartTime() {
		return pgmStartTime ;
	}
	public void setPgmStartTime(String pgmStartTime) {
		this.pgmStartTime = pgmStartTime;
	}
	public String getProgram() {
		return program ;
	}
	public void setProgram(String program) {
		this.program = program;
	}
	public void setProgramDescription(String programDescription) {
		this.programDescription = programDescription;
	}
}
