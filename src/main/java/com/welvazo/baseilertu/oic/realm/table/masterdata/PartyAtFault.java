/*
 * Copies the four fields of a party-at-fault choice one to one between the Realm row and
 * GraphPartyFault, in both directions; unlike Gender it has no group. id is the primary key, so
 * one id gives at most one stored row.
 */
package com.welvazo.baseilertu.oic.realm.table.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphPartyFault;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm master-data row for a party-at-fault choice, converted to and from GraphPartyFault.
 */
public class PartyAtFault extends RealmObject {
    @PrimaryKey
    private String id;
    private String name;
    private boolean isActive;
    private int sort;

    public GraphPartyFault toGraph() {
        GraphPartyFault partyFault = new GraphPartyFault();
        partyFault.setId(id);
        partyFault.setName(name);
        partyFault.setIsActive(isActive);
        partyFault.setSort(sort);
        return partyFault;
    }

    /**
     * Builds an unmanaged object; storing it is left to the caller.
     */
    public static PartyAtFault toRealm(GraphPartyFault graphPartyFault) {
        PartyAtFault partyAtFault = new PartyAtFault();
        partyAtFault.id = graphPartyFault.getId();
        partyAtFault.name = graphPartyFault.getName();
        partyAtFault.isActive = graphPartyFault.isActive();
        partyAtFault.sort = graphPartyFault.getSort();
        return partyAtFault;
    }
}
