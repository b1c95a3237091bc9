/*
 * Carries the single picker's options across an Intent as a Serializable; the scope defaults to
 * the whole address book and every flag defaults to off.
 */
package com.wellavan.lightwork.directory.adapter;

import com.wellavan.base.db.offlinedata.OfflineDataManager;

import java.io.Serializable;

/**
 * Request of the single employee picker (DirectorySelectSingleModeActivity), passed as "param".
 */
public class SelectOptions implements Serializable {

	/**
	 * Id of the requester; the picked employee comes back in a SelectionEvent with this returnTo.
	 */
	public String returnTo;
	public OfflineDataManager.DataScope dataScope = OfflineDataManager.DataScope.ALL;
	/**
	 * Id of the employee shown as picked.
	 */
	public String selectedId;
	public String title;
	/**
	 * Offers a "no selection" row.
	 */
	public boolean showNoSelect;
	public boolean includeSubDepts;
	public boolean applyScopeToDepts;
	public boolean fromH5;
	/**
	 * Shows the picker as a panel beside the calling page.
	 */
	public boolean windowMode;
}
