/*
 * Hosts the car screens. onCreate reads a flow code and car id from the intent extras and, on
 * first creation only and when the stored "pref_acc_id" is non-empty, adds the fragment for that
 * flow. saveCar shows a progress dialog and sends the car through CarModel; on success it opens
 * SuccessActivity with code 4105 and finishes this activity, and on failure it shows an alert with
 * the message body.
 */
package com.welvazo.baseilertu.oic.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.Callback;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.fragment.car.AddCarDetailFragment;
import com.welvazo.baseilertu.oic.fragment.car.CarDetailFragment;
import com.welvazo.baseilertu.oic.graph.GraphCar;
import com.welvazo.baseilertu.oic.manager.DialogManeger;
import com.welvazo.baseilertu.oic.model.CarModel;
import com.welvazo.baseilertu.oic.request.CarRequest;
import com.welvazo.baseilertu.oic.utils.Constant;
import com.welvazo.baseilertu.oic.view.CustomProgressDialog;

import java.util.List;

/**
 * Activity for manager Cars (Add, Edit, View).
 */

public class AddCarActivity extends AppCompatActivity {

    /******************************************************/
    //          Initial Field
    /****************************************************/
    public static final int ADD_CAR = 1;
    /**
     * Flow codes read from Constant.REQUEST_CODE; ADD_CAR and ADD_CAR_FIRST both show
     * AddCarDetailFragment.
     */
    public static final int CAR_DETAIL = 2;
    public static final int ADD_CAR_FIRST = 3;
    private List<GraphCar> mCar;
    /**
     * Stays 0 when the intent has no extras, and 0 matches no case in setFlowText, so no fragment
     * is added.
     */
    private int flow;
    /**
     * Only used by the CAR_DETAIL flow, where it is forwarded as "car_id".
     */
    private long id;
    protected SharedPreferences preferences;
    /**
     * Replaced by each saveCar call and cancelled in both callbacks.
     */
    public CustomProgressDialog dialog;
    private DialogManeger dialogManeger;

    /******************************************************/
    //          Initial Component Activity Life Cycle
    /****************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor e = preferences.edit();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt and getLong return 0 when the key is absent.
            flow = bundle.getInt(Constant.REQUEST_CODE);
            id = bundle.getLong("car_id");
        }

        dialogManeger = DialogManeger.getInstance();
        dialogManeger.initRealTimeDatabaseDialog();

        // Skipping when savedInstanceState is set avoids adding a second copy of the fragment the
        // FragmentManager restores itself; a missing "pref_acc_id" defaults to "" and also leaves
        // the screen empty.
        if ((savedInstanceState == null) && (!preferences.getString("pref_acc_id", "").equals(""))) {
            setFlowText(flow);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /******************************************************/
    //          Method
    /****************************************************/
    public void saveCar(CarRequest car) {
        // A fresh CarModel per save, bound to this activity.
        CarModel carModel = new CarModel(this);
        dialog = new CustomProgressDialog(this);
        dialog.show();
        carModel.saveCar(car, new Callback() {
            @Override
            public void onSuccess(ClaimDiMessage message) {
                dialog.cancel();
                Intent intent = new Intent(AddCarActivity.this, SuccessActivity.class);
                // 4105 is passed both as the extra and as the request code.
                intent.putExtra(Constant.REQUEST_CODE, 4105);
                startActivityForResult(intent, 4105);
                finish();
            }

            @Override
            public void onFailure(ClaimDiMessage message) {
                dialog.cancel();
                // The failure text comes from getBodyMessage; the only button closes the alert and
                // the activity stays open for another try.
                AlertDialog alertDialog = new AlertDialog.Builder(AddCarActivity.this)
                        .setMessage(message.getBodyMessage())
                        .setNegativeButton("Cancel ",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                    }
                                }
                        ).show();

                alertDialog.show();
            }
        });
    }

    /**
     * Adds rather than replaces into R.id.main_layout, so calling this twice stacks two fragments;
     * values other than the three codes add nothing.
     */
    public void setFlowText(int flow) {
        switch (flow) {
            case ADD_CAR:
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_layout, AddCarDetailFragment.newInstance()).commit();
                break;
            case CAR_DETAIL:
                // With flow 2 and id 7, CarDetailFragment receives car_id 7 in its arguments,
                // which survive fragment recreation.
                Bundle bundle = new Bundle();
                bundle.putLong("car_id", id);
                CarDetailFragment carDetailFragment = new CarDetailFragment();
                carDetailFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_layout, carDetailFragment).commit();
                break;
            case ADD_CAR_FIRST:
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_layout, AddCarDetailFragment.newInstance()).commit();
                break;
        }
    }

}
