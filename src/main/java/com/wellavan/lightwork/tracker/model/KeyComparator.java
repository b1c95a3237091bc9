/*
 * Casts both objects to String so that TrackerDataManager.getLetters can sort its section keys.
 */
package com.wellavan.lightwork.tracker.model;

import java.util.Comparator;

class KeyComparator implements Comparator {

	final TrackerDataManager model;
	
	KeyComparator(TrackerDataManager model) {
		this.model = model;
	}
	
	@Override
	public int compare(Object object1, Object object2) {
		String key1 = (String) object1;
		String key2 = (String) object2;
		return compareKeys(key1, key2);
	}
	
	// "@" and "*" sort to the front, "#" to the end
	public int compareKeys(String key1, String key2) {
		// The rules on the first key are checked first, so ("@", "#") gives -1 and ("#", "*")
		// gives 1; every other pair falls to plain String order.
		if ("@".equals(key1) || "*".equals(key1) || "#".equals(key2)) {
			return -1;
		}
		
		if ("#".equals(key1) || "@".equals(key2) || "*".equals(key2)) {
			return 1;
		}
		
		return key1.compareTo(key2);
	}

}
