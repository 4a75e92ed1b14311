package com.welvazo.baseilertu.oic.realm.table.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphProvince;

import io.realm.ProvinceRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm master-data row for a province, converted to and from GraphProvince.
 */
public class Province extends RealmObject implements ProvinceRealmProxyInterface {
    @PrimaryKey
    private String id;
    private String name;
    private String title;
    private int geoId;
    private boolean isActive;
    private int sort;

    public Province() {
        // Managed proxies need their Realm context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public GraphProvince toGraph() {
        GraphProvince province = new GraphProvince();
        province.setId(realmGet$id());
        province.setName(realmGet$name());
        province.setTitle(realmGet$title());
        province.setGeoId(realmGet$geoId());
        province.setIsActive(realmGet$isActive());
        province.setSort(realmGet$sort());
        return province;
    }

    public static Province toRealm(GraphProvince graphProvince) {
        Province province = new Province();
        province.realmSet$id(graphProvince.getId());
        province.realmSet$name(graphProvince.getName());
        province.realmSet$title(graphProvince.getTitle());
        province.realmSet$geoId(graphProvince.getGeoId());
        province.realmSet$isActive(graphProvince.isActive());
        province.realmSet$sort(graphProvince.getSort());
        return province;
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
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public int realmGet$geoId() {
        return geoId;
    }

    @Override
    public void realmSet$geoId(int geoId) {
        this.geoId = geoId;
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
