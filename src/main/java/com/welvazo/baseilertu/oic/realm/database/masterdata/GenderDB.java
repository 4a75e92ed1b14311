/*
 * Lists active genders as GraphGender objects, ordered by sort descending, then name ascending.
 */
package com.welvazo.baseilertu.oic.realm.database.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphGender;
import com.welvazo.baseilertu.oic.realm.database.BaseDB;
import com.welvazo.baseilertu.oic.realm.table.masterdata.Gender;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class GenderDB extends BaseDB {

    /**
     * Pairs by index with the inherited sorts, so a higher sort value comes first.
     */
    String[] filedNames = new String[]{GenderFieldName.sort.toString(),GenderFieldName.name.toString()};

    public List<GraphGender> getGenderList() {
        List<GraphGender> list = new ArrayList<>();

        RealmResults<Gender> rows = realm.where(Gender.class).equalTo(GenderFieldName.isActive.toString(),true).findAllSorted(filedNames, sorts);

        for (Gender data : rows) {
            list.add(data.toGraph());
        }
        return list;
    }

    public enum GenderFieldName {
        id,
        name,
        group,
        isActive,
        sort
    }

}
