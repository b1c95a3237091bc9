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
	public String businessId;
	public String flowCode;
	/**
	 * Code of the form field the pictures belong to.
	 */
	public String fieldName;
}
