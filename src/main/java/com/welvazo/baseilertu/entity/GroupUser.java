/*
 * Pairs a group id with a user id, both fixed at construction; without equals, sets keep duplicate
 * pairs.
 */
package com.welvazo.baseilertu.entity;

/**
 * Membership of a user in a group.
 */
public class GroupUser {

    private long groupId;
    private long userId;

    public GroupUser(long groupId, long userId) {
        this.groupId = groupId;
        this.userId = userId;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getUserId() {
        return userId;
    }
}
