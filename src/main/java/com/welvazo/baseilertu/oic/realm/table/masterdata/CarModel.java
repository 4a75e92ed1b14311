/*
 * Holds one car model from master data as a Realm row keyed by string id, and converts it both
 * ways with GraphCarModel. The model points to its brand only through the brandId string, not
 * through a Realm link. toRealm builds a new unmanaged object that is stored only when it is
 * copied into a Realm. The getters and setters go through realmGet$ and realmSet$ accessors that a
 * Realm proxy subclass overrides to reach the stored row.
 */
package com.welvazo.baseilertu.oic.realm.table.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphCarModel;

import io.realm.CarModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class CarModel extends RealmObject implements CarModelRealmProxyInterface {
    /**
     * Realm enforces one row per id, so copying a second model with the same id throws unless
     * copyToRealmOrUpdate is used.
     */
    @PrimaryKey
    public String id;
    public String name;
    public boolean isActive;
    /**
     * Plain string id of the brand, so deleting or changing a brand does not touch the models that
     * name it.
     */
    public String brandId;
    /**
     * Primitive flags, so isActive and isOther read as false unless they are set.
     */
    public boolean isOther;
    public int sort;

    public CarModel() {
        // Managed proxies need their Realm context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public GraphCarModel toGraph() {
        GraphCarModel model = new GraphCarModel();
        model.setId(this.getId());
        model.setName(this.getName());
        model.setIsActive(this.isActive());
        model.setOther(this.isOther());
        model.setBrandId(this.getBrandId());
        model.setSort(this.getSort());
        return model;
    }

    /**
     * graphCarModel must not be null, since its getters are called directly; the returned model is
     * unmanaged until copied into a Realm.
     */
    public static CarModel toRealm(GraphCarModel graphCarModel) {
        CarModel model = new CarModel();
        model.setId(graphCarModel.getId());
        model.setName(graphCarModel.getName());
        model.setActive(graphCarModel.isActive());
        model.setOther(graphCarModel.getOther());
        model.setBrandId(graphCarModel.getBrandId());
        model.setSort(graphCarModel.getSort());
        return model;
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


    /**
     * Sets only the primary key, so name and brandId stay null, both flags false and sort 0. It
     * repeats the proxy context injection because it calls the superclass constructor, not the
     * no-argument one.
     */
    public CarModel(String modelId) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(modelId);
    }


    public String getBrandId() {
        return realmGet$brandId();
    }

    public void setBrandId(String brandId) {
        realmSet$brandId(brandId);
    }

    public boolean isOther() {
        return realmGet$isOther();
    }

    public void setOther(boolean other) {
        realmSet$isOther(other);
    }

    /**
     * The realmGet$ and realmSet$ methods below only touch the public fields; a Realm proxy
     * subclass overrides them so that managed objects use the stored row.
     */
    @Override
    public String realmGet$brandId() {
        return brandId;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isActive() {
        return isActive;
    }

    @Override
    public boolean realmGet$isOther() {
        return isOther;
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
    public void realmSet$brandId(String brandId) {
        this.brandId = brandId;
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
    public void realmSet$isOther(boolean isOther) {
        this.isOther = isOther;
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
