/*
 * Reading the first distance goes through
 * getRowList().get(0).getElements().get(0).getDistance().getText(). Any level is null when the
 * reply lacks that key.
 */
package com.valrara.tana.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The distance-matrix reply as Gson maps it: rows, each with elements, each with a distance whose
 * text reads like "12.3 km".
 */
public class DistanceDto {

	/**
	 * The annotation maps the reply's "rows" key onto a field with a different name. The nested
	 * fields match their keys by name alone.
	 */
	@SerializedName("rows")
	private ArrayList<Row> rowList;

	public ArrayList<Row> getRowList() {
		return rowList ;
	}

	public static class Row {
		private ArrayList<Element> elements;

		public ArrayList<Element> getElements() {
			return elements ;
		}
	}

	public static class Element {
		private Distance distance;

		public Distance getDistance() {
			return distance ;
		}
	}

	public static class Distance {
		private String text;

		public String getText() {
			return text ;
		}
	}
}
