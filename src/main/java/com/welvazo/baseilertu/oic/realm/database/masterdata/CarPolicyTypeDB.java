/*
 * Lists active car policy types as GraphCarPolicyType objects, ordered by sort descending, then
 * name ascending.
 */
package com.welvazo.baseilertu.oic.realm.database.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphCarPolicyType;
import com.welvazo.baseilertu.oic.realm.database.BaseDB;
import com.welvazo.baseilertu.oic.realm.table.masterdata.CarPolicyType;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CarPolicyTypeDB extends BaseDB {

    /**
     * Pairs by index with the inherited sorts: sort descending, then name ascending.
     */
    String[] filedNames = new String[]{CarPolicyTypeName.sort.toString(),CarPolicyTypeName.name.toString()};

    public List<GraphCarPolicyType> getCarPolicyTypes() {
        List<GraphCarPolicyType> list = new ArrayList<>();

        RealmResults<CarPolicyType> types = realm.where(CarPolicyType.class).equalTo(CarPolicyTypeName.isActive.toString(),true).findAllSorted(filedNames, sorts);

        for (CarPolicyType policyType : types) {
            list.add(policyType.toGraph());
        }
        return list;
    }

    public enum CarPolicyTypeName {
        id,
        name,
        group,
        isActive,
        sort
    }
}
