package com.welvazo.baseilertu.oic.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.common.TakePhoto;
import com.welvazo.baseilertu.oic.fragment.caraccident.AccidentDriverFragment;

/**
 * Hosts the accident report steps in main_layout, starting with the driver step for the car under
 * "car_id". Each next step is stacked, so Back returns to the previous one.
 */
public class CarAcidentActivity extends BaseOICActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_oic;
    }

    @Override
    protected boolean useToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_layout, AccidentDriverFragment.newInstance(getIntent().getLongExtra("car_id", 0)))
                    .commit();
        }
    }

    /**
     * Steps may be shown while another screen (the scanner) is still on top, after the state was
     * saved, so the transaction allows state loss.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_layout, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * TakePhoto starts the camera from this activity, so its result is handed to the shown step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_layout);
        if (requestCode == TakePhoto.TAKE_PICTURE && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
