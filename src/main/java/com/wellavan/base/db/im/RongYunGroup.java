/*
 * Holds one group row: the group's id and name plus the id of the user it belongs to, and a Long
 * row id. RongYunGroupManager saves these and looks them up by group id and user id.
 */
package com.wellavan.base.db.im;

import java.io.Serializable;

/**
 * A chat group as one user of this device sees it; (groupId, userId) is unique.
 */
public class RongYunGroup implements Serializable {

    /**
     * A boxed Long, so it can be null; the group and user ids, not this field, are what the
     * manager queries by.
     */
    private Long id;
    private String groupId;
    private String groupName;
    private String userId;

    public RongYunGroup() {
    }

    public RongYunGroup(Long id, String groupId, String groupName, String userId) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
