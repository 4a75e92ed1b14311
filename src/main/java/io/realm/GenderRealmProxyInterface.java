package io.realm;

public interface GenderRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$group();
    public void realmSet$group(String value);
    public boolean realmGet$isActive();
    public void realmSet$isActive(boolean value);
    public int realmGet$sort();
    public void realmSet$sort(int value);
}
