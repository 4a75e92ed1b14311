/*
 * Shows the user's registered cars in a list under a collapsing toolbar and sends taps on to the
 * add-car, car-detail and accident-report screens. Each time the view is created, it sets up the
 * authentication model, starts a master-data sync and starts location updates. On a fresh creation
 * it then builds the list and loads cars through CarModel.getCars. The adapter reads mCars
 * directly, so every reload clears and refills that same list and notifies the adapter. Returns
 * from the screens started with request codes 1 and 2 trigger a reload, and each successful load
 * rebuilds the toolbar title with the new car count.
 */
package com.welvazo.baseilertu.oic.fragment.car;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.activity.MainTab;
import com.welvazo.baseilertu.common.BaseTab;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.common.permission.Permissions;
import com.welvazo.baseilertu.databinding.FragmentMainBinding;
import com.welvazo.baseilertu.oic.Config;
import com.welvazo.baseilertu.oic.LocationSingleton;
import com.welvazo.baseilertu.oic.activity.AddCarActivity;
import com.welvazo.baseilertu.oic.activity.CarAcidentActivity;
import com.welvazo.baseilertu.oic.adapter.CarAdapter;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.common.SharedPreferencesModule;
import com.welvazo.baseilertu.oic.graph.GraphCar;
import com.welvazo.baseilertu.oic.graph.GraphDialog;
import com.welvazo.baseilertu.oic.model.AuthenticationModel;
import com.welvazo.baseilertu.oic.model.CarModel;
import com.welvazo.baseilertu.oic.model.MasterDataModel;
import com.welvazo.baseilertu.oic.realm.database.masterdata.MasterDataDB;
import com.welvazo.baseilertu.oic.response.MasterDataResponse;
import com.welvazo.baseilertu.oic.utils.Constant;
import com.welvazo.baseilertu.oic.utils.LocationUtils;
import com.welvazo.baseilertu.oic.utils.Logger;
import com.welvazo.baseilertu.oic.view.CreateDialog;
import com.welvazo.baseilertu.oic.view.CustomProgressDialog;
import com.welvazo.baseilertu.oic.view.DialogConfirmCustom;
import com.welvazo.baseilertu.oic.view.MarginDecoration;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * getTabTitle and getLayoutId return null and 0 because the layout is inflated through data
 * binding in onCreateView.
 */
public class CarListFragment extends BaseTab {

    Toolbar toolbar;
    FragmentMainBinding binding;

    private Context mContext;
    int task;
    CustomProgressDialog progressDialog;

    protected Permissions permissions;
    SharedPreferences preferences;

    SwipeRefreshLayout mSwipeRefreshLayout;

    CarModel carModel;
    private SharedPreferencesModule sharedPreferencesModule;
    private DialogConfirmCustom dialog;

    /**
     * The argument bundle is empty, and the shown code reads no arguments back.
     */
    public static CarListFragment newInstance( ) {
        CarListFragment fragment = new CarListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTabTitle() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);

        View view = binding.getRoot();
        toolbar = binding.itemBarShort;
        // The cast requires MainTab as the host activity, or it throws ClassCastException;
        // mContext is later used to save the synced master data.
        mContext = (MainTab) this.getActivity();

        initOic();
        // The accident report needs a position (navigateToCarAccident); nothing else starts the updates.
        LocationSingleton.getInstance().startLocationUpdates();
        carModel = new CarModel((MainTab) getActivity());
        sharedPreferencesModule =  SharedPreferencesModule.getInstance();

        // When the fragment is restored from saved state, neither init nor initInstances runs
        // here, so this method neither wires nor loads the list in that case.
        if (savedInstanceState == null) {
            init();
            // The title shows a count of 0 until getCars succeeds and calls initInstances with the
            // real size.
            initInstances(0);
        }

        return view;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        task = CarListFragment.newInstance().task;
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    }


    /**
     * Writes the same text to the collapsing toolbar and to tvCarHave. The expanded toolbar title
     * is made transparent, so the expanded heading that shows is tvCarHave, while the collapsed
     * title is drawn bold and white.
     */
    private void initInstances(int carCount) {
        // Init Toolbar

        CollapsingToolbarLayout toolbarLayout = binding.collapsingToolbar;
        // For example, carCount = 3 gives the title_have_car text, then " 3 ", then the unit suffix.
        String textCarHave =  getString(R.string.title_have_car) + " " + carCount + " " + "คัน";
        toolbarLayout.setTitleEnabled(true);
        toolbarLayout.setTitle(textCarHave);
        toolbarLayout.setCollapsedTitleTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        toolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        toolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        toolbarLayout.setExpandedTitleTextAppearance(R.style.CollapsedAppBar);


        // This second expanded-title colour comes after the one above, so it is the one in effect.
        toolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        toolbarLayout.setCollapsedTitleTextColor(getResources().getColor(android.R.color.white));

        binding.itemBar.tvCarHave.setText(textCarHave);
        binding.itemBar.tvCarHave.setTypeface(binding.itemBar.tvCarHave.getTypeface(), Typeface.BOLD);
    }

    CarAdapter adapter;
    /**
     * The adapter holds this list instance, so it must be changed in place and never reassigned,
     * or the adapter stops seeing updates.
     */
    List<GraphCar> mCars = new ArrayList<>();
    /**
     * Wires the add button to goCarDetail, sets up or reattaches the list, and always ends by
     * loading cars.
     */
    public void init() {
        binding.titleRight.setOnClickListener(v -> goCarDetail());

        // The adapter and its click listeners are created once. Later calls, on a new view, only
        // attach that adapter to the new list and reload it, so listeners are never registered
        // twice.
        if (adapter == null) {
            adapter = new CarAdapter(getContext(), mCars);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            binding.rvChooseCar.setLayoutManager(mLayoutManager);
            binding.rvChooseCar.setNestedScrollingEnabled(false);
            binding.rvChooseCar.setHasFixedSize(false);
            binding.rvChooseCar.setAdapter(adapter);
            binding.rvChooseCar.addItemDecoration(new MarginDecoration(getContext(), getResources().getDimensionPixelSize(R.dimen.item_margin_5)));

            // The position indexes mCars, which stays in step with the adapter because both share
            // the list. The detail screen opens with request code 2, and the car id is passed
            // under both "car_id" and "car".
            adapter.addItemClickedListener((view, position) -> {
                        mCars.get(position).getCarId();
                        Intent intent = new Intent(getActivity(), AddCarActivity.class);
                        intent.putExtra(Constant.REQUEST_CODE, AddCarActivity.CAR_DETAIL);
                        intent.putExtra("car_id", mCars.get(position).getCarId());
                        intent.putExtra("car", mCars.get(position).getCarId());
                        startActivityForResult(intent, 2);
            });

            // When the stored active-dialog flag is set, an informational popup comes first and
            // the accident flow starts from its OK button; otherwise the flow starts at once.
            adapter.addItemClickedCarBrokeListener((view, position) -> {

                // The popup text comes from a JSON string in stored preferences; when parsing
                // yields null, string resources are used instead.
                GraphDialog graphDialog = Utils.convertSringToJson(sharedPreferencesModule.getDialogConfig());
                if (sharedPreferencesModule.getIsActiveDialog()) {
                    dialog = new DialogConfirmCustom(getContext());
                    dialog.setIcon(R.drawable.ic_waiting);
                    dialog.setTextRight(getString(R.string.bt_ok));
                    dialog.setTextLeftHide();
                    if (graphDialog != null) {
                        dialog.setDialog(graphDialog.getPopup().getMessage(),
                                graphDialog.getPopup().getTitle());
                    } else {
                        dialog.setDialog(getString(R.string.msg_popup_temp), getString(R.string.msg_popup_temp_title));
                    }

                    // The connection is checked when OK is pressed, not when the popup opens. The
                    // popup closes either way.
                    dialog.setOKClicked(v -> {
                        if (Utils.checkConnection(getContext())) {
                            navigateToCarAccident(position);
                        } else {
                            new CreateDialog(getContext()).alert(getText(R.string.txt_alert_sorry_connect_internet));
                        }
                        this.dialog.dismiss();
                    });
                    dialog.show();
                } else {
                    navigateToCarAccident(position);
                }
            });
        } else {
            // This branch runs when init is called again after the adapter exists; it attaches
            // that adapter to the current view's list.
            binding.rvChooseCar.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            binding.rvChooseCar.setNestedScrollingEnabled(false);
            binding.rvChooseCar.setAdapter(adapter);
            binding.rvChooseCar.addItemDecoration(new MarginDecoration(getContext(), getResources().getDimensionPixelSize(R.dimen.item_margin_5)));
            adapter.notifyDataSetChanged();
        }
        // Runs on both branches, so every call to init reloads the cars.
        getCars();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * An empty mCars hides the list. For example, a failed first load leaves it hidden, while a
     * failure after an earlier success keeps the old cars visible.
     */
    private void checkHaveCar() {
        if (mCars.size() > 0) {
            binding.rvChooseCar.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            binding.rvChooseCar.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 1 marks the add-car screen; onActivityResult reloads on its return.
     */
    public void goCarDetail() {
        Intent intent = new Intent(getContext(), AddCarActivity.class);
        intent.putExtra(Constant.REQUEST_CODE, AddCarActivity.ADD_CAR);
        startActivityForResult(intent, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload ignores resultCode, so even a cancelled add or detail screen refreshes the
        // list.
        if (requestCode == 1 || requestCode == 2) {
            getCars();
            // The list is notified again in onSuccess once the new data arrives.
            adapter.notifyDataSetChanged();
        }
    }

    public void getCars( ) {
        // The progress dialog is only created when the fragment has a context.
        if (getContext() != null) {
            progressDialog = new CustomProgressDialog(getContext());
            progressDialog.show();
        }

        carModel.getCars(new CarModel.CarsCallback() {
            @Override
            public void onSuccess(List<GraphCar> response) {
                progressDialog.dismiss();
                // Clearing and then adding keeps the list instance that the adapter reads.
                mCars.clear();
                mCars.addAll(response);
                adapter.notifyDataSetChanged();
                // For example, a response of 2 cars rebuilds both titles with the count 2.
                initInstances(response.size());
                checkHaveCar();
            }

            @Override
            public void onFailure(ClaimDiMessage message) {
                progressDialog.dismiss();
                // The error is shown, and the list's visibility then follows whatever mCars
                // already holds.
                new CreateDialog(getContext()).alert(message);
                checkHaveCar();
            }
        });
    }

    /**
     * Runs on every onCreateView, before any car loading. It stores the domain, then syncs the master data.
     */
    public void initOic() {
        /// init AuthenticationModel

        AuthenticationModel.init(getContext(), Config.MODE, "YOUR_APP_ID");
        // Syncs in Thai. On success the data is saved through MasterDataDB with mContext; a
        // failure is only logged, so the user sees no error and the screen carries on.
        new MasterDataModel(getContext()).sync(null, MasterDataModel.SyncLanguage.THAI.getLanguage(), null, new MasterDataModel.MasterDataCallback() {
            @Override
            public void onSuccess(MasterDataResponse masterData) {
                new MasterDataDB().saveMasterData(mContext, masterData, null, null);
            }

            @Override
            public void onFailure(ClaimDiMessage message) {
                Logger.logError(message.getBodyMessage());
            }
        });
    }

    /**
     * Needs a usable position from LocationSingleton, which onCreateView started. When none is
     * available, Utils.checkGPS is called and no screen opens. Request code 2 makes the list
     * reload when the accident screen returns.
     */
    private void navigateToCarAccident(int position) {
        if (LocationUtils.isAvailable(LocationSingleton.getInstance().getLocation())) {
            Intent intent = new Intent(getActivity(), CarAcidentActivity.class);
            intent.putExtra(Constant.REQUEST_CODE, 2);
            intent.putExtra("car_id", mCars.get(position).getCarId());
            startActivityForResult(intent, 2);
        } else {
            Utils.checkGPS(getContext());
        }
    }
}
