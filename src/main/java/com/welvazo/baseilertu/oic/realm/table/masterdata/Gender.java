package com.welvazo.baseilertu.oic.realm.table.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphGender;

import io.realm.GenderRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm master-data row for a gender, converted to and from GraphGender.
 */
public class Gender extends RealmObject implements GenderRealmProxyInterface {
    @PrimaryKey
    private String id;
    private String name;
    private String group;
    private boolean isActive;
    private int sort;

    public Gender() {
        // Managed proxies need their Realm context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public GraphGender toGraph() {
        GraphGender gender = new GraphGender();
        gender.setId(realmGet$id());
        gender.setName(realmGet$name());
        gender.setGroup(realmGet$group());
        gender.setIsActive(realmGet$isActive());
        gender.setSort(realmGet$sort());
        return gender;
    }

    public static Gender toRealm(GraphGender graphGender) {
        Gender gender = new Gender();
        gender.realmSet$id(graphGender.getId());
        gender.realmSet$name(graphGender.getName());
        gender.realmSet$group(graphGender.getGroup());
        gender.realmSet$isActive(graphGender.isActive());
        gender.realmSet$sort(graphGender.getSort());
        return gender;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$group() {
        return group;
    }

    @Override
    public void realmSet$group(String group) {
        this.group = group;
    }

    @Override
    public boolean realmGet$isActive() {
        return isActive;
    }

    @Override
    public void realmSet$isActive(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public int realmGet$sort() {
        return sort;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }
}
