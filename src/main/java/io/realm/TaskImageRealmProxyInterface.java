/*
 * Declares realmGet$ and realmSet$ accessor pairs for a task image record: long id, parent id and
 * picture id, date taken, description, seq and sort numbers, path and name, an approval flag,
 * group, token, image type and damage codes, coordinates and a reject comment. Each getter returns
 * the same type its setter accepts.
 */
package io.realm;

public interface TaskImageRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$pictureDateTaken();
    public void realmSet$pictureDateTaken(String value);
    public long realmGet$parentId();
    public void realmSet$parentId(long value);
    public long realmGet$pictureId();
    public void realmSet$pictureId(long value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public int realmGet$seq();
    public void realmSet$seq(int value);
    public int realmGet$sort();
    public void realmSet$sort(int value);
    public String realmGet$path();
    public void realmSet$path(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * isApproved uses boxed Boolean, so unlike the primitive fields it can hold null as a third
     * state besides true and false.
     */
    public Boolean realmGet$isApproved();
    public void realmSet$isApproved(Boolean value);
    public String realmGet$group();
    public void realmSet$group(String value);
    public String realmGet$picture_token();
    public void realmSet$picture_token(String value);
    public String realmGet$imageTypeId();
    public void realmSet$imageTypeId(String value);
    /**
     * Damage part and image type ids are Strings, unlike the long id, parentId and pictureId.
     */
    public String realmGet$damagePartId();
    public void realmSet$damagePartId(String value);
    public String realmGet$damage_level_code();
    public void realmSet$damage_level_code(String value);
    /**
     * Coordinates are primitive double, so a missing location cannot be stored as null.
     */
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public String realmGet$rejectComment();
    public void realmSet$rejectComment(String value);
}
