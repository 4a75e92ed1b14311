/*
 * Shows a searchable expandable list with sections for pending friend requests, users of type U,
 * groups and friends, all read from the local dataManager and filtered by a keyword. Section
 * labels come from JSON language records in DbHandler, with string resources as fallbacks. Tapping
 * a friend or group finds or creates its Conversation and starts Chat. Tapping a request offers
 * accept or reject, which posts an XML request through RequestTask; the reply arrives in
 * onRequestCompleted and triggers a user resync. Every refresh goes through getItems, which
 * refills the items list the adapter was built with, and syncUtils must exist before
 * onRequestCompleted, onActivityResult or onPause use it.
 */
package com.welvazo.baseilertu.tab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.activity.AddFriend;
import com.welvazo.baseilertu.activity.AddGroup;
import com.welvazo.baseilertu.activity.JoinGroup;
import com.welvazo.baseilertu.activity.MainTab;
import com.welvazo.baseilertu.adapter.CustomAdapter;
import com.welvazo.baseilertu.adapter.FriendsAdapter;
import com.welvazo.baseilertu.chat.Chat;
import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.BaseTab;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.SyncUtils;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.entity.Conversation;
import com.welvazo.baseilertu.entity.Group;
import com.welvazo.baseilertu.entity.Language;
import com.welvazo.baseilertu.entity.User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AsyncListener so the RequestTask started in responseToRequest can hand its server
 * reply back to onRequestCompleted.
 */
public class TabU extends BaseTab implements AsyncListener {
	private DbHandler db;

    /**
     * onChildClick acts on Request, Friend and Group rows; U rows fall to its default branch, so
     * tapping them does nothing.
     */
    public enum ListType {Request, Group, U, Friend}

	EditText txtSearch;
	
	ExpandableListView mListView;
	/**
	 * getItems clears and refills this same list and then calls notifyDataSetChanged on the
	 * adapter it was given to.
	 */
	List<Item> items;
	FriendsAdapter adapter;
	/**
	 * Holds whichever dialog was shown last, either the request dialog or the options menu, so
	 * onPause can dismiss it.
	 */
	AlertDialog mAlertDialog;

	SyncUtils syncUtils;

	/**
	 * Request codes for startActivityForResult; onActivityResult branches on resultCode, not on
	 * these values.
	 */
	private final int ADD_GROUP = 1;
	private final int JOIN_GROUP = 2;
	private final int ADD_FRIEND = 3;
	private final int CHAT = 4;

	/**
	 * Sent as invite_flag in the body built by responseToRequest.
	 */
	private final int ACCEPT_FLAG = 1;
	private final int REJECT_FLAG = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		txtSearch = view.findViewById(R.id.u_txtSearch);
		txtSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// The search runs only on the down event of Enter, so one press searches once;
				// returning true consumes that event.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						getItems(txtSearch.getText().toString());
						InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
                        return true;
					}
				}
				return false;
			}
		});
		
		mListView = view.findViewById(R.id.lv_friends);
		// initData creates items and adapter, so it must run before getItems, and it sets the hint
		// on txtSearch, which must already be found.
		initData();
		// Shows the local data at once, before the server sync below finishes.
		getItems("");
		syncUtils = new SyncUtils(getActivity(), preferences, dataManager);
		// Friends and requests, then groups, as the server holds them now.
		syncUtils.syncUser(new SyncUtils.SyncCallback() {

			@Override
			public void onSyncFinished(Object... params) {
				// Nesting starts the group sync only after the user sync finishes; the list is
				// then rebuilt whether or not anything changed.
				syncUtils.syncGroup(new SyncUtils.SyncCallback() {

					@Override
					public void onSyncFinished(Object... params) {
						getItems("");
					}
				});
			}
		});
		
		return view;
	}
	
	/**
	 * If the friend JSON or its "ph_search" key cannot be read, the hint keeps the layout's value
	 * and setup continues.
	 */
	public void initData() {
        db = new DbHandler(this.getContext());
        Language language = db.getLanguage(0);
        String jsonL = language.getFriend();

        try{
            JSONObject jObj = new JSONObject(jsonL);
            txtSearch.setHint(jObj.getString("ph_search"));
        }catch (JSONException e){
            e.printStackTrace();
        }

		items = new ArrayList<Item>();
		adapter = new FriendsAdapter(getActivity(), items);
		mListView.setAdapter(adapter);
		
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// New conversations get their last-received time in GMT whatever the device zone,
				// and Locale.US keeps the digits in ASCII form.
				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
				
				switch (items.get(groupPosition).getType()) {
				case Request:
					final User user = items.get(groupPosition).getUsers().get(childPosition);
					handleRequest(user);
					break;
					
				case Friend:
					final User friend = items.get(groupPosition).getUsers().get(childPosition);
					// Looks the conversation up by friend id and type; when none exists, one is
					// created with an empty last message and the current time, then saved before
					// the chat opens.
					Conversation friendConversation = dataManager.getConversation(friend.getId(), Conversation.ConversationType.Friend);
					if (friendConversation == null) {
						friendConversation = new Conversation();
						friendConversation.setId(friend.getId());
						friendConversation.setName(Utils.getUserName(friend));
						friendConversation.setConversationType(Conversation.ConversationType.Friend);
						friendConversation.setLastMessage("");
						Date now = new Date();
						friendConversation.setLastRecieved(formatter.format(now));
						dataManager.saveConversation(friendConversation);

					} else {

						// The unread count is reset and saved only when it is positive, so an
						// already-read conversation is not written again.
						if (friendConversation.getTotalNewMessage() > 0) {

							friendConversation.setTotalNewMessage(0);
							dataManager.saveConversation(friendConversation);
						}

					}
					
					openChat(friendConversation);
					break;
					
				case Group:
					final Group group = items.get(groupPosition).getGroups().get(childPosition);
					Conversation groupConversation = dataManager.getConversation(group.getId(), Conversation.ConversationType.Group);
					if (groupConversation == null) {
						groupConversation = new Conversation();
						groupConversation.setId(group.getId());
						groupConversation.setName(group.getGroupName());
						groupConversation.setConversationType(Conversation.ConversationType.Group);
						groupConversation.setLastMessage("");
						Date now = new Date();
						groupConversation.setLastRecieved(formatter.format(now));
						dataManager.saveConversation(groupConversation);

					} else {

						if (groupConversation.getTotalNewMessage() > 0) {

							groupConversation.setTotalNewMessage(0);
							dataManager.saveConversation(groupConversation);
						}


					}
					
					openChat(groupConversation);
					break;

				default:
					break;
				}
				// Returns true for every child click, including U rows and the default branch.
				return true;
			}
		});
	}
	
	/**
	 * Stores the total unread count in "pref_noti_chat" before launch; because onChildClick has
	 * already reset the tapped conversation, its messages are no longer in that total.
	 */
	public void openChat(Conversation conv) {
		preferences.edit().putInt("pref_noti_chat", dataManager.getConversationTotalUnread()).apply();
		Intent intent = new Intent(getActivity(), Chat.class);
		intent.putExtra("id", conv.getId());
		intent.putExtra("title", conv.getName());
		intent.putExtra("type", conv.getConversationType());
		startActivityForResult(intent, CHAT);
	}
	
	/**
	 * Menu order is fixed: index 0 accepts, 1 rejects, and 2 (cancel) only dismisses the dialog.
	 */
	public void handleRequest(final User user) {

        // Resource strings are the fallback labels when the common JSON cannot be read.
        String sAcp = getString(R.string.accept);
        String sRjt = getString(R.string.reject);
        String sCan = getString(R.string.cancel);

        db = new DbHandler(this.getContext());
        Language commonLan = db.getLanguage(0);
        String jsonC = commonLan.getCommon();
        try{
            JSONObject jObj = new JSONObject(jsonC);
            // Labels are only replaced when all three are present
            String acp = jObj.getString("btn_accept");
            String rjt = jObj.getString("btn_reject");
            String can = jObj.getString("btn_cancel");
            sAcp = acp;
            sRjt = rjt;
            sCan = can;
        } catch (Exception e){
            Log.d("error title","error" + e);
        }
        final String menuItems[] = new String[] {sAcp, sRjt, sCan};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(Utils.getUserName(user));
        builder.setItems(menuItems, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                switch (which) {
                    case 0:
                        responseToRequest(user.getId(), ACCEPT_FLAG);
                        break;

                    case 1:
                        responseToRequest(user.getId(), REJECT_FLAG);
                        break;

                    default:
                        break;
                }
            }
        });
        mAlertDialog = builder.create();
        mAlertDialog.show();
	}
	
	/**
	 * For userId 42 and ACCEPT_FLAG the body is <user id="42"><invite_flag>1</invite_flag></user>,
	 * which Utils.generateRequest wraps with the method name before RequestTask posts it to
	 * Constants.URL_RESPONSE.
	 */
	public void responseToRequest(final long userId, final int inviteFlag) {
		String dataReq = "<user id=\"" + userId + "\">";
		dataReq += "<invite_flag>" + inviteFlag + "</invite_flag>";
		dataReq += "</user>";
		
		String xmlString = Utils.generateRequest("shoplomo.friend-accept", getActivity(), preferences, "", dataReq);
		new RequestTask(getActivity(), this).execute(Constants.URL_RESPONSE, xmlString);
	}
	
	/**
	 * Sections are rebuilt in a fixed order: Request always appears, even when empty; U appears
	 * only when it has users; then Group; then Friend. An empty keyword lists everything.
	 */
	public void getItems(String keyword) {
		items.clear();
        String stitleReq = "";
        String stitleGroup = "";
        String stitleFridend = "";
        db = new DbHandler(this.getContext());
        Language language = db.getLanguage(0);
        String friend = language.getFriend();
        String common = language.getCommon();
        stitleGroup = getString(R.string.group);
        stitleFridend = getString(R.string.friend);
        stitleReq = getString(R.string.requests);

		// Labels are overridden one at a time, so if "lb_friend" is missing the group label comes
		// from JSON while the friend and request labels keep their resource values.
		try{
            JSONObject jObj = new JSONObject(friend);
            JSONObject jObjCommon = new JSONObject(common);
            stitleGroup = jObj.getString("lb_group");
            stitleFridend = jObj.getString("lb_friend");
            stitleReq = jObjCommon.getString("lb_request");

        }catch (JSONException e){
            e.printStackTrace();
        }
		List<User> users = dataManager.getUsers(User.UserType.Request, keyword);
		items.add(new Item(ListType.Request, stitleReq, users));

		List<User> nonFriends = dataManager.getUsers(User.UserType.U, keyword);
		if (nonFriends.size() > 0) {
			// The U section title always comes from R.string.tab_u, never from the language JSON.
			items.add(new Item(ListType.U, getString(R.string.tab_u), nonFriends));
		}

		// The Group section is built with no user list and gets its groups afterwards; the other
		// sections carry users and no groups.
		Item groupItem = new Item(ListType.Group, stitleGroup, null);
		groupItem.setGroups(dataManager.getGroups(keyword));
		items.add(groupItem);
		
		items.add(new Item(ListType.Friend, stitleFridend, dataManager.getUsers(User.UserType.Friend, keyword)));
		
		adapter.notifyDataSetChanged();
		
		// Every section is expanded after the data change, so 3 or 4 groups open depending on
		// whether the U section was added.
		int groupCount = adapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			mListView.expandGroup(i);
		}
	}
	
	@Override
	public void onRequestCompleted(String response) {
		// A null response skips the resync; otherwise the list is rebuilt only if the friends
		// changed, with an empty keyword, which drops any search still typed in the box.
		if (response != null) {
			syncUtils.syncUser(new SyncUtils.SyncCallback() {

				@Override
				public void onSyncFinished(Object... params) {
					if (syncUtils.isFriendsChanged()) {

						getItems("");
					}
				}
			});
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Branches on the result code returned by whichever activity finished; any code other than
		// the three listed rebuilds the full list.
		switch (resultCode) {
		case Activity.RESULT_CANCELED:
			// cancelled: nothing to refresh
			break;

		case 1418:
			// returned from a chat
			((MainTab)getActivity()).setBackFromChat(true);
			break;

		case 1419:
			// groups may have changed: sync users, then groups
			syncUtils.syncUser(new SyncUtils.SyncCallback() {
				
				@Override
				public void onSyncFinished(Object... params) {

					syncUtils.syncGroup(new SyncUtils.SyncCallback() {
						
						@Override
						public void onSyncFinished(Object... params) {
                            // After both syncs, the list is rebuilt only when the groups changed.
                            if (syncUtils.isGroupsChanged()) {

                                getItems("");
                            }
                        }
					});
				}
			});

			break;

		default:
			getItems("");
			break;
		}
    }
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Dismissing here means no dialog stays attached after the tab pauses; syncUtils comes
		// from onCreateView, so this assumes the view was created.
		if (mAlertDialog != null) {
			mAlertDialog.dismiss();
		}
		
		// Cancels pending syncs so their callbacks do not refill the list while the tab is paused.
		syncUtils.cancel();
	}

	@Override
	public View.OnClickListener getTopRightListener() {
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showOptions();
			}
		};
	}
	
	/**
	 * Button labels and the title come from the iGroup JSON; if parsing fails partway, labels read
	 * before the failure keep their JSON values and the rest stay at their initial values.
	 */
	public void showOptions() {

        String stitle = "";
        String sAdd = "";
        String sJoin = "";
        String sAddF = "";
        db = new DbHandler(this.getContext());
        Language language = db.getLanguage(0);
        String json = language.getiGroup();
        try {
            JSONObject jObj = new JSONObject(json);
            sAdd = jObj.getString("bt_add_group");
            sJoin = jObj.getString("bt_join_group");
            sAddF = jObj.getString("bt_add_friend");
            stitle = jObj.getString("title_group");
        } catch (Exception e){
            Log.d("error title","error" + e);
        }

		// The fourth entry gets its label from Utils.Common and icon 0; choosing it reaches the
		// default branch and only dismisses the dialog.
		CustomAdapter.Item[] items = new CustomAdapter.Item[] {
				new CustomAdapter.Item(sAdd, R.drawable.add_group_chat),
				new CustomAdapter.Item(sJoin, R.drawable.add_group_chat),
				new CustomAdapter.Item(sAddF, R.drawable.add_group_chat),
				new CustomAdapter.Item(Utils.Common(this.getContext(), "btn_cancel"), 0)
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(stitle);
		builder.setAdapter(CustomAdapter.getAdapter(getActivity(), items), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				Intent intent;
				switch (which) {
				case 0:

					intent = new Intent(getActivity(), AddGroup.class);
					startActivityForResult(intent, ADD_GROUP);
					break;

				case 1:
					intent = new Intent(getActivity(), JoinGroup.class);
					startActivityForResult(intent, JOIN_GROUP);
					break;

				case 2:
					intent = new Intent(getActivity(), AddFriend.class);
					startActivityForResult(intent, ADD_FRIEND);
					break;

				default:
					break;
				}
			}
		});
		mAlertDialog = builder.create();
		mAlertDialog.show();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.tab_u;
	}
	
	@Override
	protected String getTabTitle() {
        // Falls back to R.string.sign_in when the friend JSON or "title_friends" cannot be read.
        String sTitle = getString(R.string.sign_in);
        db = new DbHandler(this.getContext());
        Language language = db.getLanguage(0);
        String json = language.getFriend();
        try {
            JSONObject jObj = new JSONObject(json);
            sTitle = jObj.getString("title_friends");
        } catch (Exception e){
            Log.d("error title","error" + e);
        }
        return sTitle;
    }
	
	@Override
	public int getTopRightIconResourceId() {
		return R.drawable.icon_add;
	}

	/**
	 * One expandable section: the Request, U and Friend sections fill users, and Group fills
	 * groups; onChildClick reads the list that matches the section type.
	 */
	public class Item {
		private ListType type;
		private String title;
		private List<User> users;
		private List<Group> groups;

		public Item(ListType type, String title, List<User> users) {
			this.type = type;
			this.title = title;
			this.users = users;
			this.groups = null;
		}

		public ListType getType() {
			return type;
		}

		public void setType(ListType type) {
			this.type = type;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<User> getUsers() {
			return users;
		}

		public void setUsers(List<User> users) {
			this.users = users;
		}

		public List<Group> getGroups() {
			return groups;
		}

		public void setGroups(List<Group> groups) {
			this.groups = groups;
		}
	}

}
