/*
 * Orders CustomerInfo objects by ascending distance, so lists sorted with it come out nearest
 * first; both arguments must be CustomerInfo or the cast throws.
 */
package com.wellavan.base.db.offlinedata;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

import java.util.Comparator;

class DistanceComparator implements Comparator {
	final OfflineDataCache outer;

	DistanceComparator(OfflineDataCache offlinedatacache) {
		super();
		outer = offlinedatacache;
	}

	public int compareDistance(CustomerInfo a1, CustomerInfo a2) {
		return (a1.distance - a2.distance);
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareDistance((CustomerInfo) arg0, (CustomerInfo) arg1);
	}
}
