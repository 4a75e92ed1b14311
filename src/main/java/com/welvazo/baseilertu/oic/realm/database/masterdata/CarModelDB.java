/*
 * Reads car models for a brand from Realm and returns GraphCarModel objects. Lists are ordered by
 * sort descending, then name ascending, through the inherited sort directions.
 */
package com.welvazo.baseilertu.oic.realm.database.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphCarModel;
import com.welvazo.baseilertu.oic.realm.database.BaseDB;
import com.welvazo.baseilertu.oic.realm.table.masterdata.CarModel;

import io.realm.Case;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CarModelDB extends BaseDB {
    private String[] filedNames = new String[]{CarModelFieldName.sort.toString(), CarModelFieldName.name.toString()};

    /**
     * Filters only by brandId, so inactive models are included here, unlike the other two queries.
     */
    public List<GraphCarModel> getCarModelList(String brandId) {

        List<GraphCarModel> list = new ArrayList<>();

        RealmResults<CarModel> models = realm.where(CarModel.class).equalTo(CarModelFieldName.brandId.toString(), brandId).findAllSorted(filedNames, sorts);

        for (CarModel model : models) {
            list.add(model.toGraph());
        }

        return list;
    }

    /**
     * The model must be active and match both the brand and the model id; otherwise null is
     * returned.
     */
    public GraphCarModel getCarModel(String brandId,String modelId) {

        CarModel model = realm.where(CarModel.class).
                equalTo(CarModelFieldName.isActive.toString(), true).
                equalTo(CarModelFieldName.brandId.toString(), brandId).
                equalTo(CarModelFieldName.id.toString(), modelId).
                findFirst();

        if (model!= null) {
            return model.toGraph();
        }

        return null;
    }

    /**
     * Always limited to active models of the brand. A non-empty name further requires a
     * case-insensitive substring match, while null or "" returns them all.
     */
    public List<GraphCarModel> getCarModelList(String brandId, String name) {

        List<GraphCarModel> list = new ArrayList<>();

        RealmResults<CarModel> models;

        if(name!=null && !name.equals("")) {
           models = realm.where(CarModel.class).
                    equalTo(CarModelFieldName.isActive.toString(), true).
                    equalTo(CarModelFieldName.brandId.toString(), brandId).
                    contains(CarModelFieldName.name.toString(),name, Case.INSENSITIVE).
                    findAllSorted(filedNames, sorts);
        }
        else
        {
            models = realm.where(CarModel.class).
                    equalTo(CarModelFieldName.isActive.toString(), true).
                    equalTo(CarModelFieldName.brandId.toString(), brandId).
                    findAllSorted(filedNames, sorts);
        }

        for (CarModel model : models) {
            list.add(model.toGraph());
        }

        return list;
    }

    /**
     * Each constant's name is used directly as a Realm field name in the queries.
     */
    public enum CarModelFieldName {
        id,
        name,
        brandId,
        sort,
        isActive,
        isOther
    }
}
