/*
 * Accepts file names that start with "assetinspect_" followed by the activity's current visitId,
 * except the one name given as excludedName.
 */
package com.wellavan.lightapp.assetinspect;

import java.io.File;
import java.io.FilenameFilter;

class AssetInspectFileFilter implements FilenameFilter {
    final AssetInspectActivity activity;
    final String excludedName;

    AssetInspectFileFilter(AssetInspectActivity activity, String excludedName) {
        this.activity = activity;
        this.excludedName = excludedName;
    }

    @Override
    public boolean accept(File dir, String name) {
        // This is a prefix match. With visitId 42, both "assetinspect_42.dat" and
        // "assetinspect_421.dat" pass. visitId is read on each call, not when the filter is built.
        return name.startsWith(new StringBuilder("assetinspect_").append(this.activity.visitId).toString()) && !name.equals(this.excludedName);
    }
}
