/*
 * Mutable holder for a menu entry's screen id, screen type, image and title strings plus a list of
 * FeaturedDto, all null until set.
 */
package com.valrara.tana.dto;

import java.util.ArrayList;

public class MenuDto {

	private String ScreenId = null;
	private String ScreenType = null;
	private String MenuImage = null;
	private String MenuTitle = null;
	private ArrayList<FeaturedDto> features;

	public String getScreenId() {
		return ScreenId ;
	}
	public void setScreenId(String ScreenId) {
		this.ScreenId = ScreenId;
	}
	public String getScreenType() {
		return ScreenType ;
	}
	public void setScreenType(String ScreenType) {
		this.ScreenType = ScreenType;
	}
	public String getMenuImage() {
		return MenuImage ;
	}
	public void setMenuImage(String MenuImage) {
		this.MenuImage = MenuImage;
	}
	public String getMenuTitle() {
		return MenuTitle ;
	}
	public void setMenuTitle(String MenuTitle) {
		this.MenuTitle = MenuTitle;
	}
	
	public ArrayList<FeaturedDto> getfeaturedDetails() {
		return features ;
	}
	/**
	 * Stores the given list itself, not a copy, so later changes to it are seen through
	 * getfeaturedDetails.
	 */
	public void setfeaturedDetails(ArrayList<FeaturedDto> features) {
		this.features = features ;
	}
}
