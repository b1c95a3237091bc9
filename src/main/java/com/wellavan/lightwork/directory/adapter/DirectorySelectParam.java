/*
 * Carries the multi picker's options, plus those of the department tree picker, across an Intent
 * as a Serializable, so every field and any list put in it must serialize.
 */
package com.wellavan.lightwork.directory.adapter;

import com.wellavan.base.db.offlinedata.OfflineDataManager;

import java.io.Serializable;
import java.util.List;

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
	/**
	 * Defaults to the whole address book when the caller sets no scope.
	 */
	public OfflineDataManager.DataScope dataScope = OfflineDataManager.DataScope.ALL;
	/** Ids shown as picked but not changeable. */
	public List<String> unEnableIds;
	public boolean windowMode;
	/** Departments without members may be picked too. */
	public boolean departmentWithoutMan;
	/**
	 * Shown as the screen title only when non-empty; otherwise the layout's own title stays.
	 */
	public String title;

	// The department tree picker (DirectoryDepartmentSelectMultiModeActivity, SelectAdapter).
	/** Ids checked once the tree is shown, and ids shown checked but locked. */
	public List<String> checkedKeys;
	public List<String> disabledKeys;
	/** Comma-separated ids checked among children as they load. */
	public String preselectedKeys;
	/** Departments are picked, not their employees; the tree lists no employees. */
	public boolean flatList;
	public boolean showDepartments;
	/** The scope applies to the departments too; otherwise they are listed with SELF. */
	public boolean useScope;
	/**
	 * Integer.MAX_VALUE leaves the count unlimited in practice.
	 */
	public int maxSelectCount = Integer.MAX_VALUE;
	/** 1: a single pick confirms at once. */
	public int selectMode;
}
