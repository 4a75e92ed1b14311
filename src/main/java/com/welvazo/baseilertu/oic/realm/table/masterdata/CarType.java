/*
 * Holds one car type from master data as a Realm row keyed by its string id, and converts it both
 * ways with GraphCarType. Two extra constructors build partly filled objects from an id, or from
 * an id and a name. Every getter and setter goes through a realmGet$ or realmSet$ accessor, which
 * touches the plain field here and which a Realm proxy subclass overrides to reach the stored row.
 * Objects built here or by toRealm are unmanaged until they are copied into a Realm.
 */
package com.welvazo.baseilertu.oic.realm.table.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphCarType;

import io.realm.CarTypeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class CarType extends RealmObject implements CarTypeRealmProxyInterface {
    /**
     * Realm keeps id unique in this table, so copyToRealm of an existing id throws while
     * copyToRealmOrUpdate replaces the row.
     */
    @PrimaryKey
    private String id;
    private String name;
    /**
     * Primitive, so isActive reads false and sort reads 0 when they are never set.
     */
    private boolean isActive;
    private String logo;
    private String logoPath;
    private int sort;

    public String getLogoPath() {
        return realmGet$logoPath();
    }

    public void setLogoPath(String logoPath) {
        realmSet$logoPath(logoPath);
    }

    public CarType() {
        // Managed proxies need their Realm context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies the current values through the getters into a new GraphCarType; for a managed row its
     * Realm must be open on the calling thread.
     */
    public GraphCarType toGraph() {
        GraphCarType graph = new GraphCarType();
        graph.setId(this.getId());
        graph.setName(this.getName());
        graph.setIsActive(this.isActive());
        graph.setLogoPath(this.getLogoPath());
        graph.setLogo(this.getLogo());
        graph.setName(this.getName());
        graph.setSort(this.getSort());
        return graph;
    }

    /**
     * Returns a new unmanaged row that is persisted only once copied into a Realm. graphCarType
     * must not be null, since its getters are called directly.
     */
    public static CarType toRealm(GraphCarType graphCarType) {
        CarType carType = new CarType();
        carType.setId(graphCarType.getId());
        carType.setName(graphCarType.getName());
        carType.setActive(graphCarType.isActive());
        carType.setLogoPath(graphCarType.getLogoPath());
        carType.setLogo(graphCarType.getLogo());
        carType.setName(graphCarType.getName());
        carType.setSort(graphCarType.getSort());
        return carType;
    }

    public int getSort() {
        return realmGet$sort();
    }

    public void setSort(int sort) {
        realmSet$sort(sort);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public boolean isActive() {
        return realmGet$isActive();
    }

    public void setActive(boolean active) {
        realmSet$isActive(active);
    }

    /**
     * Fills only the primary key, leaving name, logo and logoPath null, isActive false and sort 0.
     * It repeats the proxy context injection because it calls the superclass constructor, not the
     * no-argument one.
     */
    public CarType(String id) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
    }

    /**
     * Fills the key and name only; the other fields keep their defaults as in the single-argument
     * constructor.
     */
    public CarType(String id, String name) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$name(name);
    }

    public String getLogo() {
        return realmGet$logo();
    }

    public void setLogo(String logo) {
        realmSet$logo(logo);
    }

    /**
     * The realmGet$ and realmSet$ methods below only touch the fields; a Realm proxy subclass
     * overrides them so that managed objects use the stored row, and its setters then need an open
     * write transaction.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isActive() {
        return isActive;
    }

    @Override
    public String realmGet$logo() {
        return logo;
    }

    @Override
    public String realmGet$logoPath() {
        return logoPath;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$sort() {
        return sort;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isActive(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public void realmSet$logo(String logo) {
        this.logo = logo;
    }

    @Override
    public void realmSet$logoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }
}
