/*
 * Searches other members by keyword and lets the user send a friend request from each result row.
 * A search sends the keyword and a zero-based page index through RequestTask. onRequestCompleted
 * parses the XML reply and appends one User per V3user element to the list the adapter shows.
 * Scrolling to the end fetches the next page while the reply says more items exist. Tapping a
 * row's Add button sends a friend-add request. Both requests share one callback, so currentTask,
 * set just before each request starts, decides how a reply is read.
 */
package com.welvazo.baseilertu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.BaseActivity;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.common.ImageLoader;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.common.XMLUtils;
import com.welvazo.baseilertu.entity.User;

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

public class AddFriend extends BaseActivity implements AsyncListener {

    /**
     * Values for currentTask, which onRequestCompleted reads to choose between the add branch and
     * the search branch.
     */
    private final int SEARCH_USER = 0;
    private final int ADD_FRIEND = 1;

    private int currentTask;
    /**
     * The user whose Add button was tapped last; the row click listener sets it before calling
     * addFriend, so a successful reply knows which row to remove.
     */
    private User user;

    private List<User> users;
    private UsersAdapter adapter;

    DbHandler db;
    AlertDialog mAlertDialog;
    View footer;
    ListView mListView;
    EditText txtSearch;

    /**
     * page is sent as lastpage. Each new search resets it to 0, and each scroll-triggered load
     * raises it by one. isLoading starts true and hasMoreToLoad false, so onScroll fetches nothing
     * before the first search reply. searchStr keeps the current keyword, so later pages reuse it
     * even if the field is edited.
     */
    private int page = 0;
    private boolean isLoading = true;
    private boolean hasMoreToLoad = false;
    private String searchStr = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_addfriend;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListView = findViewById(R.id.lv_users);

        // The loading footer is added unselectable and hidden. It is removed once a reply reports
        // no more items, and the next search adds it back.
        footer = getLayoutInflater().inflate(R.layout.footer_loading, null);
        footer.setVisibility(View.GONE);
        mListView.addFooterView(footer, null, false);

        users = new ArrayList<User>();
        adapter = new UsersAdapter(this, users);
        mListView.setAdapter(adapter);
        initView();
    }

    private void initView() {
        mListView.setOnScrollListener(onScrollListener);

        txtSearch = findViewById(R.id.addfriend_search);
        txtSearch.setOnKeyListener(onKeyListener);

        db = new DbHandler(this);
        // The hint comes from "ph_search" in the stored language JSON; a parse failure or missing
        // key is only logged, and the layout's own hint stays.
        String friendJson = db.getLanguage(0).getFriend();
        try {
            JSONObject object = new JSONObject(friendJson);
            String search = object.getString("ph_search");
            txtSearch.setHint(search);
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Loads the next page when the last adapter row is on screen. Example: 20 users plus
            // the attached footer give totalItemCount 21; with firstVisibleItem 15 and 6 visible
            // rows, 15 + 6 = 21, so page goes up by one. isLoading keeps repeated scroll callbacks
            // from starting more requests.
            if (hasMoreToLoad && firstVisibleItem + visibleItemCount == totalItemCount && !isLoading) {
                // Without a connection page is left unchanged, so the same page is tried again on
                // a later scroll.
                if (Utils.checkConnection(AddFriend.this)) {
                    ++page;
                    searchUser();
                }
            }
        }
    };

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only Enter's key-down starts a search and is consumed; every other event returns
            // false and passes on.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                // A new search replaces earlier results rather than appending to them.
                users.clear();
                adapter.notifyDataSetChanged();
                page = 0;

                if (mListView.getFooterViewsCount() == 0) {
                    footer.setVisibility(View.GONE);
                    mListView.addFooterView(footer, null, false);
                }

                searchStr = txtSearch.getText().toString();
                searchUser();

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);

                return true;
            }
            return false;
        }
    };

    public void searchUser() {
        // The keyword is HTML-escaped so characters such as < or & cannot break the XML body;
        // "a&b" is sent as "a&amp;b".
        String header = "<searchkeyword>" + TextUtils.htmlEncode(searchStr) + "</searchkeyword>";
        header += "<lastpage>" + page + "</lastpage>";

        String sXml = Utils.generateRequest("shoplomo.friend-search", AddFriend.this, preferences, "", header);

        // isLoading is set before the request so onScroll sees it at once. It is cleared only
        // after a search reply is parsed.
        isLoading = true;
        currentTask = SEARCH_USER;
        RequestTask requestTask = new RequestTask(this, this);
        requestTask.setShowProgressDialog(true);
        requestTask.execute(new String[]{Constants.URL_SEARCH_USER, sXml});
    }

    public void addFriend(long userId) {
        String header = "<user id=\"" + userId + "\"></user>";
        String sXml = Utils.generateRequest("shoplomo.friend-add", AddFriend.this, preferences, "", header);

        currentTask = ADD_FRIEND;
        RequestTask requestTask = new RequestTask(this, this);
        requestTask.setShowProgressDialog(true);
        requestTask.execute(new String[]{Constants.URL_ADD_FRIEND, sXml});
    }

    @Override
    public void onRequestCompleted(String xml) {
        footer.setVisibility(View.GONE);

        // A null reply only hides the footer; the list and flags stay as they were.
        if (xml != null) {
            Document doc = null;
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource is = new InputSource(new StringReader(xml));
                doc = db.parse(is);

                // An errorDesc element anywhere in the reply shows the error, and neither branch
                // below runs.
                if (doc.getElementsByTagName("errorDesc").getLength() > 0) {
                    Utils.alertError(this, doc, mAlertDialog);
                } else {
                    if (currentTask == ADD_FRIEND) {
                        users.remove(user);
                        adapter.notifyDataSetChanged();
                    } else if (currentTask == SEARCH_USER) {
                        NodeList nList = doc.getElementsByTagName("V3user");
                        int count = nList.getLength();

                        for (int i = 0; i < count; i++) {
                            // Each element is parsed in its own try, so one bad entry is skipped
                            // without losing the rest. A missing id attribute gives an empty
                            // string, which Long.parseLong rejects.
                            try {
                                Element ele = (Element) nList.item(i);
                                long id = Long.parseLong(ele.getAttribute("id"));
                                String given = XMLUtils.getString(ele, "given");
                                String family = XMLUtils.getString(ele, "family");
                                String imageUrl = XMLUtils.getString(ele,"imageUrl");

                                User user = new User(id, "", given, family, "", User.UserType.Member, true, imageUrl,"");
                                users.add(user);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // haveMoreItems decides whether scrolling may fetch another page and
                        // whether the footer stays attached.
                        hasMoreToLoad = XMLUtils.getBoolean(doc, "haveMoreItems");
                        adapter.notifyDataSetChanged();
                        isLoading = false;

                        if (hasMoreToLoad) {
                            footer.setVisibility(View.GONE);
                        } else {
                            mListView.removeFooterView(footer);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class UsersAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        public ImageLoader imageLoader;
        /**
         * The constructor replaces this list with the activity's users list, so both names refer
         * to the same data.
         */
        private List<User> items = new ArrayList<User>();

        public UsersAdapter(Context context, List<User> items) {
            layoutInflater = LayoutInflater.from(context);
            this.items = items;
            imageLoader = new ImageLoader(context, R.drawable.default_user);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public User getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final User item = items.get(position);
            ViewHolder holder = null;

            // Rows are recycled by the ListView. The ViewHolder stored as the tag saves repeating
            // the findViewById lookups on each bind.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.lv_users, null);
                holder = new ViewHolder();
                holder.image = convertView.findViewById(R.id.users_image);
                holder.name = convertView.findViewById(R.id.users_name);
                holder.add = convertView.findViewById(R.id.users_btnAdd);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            imageLoader.displayImage(holder.image, item.getImageUrl());
            holder.name.setText(Utils.getUserName(item));
            // The listener is set on every bind because a recycled row may have shown another
            // user. Capturing the final item ties the button to this row's user.
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    user = item;
                    addFriend(user.getId());
                }
            });

            return convertView;
        }

        private class ViewHolder {
            ImageView image;
            TextView name;
            Button add;
        }
    }

    @Override
    public View.OnClickListener getTopLeftListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent();
                setResult(RESULT_CANCELED, myIntent);
                finish();
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    protected String getActivityTitle() {
        // The title starts as a resource string and is replaced by "title_add_friend" from the
        // common language JSON when that key can be read.
        db = new DbHandler(this);

        String title = getString(R.string.sign_up);
        String commonJson = db.getLanguage(0).getCommon();
        try {
            JSONObject object = new JSONObject(commonJson);
            title = object.getString("title_add_friend");
        } catch (Exception e) {
            Log.d("error title", "error" + e);
        }
        return title;
    }
}
