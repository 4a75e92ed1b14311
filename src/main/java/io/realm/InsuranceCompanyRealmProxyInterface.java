/*
 * Declares paired realmGet$ and realmSet$ accessors for a record with a text id, name, logo and
 * logo path, telephone, an int sort value, and boolean flags for active and broker status and five
 * feature switches. Each getter has a setter with the same suffix and type, so a value stored
 * through a setter is read back through the getter of that suffix.
 */
package io.realm;

public interface InsuranceCompanyRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$logo();
    public void realmSet$logo(String value);
    public String realmGet$logoPath();
    public void realmSet$logoPath(String value);
    public int realmGet$sort();
    public void realmSet$sort(int value);
    public boolean realmGet$isActive();
    public void realmSet$isActive(boolean value);
    public String realmGet$tel();
    public void realmSet$tel(String value);
    /**
     * isContact is typed String, unlike the other is-prefixed flags here, so callers must treat it
     * as text rather than a boolean.
     */
    public String realmGet$isContact();
    public void realmSet$isContact(String value);
    public boolean realmGet$isBroker();
    public void realmSet$isBroker(boolean value);
    public boolean realmGet$featureRoadside();
    public void realmSet$featureRoadside(boolean value);
    public boolean realmGet$featureLert();
    public void realmSet$featureLert(boolean value);
    public boolean realmGet$featureIsp();
    public void realmSet$featureIsp(boolean value);
    public boolean realmGet$featureDry();
    public void realmSet$featureDry(boolean value);
    public boolean realmGet$featureK4k();
    public void realmSet$featureK4k(boolean value);
}
