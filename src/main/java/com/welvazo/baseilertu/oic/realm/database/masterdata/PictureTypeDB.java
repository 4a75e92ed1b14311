/*
 * Reads active picture types from the inherited Realm and converts them to graph objects, either
 * all at once or one by id.
 */
package com.welvazo.baseilertu.oic.realm.database.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphPictureType;
import com.welvazo.baseilertu.oic.realm.database.BaseDB;
import com.welvazo.baseilertu.oic.realm.table.masterdata.PictureType;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class PictureTypeDB extends BaseDB {

    public enum PictureTypeFieldName{
        id,
        name,
        brandId,
        sort,
        isActive
    }

    public List<GraphPictureType> getPictureTypeList(){
        List<GraphPictureType> result = new ArrayList<GraphPictureType>();

        // No sort is applied, so the list comes back in Realm's own result order. Callers that
        // need a display order must sort it themselves.
        RealmResults<PictureType> pictureTypes = realm.where(PictureType.class)
                .equalTo(PictureTypeFieldName.isActive.toString(), true)
                .findAll();

        for(PictureType item : pictureTypes){
            GraphPictureType graph = item.toGraph();
            result.add(graph);
        }

        return result;
    }

    /**
     * Null is returned for an unknown id and also for an id whose row is inactive.
     */
    public GraphPictureType getPictureType(String pictureTypeId){
        PictureType pictureType = realm.where(PictureType.class)
                .equalTo(PictureTypeFieldName.isActive.toString(), true)
                .equalTo(PictureTypeFieldName.id.toString(), pictureTypeId)
                .findFirst();

        return (pictureType != null)?pictureType.toGraph():null;
    }
}
