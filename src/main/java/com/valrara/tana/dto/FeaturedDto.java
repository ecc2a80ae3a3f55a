/*
 * A plain holder of three string fields, each null until set: a description, a first name and an
 * image path.
 */
package com.valrara.tana.dto;

/**
 * One featured item carried by a menu screen.
 */
public class FeaturedDto {

	private String description = null;
	private String firstName = null;
	private String image = null;

	public String getDescription() {
		return description ;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getFirstName() {
		return firstName ;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getImage() {
		return image ;
	}
	public void setImage(String image) {
		this.image = image;
	}
}
