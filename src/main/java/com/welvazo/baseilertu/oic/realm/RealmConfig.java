package com.welvazo.baseilertu.oic.realm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welvazo.baseilertu.oic.utils.Logger;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Builds the Realm configuration for schema version 3 and installs it as the default.
 */
public class RealmConfig {
    public static final int DB_VERSION = 3;

    static RealmConfiguration realmConfiguration;
    protected static SharedPreferences preferences;
    static Context context;

    /**
     * The configuration is built once and reused. The context is replaced on every call because
     * the migration reads preferences through it.
     */
    public static RealmConfiguration init(Context context) {
        RealmConfig.context = context;
        if (realmConfiguration == null) {
            realmConfiguration = new RealmConfiguration.Builder()
                    .schemaVersion(DB_VERSION) // Must be bumped when the schema changes
                    .migration(new Migration()) // Migration to run instead of throwing an exception
                    .deleteRealmIfMigrationNeeded()
                    .build();
        }
        // The RealmConfiguration is created using the builder pattern.
        // The Realm file will be located in Context.getFilesDir() with name "default.realm"
        Realm.removeDefaultConfiguration();
        // Later Realm.getDefaultInstance() calls open the database with this configuration.
        Realm.setDefaultConfiguration(realmConfiguration);
        return realmConfiguration;
    }

    private static class Migration implements RealmMigration {
        /**
         * Steps run in order and each one increments oldVersion, so a version-0 file passes
         * through every block in a single call: 0 → 1 → 2 → 3.
         */
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            // DynamicRealm exposes an editable schema
            Logger.logInfo("update db" + (oldVersion)+" >> "+newVersion);
            RealmSchema schema = realm.getSchema();

            // Migrate to version 1: To version is set in DB version 0 + 1
            if (oldVersion == 0) {
                schema.create("ConfigMenu");
                RealmObjectSchema configmenu = schema.get("ConfigMenu");
                configmenu.addField("id", long.class, FieldAttribute.PRIMARY_KEY);
                configmenu.addField("isDisplayUberCode", boolean.class);

                // Relies on TaskImage already existing in the version-0 schema.
                RealmObjectSchema taskImage = schema.get("TaskImage");
                taskImage.addField("pictureDateTaken", String.class);
                taskImage.addField("sort", int.class);
                oldVersion++;
            }
            // Migrate to version 2: To version is set in DB version 1 + 1
            // Reset master data sync and add false value to "isBroker" field in InsuranceCompany
            if (oldVersion == 1) {
                // Uses the context from the last init call, so init must have run before any
                // migration.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                preferences = sharedPref;
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("pref_sync_master_data", "");
                editor.apply();

                RealmObjectSchema insuranceCompanyScheme = schema.get("InsuranceCompany");
                insuranceCompanyScheme.addField("isBroker", boolean.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.set("isBroker", false);
                            }
                        });
                oldVersion++;
            }
            if (oldVersion == 2) {
                RealmObjectSchema taskImage = schema.get("TaskImage");
                // The hasField check lets this step run again without failing on a field that
                // already exists.
                if (!taskImage.hasField("GraphItemMeta"))
                    taskImage.addRealmObjectField("GraphItemMeta", taskImage);
            }
        }
    }
}
