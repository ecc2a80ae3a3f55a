/*
 * A plain holder of one link entry: its title, its target link, its icon url and an item id, each
 * null until set.
 */
package com.valrara.tana.dto;

/**
 * One web link entry.
 */
public class SocialDto {

	private String imageUrl = null;
	private String itemId = null;
	private String link = null;
	private String title = null;

	public String getImageUrl() {
		return imageUrl ;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getLink() {
		return link ;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getTitle() {
		return title ;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
