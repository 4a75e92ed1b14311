/*
 * Copies six fields between the Realm row and GraphProvince in both directions, one to one, with
 * no defaults or checks. id is the primary key, so a province id maps to at most one row.
 */
package com.welvazo.baseilertu.oic.realm.table.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphProvince;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm master-data row for a province, converted to and from GraphProvince.
 */
public class Province extends RealmObject {
    @PrimaryKey
    private String id;
    private String name;
    private String title;
    /**
     * A plain int copied as is; this class attaches no meaning to it.
     */
    private int geoId;
    private boolean isActive;
    private int sort;

    public GraphProvince toGraph() {
        GraphProvince province = new GraphProvince();
        province.setId(id);
        province.setName(name);
        province.setTitle(title);
        province.setGeoId(geoId);
        province.setIsActive(isActive);
        province.setSort(sort);
        return province;
    }

    /**
     * Returns an unmanaged object for the caller to store.
     */
    public static Province toRealm(GraphProvince graphProvince) {
        Province province = new Province();
        province.id = graphProvince.getId();
        province.name = graphProvince.getName();
        province.title = graphProvince.getTitle();
        province.geoId = graphProvince.getGeoId();
        province.isActive = graphProvince.isActive();
        province.sort = graphProvince.getSort();
        return province;
    }
}
