/*
 * Declares a realmGet$ and realmSet$ accessor pair for each of six fields: the strings id, name
 * and brandId, the booleans isOther and isActive, and the int sort.
 */
package io.realm;

public interface CarModelRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$brandId();
    public void realmSet$brandId(String value);
    public boolean realmGet$isOther();
    public void realmSet$isOther(boolean value);
    public boolean realmGet$isActive();
    public void realmSet$isActive(boolean value);
    public int realmGet$sort();
    public void realmSet$sort(int value);
}
