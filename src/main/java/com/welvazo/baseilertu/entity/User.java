/*
 * Holds a user's identity, names, phone, type, active flag and image location. Only first and last
 * name can change after construction; the no-argument constructor leaves every field at its
 * default.
 */
package com.welvazo.baseilertu.entity;

import java.io.Serializable;

/**
 * Serializable because ChatMessage writes its sender with writeSerializable; the fields are
 * primitives, Strings and an enum, all of which serialize.
 */
public class User implements Serializable {

    public enum UserType {
        Me, Member, Friend, Request, U
    }

    private long id;
    private String username;
    private String firstName;
    private String lastName;
    private String phone;
    /**
     * One of the five UserType values, or null when built by the no-argument constructor.
     */
    private UserType type;
    private boolean active;
    private String imageUrl;
    private String imagePath;

    public User() {
    }

    public User(long id, String username, String firstName, String lastName, String phone, UserType type,
                boolean active, String imageUrl, String imagePath) {
        this.id = id;
        this.username = username;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.type = type;
        this.active = active;
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
    }

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public UserType getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }
}
