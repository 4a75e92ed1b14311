/*
 * Reads province master data from the inherited Realm and converts rows to graph objects. Both
 * list methods sort by sort and then name, using the inherited sort directions. Lookup by id and
 * the keyword list only see active rows.
 */
package com.welvazo.baseilertu.oic.realm.database.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphProvince;
import com.welvazo.baseilertu.oic.realm.database.BaseDB;
import com.welvazo.baseilertu.oic.realm.table.masterdata.Province;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ProvinceDB extends BaseDB {

    public enum ProvinceFieldName{
        id,
        name,
        geoId,
        isActive,
        title,
        sort,
        isBroker;
    }

    /**
     * Sort keys used with the inherited sorts array. For findAllSorted, both arrays must be the
     * same length.
     */
    String[] filedNames = new String[]{ProvinceFieldName.sort.toString(), ProvinceFieldName.name.toString()};

    public List<GraphProvince> getProvinceList(){
        List<GraphProvince> result = new ArrayList<GraphProvince>();

        // Unlike the keyword overload, this query has no isActive filter, so inactive provinces
        // are included.
        RealmResults<Province> provinces = realm.where(Province.class)
                .findAllSorted(filedNames, sorts);
        for(Province province : provinces){
            GraphProvince provinceItem = province.toGraph();
            result.add(provinceItem);
        }

        return result;
    }

    /**
     * Returns null for an unknown id or for an inactive province.
     */
    public GraphProvince getProvince(String provinceId){
        Province province = realm.where(Province.class)
                .equalTo(ProvinceFieldName.isActive.toString(), true)
                .equalTo(ProvinceFieldName.id.toString(), provinceId)
                .findFirst();

        return  (province != null)?province.toGraph():null;
    }

    /**
     * A null or empty keyword gives every active province. Otherwise contains uses Realm's default
     * case-sensitive match, so "bang" does not match a name starting with "Bang", whereas the
     * party-fault search would match it.
     */
    public List<GraphProvince> getProvinceList(String keyword) {
        List<GraphProvince> provinceList = new ArrayList<GraphProvince>();

        RealmResults<Province> provinceResults = null;
        if(keyword != null && !keyword.equals("")){
            provinceResults = realm.where(Province.class)
                    .equalTo(ProvinceFieldName.isActive.toString(), true)
                    .contains(ProvinceFieldName.name.toString(), keyword)
                    .findAllSorted(filedNames, sorts);
        }else{
            provinceResults = realm.where(Province.class)
                    .equalTo(ProvinceFieldName.isActive.toString(), true)
                    .findAllSorted(filedNames, sorts);
        }

        for(Province province : provinceResults){
            provinceList.add(province.toGraph());
        }


        return provinceList;
    }
}
