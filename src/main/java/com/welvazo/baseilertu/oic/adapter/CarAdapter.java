/*
 * Shows a list of GraphCar records in a RecyclerView, one row per car with the plate, province,
 * insurer name and insurer logo. onCreateViewHolder inflates item_car and wires the row click and
 * the bt_lert_car button to two optional listeners, passing each the clicked view and the holder's
 * adapter position. onBindViewHolder fills the texts, using empty strings and the
 * ic_thum_brand_car drawable where data is missing. The car-broke listener must be set before rows
 * are created for its button to be made visible.
 */
package com.welvazo.baseilertu.oic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.ImageUtils;
import com.welvazo.baseilertu.oic.graph.GraphCar;
import com.welvazo.baseilertu.oic.graph.GraphPolicy;
import com.welvazo.baseilertu.oic.interfaces.ICustomItemClickedListener;
import com.welvazo.baseilertu.oic.utils.CheckEmpty;

import java.util.List;

public class CarAdapter extends RecyclerView.Adapter<CarAdapter.ItemHolder> {

    private Context context;
    private List<GraphCar> data;
    /**
     * Both listeners are optional. Each is checked when a click happens, so a null listener simply
     * ignores that click.
     */
    private ICustomItemClickedListener listener,listenerCarBroke;

    public CarAdapter(Context context, List<GraphCar> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        if (data != null && data.size() > 0) {
            return data.size();
        }

        return 0;
    }

    public GraphCar getItem(int position) {
        // Throws for a position outside the list, and also throws if data is null.
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {

        GraphCar item = data.get(position);
        // A null entry returns before any text is set, so a recycled row keeps what it showed
        // before.
        if (item == null) return;

        StringBuilder builder = new StringBuilder();
        // The plate is the front and back parts joined by a space, with every hyphen removed:
        // front "1AB" and back "23-45" give "1AB 2345". If either part is null, the plate text is
        // set to empty.
        if (item.getRegisFront() != null && item.getRegisBack() != null) {
            String plate = item.getRegisFront() + " " + item.getRegisBack();
            String[] parts = plate.split("-");

            for (String part : parts) {
                builder.append(part);
                builder.append("");
            }
        }

        holder.tvCarRegis.setText(builder.toString());

        if (item.getProvince() != null) {
            holder.tvCarRegisProvince.setText(item.getProvince().getName());
        } else {
            holder.tvCarRegisProvince.setText("");
        }

        // Without a policy or insurer, the name is cleared and the placeholder drawable is set, so
        // a recycled row never keeps another car's insurer.
        if (item.getPolicy() != null) {
            GraphPolicy policy = item.getPolicy();
            if (policy.getInsurer() != null) {
                holder.tvInsuranceCompany.setText(policy.getInsurer().getName());
                // A non-empty logo value is loaded through ImageUtils, with the same placeholder
                // drawable as its fallback.
                if (CheckEmpty.isStringNotNull(policy.getInsurer().getLogo())) {
                    ImageUtils.displayImage(context, holder.ivLogoInsuranceCompany, policy.getInsurer().getLogo(), R.drawable.ic_thum_brand_car);
                } else {
                    holder.ivLogoInsuranceCompany.setImageResource(R.drawable.ic_thum_brand_car);
                }
            } else {
                holder.tvInsuranceCompany.setText("");
                holder.ivLogoInsuranceCompany.setImageResource(R.drawable.ic_thum_brand_car);
            }
        } else {
            holder.tvInsuranceCompany.setText("");
            holder.ivLogoInsuranceCompany.setImageResource(R.drawable.ic_thum_brand_car);
        }


    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car, parent, false);
        final ItemHolder listHolder = new ItemHolder(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at click time so it matches the current data after
                    // recycling. It can be RecyclerView.NO_POSITION (-1) while the list is
                    // changing.
                    listener.onItemClicked(view, listHolder.getAdapterPosition());
                }
            }
        });

        //**** เพิ่ม เเจ้งอุบัติเหตุรถ ****//
        if(listenerCarBroke != null){
            // The button is made visible only if the car-broke listener was already set when this
            // holder was created. This method never hides it again.
            listHolder.bt_lert_car.setVisibility(View.VISIBLE);
        }
        listHolder.bt_lert_car.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(listenerCarBroke !=null){
                    listenerCarBroke.onItemClicked(view,listHolder.getAdapterPosition());
                }
            }
        });
        //**** End เพิ่ม เเจ้งอุบัติเหตุรถ ****//


        return listHolder;
    }

    public void addItemClickedListener(ICustomItemClickedListener listener) {
        this.listener = listener;
    }

    public void addItemClickedCarBrokeListener(ICustomItemClickedListener listenerCarBroke) {


        this.listenerCarBroke = listenerCarBroke;
    }

    /**
     * Inner holder whose view fields are filled by CarAdapter$ItemHolder_ViewBinding through
     * ButterKnife.bind in the constructor.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_right)
        ImageView ivLogoInsuranceCompany;
        @BindView(R.id.tv_right)
        TextView tvInsuranceCompany;
        @BindView(R.id.tv_car_province)
        TextView tvCarRegisProvince;
        @BindView(R.id.tv_car_licend)
        TextView tvCarRegis;

        @BindView(R.id.bt_lert_car)
        Button bt_lert_car;


        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
