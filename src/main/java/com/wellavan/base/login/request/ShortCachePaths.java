/*
 * Holds two file path prefixes under the data root, computed once when the class is first used, so
 * AppConfig must be ready by then.
 */
package com.wellavan.base.login.request;

import com.welmerex.gaea.client.config.AppConfig;

public class ShortCachePaths {
    public static final String shortCachePrefix;
    public static final String newShortCachePrefix;

    static {
        shortCachePrefix = AppConfig.getInstance().getDataRoot() + "data/sys/pershort_";
        newShortCachePrefix = AppConfig.getInstance().getDataRoot() + "data/sys/pershort_new_";
    }
}
