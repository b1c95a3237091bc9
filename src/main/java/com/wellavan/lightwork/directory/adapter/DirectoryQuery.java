/*
 * Serializable set of directory query options: select-all and select-self flags, a scope
 * defaulting to ALL, and keyword, department, name and parent filters.
 */
package com.wellavan.lightwork.directory.adapter;

import com.wellavan.base.db.offlinedata.OfflineDataManager;

import java.io.Serializable;

public class DirectoryQuery implements Serializable {
    public boolean selectAll = false;
    public boolean selectSelf = false;
    public OfflineDataManager.DataScope scope = OfflineDataManager.DataScope.ALL;

    public String keyword;
    public String departmentId;
    public String name;
    public String parentId;
}
