/*
 * Holds one employee of the offline address book as a serializable bean, mostly Strings plus a
 * primitive sort value and enabled flag.
 */
package com.wellavan.base.db.offlinedata;

import java.io.Serializable;

/**
 * One employee row of the offline address book, mapped by EmptabDao.
 */
public class EmployeeRecord implements Serializable {

    private String id;
    private String name;
    /**
     * spell is stored as set and never derived from name here, so the two drift apart when only
     * one is updated.
     */
    private String spell;
    private String mobile;
    private String email;
    private String position;
    /**
     * deptId and managerId keep ids only, so department and manager details need separate lookups;
     * nothing here checks that the ids resolve.
     */
    private String deptId;
    private String managerId;
    private String officePhone;
    private String fax;
    private String address;
    private String title;
    /**
     * selfFlag is text, so any yes/no meaning it carries is compared as a string.
     */
    private String selfFlag;
    private String remark;
    /**
     * Primitives: a record made with the no-arg constructor starts with sortValue 0.0 and enabled
     * false, so it reads as disabled until setEnabled(true), and neither field can be null.
     */
    private double sortValue;
    private boolean enabled;

    public EmployeeRecord() {
    }

    /**
     * Sixteen arguments in field order; the fourteen Strings can be swapped without a compile
     * error, so callers must keep the order exactly.
     */
    public EmployeeRecord(String id, String name, String spell, String mobile, String email, String position, String deptId, String managerId, String officePhone, String fax, String address, String title, String selfFlag, String remark, double sortValue, boolean enabled) {
        this.id = id;
        this.name = name;
        this.spell = spell;
        this.mobile = mobile;
        this.email = email;
        this.position = position;
        this.deptId = deptId;
        this.managerId = managerId;
        this.officePhone = officePhone;
        this.fax = fax;
        this.address = address;
        this.title = title;
        this.selfFlag = selfFlag;
        this.remark = remark;
        this.sortValue = sortValue;
        this.enabled = enabled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelfFlag() {
        return selfFlag;
    }

    public void setSelfFlag(String selfFlag) {
        this.selfFlag = selfFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getSortValue() {
        return sortValue;
    }

    public void setSortValue(double sortValue) {
        this.sortValue = sortValue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
