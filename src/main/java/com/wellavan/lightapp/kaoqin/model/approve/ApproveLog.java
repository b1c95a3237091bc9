/*
 * One step of an approval history as ApplyListResult fills it from a request's logs;
 * CustomOperationView shows its time, falling back to fallbackTime, and its location.
 */
package com.wellavan.lightapp.kaoqin.model.approve;

import java.io.Serializable;

public class ApproveLog implements Serializable {
	public String fallbackTime = "";
	public String approver = "";
	public String approveTime = "";
	public String comment = "";
	public String exeTypeName = "";
	public String face = "";
	public String location = "";
	public String time = "";
	public String type = "";
	/** Where the step was done, "lat,lng". */
	public String coordinate = "";
}
