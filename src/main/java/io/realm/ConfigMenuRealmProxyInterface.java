/*
 * Get and set accessor pair for a long id and one boolean display flag.
 */
package io.realm;

public interface ConfigMenuRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public boolean realmGet$isDisplayUberCode();
    public void realmSet$isDisplayUberCode(boolean value);
}
