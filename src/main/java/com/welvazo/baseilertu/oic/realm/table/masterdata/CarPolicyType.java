/*
 * Holds one car policy type from master data as a Realm row keyed by its string id, and converts
 * it both ways with GraphCarPolicyType. toRealm builds a new unmanaged object that is stored only
 * once it is copied into a Realm. toGraph copies the current values out through the getters, which
 * pass through realmGet$ accessors that a Realm proxy subclass overrides.
 */
package com.welvazo.baseilertu.oic.realm.table.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphCarPolicyType;

import io.realm.CarPolicyTypeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class CarPolicyType extends RealmObject implements CarPolicyTypeRealmProxyInterface {
    /**
     * Realm keeps id unique in this table, so copying a second row with an existing id throws
     * unless copyToRealmOrUpdate is used.
     */
    @PrimaryKey
    private String id;
    /**
     * Primitive boolean, so an unset flag reads as inactive.
     */
    private boolean isActive;
    private String name;
    private int sort;

    public CarPolicyType() {
        // Managed proxies need their Realm context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Returns a new graph holding copies of the current values; on a managed row its Realm must be
     * open on the calling thread.
     */
    public GraphCarPolicyType toGraph() {
        GraphCarPolicyType graphCarPolicyType = new GraphCarPolicyType();
        graphCarPolicyType.setId(this.getId());
        graphCarPolicyType.setIsActive(this.isActive());
        graphCarPolicyType.setName(this.getName());
        graphCarPolicyType.setSort(this.getSort());
        return graphCarPolicyType;
    }

    /**
     * graphCarPolicyType must not be null, since its getters are called directly.
     */
    public static CarPolicyType toRealm(GraphCarPolicyType graphCarPolicyType) {
        CarPolicyType carPolicyType = new CarPolicyType();
        carPolicyType.setId(graphCarPolicyType.getId());
        carPolicyType.setActive(graphCarPolicyType.isActive());
        carPolicyType.setName(graphCarPolicyType.getName());
        carPolicyType.setSort(graphCarPolicyType.getSort());
        return carPolicyType;
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public boolean isActive() {
        return realmGet$isActive();
    }

    public void setActive(boolean active) {
        realmSet$isActive(active);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getSort() {
        return realmGet$sort();
    }

    public void setSort(int sort) {
        realmSet$sort(sort);
    }

    /**
     * These accessors only touch the fields; on a managed object the proxy's overrides read and
     * write the stored row instead.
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
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }
}
