/*
 * Shows incoming lerts fetched from the server one page at a time, with an empty-state header and
 * a loading footer. getLerts() posts an XML request for the current page. onRequestCompleted
 * parses the XML reply, appends each lert to the list shared with LertsAdapter, and reads
 * haveMoreItems to decide whether the footer stays. The scroll listener moves to the next page
 * once the list end is visible, and isLoading keeps a second request from starting. LertsAdapter
 * binds each LertMessage to a recycled row and opens LertDetails or a phone call from it.
 */
package com.welvazo.baseilertu.tab;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.activity.LertDetails;
import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.BaseTab;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.common.ImageLoader;
import com.welvazo.baseilertu.common.ImageUtils;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.common.XMLUtils;
import com.welvazo.baseilertu.dto.LertMessage;
import com.welvazo.baseilertu.oic.manager.UtilsManager;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class TabLertDetail extends BaseTab implements AsyncListener {


    /**
     * Built over the same lerts list that onRequestCompleted appends to, so appended items show
     * after notifyDataSetChanged.
     */
    LertsAdapter adapter;
    View header;
    View footer;
    ListView mListView;
    AlertDialog mAlertDialog;
    private DbHandler db;


    /**
     * Zero-based page number, sent as lastPageNumber. It is reset in onCreateView and raised only
     * by the scroll listener.
     */
    private int page = 0;
    /**
     * Starts true, so scroll events before the first reply cannot start a page load. It is cleared
     * only after a parsed reply that has no errorDesc.
     */
    private boolean isLoading = true;
    private List<LertMessage> lerts;
    private int mItemPerRow=7;
    /**
     * Stays false until a reply's haveMoreItems says otherwise, so no paging happens before the
     * first page arrives.
     */
    private boolean hasMoreToLoad = false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        header = getActivity().getLayoutInflater().inflate(R.layout.header_no_lert, mListView, false);
        footer = getActivity().getLayoutInflater().inflate(R.layout.footer_loading, mListView, false);
        page = 0;

        mListView = view.findViewById(R.id.lv_lerts);
        // Header and footer are added before setAdapter and are not selectable. Both count in the
        // totalItemCount seen by the scroll listener.
        mListView.addHeaderView(header, null, false);
        mListView.addFooterView(footer, null, false);

        // A fresh empty list each time the view is created, which together with page = 0 restarts
        // paging from the first page.
        lerts = new ArrayList<>();
        adapter = new LertsAdapter(getActivity(), lerts);
        mListView.setAdapter(adapter);

        mListView.setOnScrollListener(onScrollListener);

        getLerts();

        return view;
    }

    /**
     * Bound to the looper of the thread that builds the fragment; the delayed page load runs on
     * that thread.
     */
    private Handler mHandler = new Handler();
    // loads the next page when the list is scrolled to its end
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if (hasMoreToLoad) {
                // True when the last row, the footer, is on screen. For example, firstVisibleItem
                // 10 plus 7 visible rows equals a total of 17.
                if ((visibleItemCount + firstVisibleItem) == totalItemCount) {
                    if (!isLoading) {
                        // Skips loading when the list is at its top and the whole list fits on
                        // screen. For example, 3 lerts plus header and footer make 5 rows, all
                        // visible from row 0, so no new page is requested.
                        if (firstVisibleItem != 0) {
                            // The flag and the page are set before the 1.5-second delay, so scroll
                            // events during the wait cannot queue the same page twice.
                            isLoading = true;
                            page++;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getLerts();
                                    adapter.notifyDataSetChanged();
                                }
                            }, 1500);
                        }
                    }
                }
            }
        }
    };

    /**
     * Only the phone number is passed in. The button labels and the prompt come from the call
     * strings of language row 0, and they stay null if that JSON cannot be read.
     */
    public void call(String name,String tel) {
        // The character class keeps digits, '+' and the literal '|'. For example, "(012) 345-678"
        // becomes "tel:012345678".
        final String uri = "tel:" + tel.replaceAll("[^0-9|\\+]", "");

        String positiveBtn= null;
        db = new DbHandler(getContext());
        String language = db.getLanguage(0).getiCall();
        String mBtnCall = null;
        String mBtnCancel = null;
        try {
            JSONObject jobj = new JSONObject(language);
            mBtnCall = jobj.getString("bt_call");
            positiveBtn = jobj.getString("bt_call");
            mBtnCancel = jobj.getString("bt_cancel");
        } catch (Exception e) {
            Log.d("error title","error"+e);
        }
        mAlertDialog = new AlertDialog.Builder(getActivity()).setTitle("")
                .setMessage(mBtnCall+" "+name)
                .setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The call is placed only on devices with telephony; otherwise an alert
                        // with the can_not_call text is shown.
                        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
                            startActivity(intent);
                        } else {
                            Utils.alert(getActivity(), getString(R.string.can_not_call), mAlertDialog);
                        }
                    }
                }).setNegativeButton(mBtnCancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        mAlertDialog.show();
    }
    @Override
    public void onRequestCompleted(String results) {
        // The footer is hidden on every reply, null or not, and is shown again below only if more
        // pages remain.
        footer.setVisibility(View.GONE);
        if (results != null) {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            try {
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

                Document doc = dBuilder.parse(new InputSource(new StringReader(results)));
                // Any errorDesc element marks the reply as an error. The alert is shown, and the
                // list and isLoading stay as they were.
                if(doc.getElementsByTagName("errorDesc").getLength() > 0) {
                    Utils.alertError(getActivity(), doc, mAlertDialog);
                } else {
                    NodeList nList = doc.getElementsByTagName("lert");
                    for (int i = 0; i < nList.getLength(); i++) {
                        // Rows are appended, so earlier pages stay in the list and the new page
                        // follows them.
                        lerts.add(new LertMessage((Element) nList.item(i)));
                    }
                    // The empty-state header shows only when no lerts have been loaded at all,
                    // which can only happen when the first page comes back empty.
                    header.setVisibility(lerts.isEmpty() ? View.VISIBLE : View.GONE);

                    // The server's haveMoreItems flag decides whether the scroll listener may ask
                    // for another page.
                    hasMoreToLoad = XMLUtils.getBoolean(doc, "haveMoreItems");
                    adapter.notifyDataSetChanged();
                    isLoading = false;

                    if (hasMoreToLoad) {
                        footer.setVisibility(View.VISIBLE);
                    } else {
                        // Once no pages remain, the footer is removed rather than hidden, which
                        // takes its row out of totalItemCount.
                        mListView.removeFooterView(footer);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected String getTabTitle() {

        // Reads the lert strings of language row 0. If that JSON cannot be parsed or has no
        // "title_response", the sign_in string is used.
        db = new DbHandler(getContext());
        String title = getString(R.string.sign_in);
        String defLang = db.getLanguage(0).getLert();
        try {
            JSONObject jobj = new JSONObject(defLang);
            title = jobj.getString("title_response");
        } catch (Exception e) {
            Log.d("error title","error"+e);
        }
        return title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_lerts;
    }

    /**
     * The request body carries the direction and the page. For page 2 it reads
     * <keywords><direction>in</direction><lastPageNumber>2</lastPageNumber></keywords>. Setting
     * isLoading here also covers the first call from onCreateView.
     */
    public void getLerts() {

        StringBuffer mRequest = new StringBuffer();
        mRequest.append("<keywords><direction>in</direction>");
        mRequest.append("<lastPageNumber>").append(page).append("</lastPageNumber>");
        mRequest.append("</keywords>");
        String req = Utils.generateOldRequest("ilertu.lerts-list", getActivity(), preferences, mRequest
                .toString());

        isLoading = true;
        RequestTask rt = new RequestTask(getActivity(), this);
        rt.setShowProgressDialog(false);
        rt.execute(Constants.URL_GET_LERTS, req);
    }


    /**
     * Hides and empties all four claim views, so a recycled row does not keep the claim text of
     * the lert it showed before.
     */
    private void resetViewClaim(LertsAdapter.ViewHolder holder) {
        holder.carPartyResult.setVisibility(View.GONE);
        holder.carPartyDetail.setVisibility(View.GONE);
        holder.carPartyResult.setText("");
        holder.carPartyDetail.setText("");

        holder.carInfoResult.setVisibility(View.GONE);
        holder.carInfoDetail.setVisibility(View.GONE);
        holder.carInfoResult.setText("");
        holder.carInfoDetail.setText("");
    }

    /**
     * Shares the fragment's lerts list rather than copying it. Its ImageLoader shows the noimg
     * drawable for images still loading.
     */
    public class LertsAdapter extends BaseAdapter {

        private List<LertMessage> items = new ArrayList<>();
        private LayoutInflater layoutInflater;
        private ImageLoader imageLoader;

        public LertsAdapter(Context context, List<LertMessage> items) {
            this.layoutInflater = LayoutInflater.from(context);
            this.items = items;
            imageLoader = new ImageLoader(context, R.drawable.noimg);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public LertMessage getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just the position, so ids are not stable when the list changes.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final LertMessage item = items.get(position);
            ViewHolder holder;
            // A new row is inflated only when there is no view to reuse. The holder stored in the
            // tag saves the findViewById lookups on later reuse.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.lv_lerts, parent, false);
                holder = new ViewHolder();
                holder.userImage = convertView.findViewById(R.id.lert_user_image);
                holder.username = convertView.findViewById(R.id.lert_username);
                holder.callIcon = convertView.findViewById(R.id.lert_icon_call);
                holder.datePosted = convertView.findViewById(R.id.lert_date_posted);
                holder.lertMessage = convertView.findViewById(R.id.lert_message);
                holder.carPartyDetail = convertView.findViewById(R.id.message_car_party);
                holder.carPartyResult = convertView.findViewById(R.id.header_car_party);
                holder.carInfoResult = convertView.findViewById(R.id.header_car_info);
                holder.carInfoDetail = convertView.findViewById(R.id.message_car_info);
                holder.lertImage = convertView.findViewById(R.id.lert_image);
                holder.likeCommentInfo = convertView.findViewById(R.id.lert_like_comment_info);
                holder.stationName = convertView.findViewById(R.id.lert_station_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reset first because the row may be recycled; without this a row with no user image
            // URL would keep the previous lert's picture.
            holder.userImage.setImageResource(R.drawable.default_user);

            if (!item.getUserImageUrl().equals("")) {
                this.imageLoader.displayImage(holder.userImage, item.getUserImageUrl());
            }


            // A lert with an image shows it and opens LertDetails when tapped. In this branch the
            // user picture is also requested through ImageUtils, in addition to the imageLoader
            // request above.
            if (!item.getLertImageUrl().equals("")) {
                holder.lertImage.setVisibility(View.VISIBLE);
                holder.lertImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), LertDetails.class);
                        intent.putExtra("lert", item);
                        startActivityForResult(intent, 0);
                    }
                });
                holder.userImage.setImageResource(R.drawable.default_user);
                ImageUtils.displayImage(getContext(), holder.userImage, item.getUserImageUrl());

                if (!item.getLertImageUrl().equals("")) {
                    this.imageLoader.displayImage(holder.lertImage, item.getLertImageUrl());
                }

            } else {
                // Hidden, not only emptied, so a recycled row does not leave a gap or the old
                // image.
                holder.lertImage.setVisibility(View.GONE);
            }

            holder.username.setText(item.getUsername());
            holder.datePosted.setText(item.getSharedDatetime());
            // A lert with structured detail shows its display text, unless it is the claim type,
            // which hides the plain message. Claim views are filled only when graph parties exist.
            if (item.getNoteDetail() != null) {
                try {
                    LertMessage.NoteDetail noteDetail = item.getNoteDetail();
                    if (!noteDetail.getLertType().equals(LertDetails.LERT_TYPE_MECLAIM)) {
                        String message = noteDetail.toDisplay();
                        holder.lertMessage.setVisibility(View.VISIBLE);
                        holder.lertMessage.setText(message);

                    } else {
                        holder.lertMessage.setVisibility(View.GONE);
                        holder.lertMessage.setText("");
                    }
                    if (noteDetail.getGraphParties() != null) {

                        // Passing false gives the party texts and true gives the car info texts.
                        // Each pair is shown only when its detail text is not empty.
                        String carPartyDetail = noteDetail.toDisPlayClaim(false);
                        String carInfoDetail = noteDetail.toDisPlayClaim(true);

                        String carPartyResult = noteDetail.toDisPlayClaimResult(false);
                        String carInfoResult = noteDetail.toDisPlayClaimResult(true);


                        if (carInfoDetail != null && !carInfoDetail.equals("")) {
                            holder.carInfoResult.setVisibility(View.VISIBLE);
                            holder.carInfoDetail.setVisibility(View.VISIBLE);
                            holder.carInfoResult.setText(carInfoResult);
                            holder.carInfoDetail.setText(carInfoDetail);
                        } else {
                            holder.carInfoResult.setVisibility(View.GONE);
                            holder.carInfoDetail.setVisibility(View.GONE);
                            holder.carInfoResult.setText("");
                            holder.carInfoDetail.setText("");
                        }

                        if (carPartyDetail != null && !carPartyDetail.equals("")) {
                            holder.carPartyResult.setVisibility(View.VISIBLE);
                            holder.carPartyDetail.setVisibility(View.VISIBLE);
                            holder.carPartyResult.setText(carPartyResult);
                            holder.carPartyDetail.setText(carPartyDetail);
                        } else {
                            holder.carPartyResult.setVisibility(View.GONE);
                            holder.carPartyDetail.setVisibility(View.GONE);
                            holder.carPartyResult.setText("");
                            holder.carPartyDetail.setText("");
                        }
                    } else {
                        resetViewClaim(holder);
                    }
                } catch (Exception e) {
                    // If reading the structured detail throws, the row falls back to the default
                    // lert message.
                    holder.lertMessage.setVisibility(View.VISIBLE);
                    holder.lertMessage.setText(getString(R.string.default_lert_message));
                    e.printStackTrace();
                }
            } else {
                // Without structured detail there is no claim to show, so the note text is used,
                // or the default message when the note is empty.
                resetViewClaim(holder);
                holder.lertMessage.setVisibility(View.VISIBLE);
                if (!item.getNote().equals("")) {
                    holder.lertMessage.setText(item.getNote());
                } else {
                    holder.lertMessage.setText(getString(R.string.default_lert_message));
                }
            }

            // The call icon shows only when the user's tel is present and passes
            // UtilsManager.isInt.
            if (item.getUserTel() == null || !UtilsManager.isInt(item.getUserTel())) {
                holder.callIcon.setVisibility(View.GONE);
            } else {
                holder.callIcon.setVisibility(View.VISIBLE);
            }

            holder.callIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When structured detail exists, its tel replaces the user's tel at click
                    // time, even though the icon's visibility was decided from the user's tel.
                    String tel = item.getUserTel();
                    if (item.getNoteDetail() != null) {
                        tel = item.getNoteDetail().getTel();
                    }

                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + tel));
                    // The call starts only when the permission check passes; otherwise the click
                    // does nothing. The number here is not filtered the way it is in call().
                    if (permissions.checkPermissionsCallphone()) {
                        startActivity(intent);
                    }
                }
            });

            // Shows the last reply status with " >" after it; tapping it opens the same
            // LertDetails screen as the lert image does.
            holder.likeCommentInfo.setText(item.getLastRepliedStatus() + " >");
            holder.likeCommentInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LertDetails.class);
                    intent.putExtra("lert", item);
                    startActivityForResult(intent, 0);
                }
            });

            holder.stationName.setText(item.getStationName());

            return convertView;
        }

        /**
         * Caches the row's child views; it is stored in the row's tag when the row is first
         * inflated.
         */
        private class ViewHolder {
            ImageView userImage;
            TextView username;
            ImageView callIcon;
            TextView datePosted;
            TextView lertMessage;
            TextView carPartyDetail;
            TextView carPartyResult;
            TextView carInfoResult;
            TextView carInfoDetail;
            ImageView lertImage;
            TextView likeCommentInfo;
            TextView stationName;
        }
    }

}
