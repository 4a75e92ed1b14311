/*
 * Reads car brands from Realm and turns them into GraphCarBrand objects. Every query is limited to
 * active brands. Lists come back ordered by sort descending, then name ascending, by pairing
 * filedNames with the inherited sort directions.
 */
package com.welvazo.baseilertu.oic.realm.database.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphCarBrand;
import com.welvazo.baseilertu.oic.realm.database.BaseDB;
import com.welvazo.baseilertu.oic.realm.table.masterdata.CarBrand;

import io.realm.Case;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CarBrandDB extends BaseDB {

    /**
     * The field order matters because it pairs with the directions in sorts. For example, a brand
     * with sort 5 comes before one with sort 1, and equal sort values fall back to A–Z by name.
     */
    String[] filedNames = new String[]{CarBrandFieldName.sort.toString(),CarBrandFieldName.name.toString()};

    public List<GraphCarBrand> getCarBrandList() {
        List<GraphCarBrand> list = new ArrayList<>();

        RealmResults<CarBrand> brands =  realm.where(CarBrand.class).equalTo(CarBrandFieldName.isActive.toString(),true).findAllSorted(filedNames,sorts);

        for (CarBrand brand : brands) {
            list.add(brand.toGraph());
        }
        return list;
    }

    /**
     * Returns null both when the id is missing and when the brand is inactive.
     */
    public GraphCarBrand getCarBrand(String id) {

        CarBrand brand =  realm.where(CarBrand.class).equalTo(CarBrandFieldName.id.toString(),id).equalTo(CarBrandFieldName.isActive.toString(),true).findFirst();

        if (brand != null) {
            return brand.toGraph();
        }
        return null;
    }

    /**
     * name is matched as a case-insensitive substring of the brand name; null or empty returns
     * all active brands.
     */
    public List<GraphCarBrand> getCarBrandList(String name) {
        List<GraphCarBrand> list = new ArrayList<>();

        RealmResults<CarBrand> brands;

        if(name!=null && !name.equals("")) {
            brands = realm.where(CarBrand.class).equalTo(CarBrandFieldName.isActive.toString(), true).
                    contains(CarBrandFieldName.name.toString(),name, Case.INSENSITIVE).findAllSorted(filedNames, sorts);
        }
        else
        {
            brands = realm.where(CarBrand.class).equalTo(CarBrandFieldName.isActive.toString(), true).findAllSorted(filedNames, sorts);
        }

        for (CarBrand brand : brands) {
            list.add(brand.toGraph());
        }
        return list;
    }

    /**
     * Queries pass these constant names to Realm as field names through toString(), so renaming a
     * constant breaks the queries that use it.
     */
    public enum CarBrandFieldName {
        id,
        name,
        logo,
        logoPath,
        isActive,
        sort
    }
}
