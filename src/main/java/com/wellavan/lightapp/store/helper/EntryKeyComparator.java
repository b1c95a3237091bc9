package com.wellavan.lightapp.store.helper;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A raw Comparator that casts both arguments to map entries with String keys. Passing anything
 * else throws ClassCastException.
 */
class EntryKeyComparator implements Comparator {
	
	public int compareByKey(Map.Entry<String, List<JxcCacheRecord>> entry1, Map.Entry<String, List<JxcCacheRecord>> entry2) {
		// Uses String natural order, which is case-sensitive and compares UTF-16 code units.
		return entry1.getKey().toString().compareTo(entry2.getKey());
	}
	
	@Override
	public int compare(Object obj1, Object obj2) {
		return compareByKey((Map.Entry<String, List<JxcCacheRecord>>)obj1, (Map.Entry<String, List<JxcCacheRecord>>)obj2);
	}
	
}
