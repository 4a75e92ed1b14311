/*
 * Reads insurance companies from Realm and returns GraphInsuranceCompany objects. Each query
 * requires isActive, and the lists differ by which feature or broker flag they also test. Lists
 * are ordered by sort descending, then name ascending, through the inherited sort directions.
 */
package com.welvazo.baseilertu.oic.realm.database.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphInsuranceCompany;
import com.welvazo.baseilertu.oic.realm.database.BaseDB;
import com.welvazo.baseilertu.oic.realm.table.masterdata.InsuranceCompany;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class InsuranceDB extends BaseDB {

    /**
     * The order of these fields pairs them with sorts: sort descending first, then name ascending
     * as a tie-breaker.
     */
    String[] filedNames = new String[]{InsuranceFieldName.sort.toString(),InsuranceFieldName.name.toString()};

    /**
     * Leaves out brokers (isBroker false). The feature-based lists below don't test isBroker, so
     * they can include brokers.
     */
    public List<GraphInsuranceCompany> getInsuranceCompanyList() {

        List<GraphInsuranceCompany> list = new ArrayList<>();

        RealmResults<InsuranceCompany> company = realm.where(InsuranceCompany.class).equalTo(InsuranceFieldName.isActive.toString(), true)
                .equalTo(InsuranceFieldName.isBroker.toString(),false)
                .findAllSorted(filedNames, sorts);

        for (InsuranceCompany insuranceCompany : company) {
            list.add(insuranceCompany.toGraph());
        }
        return list;
    }

    /**
     * Active companies whose featureK4k flag is set.
     */
    public List<GraphInsuranceCompany> getInsuranceCompanyListK4K()
    {

        List<GraphInsuranceCompany> list = new ArrayList<>();

        RealmResults<InsuranceCompany> company = realm.where(InsuranceCompany.class).
                equalTo(InsuranceFieldName.isActive.toString(), true).
                equalTo(InsuranceFieldName.featureK4k.toString(),true).
                findAllSorted(filedNames, sorts);

        for (InsuranceCompany insuranceCompany : company) {
            list.add(insuranceCompany.toGraph());
        }
        return list;
    }

    /**
     * Active companies whose featureDry flag is set.
     */
    public List<GraphInsuranceCompany> getInsuranceCompanyListNA()
    {

        List<GraphInsuranceCompany> list = new ArrayList<>();

        RealmResults<InsuranceCompany> company = realm.where(InsuranceCompany.class).
                equalTo(InsuranceFieldName.isActive.toString(), true).
                equalTo(InsuranceFieldName.featureDry.toString(),true).
                findAllSorted(filedNames, sorts);

        for (InsuranceCompany insuranceCompany : company) {
            list.add(insuranceCompany.toGraph());
        }
        return list;
    }

    /**
     * Returns null when the id is unknown or the company is inactive.
     */
    public GraphInsuranceCompany getInsuranceCompany(String companyId)
    {
        InsuranceCompany insuranceCompany = realm.where(InsuranceCompany.class).
                equalTo(InsuranceFieldName.isActive.toString(), true).
                equalTo(InsuranceFieldName.id.toString(), companyId).
                findFirst();

        if(insuranceCompany!=null)
        {
            return insuranceCompany.toGraph();
        }

        return null;
    }

    /**
     * contains is used without a Case argument, so this match is case-sensitive, unlike the brand
     * and model name searches. No feature flag is tested.
     */
    public List<GraphInsuranceCompany> getSearchInsuredComps(String theText) {

        List<GraphInsuranceCompany> list = new ArrayList<>();

        RealmResults<InsuranceCompany> company = realm.where(InsuranceCompany.class).
                contains(InsuranceFieldName.name.toString(), theText).
                equalTo(InsuranceFieldName.isActive.toString(), true).
                findAllSorted(filedNames, sorts);

        for (InsuranceCompany insuranceCompany : company) {
            list.add(insuranceCompany.toGraph());
        }
        return list;
    }

    /**
     * Limited to active companies with featureIsp. A non-empty text adds a case-sensitive
     * substring match on name, while null or "" returns every such company.
     */
    public List<GraphInsuranceCompany> getInsuredCompsForInspections(String theText) {
        List<GraphInsuranceCompany> list = new ArrayList<>();

        RealmResults<InsuranceCompany> company;

        if(theText!=null && !theText.equals("")) {
            company = realm.where(InsuranceCompany.class).
                    equalTo(InsuranceFieldName.isActive.toString(), true).
                    equalTo(InsuranceFieldName.featureIsp.toString(), true).
                    contains(InsuranceFieldName.name.toString(), theText).
                    findAllSorted(filedNames, sorts);
        }
        else
        {
            company = realm.where(InsuranceCompany.class).
                    equalTo(InsuranceFieldName.isActive.toString(), true).
                    equalTo(InsuranceFieldName.featureIsp.toString(), true).
                    findAllSorted(filedNames, sorts);
        }

        for (InsuranceCompany insuranceCompany : company) {
            list.add(insuranceCompany.toGraph());
        }
        return list;
    }

    /**
     * The constant names are passed to Realm as field names, so they must match the
     * InsuranceCompany table's fields.
     */
    public enum InsuranceFieldName {
        id,
        name,
        isActive,
        featureDry,
        featureIsp,
        featureK4k,
        featureLert,
        featureRoadside,
        tel,
        logo,
        logoPath,
        isContact,
        sort,
        isBroker
    }
}
