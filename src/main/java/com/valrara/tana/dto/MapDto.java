/*
 * A plain holder of a location's address and contact fields: thirteen strings that each stay null
 * until set.
 */
package com.valrara.tana.dto;

/**
 * One map location with its address and contact details.
 */
public class MapDto {

	/**
	 * The street address is kept on its own, with the country and zip in separate fields.
	 */
	private String address = null;
	private String contactEmail = null;
	private String country = null;
	private String description = null;
	private String fax = null;
	private String firstName = null;
	/**
	 * The coordinates are strings. Placing a marker or computing a distance needs them parsed to
	 * numbers first, and an unset one is null.
	 */
	private String latitude = null;
	private String longitude = null;
	private String mapId = null;
	/**
	 * Two phone numbers are stored in separate fields, and each is set on its own.
	 */
	private String phoneOne = null;
	private String phoneTwo = null;
	private String website = null;
	private String zip = null;

	public String getAddress() {
		return address ;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getDescription() {
		return description ;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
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
	public void setMapId(String mapId) {
		this.mapId = mapId;
	}
	public void setPhoneOne(String phoneOne) {
		this.phoneOne = phoneOne;
	}
	public void setPhoneTwo(String phoneTwo) {
		this.phoneTwo = phoneTwo;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}
}
