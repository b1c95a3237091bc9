/*
 * Holds one sales district as a serializable bean of String fields.
 */
package com.wellavan.base.db.offlinedata;

import java.io.Serializable;

/**
 * One sales district; districts form a tree through parentId.
 */
public class Cmdisttab implements Serializable {

    private String id;
    private String code;
    private String name;
    /**
     * Holds only the parent's id, not a reference, so walking up the tree means loading each
     * parent by that id in turn.
     */
    private String parentId;
    private String departmentId;
    private String remark;

    public Cmdisttab() {
    }

    /**
     * Arguments follow field order and are all Strings, so a swapped pair compiles silently.
     */
    public Cmdisttab(String id, String code, String name, String parentId, String departmentId, String remark) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.parentId = parentId;
        this.departmentId = departmentId;
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
