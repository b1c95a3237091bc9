/*
 * Bundles the target and the record of an upload in public fields, and each upload kind fills only
 * its own group: form pictures, visit records, attendance pictures or daily reports.
 * CustomerSubmitResult creates one only when a save returns a non-empty id, and sets just
 * businessId, so the caller fills the rest before uploading.
 */
package com.wellavan.lightapp.kehu.adapter;

import java.io.Serializable;

/**
 * Where and for which record the pictures of a form are uploaded.
 */
public class CustomerUploadParam implements Serializable {

	public String url;
	public String tenantId;
	public String uploadDir;
	public String uploadHandler;
	public String cmId;
	public String code;
	/**
	 * Server folder the files go to, e.g. "cm/" plus the tenant id.
	 */
	public String savePath;
	public String remark;
	/**
	 * Set by CustomerSubmitResult to the id returned by a customer save.
	 */
	public String businessId;
	public String flowCode;
	/**
	 * Code of the form field the pictures belong to.
	 */
	public String fieldName;
	/** 拜访失访记录的上传：记录id、数据、客户、应用和业务类型 */
	public String recordId;
	public String uploadData;
	public String customerId;
	public String appType;
	public String businessType;
	/**
	 * Upload target and record of attendance pictures (kaoqin): the server address, the record the
	 * pictures belong to and their type ids.
	 */
	public String uploadUrl;
	public String recordCode;
	public String dataId;
	public String enterpriseId;
	public String dataName;
	public String dataDate;
	public String dataTime;
	public String formId;
	public String extraData;
	public String typeId;
	public String subTypeId;
	/** 日报图片的上传（dailyreport）：记录、文件与模块 */
	public String id;
	public String name;
	public java.util.ArrayList<String> files;
	public java.util.ArrayList<String> fileNames;
	public String moduleId;
	public String menuId;
	public String dataCode;
	public String userId;
}
