/*
 * Finds the five views of a car list row by id and stores them in CarAdapter.ItemHolder's fields,
 * then nulls them again on unbind. ItemHolder's constructor triggers this through
 * ButterKnife.bind, so the fields are filled before onCreateViewHolder uses bt_lert_car.
 */
package com.welvazo.baseilertu.oic.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvazo.baseilertu.R;

public class CarAdapter$ItemHolder_ViewBinding implements Unbinder {
  private CarAdapter.ItemHolder target;

  @UiThread
  public CarAdapter$ItemHolder_ViewBinding(CarAdapter.ItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, and the quoted
    // field name appears in that error. Note that iv_right and tv_right hold the insurer logo and
    // name.
    target.ivLogoInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivLogoInsuranceCompany'", ImageView.class);
    target.tvInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvInsuranceCompany'", TextView.class);
    target.tvCarRegisProvince = Utils.findRequiredViewAsType(source, R.id.tv_car_province, "field 'tvCarRegisProvince'", TextView.class);
    target.tvCarRegis = Utils.findRequiredViewAsType(source, R.id.tv_car_licend, "field 'tvCarRegis'", TextView.class);
    target.bt_lert_car = Utils.findRequiredViewAsType(source, R.id.bt_lert_car, "field 'bt_lert_car'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarAdapter.ItemHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogoInsuranceCompany = null;
    target.tvInsuranceCompany = null;
    target.tvCarRegisProvince = null;
    target.tvCarRegis = null;
    target.bt_lert_car = null;
  }
}
