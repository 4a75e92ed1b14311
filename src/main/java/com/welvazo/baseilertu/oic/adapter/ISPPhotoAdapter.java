/*
 * Shows a grid of task photos in a RecyclerView, one tile per TaskPicture in the list it is given.
 * onCreateViewHolder inflates item_picture and forwards each tap, with the tile's current
 * position, to the registered listener. onBindViewHolder fills in the photo or a camera
 * placeholder, an optional sample image and an approval marker. The list and the sample array are
 * held by reference, so the caller must notify the adapter after changing either one.
 */
package com.welvazo.baseilertu.oic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.ImageUtils;
import com.welvazo.baseilertu.oic.entity.TaskPicture;
import com.welvazo.baseilertu.oic.graph.BaseLookupGraph;
import com.welvazo.baseilertu.oic.interfaces.ICustomItemClickedListener;
import com.welvazo.baseilertu.oic.manager.UtilsManager;
import com.welvazo.baseilertu.oic.realm.database.masterdata.PictureTypeDB;
import com.welvazo.baseilertu.oic.utils.Logger;

import java.util.List;

public class ISPPhotoAdapter extends RecyclerView.Adapter<ISPPhotoAdapter.ItemHolder> {

    private List<TaskPicture> data;
    private Context context;

    private ICustomItemClickedListener listener;
    /**
     * When false, onBindViewHolder hides the alert icon first, but the approval check that follows
     * may show it again.
     */
    private boolean isShownName = true;
    /**
     * Drawable ids indexed by adapter position; when set, the array needs at least getItemCount
     * entries, and when null every tile hides its sample view.
     */
    private int[] resIdSample;

    private PictureTypeDB pictureTypeDB;

    public ISPPhotoAdapter(Context context, List<TaskPicture> data) {
        this.context = context;
        this.data = data;
        pictureTypeDB = new PictureTypeDB();
    }

    public ISPPhotoAdapter(Context context, List<TaskPicture> data, boolean isShownName) {
        this.context = context;
        this.data = data;
        this.isShownName = isShownName;
        pictureTypeDB = new PictureTypeDB();
    }

    /**
     * Only stores the array, so tiles that are already bound keep their old sample until they are
     * bound again.
     */
    public void setImageSample(int[] resIdSample) {
        this.resIdSample = resIdSample;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no tiles instead of failing.
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    public TaskPicture getItem(int position) {
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        TaskPicture taskPicture = data.get(position);
        // A null or empty path means no image is available, and that case selects the camera
        // placeholder below.
        String pathDisplay = UtilsManager.getImageDisplayByTaskPicture(taskPicture);

        if (pathDisplay != null && !pathDisplay.isEmpty()) {
            ImageUtils.displayImageOic(context, holder.ivPicture, pathDisplay);
        } else {
            holder.ivPicture.setImageResource(R.drawable.ic_camra);
            // CENTER_INSIDE keeps the placeholder icon at its own size inside the tile.
            holder.ivPicture.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // add image sample
        if (resIdSample != null) {
            holder.ivSample.setVisibility(View.VISIBLE);
            // Position 2 shows resIdSample[2]; an array shorter than the list throws
            // ArrayIndexOutOfBoundsException on the last tiles.
            holder.ivSample.setImageResource(resIdSample[position]);
        }else{
            holder.ivSample.setVisibility(View.GONE);
        }
        Logger.logInfo(taskPicture.getTaskImage().getName());
        if (isShownName) {
            BaseLookupGraph baseLookupGraph = taskPicture.getTaskImage().getType();
            // look up the picture type in the DB when its name is missing
            if (baseLookupGraph != null && (baseLookupGraph.getName() == null || baseLookupGraph.getName().isEmpty())) {
                pictureTypeDB.getPictureType(baseLookupGraph.getId());
            }
        } else {
            holder.ivAlert.setVisibility(View.GONE);
        }
        // The marker only applies once the picture has a nonzero id and a known approval state.
        // Approved uses INVISIBLE, which keeps its space, while the other cases use GONE. A
        // rejected picture shows a green check once edited and a red alert until then. A recycled
        // tile first gets back the plain background of item_picture.
        holder.lnRoot.setBackgroundResource(R.color.oic_panel);
        if (taskPicture.getTaskImage().getPictureId() != 0 && taskPicture.getTaskImage().isApproved() != null) {
            if (taskPicture.getTaskImage().isApproved()) {
                holder.ivAlert.setVisibility(View.INVISIBLE);
            } else {
                if (taskPicture.isEdited()) {
                    holder.lnRoot.setBackgroundResource(R.drawable.bd_green);
                    holder.ivAlert.setImageResource(R.drawable.ic_checked_green);
                    holder.ivAlert.setVisibility(View.VISIBLE);
                } else {
                    holder.lnRoot.setBackgroundResource(R.drawable.bd_red);
                    holder.ivAlert.setImageResource(R.drawable.ic_alert);
                    holder.ivAlert.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.ivAlert.setVisibility(View.GONE);
        }

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutItem = R.layout.item_picture;

        View view = LayoutInflater.from(parent.getContext()).inflate(layoutItem, parent, false);
        // Declared final so the click handler can read it. getAdapterPosition is read at tap time,
        // so it follows later moves and is NO_POSITION (-1) while the item is being removed.
        final ItemHolder listHolder = new ItemHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(v, listHolder.getAdapterPosition());
                }
            }
        });
        return listHolder;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivPictureDamage)
        ImageView ivPicture;

        @BindView(R.id.lnRoot)
        RelativeLayout lnRoot;

        @BindView(R.id.ivAlert)
        ImageView ivAlert;
        @BindView(R.id.ivSample)
        ImageView ivSample;

        public ItemHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // ISPPhotoAdapter$ItemHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Only one listener is kept; a later call replaces it, and passing null turns tap forwarding
     * off.
     */
    public void addItemClickedListener(ICustomItemClickedListener listener) {
        this.listener = listener;
    }
}
