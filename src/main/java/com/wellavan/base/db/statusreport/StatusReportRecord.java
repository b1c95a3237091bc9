/*
 * Holds one row of the status-report dictionary table: a Long record id plus status text, report
 * date and remark strings. The session registers this class with StatusReportDao, which reads and
 * sets the fields through plain accessors.
 */
package com.wellavan.base.db.statusreport;

import java.io.Serializable;

/**
 * 状态填报字典表的实体对象
 */
public class StatusReportRecord implements Serializable {

	/**
	 * A Long rather than a long, so a record can exist with no id set, such as one built with the
	 * empty constructor.
	 */
	private Long recordId;
	private String statusText;
	private String reportDate;
	private String remark;

	public StatusReportRecord() {
	}

	public StatusReportRecord(Long recordId, String statusText, String reportDate, String remark) {
		this.recordId = recordId;
		this.statusText = statusText;
		this.reportDate = reportDate;
		this.remark = remark;
	}

	public Long getRecordId() {
		return recordId;
	}

	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatusText() {
		return statusText;
	}

	public String getReportDate() {
		return reportDate;
	}

	public String getRemark() {
		return remark;
	}

}
