/*
 * Declares realmGet$ and realmSet$ pairs for six car-brand columns: id, isActive, logo, logoPath,
 * name and sort. An implementing class must supply all twelve methods.
 */
package io.realm;

public interface CarBrandRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public boolean realmGet$isActive();
    public void realmSet$isActive(boolean value);
    public String realmGet$logo();
    public void realmSet$logo(String value);
    public String realmGet$logoPath();
    public void realmSet$logoPath(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$sort();
    public void realmSet$sort(int value);
}
