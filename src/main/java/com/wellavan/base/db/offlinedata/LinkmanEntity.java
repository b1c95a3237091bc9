/*
 * Holds one customer contact as a serializable bean in which every field, the birthday included,
 * is a String stored as given.
 */
package com.wellavan.base.db.offlinedata;

import java.io.Serializable;

/**
 * One customer contact (linkman) of the offline data.
 */
public class LinkmanEntity implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class's members; adding,
     * removing or retyping a field changes it, and copies serialized before then fail to read
     * back.
     */
    private String id;
    private String customerId;
    /**
     * customerName is this object's own copy beside customerId; changing the customer's name
     * elsewhere does not update it here.
     */
    private String customerName;
    private String name;
    /**
     * namePy is stored as set and not derived from name here, so the two change independently.
     */
    private String namePy;
    private String mobile;
    private String tel;
    private String position;
    private String department;
    private String email;
    private String sex;
    /**
     * birthday is plain text with no format parsed or checked, so string order is date order only
     * when every value shares one fixed-width layout.
     */
    private String birthday;
    private String address;
    private String qq;
    private String wechat;
    private String hobby;
    private String remark;
    /**
     * status is text, so values must be compared as strings, not numbers.
     */
    private String status;

    public LinkmanEntity() {
    }

    /**
     * Eighteen String arguments in field order; any two can be swapped without a compile error, so
     * keep the order exactly.
     */
    public LinkmanEntity(String id, String customerId, String customerName, String name, String namePy, String mobile, String tel, String position, String department, String email, String sex, String birthday, String address, String qq, String wechat, String hobby, String remark, String status) {
        this.id = id;
        this.customerId = customerId;
        this.customerName = customerName;
        this.name = name;
        this.namePy = namePy;
        this.mobile = mobile;
        this.tel = tel;
        this.position = position;
        this.department = department;
        this.email = email;
        this.sex = sex;
        this.birthday = birthday;
        this.address = address;
        this.qq = qq;
        this.wechat = wechat;
        this.hobby = hobby;
        this.remark = remark;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePy() {
        return namePy;
    }

    public void setNamePy(String namePy) {
        this.namePy = namePy;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
