/*
 * Holds one membership row linking a user id to a group id, with a nullable Long row id;
 * RongYunGroupManager saves these in batches and lists them by ascending id.
 */
package com.wellavan.base.db.im;

import java.io.Serializable;

/**
 * One member of a chat group; (groupId, userId) is unique.
 */
public class RongYunGroupMember implements Serializable {

    private Long id;
    private String groupId;
    private String userId;

    public RongYunGroupMember() {
    }

    public RongYunGroupMember(Long id, String groupId, String userId) {
        this.id = id;
        this.groupId = groupId;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
