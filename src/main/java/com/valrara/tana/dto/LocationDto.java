/*
 * Mutable pair of longitude and latitude doubles, both 0.0 until set; the setters apply no range
 * checks.
 */
package com.valrara.tana.dto;

public class LocationDto {

	private double hotelLng;
	private double hotelLat;

	public double getHotelLng() {
		return hotelLng ;
	}
	public void setHotelLng(double hotelLng) {
		this.hotelLng = hotelLng;
	}
	public double getHotelLat() {
		return hotelLat;
	}
	public void setHotelLat(double hotelLat) {
		this.hotelLat = hotelLat;
	}

}
