/*
 * A plain holder of an attraction's title, description, image url and coordinates, all strings
 * that stay null until set.
 */
package com.valrara.tana.dto;

/**
 * One nearby attraction with its coordinates.
 */
public class NearByDto {

	private String description = null;
	private String imageUrl = null;
	/**
	 * The coordinates are kept as text, like those in MapDto, so callers parse them before any
	 * calculation.
	 */
	private String latitude = null;
	private String longitude = null;
	private String title = null;

	public String getDescription() {
		return description ;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getImageUrl() {
		return imageUrl ;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getLatitude() {
		return latitude ;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude ;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getTitle() {
		return title ;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
