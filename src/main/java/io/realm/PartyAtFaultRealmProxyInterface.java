package io.realm;

public interface PartyAtFaultRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$isActive();
    public void realmSet$isActive(boolean value);
    public int realmGet$sort();
    public void realmSet$sort(int value);
}
