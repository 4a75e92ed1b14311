/*
 * Holds one car brand from master data as a Realm row keyed by its string id, and converts it both
 * ways with GraphCarBrand. toRealm builds a new unmanaged object that is stored only once it is
 * copied into a Realm. toGraph reads the current values back out through the getters. Each getter
 * and setter goes through a realmGet$ or realmSet$ accessor, which touches the plain field here
 * and which a Realm proxy subclass overrides to reach the stored row.
 */
package com.welvazo.baseilertu.oic.realm.table.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphCarBrand;

import io.realm.CarBrandRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class CarBrand extends RealmObject implements CarBrandRealmProxyInterface {
    /**
     * Realm keeps id unique in this table, so copyToRealm of a brand whose id already exists
     * throws, while copyToRealmOrUpdate replaces the existing row.
     */
    @PrimaryKey
    private String id;
    /**
     * Primitive boolean, so a brand whose flag was never set reads as inactive.
     */
    private boolean isActive;
    private String logo;
    private String logoPath;
    private String name;
    private int sort;

    public CarBrand() {
        // Managed proxies need their Realm context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Returns a new graph object holding copies of the current field values; later changes to this
     * row do not reach the returned graph.
     */
    public GraphCarBrand toGraph() {
        GraphCarBrand brand = new GraphCarBrand();
        brand.setId(this.getId());
        brand.setIsActive(this.isActive());
        brand.setLogo(this.getLogo());
        brand.setLogoPath(this.getLogoPath());
        brand.setName(this.getName());
        brand.setSort(this.getSort());

        return brand;
    }

    /**
     * brand must not be null, since its getters are called directly.
     */
    public static CarBrand toRealm(GraphCarBrand brand) {
        CarBrand carBrand = new CarBrand();
        carBrand.setId(brand.getId());
        carBrand.setActive(brand.isActive());
        carBrand.setLogo(brand.getLogo());
        carBrand.setLogoPath(brand.getLogoPath());
        carBrand.setName(brand.getName());
        carBrand.setSort(brand.getSort());
        return carBrand;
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

    public String getLogo() {
        return realmGet$logo();
    }

    public void setLogo(String logo) {
        realmSet$logo(logo);
    }

    public String getLogoPath() {
        return realmGet$logoPath();
    }

    public void setLogoPath(String logoPath) {
        realmSet$logoPath(logoPath);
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
     * The realmGet$ and realmSet$ methods below only touch the fields; a Realm proxy subclass
     * overrides them so that managed objects read and write the stored row.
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
