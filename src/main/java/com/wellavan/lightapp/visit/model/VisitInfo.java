/*
 * Holds one visit record as public string fields, together with the CustomerInfo the visit belongs
 * to, and can be serialized whole. The copy constructor copies every field from another instance
 * in a single pass. getCustomer never returns null: it hands back an empty CustomerInfo when none
 * is set.
 */
package com.wellavan.lightapp.visit.model;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

import java.io.Serializable;

/**
 * Serializable, so any customer set on it must be serializable as well for the whole object to
 * serialize.
 */
public class VisitInfo implements Serializable {
    public String recordId;
    public String visitId;
    public String visitorId;
    public String customerId;
    public String visitorName;
    public String routeName;
    public String routeId;
    public String remark;
    public String planTime;
    public String startTime;
    public String endTime;
    public String visitStatus;
    public String visitType;
    public String arriveStatus;
    public String visitState;
    public String address;
    public String latitude;
    public String longitude;
    public String photoIds;
    public String reason;
    public String lostReason;
    public String lostRemark;
    public String summary;
    public String finishWork;
    public String finishWorkRemark;
    public String isFinish;
    /** 计划状态的选择：1 执行 0 不执行 */
    public String flag;
    public CustomerInfo customer; //客户信息

    /**
     * Leaves every field null, including customer.
     */
    public VisitInfo() {
    }

    /**
     * 该构造函数用于从一个已有的对象copy构造
     */
    public VisitInfo(VisitInfo src) {
        // A null source returns an object with every field null, just as the no-argument
        // constructor does.
        if (null != src) {
            this.recordId = src.recordId;
            this.visitId = src.visitId;
            this.visitorId = src.visitorId;
            this.customerId = src.customerId;
            this.visitorName = src.visitorName;
            this.routeName = src.routeName;
            this.routeId = src.routeId;
            this.remark = src.remark;
            this.planTime = src.planTime;
            this.startTime = src.startTime;
            this.endTime = src.endTime;
            this.visitStatus = src.visitStatus;
            this.visitType = src.visitType;
            this.arriveStatus = src.arriveStatus;
            this.visitState = src.visitState;
            this.address = src.address;
            this.latitude = src.latitude;
            this.longitude = src.longitude;
            this.photoIds = src.photoIds;
            this.reason = src.reason;
            this.lostReason = src.lostReason;
            this.lostRemark = src.lostRemark;
            this.summary = src.summary;
            this.finishWork = src.finishWork;
            this.finishWorkRemark = src.finishWorkRemark;
            this.isFinish = src.isFinish;
            this.flag = src.flag;
            // Only the reference is copied, so the copy and the source share one CustomerInfo and
            // changes to it show through both.
            this.customer = src.customer;//客户信息
        }
    }

    public CustomerInfo getCustomer() {
        // The empty CustomerInfo made here is not stored in the field, so changes made to it never
        // reach this record, and each call returns a new object.
        return (customer == null ? new CustomerInfo() : customer);
    }

    public void setCustomer(CustomerInfo customer) {
        this.customer = customer;
    }

}
