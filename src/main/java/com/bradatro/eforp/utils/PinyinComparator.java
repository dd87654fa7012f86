/*
 * Orders ActModel rows for the pose list by Section, with the star rows first.
 */
package com.bradatro.eforp.utils;

import com.bradatro.eforp.models.ActModel;

import java.util.Comparator;

/**
 * Puts the "☆" category rows first, keeping their order, then sorts by section letter.
 */
public class PinyinComparator implements Comparator<ActModel> {

	private static final String STAR = "☆";

	@Override
	public int compare(ActModel o1, ActModel o2) {
		boolean star1 = STAR.equals(o1.getSection());
		boolean star2 = STAR.equals(o2.getSection());
		if (star1 || star2) {
			// Two star rows compare equal, so a stable sort such as Collections.sort keeps their
			// input order. A star row against a letter row gives -1 or 1.
			return star1 == star2 ? 0 : (star1 ? -1 : 1);
		}
		// Uses plain String order: "A" before "B", and uppercase before lowercase.
		return o1.getSection().compareTo(o2.getSection());
	}
}
