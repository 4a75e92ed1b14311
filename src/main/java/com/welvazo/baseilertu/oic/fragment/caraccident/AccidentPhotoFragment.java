/*
 * Collects two sets of accident photos, one of the location and one of the damage, before moving
 * on to the QR screen. Each set lives in a list on AccidentPhotoViewModel and is shown by its own
 * horizontal ISPPhotoAdapter. New pictures come back through PreviewPicture callbacks and camera
 * results. Deletions arrive on DeletePhotoBus. Every such change ends with checkHaveImg, which
 * switches between the empty placeholder and the list. The Next button only continues when
 * isValidate finds at least one picture in each set.
 */
package com.welvazo.baseilertu.oic.fragment.caraccident;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.databinding.FragmentCarAccidentPhotoBinding;
import com.welvazo.baseilertu.oic.LocationSingleton;
import com.welvazo.baseilertu.oic.activity.CarAcidentActivity;
import com.welvazo.baseilertu.oic.activity.PreViewActivity;
import com.welvazo.baseilertu.oic.adapter.ISPPhotoAdapter;
import com.welvazo.baseilertu.oic.common.TakePhoto;
import com.welvazo.baseilertu.oic.common.eventbus.DeletePhotoBus;
import com.welvazo.baseilertu.oic.entity.CarInfo;
import com.welvazo.baseilertu.oic.entity.TaskPicture;
import com.welvazo.baseilertu.oic.example.HelpGuideAppFragment;
import com.welvazo.baseilertu.oic.graph.BaseLookupGraph;
import com.welvazo.baseilertu.oic.graph.GraphTaskImage;
import com.welvazo.baseilertu.oic.interfaces.ICustomItemClickedListener;
import com.welvazo.baseilertu.oic.manager.CarAccidentManager;
import com.welvazo.baseilertu.oic.manager.PreviewPicture;
import com.welvazo.baseilertu.oic.manager.TaskImageType;
import com.welvazo.baseilertu.oic.realm.database.masterdata.PictureTypeDB;
import com.welvazo.baseilertu.oic.view.DialogConfirmCustom;
import com.welvazo.baseilertu.oic.view.MarginDecoration;
import com.welvazo.baseilertu.oic.viewModel.AccidentPhotoViewModel;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

public class AccidentPhotoFragment extends Fragment {

    FragmentCarAccidentPhotoBinding binding;
    AccidentPhotoViewModel viewModel;
    CompositeDisposable disposable = new CompositeDisposable();
    CarInfo carInfo;
    /**
     * Created in initLocationPic from the view model's location list. The take-photo handler and
     * the delete and camera paths notify it after that list changes.
     */
    ISPPhotoAdapter locationAdapter;
    ISPPhotoAdapter damageAdapter;
    private CarAccidentManager manager;
    private PictureTypeDB pictureTypeDB;
    /**
     * Built from the activity in onCreate. It starts the camera and hands back a finished
     * TaskPicture through the callback registered after each takePhoto call.
     */
    private PreviewPicture previewPicture;
    DialogConfirmCustom dialog;

    public static int REQUEST_PREVIEW = 100;


    /**
     * The car stored here is passed on unchanged to AccidentMyQRFragment by navigateToNext.
     */
    public static AccidentPhotoFragment newInstance(CarInfo carInfo) {
        AccidentPhotoFragment fragment = new AccidentPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("car_detail", carInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_car_accident_photo, container, false);
        View view = binding.getRoot();
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidate()) {
                    navigateToNext();
                }
            }
        });

        getActivity().setTitle(getString(R.string.txt_title_photo));
        initPic();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carInfo = getArguments().getParcelable("car_detail");
        pictureTypeDB = new PictureTypeDB();
        manager = CarAccidentManager.getInstance();
        previewPicture = new PreviewPicture(getActivity());
        viewModel = ViewModelProviders.of(this).get(AccidentPhotoViewModel.class);
        dialog = new DialogConfirmCustom(getContext());
        // Deletions name the picture type that changed. OC01 reloads and redraws the location
        // list, and OC02 does the same for the damage list. Any other type reaches only
        // checkHaveImg. The adapters are created in onCreateView, so this handler needs the view
        // to exist.
        disposable.add(DeletePhotoBus.getInstance().toObservable()
                .subscribe((TaskImageType type) -> {
                    if (type == TaskImageType.OC01) {
                        viewModel.refreshPictureLocation();
                        locationAdapter.notifyDataSetChanged();
                    }else if(type == TaskImageType.OC02){
                        viewModel.refreshPictureDamage();
                        damageAdapter.notifyDataSetChanged();
                    }

                    checkHaveImg();
                })
        );

    }

    private void navigateToNext() {
        ((CarAcidentActivity) getActivity()).showFragment(AccidentMyQRFragment.newInstance(carInfo));
    }


    /**
     * checkHaveImg can run first because it reads only the view model and binding. The take-photo
     * listeners read the adapters only when clicked, after initLocationPic and initPictureDamage
     * have created them.
     */
    public  void initPic() {
        checkHaveImg();
        setTakePhotoLocation();
        initLocationPic();

        initPictureDamage();
        setTakePhotoDamage();

        // The damage placeholder and icon open the help guide with true, and the location ones
        // with false.
        setGuildClick(binding.rlImgDamage, true);
        setGuildClick(binding.ivDamge, true);

        setGuildClick(binding.rlImgLocation, false);
        setGuildClick(binding.ivLocation, false);
    }

    public  void initLocationPic() {


        locationAdapter = new ISPPhotoAdapter(getContext(), viewModel.mTaskPictureLocation.get());
        binding.rvPhotoLocation.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.rvPhotoLocation.setNestedScrollingEnabled(false);
        binding.rvPhotoLocation.setHasFixedSize(false);
        binding.rvPhotoLocation.setAdapter(locationAdapter);

        binding.rvPhotoLocation.addItemDecoration(new MarginDecoration(getContext(),
                getResources().getDimensionPixelSize(R.dimen.item_margin_5)));

        // The picture at the tapped position is serialised to JSON under "extra_preview" for
        // PreViewActivity. That position indexes the view model's list directly.
        locationAdapter.addItemClickedListener(new ICustomItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Gson gson = new Gson();
                Bundle bundle = new Bundle();
                bundle.putString("extra_preview", gson.toJson(viewModel.mTaskPictureLocation.get().get(position)));
                Intent intent = new Intent(getContext(), PreViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    public  void setTakePhotoLocation() {
        binding.btTakePhotoLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each set holds fewer than 11 pictures: at 10 items, a click does nothing.
                if (locationAdapter.getItemCount() < 10) {
                    TaskPicture taskPicture = new TaskPicture();
                    GraphTaskImage taskImage = new GraphTaskImage();
                    // The picture type is looked up by the OC01 code. Its name becomes the image
                    // name, while damage level and description start blank.
                    BaseLookupGraph pictureType = pictureTypeDB.getPictureType(TaskImageType.OC01.getCode());
                    taskImage.setName(pictureType.getName());
                    taskImage.setDamage_level_code("");
                    taskImage.setDescription("");
                    taskImage.setType(pictureType);

                    taskPicture.setTaskImage(taskImage);
                    // The photo is tied to the manager's current task id and the current location.
                    // Its type is found again from the looked-up type id.
                    previewPicture.takePhoto(manager.getTaskId(), taskPicture, LocationSingleton.getInstance().getLocation(), TaskImageType.fromCode(taskImage.getType().getId()), true);
                    previewPicture.addPreviewPictureCallback(new PreviewPicture.PreviewPictureCallback() {
                        @Override
                        public void onCallback(TaskPicture taskPicture) {
                            // The returned picture is appended to the view model's location list.
                            // Notifying the adapter and rerunning checkHaveImg make it visible and
                            // hide the placeholder.
                            viewModel.mTaskPictureLocation.get().add(taskPicture);
                            locationAdapter.notifyDataSetChanged();
                            checkHaveImg();
                        }
                    });

                }
            }
        });
    }

    public  void setTakePhotoDamage() {
        binding.btTakePhotoDamage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as the location button, but with the OC02 type and the damage list.
                if (damageAdapter.getItemCount() < 10) {
                    TaskPicture taskPicture = new TaskPicture();
                    GraphTaskImage taskImage = new GraphTaskImage();
                    BaseLookupGraph pictureType = pictureTypeDB.getPictureType(TaskImageType.OC02.getCode());
                    taskImage.setName(pictureType.getName());
                    taskImage.setDamage_level_code("");
                    taskImage.setDescription("");
                    taskImage.setType(pictureType);

                    taskPicture.setTaskImage(taskImage);
                    previewPicture.takePhoto(manager.getTaskId(), taskPicture, LocationSingleton.getInstance().getLocation(), TaskImageType.fromCode(taskImage.getType().getId()), true);
                    previewPicture.addPreviewPictureCallback(new PreviewPicture.PreviewPictureCallback() {
                        @Override
                        public void onCallback(TaskPicture taskPicture) {
                            viewModel.mTaskPictureDamage.get().add(taskPicture);
                            damageAdapter.notifyDataSetChanged();
                            checkHaveImg();
                        }
                    });

                }
            }
        });
    }

    public  void initPictureDamage() {

        damageAdapter = new ISPPhotoAdapter(getContext(), viewModel.mTaskPictureDamage.get());
        binding.rvPhotoDamage.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.rvPhotoDamage.setNestedScrollingEnabled(false);
        binding.rvPhotoDamage.setHasFixedSize(false);
        binding.rvPhotoDamage.setAdapter(damageAdapter);

        binding.rvPhotoDamage.addItemDecoration(new MarginDecoration(getContext(),
                getResources().getDimensionPixelSize(R.dimen.item_margin_5)));

        damageAdapter.addItemClickedListener(new ICustomItemClickedListener() {
            @Override
            public void onItemClicked(View v, int adapterPosition) {

                Gson gson = new Gson();
                Bundle bundle = new Bundle();
                bundle.putString("extra_preview", gson.toJson(viewModel.mTaskPictureDamage.get().get(adapterPosition)));
                Intent intent = new Intent(getContext(), PreViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results return before any handling.
        if (resultCode == Activity.RESULT_CANCELED) return;
        switch (requestCode) {
            // Only the camera request is handled. The camera result is processed first, then both
            // lists are reloaded from the view model. Both adapters and both placeholders are
            // updated after that.
            case TakePhoto.TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {

                    // The view model reloads its lists only after PreviewPicture has handled the
                    // camera result.
                    previewPicture.onResultFormCamera();
                    viewModel.refreshPictureDamage();
                    viewModel.refreshPictureLocation();


                    damageAdapter.notifyDataSetChanged();
                    locationAdapter.notifyDataSetChanged();
                    checkHaveImg();

                }
        }
    }

    /**
     * Location is checked before damage, so only one message appears. For example, with 2 location
     * pictures and 0 damage pictures, the damage message shows and Next does nothing. A null list
     * makes requireNonNull throw rather than count as empty.
     */
    public boolean isValidate() {
        if (Objects.requireNonNull(viewModel.mTaskPictureLocation.get()).size() == 0) {
            showDialog(getString(R.string.msg_pic_location));
            return false;
        }
        if (Objects.requireNonNull(viewModel.mTaskPictureDamage.get()).size() == 0) {
            showDialog(getString(R.string.msg_pic_damage));
            return false;
        }

        return true;
    }

    /**
     * The same dialog instance is reused for each message. Both buttons only dismiss it, so the
     * user stays on this screen.
     */
    public  void showDialog(String msg) {
        dialog.setTitle(msg);
        dialog.setIcon(R.drawable.ic_infomation_alert);
        dialog.setTextLeft(getString(R.string.bt_cancel));
        dialog.setTextRight(getString(R.string.bt_ok));
        dialog.setCancelable(true);
        dialog.show();
        dialog.setOKClicked(view -> {
            dialog.dismiss();
        });
        dialog.setRejectClicked(view -> {
            dialog.dismiss();
        });
    }

    @Override
    public void onDetach() {
        // Stops DeletePhotoBus events once the fragment is detached.
        disposable.clear();

        super.onDetach();
    }

    /**
     * A null list counts as empty, the same as size 0. With 0 location pictures and 3 damage
     * pictures, the location placeholder shows and the damage list shows.
     */
    public  void checkHaveImg() {

        if (viewModel.mTaskPictureLocation.get() == null || viewModel.mTaskPictureLocation.get().size() == 0) {
            binding.rlImgLocation.setVisibility(View.VISIBLE);
            binding.rvPhotoLocation.setVisibility(View.GONE);
        } else {
            binding.rlImgLocation.setVisibility(View.GONE);
            binding.rvPhotoLocation.setVisibility(View.VISIBLE);
        }

        if (viewModel.mTaskPictureDamage.get() == null || viewModel.mTaskPictureDamage.get().size() == 0) {
            binding.rlImgDamage.setVisibility(View.VISIBLE);
            binding.rvPhotoDamage.setVisibility(View.GONE);
        } else {
            binding.rlImgDamage.setVisibility(View.GONE);
            binding.rvPhotoDamage.setVisibility(View.VISIBLE);
        }


    }

    /**
     * isDamage is passed straight to HelpGuideAppFragment, which opens in the car accident
     * activity.
     */
    public  void setGuildClick(View view, Boolean isDamage) {

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CarAcidentActivity) getActivity()).showFragment(HelpGuideAppFragment.newInstance(isDamage));
            }
        });

    }


}
