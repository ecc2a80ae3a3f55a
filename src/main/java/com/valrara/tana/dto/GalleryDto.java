/*
 * A plain holder whose count and display time are strings, so a caller that needs numbers must
 * parse them itself.
 */
package com.valrara.tana.dto;

/**
 * One gallery entry: a photo category, a photo or a video.
 */
public class GalleryDto {

	/**
	 * Every field stays null until its setter runs.
	 */
	private String count = null;
	private String description = null;
	private String displayTime = null;
	private String imageUrl = null;
	private String title = null;
	private String targetLink = null;

	public String getCount() {
		return count ;
	}
	public void setCount(String count) {
		this.count = count;
	}
	/**
	 * setdescription, getimageUrl and gettargetLink keep a lowercase letter after the prefix, and
	 * callers must use those exact spellings.
	 */
	public void setdescription(String description) {
		this.description = description;
	}
	public String getDisplayTime() {
		return displayTime ;
	}
	public void setDisplayTime(String displayTime) {
		this.displayTime = displayTime;
	}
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
}
