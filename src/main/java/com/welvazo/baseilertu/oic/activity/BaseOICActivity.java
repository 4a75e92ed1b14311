package com.welvazo.baseilertu.oic.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.graph.GraphWordCommon;

/**
 * Base of the claim screens. The subclass gives its layout; with useToolbar() it is placed under a
 * toolbar holding a back button and the title.
 */
public abstract class BaseOICActivity extends AppCompatActivity {

    protected GraphWordCommon wordCommon = new GraphWordCommon();
    private View toolbar;
    private View ivToolbarLeft;
    private TextView tvToolbarTitle;

    protected abstract int getLayoutId();

    protected abstract boolean useToolbar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useToolbar()) {
            setContentView(R.layout.activity_base_oic);
            getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.fl_oic_content), true);
            toolbar = findViewById(R.id.toolbar_oic);
            ivToolbarLeft = findViewById(R.id.iv_toolbar_left);
            tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
            ivToolbarLeft.setOnClickListener(v -> onBackPressed());
        } else {
            setContentView(getLayoutId());
        }
    }

    /**
     * Each step sets its title when its view is created, which also brings back the toolbar and
     * its back button that an earlier step may have hidden.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (toolbar != null) {
            tvToolbarTitle.setText(title);
            toolbar.setVisibility(View.VISIBLE);
            ivToolbarLeft.setVisibility(View.VISIBLE);
        }
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public void hideToolbarLeft() {
        ivToolbarLeft.setVisibility(View.INVISIBLE);
    }
}
