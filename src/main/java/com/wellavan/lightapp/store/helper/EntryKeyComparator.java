/*
 * Sorts map entries of grouped records by their string key; the untyped compare casts both
 * arguments to entries and hands them to compareByKey.
 */
package com.wellavan.lightapp.store.helper;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

class EntryKeyComparator implements Comparator {
	
	public int compareByKey(Map.Entry<String, List<JxcCacheRecord>> entry1, Map.Entry<String, List<JxcCacheRecord>> entry2) {
		String key1 = entry1.getKey();
		String key2 = entry2.getKey();
		if (key1 == null || key2 == null) {
			// A null key sorts before every non-null key, and two null keys compare as equal, so a
			// group with no name is listed first.
			return key1 == key2 ? 0 : (key1 == null ? -1 : 1);
		}
		return key1.compareTo(key2);
	}
	
	@Override
	public int compare(Object obj1, Object obj2) {
		return compareByKey((Map.Entry<String, List<JxcCacheRecord>>)obj1, (Map.Entry<String, List<JxcCacheRecord>>)obj2);
	}
	
}
