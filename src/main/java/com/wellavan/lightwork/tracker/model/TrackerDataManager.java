/*
 * Single shared holder for the tracked-location list, a separate search list, the current
 * selection and weakly held observers. addItems and clearItems change the main list and then call
 * notifyObservers. The search list changes without notifying anyone. Both lists are sorted by
 * remark with ItemComparator, and getLetters builds the sorted set of distinct remarks used as
 * section keys.
 */
package com.wellavan.lightwork.tracker.model;

import android.database.DataSetObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackerDataManager {

	private static TrackerDataManager instance;
	
	private ArrayList<LocationInfo> items = new ArrayList<LocationInfo>(3);
	private ArrayList<LocationInfo> searchItems = new ArrayList<LocationInfo>(3);
	
	private LocationInfo selected;
	private Map<String, Integer> letterPositions = new HashMap<String, Integer>();
	private Map<String, Integer> letterCounts = new HashMap<String, Integer>();
	
	/**
	 * Weak references let an observer be collected without unregistering; notifyObservers drops
	 * the cleared ones.
	 */
	private final ArrayList<WeakReference<DataSetObserver>> observers = new ArrayList<WeakReference<DataSetObserver>>();
	
	private TrackerDataManager() {
		
	}
	
	public static TrackerDataManager getInstance() {
		// The instance is created on the first call, and every later call returns that same
		// object.
		if (instance == null) {
			instance = new TrackerDataManager();
		}
		
		return instance;
	}
	
	private synchronized void sortList(List<LocationInfo> items) {
		if (items != null) {
			ItemComparator comparator = new ItemComparator();
			Collections.sort(items, comparator);
		}
	}
	
	private synchronized void sortItems() {
		sortList(this.items);
	}
	
	public void setSelected(LocationInfo selected) {
		this.selected = selected;
	}
	
	public void addSearchItems(List<LocationInfo> items) {
		// Appends and then re-sorts the whole search list, so earlier and new results end up
		// interleaved by remark.
		this.searchItems.addAll(items);
		sortList(this.searchItems);
	}
	
	public String[] getLetters(ArrayList<LocationInfo> items, boolean others) {
		if (items != null) {
			ArrayList<String> keys = new ArrayList<String>();
			String key;
			// When others is set, a "*" key is added first, and KeyComparator keeps it among the
			// leading keys.
			if (others) 
				keys.add("*");
			for (LocationInfo info : items) {
				key = info.remark;
				// The contains check keeps keys distinct; e.g. items with remarks A, B, A give the
				// keys A and B.
				if (!keys.contains(key)) {
					keys.add(key);
				}
			}
			
			String[] letters = new String[keys.size()];
			
			Collections.sort(keys, new KeyComparator(this));
			
			return keys.toArray(letters);
		}
		
		return new String[0];
	}
	
	public void clearItems() {
		items.clear();
		notifyObservers();
	}
	
	public void addItems(List<LocationInfo> items) {
		int count = items.size();
		for (int i = 0; i < count; i++)
			this.items.add(items.get(i));
		// Sorting after each batch keeps the main list ordered by remark before the observers
		// redraw.
		sortItems();
		notifyObservers();
	}
	
	public LocationInfo getSelected() {
		return selected;
	}
	
	public int getItemCount() {
		return items.size();
	}
	
	public void clearSearchItems() {
		this.searchItems.clear();
	}
	
	public List<LocationInfo> getSearchItems() {
		return this.searchItems;
	}
	
	public ArrayList<LocationInfo> getItems() {
		return items;
	}
	
	public void notifyObservers() {
		final ArrayList<WeakReference<DataSetObserver>> observers = this.observers;
		int count = observers.size();
		// Walking backwards lets a dead reference be removed by index without skipping the entry
		// after it.
		for (int i = count - 1; i >= 0; i--) {
			final DataSetObserver observer = observers.get(i).get();
			if (observer != null) {
				observer.onChanged();
			} else {
				observers.remove(i);
			}
		}
	}
	
	class ItemComparator implements Comparator {

		@Override
		public int compare(Object object1, Object object2) {
			LocationInfo item1 = (LocationInfo) object1;
			LocationInfo item2 = (LocationInfo) object2;
			return compareItems(item1, item2);
		}
		
		// "@" and "*" sort to the front, "#" to the end
		public int compareItems(LocationInfo item1, LocationInfo item2) {
			// Special remarks of the same group ("@" and "*", or "#") compare as equal.
			int group1 = group(item1.remark);
			// Group 1 holds ordinary remarks, which still need a String comparison, so only groups
			// 0 and 2 return early.
			if (group1 != 1 && group1 == group(item2.remark)) {
				return 0;
			}
			
			if ("@".equals(item1.remark) || "*".equals(item1.remark) || "#".equals(item2.remark)) {
				return -1;
			}
			
			if ("#".equals(item1.remark) || "@".equals(item2.remark) || "*".equals(item2.remark)) {
				return 1;
			}
			
			// Both remarks are ordinary here; e.g. "B" against "A" gives a positive result, which
			// puts "A" first.
			String key1 =item1.remark;
			String key2 = item2.remark;
			return key1.compareTo(key2);
		}
		
		private int group(String remark) {
			if ("@".equals(remark) || "*".equals(remark)) {
				return 0;
			}
			return "#".equals(remark) ? 2 : 1;
		}
		
	}
}
