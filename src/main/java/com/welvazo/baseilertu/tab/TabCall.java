package com.welvazo.baseilertu.tab;

import android.util.Log;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.BaseTab;
import com.welvazo.baseilertu.common.DbHandler;

import org.json.JSONObject;

/**
 * The emergency-call screen as a tab, on the same layout as activity.Call.
 */
public class TabCall extends BaseTab {

    @Override
    protected int getLayoutId() {
        return R.layout.tab_call;
    }

    @Override
    protected String getTabTitle() {
        String title = getString(R.string.sign_in);
        try {
            title = new JSONObject(new DbHandler(getContext()).getLanguage(0).getiCall()).getString("title_call");
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
        return title;
    }
}
