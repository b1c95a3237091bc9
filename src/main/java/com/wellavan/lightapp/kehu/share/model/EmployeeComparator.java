/*
 * Compares by group rank first, then by sortValue inside the "$" group and by spell inside any
 * other group, so two people with equal spellings compare as equal.
 */
package com.wellavan.lightapp.kehu.share.model;

import java.util.Comparator;

/**
 * Orders people as the address book shows them: the "$" group (explicit sort values, by value)
 * first, then A to Z, then "#"; within a letter by spelling.
 */
public class EmployeeComparator implements Comparator<ContactInfo> {

	@Override
	public int compare(ContactInfo lhs, ContactInfo rhs) {
		int byGroup = rank(lhs.sortLetter) - rank(rhs.sortLetter);
		if (byGroup != 0) {
			return byGroup;
		}
		if ("$".equals(lhs.sortLetter)) {
			return Double.compare(lhs.sortValue, rhs.sortValue);
		}
		String l = lhs.spell == null ? "" : lhs.spell;
		String r = rhs.spell == null ? "" : rhs.spell;
		return l.compareTo(r);
	}

	private static int rank(String letter) {
		if ("$".equals(letter)) {
			return 0;
		}
		if ("#".equals(letter) || letter == null || letter.length() == 0) {
			return 27;
		}
		// A to Z map to 1 to 26, e.g. "C" to 3; a letter outside A to Z keeps its distance from
		// 'A', so lower-case "a" ranks 33, after "#".
		return letter.charAt(0) - 'A' + 1;
	}
}
