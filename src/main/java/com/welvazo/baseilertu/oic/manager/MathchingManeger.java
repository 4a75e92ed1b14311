package com.welvazo.baseilertu.oic.manager;

import android.content.Context;

import com.welvazo.baseilertu.oic.entity.CarInfo;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Exchanges the two cars of an accident through the realtime database. Each car's record sits at
 * cars/{token}; matching/{token}/car_party is the slot where the other party writes its record.
 * The slot holds the owner's record until then, so that the party's write is a child change.
 */
public class MathchingManeger {
    private static final String NODE_CARS = "car_accident/cars";
    private static final String NODE_MATCHING = "car_accident/matching";
    private static final String CHILD_CAR_PARTY = "car_party";

    private static MathchingManeger instance;

    private final FirebaseDatabase database = FirebaseDatabase.getInstance();
    /** The token whose record and slot are already published; set again, the slot would lose the party. */
    private String publishedToken;

    public static MathchingManeger getInstance(Context context) {
        if (instance == null) {
            instance = new MathchingManeger();
        }
        return instance;
    }

    public void initRealTimeDatabase(Context context, ChildEventListener listener, CarInfo myCarInfo) {
        String token = myCarInfo.getToken();
        DatabaseReference matching = database.getReference(NODE_MATCHING).child(token);
        if (!token.equals(publishedToken)) {
            database.getReference(NODE_CARS).child(token).setValue(myCarInfo);
            matching.child(CHILD_CAR_PARTY).setValue(myCarInfo);
            publishedToken = token;
        }
        matching.addChildEventListener(listener);
    }

    public void removeRealTimeDatabase(ChildEventListener listener, CarInfo myCarInfo) {
        database.getReference(NODE_MATCHING).child(myCarInfo.getToken()).removeEventListener(listener);
    }

    public void publishToCarParty(String partyToken, CarInfo myCarInfo) {
        database.getReference(NODE_MATCHING).child(partyToken).child(CHILD_CAR_PARTY).setValue(myCarInfo);
    }

    /** Reads the party's own record once; the listener gets null when there is none. */
    public void getCarparty(ValueEventListener listener, String partyToken) {
        database.getReference(NODE_CARS).child(partyToken).addListenerForSingleValueEvent(listener);
    }
}
