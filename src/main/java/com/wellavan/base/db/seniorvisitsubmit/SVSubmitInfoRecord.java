/*
 * Holds one queued visit-submit row for SVSubmitInfoDao as plain string fields, set through the
 * full constructor or the setters. VisitSubmitManager inserts or replaces these rows and hands
 * them out oldest first by submitTime. It deletes them by dataPath, or when userId or deviceId
 * differs from the current pair. toString builds a one-line summary of the fields that identify a
 * submission.
 */
package com.wellavan.base.db.seniorvisitsubmit;

import java.io.Serializable;

/**
 * 用来与SVSubmitInfoDao对应，数据库记录的实体对象
 */
public class SVSubmitInfoRecord implements Serializable {
    private String recordKey;
    private String cmId;
    private String cmName;
    /**
     * deleteInfosByDataPath removes every row whose dataPath equals the given value, so several
     * rows that share one path are deleted together.
     */
    private String dataPath;
    private String status;
    private String funId;
    private String funName;
    /**
     * This is the queue's sort key: getFirstInfo takes the row with the smallest value, and
     * listInfos returns all rows in ascending order of it.
     */
    private String submitTime;
    private String deviceId;
    /**
     * deleteInfosNotMatching drops a row when either userId or deviceId differs from the values
     * passed; for example, a row from the same user on another device is removed.
     */
    private String userId;
    private String remark;

    public SVSubmitInfoRecord(){}

    /**
     * Arguments follow the field declaration order and end with userId and then remark, the field
     * that has no counterpart in the cache record.
     */
    public SVSubmitInfoRecord(String recordKey, String cmId, String cmName, String dataPath, String status, String funId, String funName, String submitTime, String deviceId, String userId, String remark) {
        this.recordKey = recordKey;
        this.cmId = cmId;
        this.cmName = cmName;
        this.dataPath = dataPath;
        this.status = status;
        this.funId = funId;
        this.funName = funName;
        this.submitTime = submitTime;
        this.deviceId = deviceId;
        this.userId = userId;
        this.remark = remark;
    }

    public String getRecordKey() {
        return recordKey;
    }

    public void setRecordKey(String recordKey) {
        this.recordKey = recordKey;
    }

    public String getCmId() {
        return cmId;
    }

    public void setCmId(String cmId) {
        this.cmId = cmId;
    }

    public String getCmName() {
        return cmName;
    }

    public void setCmName(String cmName) {
        this.cmName = cmName;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFunId() {
        return funId;
    }

    public void setFunId(String funId) {
        this.funId = funId;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString(){
        return "userid:" + this.userId + "  funid:" + this.funId + "  funname:" + this.funName       + "  cmid:" + this.cmId + "  cmname:" + this.cmName
                + "  datapath:" + this.dataPath + "  submittime:" + this.submitTime;
    }
}
