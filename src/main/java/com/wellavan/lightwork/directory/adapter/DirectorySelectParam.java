package com.wellavan.lightwork.directory.adapter;

import com.wellavan.base.db.offlinedata.OfflineDataManager;

import java.io.Serializable;

/**
 * Request of the multiple employee picker (DirectorySelectMultiModeActivity), passed as "param".
 */
public class DirectorySelectParam implements Serializable {

	/**
	 * Id of the requester; the picked employees come back in a SelectionEvent with this returnTo.
	 */
	public String returnTo;
	/**
	 * Comma-separated ids of the employees shown as picked.
	 */
	public String selectedIds;
	public OfflineDataManager.DataScope dataScope = OfflineDataManager.DataScope.ALL;
}
