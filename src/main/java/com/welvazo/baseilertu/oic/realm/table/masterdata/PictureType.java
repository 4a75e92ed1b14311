/*
 * Copies five fields between the Realm row and GraphPictureType in both directions, field for
 * field. id is the primary key, so rows with duplicate ids cannot coexist.
 */
package com.welvazo.baseilertu.oic.realm.table.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphPictureType;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm master-data row for a picture type. group and sort are carried into TaskImage through the
 * graph's type.
 */
public class PictureType extends RealmObject {
    @PrimaryKey
    private String id;
    private String name;
    /**
     * group and sort are kept exactly as given; this class does no grouping or ordering itself.
     */
    private String group;
    private boolean isActive;
    private int sort;

    public GraphPictureType toGraph() {
        GraphPictureType pictureType = new GraphPictureType();
        pictureType.setId(id);
        pictureType.setName(name);
        pictureType.setGroup(group);
        pictureType.setIsActive(isActive);
        pictureType.setSort(sort);
        return pictureType;
    }

    /**
     * Returns an unmanaged copy; the caller decides when it is written to Realm.
     */
    public static PictureType toRealm(GraphPictureType graphPictureType) {
        PictureType pictureType = new PictureType();
        pictureType.id = graphPictureType.getId();
        pictureType.name = graphPictureType.getName();
        pictureType.group = graphPictureType.getGroup();
        pictureType.isActive = graphPictureType.isActive();
        pictureType.sort = graphPictureType.getSort();
        return pictureType;
    }
}
