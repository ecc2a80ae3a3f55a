/*
 * A plain holder for one member's record. All six fields are strings, including the phone number,
 * and each starts null.
 */
package com.valrara.tana.dto;

/**
 * One committee or governing-body member.
 */
public class CommitteeDto {

	private String category = null;
	private String designation = null;
	private String imageUrl = null;
	private String itemId = null;
	private String name = null;
	private String phone = null;

	public void setCategory(String category) {
		this.category = category;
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
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getName() {
		return name ;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Returns null until setPhone has run, so code that shows or dials the number gets null in
	 * that case.
	 */
	public String getPhone() {
		return phone ;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
