/*
 * Holds one attendance reminder as a serializable bean of String fields, the row type
 * KaoqinDbManager saves and queries.
 */
package com.wellavan.base.db.kqtx;

import java.io.Serializable;

/**
 * One attendance reminder: id is the reminder's time "yyyy-MM-dd HH:mm:ss", date the weekday
 * (Calendar.DAY_OF_WEEK), userId "1" for going to work and "2" for going off, type the sign-in state (empty until signed).
 */
public class KaoqinItem implements Serializable {

    /**
     * Also the primary key: saving another item with the same id replaces the stored one, and
     * because the format is fixed width, ids sort as text in time order.
     */
    private String id;
    private String date;
    private String userId;
    private String empId;
    private String type;
    /**
     * startTime and endTime are free text; no format is parsed or checked here.
     */
    private String startTime;
    private String endTime;

    public KaoqinItem() {
    }

    /**
     * Seven String arguments in field order; swapping two still compiles, so keep the positions
     * exact.
     */
    public KaoqinItem(String id, String date, String userId, String empId, String type, String startTime, String endTime) {
        this.id = id;
        this.date = date;
        this.userId = userId;
        this.empId = empId;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
