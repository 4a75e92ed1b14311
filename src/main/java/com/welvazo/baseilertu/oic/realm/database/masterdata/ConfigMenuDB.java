/*
 * Returns the first ConfigMenu row as a graph object.
 */
package com.welvazo.baseilertu.oic.realm.database.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphConfigMenu;
import com.welvazo.baseilertu.oic.realm.database.BaseDB;
import com.welvazo.baseilertu.oic.realm.table.masterdata.ConfigMenu;

public class ConfigMenuDB extends BaseDB {

    public GraphConfigMenu getConfigMenu() {

        // Needs at least one row: with none, findFirst returns null and toGraph throws.
        return realm.where(ConfigMenu.class).findFirst().toGraph();
    }
}
