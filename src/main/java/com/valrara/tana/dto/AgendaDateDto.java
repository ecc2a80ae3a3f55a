/*
 * Mutable holder of app id, module id and a date string, each null until set; SortByDate orders
 * these objects by that date.
 */
package com.valrara.tana.dto;

public class AgendaDateDto {

	private String appid = null;
	private String moduleid = null;
	private String date = null;

	public String getAppId() {
		return appid ;
	}
	public void setAppId(String appid) {
		this.appid = appid;
	}
	public String getModuleId() {
		return moduleid ;
	}
	public void setModuleId(String moduleid) {
		this.moduleid = moduleid;
	}
	public String getDate() {
		return date ;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
