/*
 * Read-only group record: id, name and image URL and path are fixed by the constructor; with no
 * equals, two instances with the same id stay distinct.
 */
package com.welvazo.baseilertu.entity;

public class Group {

    private long id;
    private String groupName;
    private String imageUrl;
    private String imagePath;

    public Group(long id, String groupName, String imageUrl, String imagePath) {
        this.id = id;
        this.groupName = groupName;
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
    }

    public long getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }
}
