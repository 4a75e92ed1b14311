/*
 * Maps an insurer between the server graph and a flat Realm row. toRealm copies the scalar fields
 * and spreads the nested GraphConfigFeature into five boolean columns, and toGraph rebuilds that
 * nested object from them. Both converters go through the realmGet$/realmSet$ pairs that implement
 * InsuranceCompanyRealmProxyInterface. A round trip is not exact: a null is_broker or
 * config_feature comes back as false values, never as null.
 */
package com.welvazo.baseilertu.oic.realm.table.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphConfigFeature;
import com.welvazo.baseilertu.oic.graph.GraphInsuranceCompany;

import io.realm.InsuranceCompanyRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm master-data row for an insurance company. The feature flags are kept flat here and grouped
 * into a GraphConfigFeature in the graph.
 */
public class InsuranceCompany extends RealmObject implements InsuranceCompanyRealmProxyInterface {
    /**
     * The primary key; two companies with one id cannot be stored as separate rows.
     */
    @PrimaryKey
    private String id;
    private String name;
    private String logo;
    private String logoPath;
    private int sort;
    private boolean isActive;
    private String tel;
    /**
     * Held as text, as the graph supplies it, and copied through without conversion; unlike
     * isBroker it is not a boolean column.
     */
    private String isContact;
    private boolean isBroker;
    /**
     * These five flags mirror GraphConfigFeature one to one; together they are the whole nested
     * object in the table.
     */
    private boolean featureRoadside;
    private boolean featureLert;
    private boolean featureIsp;
    private boolean featureDry;
    private boolean featureK4k;

    public GraphInsuranceCompany toGraph() {
        GraphInsuranceCompany company = new GraphInsuranceCompany();
        company.setId(realmGet$id());
        company.setName(realmGet$name());
        company.setLogo(realmGet$logo());
        company.setLogoPath(realmGet$logoPath());
        company.setSort(realmGet$sort());
        company.setIsActive(realmGet$isActive());
        company.setTel(realmGet$tel());
        company.setIsContact(realmGet$isContact());
        company.setIsBroker(realmGet$isBroker());
        // A feature object is always attached, even for a row saved without one, so callers of
        // toGraph get five false flags rather than a null config.
        GraphConfigFeature feature = new GraphConfigFeature();
        feature.setFeatureRoadside(realmGet$featureRoadside());
        feature.setFeatureLert(realmGet$featureLert());
        feature.setFeatureIsp(realmGet$featureIsp());
        feature.setFeatureDry(realmGet$featureDry());
        feature.setFeatureK4k(realmGet$featureK4k());
        company.setConfigFeature(feature);
        return company;
    }

    /**
     * A missing is_broker is stored as false, and a missing config_feature as no features.
     */
    public static InsuranceCompany toRealm(GraphInsuranceCompany graphCompany) {
        // Creates an unmanaged instance; nothing is written to Realm until the caller stores it.
        InsuranceCompany company = new InsuranceCompany();
        company.realmSet$id(graphCompany.getId());
        company.realmSet$name(graphCompany.getName());
        company.realmSet$logo(graphCompany.getLogo());
        company.realmSet$logoPath(graphCompany.getLogoPath());
        company.realmSet$sort(graphCompany.getSort());
        company.realmSet$isActive(graphCompany.isActive());
        company.realmSet$tel(graphCompany.getTel());
        company.realmSet$isContact(graphCompany.getIsContact());
        // Boolean.TRUE.equals turns both null and FALSE into false, so a missing value cannot
        // throw on unboxing here.
        company.realmSet$isBroker(Boolean.TRUE.equals(graphCompany.getIsBroker()));
        GraphConfigFeature feature = graphCompany.getConfigFeature();
        // Without a feature object the five columns keep Java's default false on this new
        // instance.
        if (feature != null) {
            company.realmSet$featureRoadside(feature.isFeatureRoadside());
            company.realmSet$featureLert(feature.isFeatureLert());
            company.realmSet$featureIsp(feature.isFeatureIsp());
            company.realmSet$featureDry(feature.isFeatureDry());
            company.realmSet$featureK4k(feature.isFeatureK4k());
        }
        return company;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$logo() {
        return logo;
    }

    @Override
    public void realmSet$logo(String logo) {
        this.logo = logo;
    }

    @Override
    public String realmGet$logoPath() {
        return logoPath;
    }

    @Override
    public void realmSet$logoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    @Override
    public int realmGet$sort() {
        return sort;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }

    @Override
    public boolean realmGet$isActive() {
        return isActive;
    }

    @Override
    public void realmSet$isActive(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String realmGet$tel() {
        return tel;
    }

    @Override
    public void realmSet$tel(String tel) {
        this.tel = tel;
    }

    @Override
    public String realmGet$isContact() {
        return isContact;
    }

    @Override
    public void realmSet$isContact(String isContact) {
        this.isContact = isContact;
    }

    @Override
    public boolean realmGet$isBroker() {
        return isBroker;
    }

    @Override
    public void realmSet$isBroker(boolean isBroker) {
        this.isBroker = isBroker;
    }

    @Override
    public boolean realmGet$featureRoadside() {
        return featureRoadside;
    }

    @Override
    public void realmSet$featureRoadside(boolean featureRoadside) {
        this.featureRoadside = featureRoadside;
    }

    @Override
    public boolean realmGet$featureLert() {
        return featureLert;
    }

    @Override
    public void realmSet$featureLert(boolean featureLert) {
        this.featureLert = featureLert;
    }

    @Override
    public boolean realmGet$featureIsp() {
        return featureIsp;
    }

    @Override
    public void realmSet$featureIsp(boolean featureIsp) {
        this.featureIsp = featureIsp;
    }

    @Override
    public boolean realmGet$featureDry() {
        return featureDry;
    }

    @Override
    public void realmSet$featureDry(boolean featureDry) {
        this.featureDry = featureDry;
    }

    @Override
    public boolean realmGet$featureK4k() {
        return featureK4k;
    }

    @Override
    public void realmSet$featureK4k(boolean featureK4k) {
        this.featureK4k = featureK4k;
    }
}
