/*
 * A plain holder of a title, a description and an image url, all null until set.
 */
package com.valrara.tana.dto;

/**
 * A single information reply: about text, a sent comment or a push registration.
 */
public class InformationDto {

	private String description = null;
	private String imageUrl = null;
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
	public void setTitle(String title) {
		this.title = title;
	}
}
