/*
 * Mutable holder for one agenda entry: id, name, start and end times, location and date as
 * strings, plus a favourite flag and a calendar event id. String fields start null, the flag false
 * and the event id 0. Each setter just replaces its field with no checks.
 */
package com.valrara.tana.dto;

public class AgendaPgmDto {

	private String pgmId = null;
	private String pgmName = null;
	private String pgmStartTime = null;
	private String pgmEndTime = null;
	private String pgmLocation = null;
	private String date = null;
	private boolean fav_flag = false;
	private int CalenderEventId;

	public String getpgmId() {
		return pgmId ;
	}
	public void setpgmId(String pgmId) {
		this.pgmId = pgmId;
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
	public String getDate() {
		return date ;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public boolean getFavflag() {
		return fav_flag ;
	}
	public void setFavflag(boolean fav_flag) {
		this.fav_flag = fav_flag;
	}
	public int getCalenderEventId() {
		return CalenderEventId ;
	}
	public void setCalenderEventId(int CalenderEventId) {
		this.CalenderEventId = CalenderEventId;
	}
}
