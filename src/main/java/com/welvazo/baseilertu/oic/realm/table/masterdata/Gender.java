/*
 * Copies the five gender fields one to one between the Realm row and GraphGender, in both
 * directions, reading and writing the fields directly. id is the primary key, so two entries with
 * one id cannot be stored as separate rows.
 */
package com.welvazo.baseilertu.oic.realm.table.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphGender;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm master-data row for a gender, converted to and from GraphGender.
 */
public class Gender extends RealmObject {
    @PrimaryKey
    private String id;
    private String name;
    private String group;
    private boolean isActive;
    private int sort;

    public GraphGender toGraph() {
        GraphGender gender = new GraphGender();
        gender.setId(id);
        gender.setName(name);
        gender.setGroup(group);
        gender.setIsActive(isActive);
        gender.setSort(sort);
        return gender;
    }

    /**
     * Returns an unmanaged object that the caller must store itself.
     */
    public static Gender toRealm(GraphGender graphGender) {
        Gender gender = new Gender();
        gender.id = graphGender.getId();
        gender.name = graphGender.getName();
        gender.group = graphGender.getGroup();
        gender.isActive = graphGender.isActive();
        gender.sort = graphGender.getSort();
        return gender;
    }
}
