package com.welvazo.baseilertu.oic.realm.database.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphCarType;
import com.welvazo.baseilertu.oic.realm.database.BaseDB;
import com.welvazo.baseilertu.oic.realm.table.masterdata.CarType;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CarTypeDB extends BaseDB {

    String[] filedNames = new String[]{CarTypeFieldName.sort.toString(),CarTypeFieldName.name.toString()};

    /**
     * The local realm hides the inherited field, so this query runs on a separately obtained
     * default instance, closed once the rows are copied. Order is sort descending, then name ascending.
     */
    public List<GraphCarType> getCarTypeList() {

        Realm realm = Realm.getDefaultInstance();

        List<GraphCarType> carTypeList = new ArrayList<>();

        RealmResults<CarType> carTypes = realm.
                where(CarType.class).
                equalTo(CarTypeFieldName.isActive.toString(),true).
                findAllSorted(filedNames, sorts);

        for (CarType carType: carTypes)
        {
            carTypeList.add(carType.toGraph());
        }
        realm.close();

        return carTypeList;
    }

    /**
     * Constant names double as the CarType field names in queries.
     */
    public enum CarTypeFieldName {
        id,
        name,
        logo,
        logoPath,
        sort,
        isActive;
    }
}
