/*
 * A plain holder whose fields start null and are filled through setters. The display time, like
 * every field, is kept as a string.
 */
package com.valrara.tana.dto;

/**
 * One advertisement: a splash or banner ad with its image, target link and display time.
 */
public class AdDto {

	private String adId = null;
	private String displayTime = null;
	private String imageUrl = null;
	private String title = null;
	private String targetLink = null;
	private String type = null;

	public void setadId(String adId) {
		this.adId = adId;
	}
	public void setdisplayTime(String displayTime) {
		this.displayTime = displayTime;
	}
	/**
	 * The getter names keep a lowercase letter after "get", as in getimageUrl and gettargetLink,
	 * and callers must spell them that way.
	 */
	public String getimageUrl() {
		return imageUrl ;
	}
	public void setimageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getTitle() {
		return title ;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String gettargetLink() {
		return targetLink ;
	}
	public void settargetLink(String targetLink) {
		this.targetLink = targetLink;
	}
	public void settype(String type) {
		this.type = type;
	}
}
