/*
 * Holds one row of the visit-submit cache table as plain string fields, set through the full
 * constructor or the setters and read back through the getters. VisitSubmitManager saves these
 * with insertOrReplace, lists them for one userId, funId and cmId ordered by cacheTime, and
 * deletes them either by that same triple or when deviceId differs from the current device.
 * Because it is Serializable, a whole record can go through Java serialization.
 */
package com.wellavan.base.db.seniorvisitsubmit;

import java.io.Serializable;

/**
 * 拜访提交缓存的实体对象
 */
public class SVSubmitCacheRecord implements Serializable {
    /**
     * getLatestCache sorts by this field in descending order, so among the rows for one userId,
     * funId and cmId, the one with the greatest cacheId is returned as the latest.
     */
    private String cacheId;
    private String cmId;
    private String cmName;
    private String dataPath;
    private String status;
    private String funId;
    private String funName;
    /**
     * listCaches returns the matching rows in ascending order of this value.
     */
    private String cacheTime;
    /**
     * deleteCachesNotMatching removes every row whose deviceId differs from the one passed, so
     * rows saved under another device do not survive that call.
     */
    private String deviceId;
    private String userType;
    private String userId;

    public SVSubmitCacheRecord(){
    }

    /**
     * Takes every field in declaration order, with userType just before userId; swapping two
     * adjacent strings still compiles but stores the values in the wrong fields.
     */
    public SVSubmitCacheRecord(String cacheId, String cmId, String cmName, String dataPath, String status, String funId, String funName, String cacheTime, String deviceId, String userType, String userId) {
        this.cacheId = cacheId;
        this.cmId = cmId;
        this.cmName = cmName;
        this.dataPath = dataPath;
        this.status = status;
        this.funId = funId;
        this.funName = funName;
        this.cacheTime = cacheTime;
        this.deviceId = deviceId;
        this.userType = userType;
        this.userId = userId;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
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

    public String getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(String cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
