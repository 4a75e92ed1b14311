/*
 * Shows one car's details loaded by the id in the "car_id" argument. The load runs through
 * CarModel.getCar with a progress dialog, and on success it fills the views and keeps the
 * GraphCar. Edit passes that kept GraphCar as "car_detail" to AddCarDetailFragment. Delete asks
 * for confirmation, calls CarModel.deleteCar and then opens SuccessActivity for a result. onCreate
 * reads the id, and onCreateView creates the dialogs and starts the load before it wires the
 * buttons.
 */
package com.welvazo.baseilertu.oic.fragment.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.ImageUtils;
import com.welvazo.baseilertu.databinding.FragmentCarDetailBinding;
import com.welvazo.baseilertu.oic.Callback;
import com.welvazo.baseilertu.oic.activity.SuccessActivity;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.graph.GraphCar;
import com.welvazo.baseilertu.oic.model.CarModel;
import com.welvazo.baseilertu.oic.utils.CheckEmpty;
import com.welvazo.baseilertu.oic.utils.Constant;
import com.welvazo.baseilertu.oic.view.CustomProgressDialog;
import com.welvazo.baseilertu.oic.view.DialogConfirmCustom;

public class CarDetailFragment extends Fragment {

    private FragmentCarDetailBinding binding;
    /**
     * Read from the "car_id" argument; Bundle.getLong gives 0 when the key is absent.
     */
    long carId;
    CustomProgressDialog progressDialog;
    DialogConfirmCustom dialog;
    /**
     * Set by init when the load succeeds and null until then; editCar sends whatever it holds.
     */
    GraphCar cardetail;

    /**
     * The arguments start as an empty Bundle, so onCreate finds no "car_id" unless the caller puts
     * one in.
     */
    public static CarDetailFragment newInstance() {
        CarDetailFragment fragment = new CarDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_car_detail, container, false);
        View view = binding.getRoot();
        // The dialogs are built before getCarDetail because it shows progressDialog straight away.
        progressDialog = new CustomProgressDialog(getContext());
        dialog = new DialogConfirmCustom(getContext());

        getCarDetail();
        initInstances();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            carId = getArguments().getLong("car_id");
        }
    }

    private void initInstances() {
        binding.itemBar.tvTitle.setText(getText(R.string.title_car_detail));
        // frLeft pops the back stack and also finishes the activity; the ivMenuLeft handler set in
        // init only pops.
        binding.itemBar.frLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
                getActivity().finish();
            }
        });

        binding.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editCar();
            }
        });

        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new dialog in place of the one from onCreateView; OK dismisses
                // it and deletes, reject only dismisses.
                dialog = new DialogConfirmCustom(getContext());
                dialog.setTitle(getString(R.string.msg_delete));
                dialog.setCancelable(true);
                dialog.show();
                dialog.setOKClicked((v -> {
                    dialog.dismiss();
                    deleteCar();
                }));
                dialog.setRejectClicked((v) -> {
                    dialog.dismiss();
                });
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Both outcomes close the progress dialog; on failure the views stay empty and cardetail keeps
     * its earlier value.
     */
    public void getCarDetail() {
        progressDialog.show();
        CarModel model = new CarModel(getContext());
        model.getCar(carId, new CarModel.CarCallback() {
            @Override
            public void onSuccess(GraphCar data) {
                progressDialog.dismiss();
                init(data);
            }

            @Override
            public void onFailure(ClaimDiMessage errorMessage) {
                progressDialog.dismiss();
            }
        });
    }

    /*
     * Init Data
     * */
    private void init(GraphCar carDetail) {
        // This back handler is wired only once the load has succeeded.
        binding.itemBar.ivMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

        this.cardetail = carDetail;

        // With an insurer, its name is shown and its logo is loaded with the brand placeholder as
        // fallback; without one, only the placeholder is shown.
        if (carDetail.getPolicy().getInsurer() != null) {
            binding.itemCar.tvRight.setText(carDetail.getPolicy().getInsurer().name);
            ImageUtils.displayImage(getContext(), binding.itemCar.ivRight, carDetail.getPolicy().getInsurer().getLogo(), R.drawable.ic_thum_brand_car);
        } else {
            binding.itemCar.ivRight.setImageResource(R.drawable.ic_thum_brand_car);
        }

        if (carDetail.getCarType() != null)
            binding.tvCarType.setText(CheckEmpty.stringNotNull(carDetail.getCarType().name));

        binding.itemCar.btLertCar.setVisibility(View.GONE);
        // The plate shows the front and back parts joined by a space, so "1AB" and "1234" become
        // "1AB 1234".
        binding.itemCar.tvCarLicend.setText(carDetail.getRegisFront() + " " + carDetail.getRegisBack());
        binding.itemCar.tvCarProvince.setText(carDetail.getProvince().getName());

        if (carDetail.getPolicy().getCarPolicyType() != null)
            binding.itemCarPolicy.tvCarPolicyType.setText(carDetail.getPolicy().getCarPolicyType().getName());
        binding.itemCarPolicy.tvPolicyCode.setText(CheckEmpty.stringNotNull(carDetail.getPolicy().getCode()));
        binding.itemCarPolicy.tvStartPolicy.setText(CheckEmpty.stringNotNull(carDetail.getPolicy().getStartDate()));
        binding.itemCarPolicy.tvEndPolicy.setText(CheckEmpty.stringNotNull(carDetail.getPolicy().getEndDate()));
        // When the model is flagged isOther, the free-text description replaces the model name.
        if (carDetail.getModel().isOther)
            binding.tvCarModel.setText(CheckEmpty.stringNotNull(carDetail.getCarModelOtherDesc()));
        else
            binding.tvCarModel.setText(CheckEmpty.stringNotNull(carDetail.getModel().getName()));

        binding.tvCarBrand.setText(CheckEmpty.stringNotNull(carDetail.getBrand().getName()));

        binding.tvCarBrand.setText(CheckEmpty.stringNotNull(carDetail.getBrand().getName()));

    }

    /**
     * On success, SuccessActivity opens with 4108 passed both as the Constant.REQUEST_CODE extra
     * and as the request code; on failure only the progress dialog closes.
     */
    private void deleteCar() {
        progressDialog.show();
        CarModel model = new CarModel(getContext());
        model.deleteCar(carId, new Callback() {
            @Override
            public void onSuccess(ClaimDiMessage data) {
                progressDialog.dismiss();
                Intent intent = new Intent(getActivity(), SuccessActivity.class);
                intent.putExtra(Constant.REQUEST_CODE, 4108);
                startActivityForResult(intent, 4108);
            }

            @Override
            public void onFailure(ClaimDiMessage errorMessage) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The edit screen gets the loaded car under "car_detail". Replacing main_layout with custom
     * animations and a back stack entry lets back return to this screen.
     */
    public void editCar() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("car_detail", cardetail);
        // setArguments replaces any arguments newInstance set.
        AddCarDetailFragment fragment = AddCarDetailFragment.newInstance();
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.form_right, R.anim.to_left, R.anim.form_left, R.anim.to_right)
                .replace(R.id.main_layout, fragment)
                .addToBackStack(null)
                .commit();
    }

}
