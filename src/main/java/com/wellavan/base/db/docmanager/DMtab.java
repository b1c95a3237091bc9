/*
 * Serializable holder for one cached document entry of ten string fields, read and written by
 * DocManager through DMtabDao. DocManager uses several fields as query keys: tabId as a lookup id
 * expected to match one row, filePath as the value matched against a user id in queryByUser and
 * against "-1" in findRootId, tabType compared with "2" in the searches, and fileExt matched as
 * text.
 */
package com.wellavan.base.db.docmanager;

import java.io.Serializable;

public class DMtab implements Serializable {

	/**公共文档，缓存信息*/
	private String tabId;
	/**
	 * The entry that findRootId returns is the first one whose value here is "-1".
	 */
	private String filePath;
	private String tabType;
	private String tabTitle;
	private String fileExt;
	private String fileSize;
	private String fileDate;
	private String fileOwner;
	
	private String fileStatus;
	private String fileRemark;
	
	public DMtab() {
		super();
	}
	
	/**
	 * All ten fields are strings, so sizes, dates and types are stored and compared as text;
	 * queryByUser's sort on tabType is therefore lexical.
	 */
	public DMtab(String tabId, String filePath, String tabType,
			String tabTitle, String fileExt, String fileSize, String fileDate,
			String fileOwner, String fileStatus, String fileRemark) {
		super();
		this.tabId = tabId;
		this.filePath = filePath;
		this.tabType = tabType;
		this.tabTitle = tabTitle;
		this.fileExt = fileExt;
		this.fileSize = fileSize;
		this.fileDate = fileDate;
		this.fileOwner = fileOwner;
		this.fileStatus = fileStatus;
		this.fileRemark = fileRemark;
	}

	public String getTabId() {
		return tabId;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getTabType() {
		return tabType;
	}

	public void setTabType(String tabType) {
		this.tabType = tabType;
	}

	public String getTabTitle() {
		return tabTitle;
	}

	public void setTabTitle(String tabTitle) {
		this.tabTitle = tabTitle;
	}

	public String getFileExt() {
		return fileExt;
	}

	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileDate() {
		return fileDate;
	}

	public void setFileDate(String fileDate) {
		this.fileDate = fileDate;
	}

	public String getFileOwner() {
		return fileOwner;
	}

	public void setFileOwner(String fileOwner) {
		this.fileOwner = fileOwner;
	}

	public String getFileStatus() {
		return fileStatus;
	}

	public void setFileStatus(String fileStatus) {
		this.fileStatus = fileStatus;
	}

	public String getFileRemark() {
		return fileRemark;
	}

	public void setFileRemark(String fileRemark) {
		this.fileRemark = fileRemark;
	}

	
	
}
