package io.realm;

public interface ProvinceRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public int realmGet$geoId();
    public void realmSet$geoId(int value);
    public boolean realmGet$isActive();
    public void realmSet$isActive(boolean value);
    public int realmGet$sort();
    public void realmSet$sort(int value);
}
