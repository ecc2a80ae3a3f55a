/*
 * A plain holder of a sponsor's title, category, type, link, image url and display time. All are
 * strings and stay null until set.
 */
package com.valrara.tana.dto;

/**
 * One sponsor with its category and link.
 */
public class SponsorsDto {

	private String category = null;
	private String displayTime = null;
	private String imageUrl = null;
	private String link = null;
	private String title = null;
	private String type = null;

	public String getCategory() {
		return category ;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setDisplayTime(String displayTime) {
		this.displayTime = displayTime;
	}
	public String getImageUrl() {
		return imageUrl ;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getLink() {
		return link ;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
}
