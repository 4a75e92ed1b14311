package com.welvazo.baseilertu.oic.realm.table.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphPartyFault;

import io.realm.PartyAtFaultRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm master-data row for a party-at-fault choice, converted to and from GraphPartyFault.
 */
public class PartyAtFault extends RealmObject implements PartyAtFaultRealmProxyInterface {
    @PrimaryKey
    private String id;
    private String name;
    private boolean isActive;
    private int sort;

    public PartyAtFault() {
        // Managed proxies need their Realm context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public GraphPartyFault toGraph() {
        GraphPartyFault partyFault = new GraphPartyFault();
        partyFault.setId(realmGet$id());
        partyFault.setName(realmGet$name());
        partyFault.setIsActive(realmGet$isActive());
        partyFault.setSort(realmGet$sort());
        return partyFault;
    }

    public static PartyAtFault toRealm(GraphPartyFault graphPartyFault) {
        PartyAtFault partyAtFault = new PartyAtFault();
        partyAtFault.realmSet$id(graphPartyFault.getId());
        partyAtFault.realmSet$name(graphPartyFault.getName());
        partyAtFault.realmSet$isActive(graphPartyFault.isActive());
        partyAtFault.realmSet$sort(graphPartyFault.getSort());
        return partyAtFault;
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
    public boolean realmGet$isActive() {
        return isActive;
    }

    @Override
    public void realmSet$isActive(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public int realmGet$sort() {
        return sort;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }
}
