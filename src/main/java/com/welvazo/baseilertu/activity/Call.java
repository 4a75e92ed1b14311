/*
 * Shows a grid of phone entries built from two parallel string-array resources. Tapping a cell
 * calls call, which reads localized labels, checks the call-phone permission and opens a confirm
 * dialog. Confirming places the call directly when the device has telephony and shows an alert
 * when it does not. The activity and the adapter share one list, filled once during onCreate.
 */
package com.welvazo.baseilertu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.BaseActivity;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.common.permission.Permissions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Call extends BaseActivity {
    List<TelNo> items;
    AlertDialog mAlertDialog;
    private DbHandler db;

    @Override
    protected int getLayoutId() {
        return R.layout.tab_call;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is filled before the adapter is created, so the grid's first layout already
        // shows every entry.
        items = new ArrayList<TelNo>();
        initIcall();

        GridView mGridView = findViewById(R.id.list_i_call);
        TelNoAdapter adapter = new TelNoAdapter(this, items);
        mGridView.setAdapter(adapter);
    }

    @Override
    protected String getActivityTitle() {
        db = new DbHandler(this);
        String title = getString(R.string.sign_in);
        String callJson = db.getLanguage(0).getiCall();
        try {
            JSONObject object = new JSONObject(callJson);
            title = object.getString("title_call");
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
        return title;
    }

    public class TelNoAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        /**
         * The constructor replaces this list with the activity's items list.
         */
        private List<TelNo> items = new ArrayList<TelNo>();

        public TelNoAdapter(Context context, List<TelNo> items) {
            layoutInflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public TelNo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TelNo item = items.get(position);
            ViewHolder holder;

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.gv_call, null);
                holder = new ViewHolder();
                holder.name = convertView.findViewById(R.id.more_title);
                holder.image = convertView.findViewById(R.id.more_image);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.name.setText(item.getName());
            // Every cell gets the same call icon; only the label differs.
            holder.image.setBackgroundResource(R.drawable.icon_call);

            // The listener is reset on each bind so a recycled cell calls the number of the entry
            // it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(item.getName(), item.getTelNo());
                }
            });

            return convertView;
        }

        private class ViewHolder {
            ImageView image;
            TextView name;
        }
    }

    class TelNo {
        private String name;
        private String telNo;

        /**
         * Takes the number first and the name second, the reverse of call(name, telNo).
         */
        public TelNo(String telNo, String name) {
            this.telNo = telNo;
            this.name = name;
        }

        public String getTelNo() {
            return telNo;
        }

        public void setTelNo(String telNo) {
            this.telNo = telNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public void call(String name, String telNo) {
        // Keeps digits, plus signs and vertical bars and drops all else, so "+81 (3) 1234-5678"
        // becomes "+81312345678".
        final String uri = "tel:" + telNo.replaceAll("[^0-9|\\+]", "");
        String text_call = null;
        String text_cancel = null;

        db = new DbHandler(this);
        String callJson = db.getLanguage(0).getiCall();
        // Button labels come from the iCall language JSON. A parse failure is only logged, and any
        // label not yet read stays null.
        try {
            JSONObject object = new JSONObject(callJson);
            text_call = object.getString("bt_call");
            object.getString("mss_call_police");
            text_cancel = object.getString("bt_cancel");
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }

        boolean isCheck = new Permissions(this).checkPermissionsCallphone();

        // The dialog appears only when the permission check returns true; otherwise the tap has no
        // effect here.
        if (isCheck) {
            mAlertDialog = new AlertDialog.Builder(this)
                    .setTitle("").setMessage(text_call + " " + name)
                    .setPositiveButton(text_call, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // ACTION_CALL places the call without the dialer, so devices lacking
                            // the telephony feature get an alert instead.
                            if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
                                startActivity(intent);
                            } else {
                                Utils.alert(Call.this, getString(R.string.can_not_call), mAlertDialog);
                            }
                        }
                    }).setNegativeButton(text_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).create();

            mAlertDialog.show();
        }
    }

    private void initIcall() {
        db = new DbHandler(this);
        String callJson = db.getLanguage(0).getiCall();
        try {
            JSONObject object = new JSONObject(callJson);
            object.getString("ph_police");
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }

        // The arrays are parallel: entry i of icall_telno pairs with entry i of icall_telname, so
        // names needs at least as many entries as tel.
        String[] tel = getResources().getStringArray(R.array.icall_telno);
        String[] names = getResources().getStringArray(R.array.icall_telname);
        for (int i = 0; i < tel.length; i++) {
            TelNo item = new TelNo(tel[i], names[i]);
            items.add(item);
        }
    }
}
