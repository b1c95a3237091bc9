/*
 * Accepts cached promotion file names that start with "cuxiao_" followed by the activity's
 * visitId, except the one name given at construction.
 */
package com.wellavan.lightapp.promotion;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {
    final SalePromotionActivity activity;
    final String excludedName;

    CacheFileFilter(SalePromotionActivity outer, String name){
        super();
        activity = outer;
        excludedName = name;
    }

	@Override
	public boolean accept(File dir, String filename) {
		return (filename.startsWith("cuxiao_"+activity.visitId) && (!filename.equals(excludedName)));
	}
}
