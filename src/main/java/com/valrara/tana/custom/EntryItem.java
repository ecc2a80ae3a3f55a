/*
 * An immutable navigation entry. isSection always returns false, so the list treats it as a plain
 * entry rather than a section.
 */
package com.valrara.tana.custom;

/**
 * One navigation entry of the home screen: its title, its icon's url and its screen type.
 */
public class EntryItem implements Item {

	private final String title;
	private final String image;
	private final int id;

	public EntryItem(String title, String image, int id) {
		this.title = title;
		this.image = image;
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public int getId() {
		return id;
	}

	@Override
	public boolean isSection() {
		return false;
	}
}
