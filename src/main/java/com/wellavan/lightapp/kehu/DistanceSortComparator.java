/*
 * Sorts CustomerInfo objects by ascending distance. NearByHandler uses it with Collections.sort,
 * and the handler reference it stores is not used in comparing.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

import java.util.Comparator;

class DistanceSortComparator implements Comparator{
    final NearByHandler handler;
    DistanceSortComparator(NearByHandler nearByHandler) {
        this.handler = nearByHandler;
    }
    public  int compareValue(CustomerInfo object1, CustomerInfo object2){
        // Negative when the first customer is nearer: distances 120 and 300 give -180, so 120
        // sorts first.
        return object1.distance - object2.distance;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments are cast, so any element that is not a CustomerInfo throws
        // ClassCastException.
        return compareValue((CustomerInfo)lhs,(CustomerInfo)rhs);
    }
}
