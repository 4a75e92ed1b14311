/*
 * Mirrors one realtime-database node into local preferences. A lazily created singleton registers
 * a single value listener. Each snapshot the database delivers is turned back into JSON text with
 * Gson, parsed into a GraphDialog, and saved twice: as the raw text and as an active flag. Readers
 * of the preferences see only the latest snapshot.
 */
package com.welvazo.baseilertu.oic.manager;

import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.oic.common.SharedPreferencesModule;
import com.welvazo.baseilertu.oic.graph.GraphDialog;
import com.welvazo.baseilertu.oic.utils.Logger;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

/**
 * Keeps the popup configuration (a GraphDialog under the realtime database node "dialog") in the
 * preferences that the car list and the result screen read.
 */
public class DialogManeger {
    private static final String NODE_DIALOG = "dialog";

    private static DialogManeger instance;

    /**
     * Non-null once registered; it is the guard that keeps a second call from adding a second
     * listener.
     */
    private ValueEventListener listener;

    public static DialogManeger getInstance() {
        if (instance == null) {
            instance = new DialogManeger();
        }
        return instance;
    }

    /** Starts listening once; every change of the node is stored again. */
    public void initRealTimeDatabaseDialog() {
        if (listener != null) {
            return;
        }
        listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Object value = dataSnapshot.getValue();
                // A missing node is stored as an empty string; any other value is serialised back
                // to JSON for the parser.
                String config = value == null ? "" : new Gson().toJson(value);
                GraphDialog graphDialog = Utils.convertSringToJson(config);
                SharedPreferencesModule preferences = SharedPreferencesModule.getInstance();
                preferences.saveDilogConfig(config);
                // True only when parsing gave an object whose isActive is exactly TRUE; a null
                // isActive counts as inactive.
                preferences.saveIsActiveDialog(graphDialog != null && Boolean.TRUE.equals(graphDialog.getIsActive()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.logError(databaseError.getMessage());
            }
        };
        FirebaseDatabase.getInstance().getReference(NODE_DIALOG).addValueEventListener(listener);
    }
}
