/*
 * Compares date strings lexically, which is chronological only for zero-padded, year-first dates.
 */
package com.valrara.tana.dto;

import java.util.Comparator;

public class SortByDate implements Comparator<AgendaDateDto>{

	public int compare(AgendaDateDto lhs, AgendaDateDto rhs) {
		
		String firstDate = lhs.getDate();
		String secondDate = rhs.getDate();
		return firstDate.compareTo(secondDate);
	}
}
