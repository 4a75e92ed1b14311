/*
 * Holds the one menu flag as a Realm row and converts it to and from GraphConfigMenu. Both
 * converters read and write through the realmGet$/realmSet$ accessors that implement
 * ConfigMenuRealmProxyInterface, not through the fields.
 */
package com.welvazo.baseilertu.oic.realm.table.masterdata;

import com.welvazo.baseilertu.oic.graph.GraphConfigMenu;

import io.realm.ConfigMenuRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row for the menu settings. id stays 0, so the table holds one row.
 */
public class ConfigMenu extends RealmObject implements ConfigMenuRealmProxyInterface {
    @PrimaryKey
    private long id;
    private boolean isDisplayUberCode;

    public GraphConfigMenu toGraph() {
        GraphConfigMenu configMenu = new GraphConfigMenu();
        configMenu.setDisplayUberCode(realmGet$isDisplayUberCode());
        return configMenu;
    }

    /**
     * Returns an unmanaged object, and nothing reaches Realm until the caller stores it; the flag
     * is the only value taken from the graph.
     */
    public static ConfigMenu toRealm(GraphConfigMenu graphConfigMenu) {
        ConfigMenu configMenu = new ConfigMenu();
        configMenu.realmSet$isDisplayUberCode(graphConfigMenu.isDisplayUberCode());
        return configMenu;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public boolean realmGet$isDisplayUberCode() {
        return isDisplayUberCode;
    }

    @Override
    public void realmSet$isDisplayUberCode(boolean isDisplayUberCode) {
        this.isDisplayUberCode = isDisplayUberCode;
    }
}
