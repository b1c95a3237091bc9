/*
 * Runs the search behind ItemFilter. performFiltering builds the matches in the owner's shared
 * filtered list. publishResults stores that list back on the owner and passes it to the owner's
 * callback when one is set.
 */
package com.wellavan.lightwork.tracker.model;

import android.widget.Filter;

import java.util.ArrayList;

class ItemFilterImpl extends Filter {

	final ItemFilter owner;
	
	ItemFilterImpl(ItemFilter owner) {
		this.owner = owner;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence key) {
		
		if (owner.filtered == null) {
			owner.filtered = new ArrayList<LocationInfo>();
		}
		
		owner.filtered.clear();
		
		FilterResults results = new FilterResults();
		// A null or empty key matches every item, so the whole source list is copied.
		if (key == null || key.length() == 0) {
			for (int i = 0; i < owner.items.size(); i++) {
				LocationInfo item = owner.items.get(i);
				owner.filtered.add(item);
			}
			
			results.count = owner.filtered.size();
			results.values = owner.filtered;
			
		} else {
			for (int i = 0; i < owner.items.size(); i++) {
				LocationInfo contact = owner.items.get(i);
				// nameSpell2 is the second space-separated word of nameSpell and stays empty for
				// one-word spellings; e.g. nameSpell "ab cd" with key "C" matches through "cd".
				String nameSpell2 = "";
				if(contact.nameSpell.split(" ").length > 1)
				{
					nameSpell2 = contact.nameSpell.split(" ")[1];
				}
				// Name, department and mobile use a case-sensitive substring match, while both
				// spelling parts use a prefix match against the lowercased key.
				if(contact.name.contains(key)
						||  contact.deptName.contains(key) 
						|| contact.nameSpell.startsWith(key.toString().toLowerCase())
						|| nameSpell2.startsWith(key.toString().toLowerCase())
						|| contact.mobile.contains(key)){
					owner.filtered.add(contact);
				}
			}
			
			results.count = owner.filtered.size();
			results.values = owner.filtered;
		}
		
		return results;
	}

	@Override
	protected void publishResults(CharSequence key, FilterResults results) {
		if (owner.callback != null) {
			@SuppressWarnings("unchecked")
			ArrayList<LocationInfo> filtered = (ArrayList<LocationInfo>) results.values;
			owner.filtered = filtered;
			owner.callback.onFiltered(owner.filtered, key == null ? "" : key.toString());
		}
	}

}
