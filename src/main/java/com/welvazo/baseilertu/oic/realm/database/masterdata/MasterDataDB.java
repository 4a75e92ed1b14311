/*
 * Writes one master-data response from the server into the local Realm store as a single
 * asynchronous write transaction. saveMasterData walks each list in the response (car brands,
 * models, types, insurance companies, provinces, genders, party faults, policy types and picture
 * types). It converts every item to its Realm table object with that class's toRealm and upserts
 * it, then stores one ConfigMenu row built from the response's Uber promotion flag. The outcome is
 * logged and then passed to the caller's optional success or error callback.
 */
package com.welvazo.baseilertu.oic.realm.database.masterdata;

import android.content.Context;
import android.util.Log;

import com.welvazo.baseilertu.oic.graph.GraphCarBrand;
import com.welvazo.baseilertu.oic.graph.GraphCarModel;
import com.welvazo.baseilertu.oic.graph.GraphCarPolicyType;
import com.welvazo.baseilertu.oic.graph.GraphCarType;
import com.welvazo.baseilertu.oic.graph.GraphConfigMenu;
import com.welvazo.baseilertu.oic.graph.GraphGender;
import com.welvazo.baseilertu.oic.graph.GraphInsuranceCompany;
import com.welvazo.baseilertu.oic.graph.GraphPartyFault;
import com.welvazo.baseilertu.oic.graph.GraphPictureType;
import com.welvazo.baseilertu.oic.graph.GraphProvince;
import com.welvazo.baseilertu.oic.realm.database.BaseDB;
import com.welvazo.baseilertu.oic.realm.table.masterdata.CarBrand;
import com.welvazo.baseilertu.oic.realm.table.masterdata.CarModel;
import com.welvazo.baseilertu.oic.realm.table.masterdata.CarPolicyType;
import com.welvazo.baseilertu.oic.realm.table.masterdata.CarType;
import com.welvazo.baseilertu.oic.realm.table.masterdata.ConfigMenu;
import com.welvazo.baseilertu.oic.realm.table.masterdata.Gender;
import com.welvazo.baseilertu.oic.realm.table.masterdata.InsuranceCompany;
import com.welvazo.baseilertu.oic.realm.table.masterdata.PartyAtFault;
import com.welvazo.baseilertu.oic.realm.table.masterdata.PictureType;
import com.welvazo.baseilertu.oic.realm.table.masterdata.Province;
import com.welvazo.baseilertu.oic.response.MasterDataResponse;

import io.realm.Realm;

public class MasterDataDB extends BaseDB {

    /**
     * Returns at once, because the writes run later on a Realm background thread. Callers must
     * wait for onSuccess before reading the new rows. Either callback may be null.
     */
    public void saveMasterData(final Context context, final MasterDataResponse data, final Realm.Transaction.OnSuccess onSuccess, final Realm.Transaction.OnError onError) {
        // executeTransactionAsync hands execute a separate Realm instance for the background
        // thread, and only that instance may be used inside; the inner realm parameter shadows the
        // inherited field. If any statement throws, Realm cancels the whole transaction so none of
        // the batch is kept, and the OnError callback below fires.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // A null list is skipped, leaving that table as it was. copyToRealmOrUpdate
                // matches on each object's primary key: a row with the same key is overwritten, a
                // new key is inserted, and rows whose keys are absent from the response are never
                // deleted. Each table class therefore needs a primary key, or Realm rejects the
                // call. The same pattern holds for every block below.
                if(data.getBrands() != null){
                    for(GraphCarBrand carBrand : data.getBrands()){
                        CarBrand realmCarBrand = CarBrand.toRealm(carBrand);
                        realm.copyToRealmOrUpdate(realmCarBrand);
                    }
                }

                if(data.getModels() != null){
                    for(GraphCarModel carModel : data.getModels()){
                        CarModel realmCarModel = CarModel.toRealm(carModel);
                        realm.copyToRealmOrUpdate(realmCarModel);
                    }
                }

                if(data.getTypes() != null){
                    for(GraphCarType carType : data.getTypes()){
                        CarType realmCarType = CarType.toRealm(carType);
                        realm.copyToRealmOrUpdate(realmCarType);
                    }
                }

                if(data.getInsuranceCompanies() != null){
                    for(GraphInsuranceCompany insuranceCompany : data.getInsuranceCompanies()){
                        InsuranceCompany realmInsuranceCompany = InsuranceCompany.toRealm(insuranceCompany);
                        realm.copyToRealmOrUpdate(realmInsuranceCompany);
                    }
                }

                if(data.getProvinces() != null){
                    for(GraphProvince province : data.getProvinces()){
                        Province realmProvince = Province.toRealm(province);
                        realm.copyToRealmOrUpdate(realmProvince);
                    }
                }

                if(data.getGenders() != null){
                    for(GraphGender gender : data.getGenders()){
                        Gender realmGender = Gender.toRealm(gender);
                        realm.copyToRealmOrUpdate(realmGender);
                    }
                }

                if(data.getPartyFaults() != null){
                    for(GraphPartyFault partyFault : data.getPartyFaults()){
                        PartyAtFault realmPartyAtFault = PartyAtFault.toRealm(partyFault);
                        realm.copyToRealmOrUpdate(realmPartyAtFault);
                    }
                }

                if(data.getCarPolicyTypes() != null){
                    for(GraphCarPolicyType carPolicyType : data.getCarPolicyTypes()){
                        CarPolicyType realmCarPolicyType = CarPolicyType.toRealm(carPolicyType);
                        realm.copyToRealmOrUpdate(realmCarPolicyType);
                    }
                }

                if(data.getPictureTypes() != null){
                    for(GraphPictureType pictureType : data.getPictureTypes()){
                        PictureType realmPictureType = PictureType.toRealm(pictureType);
                        realm.copyToRealmOrUpdate(realmPictureType);
                    }
                }

                // The config row is written on every call, even when every list above is null.
                // Only the Uber code display flag is taken from the response before conversion.
                GraphConfigMenu configMenu = new GraphConfigMenu();
                configMenu.setDisplayUberCode(data.isIsDisplayUberPromotionCode());
                ConfigMenu realmConfigMenu = ConfigMenu.toRealm(configMenu);
                realm.copyToRealmOrUpdate(realmConfigMenu);

            }
        }, new Realm.Transaction.OnSuccess() {
            // Runs on the thread that started the transaction once the commit succeeds. It logs,
            // then forwards to the caller's callback if one was given.
            @Override
            public void onSuccess() {
                Log.d("RealmDB", "onSuccess " );
                if(onSuccess != null){
                    onSuccess.onSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            // Receives the exception that aborted the transaction. Its message is logged under the
            // same tag, and then the caller's callback, if any, gets the original Throwable.
            @Override
            public void onError(Throwable error) {
                Log.d("RealmDB", "onError " + error.getMessage());
                if(onError != null){
                    onError.onError(error);
                }
            }
        });

    }
}
