/*
 * Shows a button-like field that opens a searchable list dialog of provinces, car brands, car
 * models or insurance companies. init picks the list type, reads that list from its DB class,
 * builds a SearchAdapter and SearchItemDialog, and makes taps on the inner frame open the dialog.
 * A pick in the dialog stores the item, shows its name, calls the registered callback and
 * dismisses the dialog. setSelectionSpinner does the same from code by matching an id or name.
 * init must run before setSelectionSpinner, because switching on a null typeSpinner throws a
 * NullPointerException.
 */
package com.welvazo.baseilertu.oic.common.spinner.searchspinner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.graph.BaseLookupGraph;
import com.welvazo.baseilertu.oic.graph.GraphCarBrand;
import com.welvazo.baseilertu.oic.graph.GraphCarModel;
import com.welvazo.baseilertu.oic.graph.GraphInsuranceCompany;
import com.welvazo.baseilertu.oic.graph.GraphProvince;
import com.welvazo.baseilertu.oic.realm.database.masterdata.CarBrandDB;
import com.welvazo.baseilertu.oic.realm.database.masterdata.CarModelDB;
import com.welvazo.baseilertu.oic.realm.database.masterdata.InsuranceDB;
import com.welvazo.baseilertu.oic.realm.database.masterdata.ProvinceDB;

import java.util.List;

public class SearchSpinner extends FrameLayout {

    /**
     * While this is null, picks made in the dialog are ignored completely, not just left
     * unreported.
     */
    private CallBackSelectedItem callBackSelectedItem;
    private TypeSpinner typeSpinner;
    /**
     * Passed to getCarModelList for MODEL. It keeps the value from an earlier init(TypeSpinner,
     * String), because init(TypeSpinner) does not reset it.
     */
    private String id = "";
    private Context context;
    /**
     * Set to the first list item by setListener, by a matching filter call or by a dialog pick.
     */
    private Object objectSelected;
    private List<GraphProvince> provinceList;
    private List<GraphCarBrand> carBrandList;
    private List<GraphCarModel> carModelList;
    /**
     * INSURANCE and ISP_INSURANCE both store their list here. Only the list for the current type
     * is refreshed, and the others keep earlier values or null.
     */
    private List<GraphInsuranceCompany> insuranceCompanyList;
    /**
     * Used as the hint until setTitleHint replaces it, and reapplied by clearToDefault.
     */
    private String textHint = "Selected please setTitleHint";
    private FrameLayout rootView;
    private Button buttonSpinner;
    private FrameLayout flSpinnerOnClick;

    /**
     * Inflates search_spinner without a parent, then adds it so it fills this layout.
     */
    public SearchSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (FrameLayout) inflater.inflate(R.layout.search_spinner, null);
        flSpinnerOnClick = rootView.findViewById(R.id.fl_search_spinner);
        buttonSpinner = rootView.findViewById(R.id.btn_search_spinner);
        this.addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Runs at the start of every init, so switching types drops the old name. objectSelected is
     * not cleared here.
     */
    private void clearToDefault() {
        buttonSpinner.destroyDrawingCache();
        buttonSpinner.setText(null);
        buttonSpinner.setHint(textHint);
    }

    public void init(TypeSpinner typeSpinner) {
        this.typeSpinner = typeSpinner;
        initSearchAdapter();
    }

    public void init(TypeSpinner typeSpinner, String id) {
        this.typeSpinner = typeSpinner;
        this.id = id;
        initSearchAdapter();
    }

    public void setTitleHint(String textHint) {
        this.textHint = textHint;
        buttonSpinner.setHint(textHint);
    }

    /**
     * The red colour is not reset by a later setTitleHint, which changes only the text.
     */
    public void setTitleHintValidate(String textHint) {
        this.textHint = textHint;
        buttonSpinner.setHint(textHint);
        buttonSpinner.setHintTextColor(Color.RED);
    }

    /**
     * Each call builds a new adapter and dialog, and the frame's click listener is replaced so it
     * opens only the newest dialog. The hint is set after setListener, so a caller's setTitleHint
     * must come after init to stay visible. INSURANCE and ISP_INSURANCE set no hint and keep the
     * current textHint.
     */
    private void initSearchAdapter() {
        this.clearToDefault();
        if (typeSpinner.equals(TypeSpinner.PROVINCE)) {
            ProvinceDB provinceDB = new ProvinceDB();
            provinceList = provinceDB.getProvinceList();
            SearchAdapter<GraphProvince> adapter = new SearchAdapter<>(context, provinceList);
            SearchItemDialog<GraphProvince> searchItemDialog = new SearchItemDialog<>(context, adapter);
            setListener(searchItemDialog, provinceList);
            setTitleHint(context.getString(R.string.txt_province));
        } else if (typeSpinner.equals(TypeSpinner.BRAND)) {
            CarBrandDB carBrandDB = new CarBrandDB();
            carBrandList = carBrandDB.getCarBrandList();
            SearchAdapter<GraphCarBrand> adapter = new SearchAdapter<>(context, carBrandList);
            SearchItemDialog<GraphCarBrand> searchItemDialog = new SearchItemDialog<>(context, adapter);
            setListener(searchItemDialog, carBrandList);
            setTitleHint(context.getString(R.string.txt_car_brand));
        } else if (typeSpinner.equals(TypeSpinner.MODEL)) {
            CarModelDB carModelDB = new CarModelDB();
            // The stored id chooses which models are read, so with init(TypeSpinner) it is "" or a
            // value left from an earlier call.
            carModelList = carModelDB.getCarModelList(id);
            SearchAdapter<GraphCarModel> adapter = new SearchAdapter<>(context, carModelList);
            SearchItemDialog<GraphCarModel> searchItemDialog = new SearchItemDialog<>(context, adapter);
            setTitleHint(context.getString(R.string.txt_car_model));
            setListener(searchItemDialog, carModelList);
        } else if (typeSpinner.equals(TypeSpinner.INSURANCE)) {
            InsuranceDB insuranceDB = new InsuranceDB();
            insuranceCompanyList = insuranceDB.getInsuranceCompanyList();
            SearchAdapter<GraphInsuranceCompany> adapter = new SearchAdapter<>(context, insuranceCompanyList);
            SearchItemDialog<GraphInsuranceCompany> searchItemDialog = new SearchItemDialog<>(context, adapter);
            setListener(searchItemDialog, insuranceCompanyList);
        } else if (typeSpinner.equals(TypeSpinner.ISP_INSURANCE)) {
            InsuranceDB insuranceDB = new InsuranceDB();
            insuranceCompanyList = insuranceDB.getInsuredCompsForInspections("");
            SearchAdapter<GraphInsuranceCompany> adapter = new SearchAdapter<>(context, insuranceCompanyList);
            SearchItemDialog<GraphInsuranceCompany> searchItemDialog = new SearchItemDialog<>(context, adapter);
            setListener(searchItemDialog, insuranceCompanyList);
        }
    }

    /**
     * Delegates to filter with the list that belongs to the current type.
     */
    public void setSelectionSpinner(String id) {
        switch (typeSpinner) {
            case BRAND:
                this.filter(carBrandList, id);
                break;
            case PROVINCE:
                this.filter(provinceList, id);
                break;
            case INSURANCE:
                this.filter(insuranceCompanyList, id);
                break;
            case ISP_INSURANCE:
                this.filter(insuranceCompanyList, id);
                break;
            case MODEL:
                this.filter(carModelList, id);
                break;
        }
    }

    /**
     * Selects the first entry whose name or id equals the argument, so an entry with id "10" and
     * name "A" matches both "10" and "A". The callback fires here as well. A null argument, a null
     * or empty list, or no match leaves the text and selection unchanged. Entries with a null name
     * or id are skipped.
     */
    private <T extends BaseLookupGraph> void filter(List<T> list, String id) {
        if (id == null) return;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName() != null && list.get(i).getId() != null) {
                    if (list.get(i).getName().equals(id) || list.get(i).getId().equals(id)) {
                        buttonSpinner.setText(list.get(i).getName());
                        objectSelected = list.get(i);
                        if (callBackSelectedItem != null) {
                            callBackSelectedItem.onSelectedItem(list.get(i));
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * The dialog's pick handler uses the position it receives as an index into this list.
     */
    private <T extends BaseLookupGraph> void setListener(final SearchItemDialog<T> searchItemDialog, final List<T> list) {
        if (list != null && list.size() > 0) {
            // Before any tap or selection in code, getItemSelected returns the first list item.
            // It stays null for an empty list.
            objectSelected = list.get(0);
        }
        flSpinnerOnClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                searchItemDialog.show();

            }
        });
        searchItemDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a callback nothing is stored, no text is shown and the dialog stays
                // open.
                if (callBackSelectedItem != null) {
                    if (list != null && list.size() > 0) {
                        T item = list.get(position);
                        objectSelected = item;
                        buttonSpinner.setText(item.getName());
                        callBackSelectedItem.onSelectedItem(item);
                        searchItemDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Returns an Object that callers must cast to the type of the current list. It is null before
     * any init that loaded a non-empty list.
     */
    public Object getItemSelected() {
        return objectSelected;
    }

    /**
     * Returns only the chosen name, which is empty after clearToDefault, and never the hint.
     */
    public CharSequence getText() {
        return buttonSpinner.getText();
    }

    public void setOnSelectedItem(CallBackSelectedItem onSelectedItem) {
        callBackSelectedItem = onSelectedItem;
    }

    /**
     * Called by filter and by dialog picks with the chosen lookup item.
     */
    public interface CallBackSelectedItem {
        <T extends BaseLookupGraph> void onSelectedItem(T item);
    }

    /**
     * The inner frame covers this view, so the background is applied to both.
     */
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        flSpinnerOnClick.setBackgroundResource(resId);
    }

    /**
     * Only the inner frame is toggled, which stops taps from opening the dialog. This view's own
     * enabled state stays unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        flSpinnerOnClick.setEnabled(enabled);
    }

    /**
     * Each value chooses the DB source and hint in initSearchAdapter and the list used by
     * setSelectionSpinner.
     */
    public enum TypeSpinner {
        PROVINCE, INSURANCE, BRAND, MODEL, ISP_INSURANCE
    }
}
