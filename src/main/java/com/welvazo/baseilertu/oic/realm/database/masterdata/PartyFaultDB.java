/*
 * Reads party-at-fault master data from the inherited Realm and returns it as graph objects. Every
 * query filters on isActive. The lists are sorted by the sort field and then by name, using the
 * inherited sort directions. Rows are converted one by one with toGraph, so callers get plain
 * objects rather than live Realm results.
 */
package com.welvazo.baseilertu.oic.realm.database.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphPartyFault;
import com.welvazo.baseilertu.oic.realm.database.BaseDB;
import com.welvazo.baseilertu.oic.realm.table.masterdata.PartyAtFault;

import io.realm.Case;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class PartyFaultDB extends BaseDB {

    /**
     * These constant names are passed as strings to Realm queries, so each must spell a field of
     * PartyAtFault exactly. Renaming one breaks the queries at run time, not at compile time.
     */
    public enum PartyFaultFieldName{
        id,
        name,
        logo,
        logoPath,
        isActive,
        sort;
    }

    /**
     * Sort keys for findAllSorted, primary first: sort, then name to break ties. Realm requires
     * this array and the sorts array to have the same length.
     */
    String[] filedNames = new String[]{PartyFaultFieldName.sort.toString(), PartyFaultFieldName.name.toString()};

    public List<GraphPartyFault> getPartyFaultList(){
        List<GraphPartyFault> result = new ArrayList<GraphPartyFault>();

        RealmResults<PartyAtFault> partyAtFaults = realm
                .where(PartyAtFault.class)
                .equalTo(PartyFaultFieldName.isActive.toString(), true)
                .findAllSorted(filedNames, sorts);

        for(PartyAtFault partyAtFault : partyAtFaults){
            GraphPartyFault partyAtFaultItem = partyAtFault.toGraph();
            result.add(partyAtFaultItem);
        }

        return result;
    }

    /**
     * Returns null both when no row has this id and when the row exists but is inactive.
     */
    public GraphPartyFault getPartyFault(String partyFaultId){
        PartyAtFault partyAtFault = realm.where(PartyAtFault.class)
                .equalTo(PartyFaultFieldName.id.toString(), partyFaultId)
                .equalTo(PartyFaultFieldName.isActive.toString(), true)
                .findFirst();

        return  (partyAtFault != null)?partyAtFault.toGraph():null;
    }

    /**
     * A null or empty keyword returns the same list as getPartyFaultList. Otherwise the name must
     * contain the keyword ignoring case, so "bus" matches "Bus owner".
     */
    public List<GraphPartyFault> getPartyFaults(String keyword) {
        List<GraphPartyFault> partyFaults = new ArrayList<GraphPartyFault>();
        RealmResults<PartyAtFault> partyFaultList = null;
        if(keyword != null && !keyword.equals("")){
            partyFaultList = realm.where(PartyAtFault.class)
                    .equalTo(PartyFaultFieldName.isActive.toString(), true)
                    .contains(PartyFaultFieldName.name.toString(), keyword, Case.INSENSITIVE)
                    .findAllSorted(filedNames, sorts);
        }else{
            partyFaultList = realm.where(PartyAtFault.class)
                    .equalTo(PartyFaultFieldName.isActive.toString(), true)
                    .findAllSorted(filedNames, sorts);
        }

        for(PartyAtFault partyFault : partyFaultList){
            partyFaults.add(partyFault.toGraph());
        }

        return partyFaults;
    }
}
