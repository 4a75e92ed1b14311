package com.welvazo.baseilertu.oic.realm.table.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphPictureType;

import io.realm.PictureTypeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm master-data row for a picture type. group and sort are carried into TaskImage through the
 * graph's type.
 */
public class PictureType extends RealmObject implements PictureTypeRealmProxyInterface {
    @PrimaryKey
    private String id;
    private String name;
    private String group;
    private boolean isActive;
    private int sort;

    public PictureType() {
        // Managed proxies need their Realm context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public GraphPictureType toGraph() {
        GraphPictureType pictureType = new GraphPictureType();
        pictureType.setId(realmGet$id());
        pictureType.setName(realmGet$name());
        pictureType.setGroup(realmGet$group());
        pictureType.setIsActive(realmGet$isActive());
        pictureType.setSort(realmGet$sort());
        return pictureType;
    }

    public static PictureType toRealm(GraphPictureType graphPictureType) {
        PictureType pictureType = new PictureType();
        pictureType.realmSet$id(graphPictureType.getId());
        pictureType.realmSet$name(graphPictureType.getName());
        pictureType.realmSet$group(graphPictureType.getGroup());
        pictureType.realmSet$isActive(graphPictureType.isActive());
        pictureType.realmSet$sort(graphPictureType.getSort());
        return pictureType;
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
