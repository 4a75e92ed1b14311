/*
 * Hosts a six-tab screen in which every tab keeps its own stack of fragments, and all of them draw
 * into the single realtabcontent container. Selecting a tab either creates that tab's root
 * fragment through setTabChanged or re-shows the top of its stack. Back presses go first to the
 * top fragment and then pop the stack. Unread badges are read from the "pref_ilu" preferences and
 * redrawn on resume, on each MAINTAB broadcast and after each activity result. Push intents
 * arriving in onNewIntent either open a chat or fetch a lert over the network, and
 * onRequestCompleted turns the reply into a LertDetails screen.
 */
package com.welvazo.baseilertu.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.chat.Chat;
import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.BaseILertU;
import com.welvazo.baseilertu.common.BaseTab;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.DataManager;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.dto.LertMessage;
import com.welvazo.baseilertu.entity.Conversation;
import com.welvazo.baseilertu.oic.fragment.car.CarListFragment;
import com.welvazo.baseilertu.oic.manager.DialogManeger;
import com.welvazo.baseilertu.push.PushService;
import com.welvazo.baseilertu.tab.TabChat;
import com.welvazo.baseilertu.tab.TabLert;
import com.welvazo.baseilertu.tab.TabLertDetail;
import com.welvazo.baseilertu.tab.TabMore;
import com.welvazo.baseilertu.tab.TabU;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MainTab extends FragmentActivity implements AsyncListener
{
	/**
	 * Static so the static setNewNotifications can reach the tab widget; it holds the TabHost of
	 * the most recently created MainTab, and it is null before any onCreate has run.
	 */
	private static TabHost mTabHost;
	/**
	 * Maps each TabTag text to the back stack of fragments for that tab; the top element is the
	 * fragment currently shown for the tab.
	 */
	private HashMap<String, Stack<Fragment>> mStacks;
	/**
	 * Set only in onTabChanged, and read by back handling, the receiver and onActivityResult to
	 * pick the active stack.
	 */
	private String mCurrentTab;

	private ImageButton				topLeft, topRight;
	private LinearLayout			lnTopLeft, lnTopRight;
	private TextView				tvTopLeft, tvTopRight;
	private TextView				txtTitle;
	private MainTabReceiver			receiver;
	private SharedPreferences		preferences;
	private DialogManeger dialogManeger;

	/**
	 * Set to true through setBackFromChat and cleared in onPause; onPostResume reads it to jump to
	 * the chat tab.
	 */
	private boolean					backFromChat	= false;

	private final int SIGN_OUT = 1;
	private int currentTask = 0;
	AlertDialog mAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_maintab);

		dialogManeger = DialogManeger.getInstance();
		dialogManeger.initRealTimeDatabaseDialog();

		txtTitle = findViewById(R.id.title_center);
		topLeft = findViewById(R.id.title_left);
		topRight = findViewById(R.id.title_right);

		lnTopLeft = findViewById(R.id.ln_view_topleft);
		lnTopRight = findViewById(R.id.ln_view_topright);

		tvTopLeft = findViewById(R.id.tv_topleft);
		tvTopRight = findViewById(R.id.tv_topright);

		// Holds the badge counters "pref_noti_chat", "pref_noti_u" and "pref_noti_lert", which are
		// read here and written by this activity.
		preferences = getSharedPreferences("pref_ilu", MODE_PRIVATE);

		// Registered for the whole life of the activity and unregistered in onDestroy; the
		// receiver below handles the broadcast.
		IntentFilter filter = new IntentFilter("com.welvazo.baseilertu.intent.action.MAINTAB");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		receiver = new MainTabReceiver();
		registerReceiver(receiver, filter);

		// Every tag must have a stack before any tab is selected, because onTabChanged,
		// pushFragments and disableTab call get(tag) without a null check.
		mStacks = new HashMap<String, Stack<Fragment>>();
		mStacks.put(TabTag.TabChat.getText(), new Stack<Fragment>());
		mStacks.put(TabTag.TabU.getText(), new Stack<Fragment>());
		mStacks.put(TabTag.TabLert.getText(), new Stack<Fragment>());
		mStacks.put(TabTag.TabClaim.getText(), new Stack<Fragment>());
		mStacks.put(TabTag.TabLertDetail.getText(), new Stack<Fragment>());
		mStacks.put(TabTag.TabMore.getText(), new Stack<Fragment>());

		mTabHost = findViewById(android.R.id.tabhost);
		// The listener has to be in place before setCurrentTab below so that the initially
		// selected tab receives its first fragment.
		mTabHost.setOnTabChangedListener(listener);
		mTabHost.setup();

		initializeTabs();
		// Index 2 is the third tab added in initializeTabs, which is TabLert.
		mTabHost.setCurrentTab(2);
	}

	/**
	 * Adds the tabs in the order Chat, U, Lert, Claim, LertDetail, More, and this order fixes the
	 * indices passed to setCurrentTab. Every content factory returns the same realtabcontent view,
	 * so what a tab shows comes only from the fragment transactions.
	 */
	public void initializeTabs()
	{
		/* Tab 1 */
		TabHost.TabSpec spec1 = mTabHost.newTabSpec(TabTag.TabChat.getText());
		spec1.setContent(new TabHost.TabContentFactory()
		{
			public View createTabContent(String tag)
			{
				return findViewById(R.id.realtabcontent);
			}
		});
		// A stored count of 0 gives an empty string, which createTabView treats as "no badge"; a
		// count of 3 shows "3".
		int notiChat = preferences.getInt("pref_noti_chat", 0);
		spec1.setIndicator(createTabView(MainTab.this, R.drawable.tab_chat_selector, notiChat > 0 ? String.valueOf(notiChat) : ""));
		mTabHost.addTab(spec1);

		TabHost.TabSpec spec2 = mTabHost.newTabSpec(TabTag.TabU.getText());
		spec2.setContent(new TabHost.TabContentFactory()
		{
			public View createTabContent(String tag)
			{
				return findViewById(R.id.realtabcontent);
			}
		});
		int notiU = preferences.getInt("pref_noti_u", 0);
		notiU += preferences.getInt("pref_noti_u", 0);
		spec2.setIndicator(createTabView(MainTab.this, R.drawable.tab_friend_selector, notiU > 0 ? String.valueOf(notiU) : ""));
		mTabHost.addTab(spec2);

		TabHost.TabSpec spec3 = mTabHost.newTabSpec(TabTag.TabLert.getText());
		spec3.setContent(new TabHost.TabContentFactory()
		{
			public View createTabContent(String tag)
			{
				return findViewById(R.id.realtabcontent);
			}
		});
		spec3.setIndicator(createTabView(MainTab.this, R.drawable.tab_lert_selector, ""));
		mTabHost.addTab(spec3);

		TabHost.TabSpec spec4 = mTabHost.newTabSpec(TabTag.TabClaim.getText());
		spec4.setContent(new TabHost.TabContentFactory()
		{
			public View createTabContent(String tag)
			{
				return findViewById(R.id.realtabcontent);
			}
		});
		spec4.setIndicator(createTabView(MainTab.this, R.drawable.tab_claim_selector, ""));
		mTabHost.addTab(spec4);

		TabHost.TabSpec spec5 = mTabHost.newTabSpec(TabTag.TabLertDetail.getText());
		spec5.setContent(new TabHost.TabContentFactory()
		{
			public View createTabContent(String tag)
			{
				return findViewById(R.id.realtabcontent);
			}
		});
		spec5.setIndicator(createTabView(MainTab.this, R.drawable.tab_list_lert_selector, ""));
		mTabHost.addTab(spec5);

		TabHost.TabSpec spec6 = mTabHost.newTabSpec(TabTag.TabMore.getText());
		spec6.setContent(new TabHost.TabContentFactory()
		{
			public View createTabContent(String tag)
			{
				return findViewById(R.id.realtabcontent);
			}
		});
		spec6.setIndicator(createTabView(MainTab.this, R.drawable.tab_more_selector, ""));
		mTabHost.addTab(spec6);
	}

	/**
	 * On the first visit to a tab its stack is empty, so setTabChanged creates and pushes the root
	 * fragment. On later visits the existing top fragment is shown again with shouldAdd false, so
	 * the stack does not grow.
	 */
	TabHost.OnTabChangeListener	listener	= new TabHost.OnTabChangeListener()
	{

		@Override
		public void onTabChanged(String tabId)
		{
			mCurrentTab = tabId;
			if(mStacks.get(tabId).size() == 0)
			{
				/*
				 * First time this tab is selected. So add first fragment of that
				 * tab.
				 */
				setTabChanged(tabId);
			}
			else
			{
				pushFragments(tabId, mStacks.get(tabId).lastElement(), false, false);
			}
		}
	};

	/**
	 * Inflates a tab indicator with the given icon. The badge TextView is made visible only when
	 * noti is non-empty, and otherwise keeps the visibility it has in the layout.
	 */
	private View createTabView(final Context context, int drawable, String noti)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null, false);
		ImageView tabIcon = view.findViewById(R.id.tabIcon);
		tabIcon.setImageDrawable(getResources().getDrawable(drawable));

		if(!noti.equals(""))
		{
			TextView tv_notification = view.findViewById(R.id.tabNotifications);
			tv_notification.setText(noti);
			tv_notification.setVisibility(View.VISIBLE);
		}

		return view;
	}

	/**
	 * A null or empty title hides the centre title instead of showing blank text.
	 */
	public void setTabTitle(String title)
	{
		if(title == null || title.isEmpty())
		{
			txtTitle.setVisibility(View.GONE);
			return;
		}

		txtTitle.setText(title);
		txtTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * A null listener hides the right image button; resid is used only when a listener is given.
	 */
	public void setTopRightListener(View.OnClickListener listener, int resid)
	{
		if(listener != null)
		{
			topRight.setBackgroundResource(resid);
			topRight.setVisibility(View.VISIBLE);
			topRight.setOnClickListener(listener);
		}
		else
		{
			topRight.setVisibility(View.GONE);
		}
	}

	/**
	 * With a listener, the container, its label and the image button all get the same click
	 * handler. With null, the image and label are hidden and the container is disabled, but its
	 * background and visibility are left as they were.
	 */
	public void setTopRightListener(View.OnClickListener listener, int lnResid, int imgResid, String text)
	{
		if(listener != null)
		{
			lnTopRight.setEnabled(true);
			lnTopRight.setBackgroundResource(lnResid);
			lnTopRight.setOnClickListener(listener);
			tvTopRight.setText(text);
			tvTopRight.setVisibility(View.VISIBLE);

			topRight.setBackgroundResource(imgResid);
			topRight.setOnClickListener(listener);
			topRight.setVisibility(View.VISIBLE);
		}
		else
		{
			topRight.setVisibility(View.GONE);
			tvTopRight.setVisibility(View.GONE);
			lnTopRight.setEnabled(false);
		}
	}

	public void setTopLeftListener(View.OnClickListener listener, int resid)
	{
		if(listener != null)
		{
			topLeft.setBackgroundResource(resid);
			topLeft.setVisibility(View.VISIBLE);
			topLeft.setOnClickListener(listener);
		}
		else
		{
			topLeft.setVisibility(View.GONE);
		}
	}

	/**
	 * Mirrors the four-argument right-side variant for the left side of the top bar.
	 */
	public void setTopLeftListener(View.OnClickListener listener, int lnResid, int imgResid, String text)
	{
		if(listener != null)
		{
			tvTopLeft.setVisibility(View.VISIBLE);
			topLeft.setOnClickListener(listener);
			topLeft.setVisibility(View.VISIBLE);
			lnTopLeft.setOnClickListener(listener);
			lnTopLeft.setEnabled(true);
			lnTopLeft.setBackgroundResource(lnResid);
			tvTopLeft.setText(text);
			topLeft.setBackgroundResource(imgResid);
		}
		else
		{
			topLeft.setVisibility(View.GONE);
			tvTopLeft.setVisibility(View.GONE);
			lnTopLeft.setEnabled(false);
		}
	}

	/**
	 * Optionally records the fragment on the tag's stack, then replaces the container with it in a
	 * new transaction. The stack is the only record of each tab's history, because transactions
	 * are not added to the FragmentManager back stack.
	 */
	public void pushFragments(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd)
	{
		if(shouldAdd)
			mStacks.get(tag).push(fragment);

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		if(shouldAnimate)
		{
			ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		}

		// For the claim tab, a fresh CarListFragment is displayed on every call, whatever fragment
		// was passed, while the passed fragment is still what gets pushed.
		if(tag.equals(TabTag.TabClaim.getText()))
		{
			ft.replace(R.id.realtabcontent, CarListFragment.newInstance());
		}
		else
		{
			ft.replace(R.id.realtabcontent, fragment);
		}
		ft.commit();

	}

	/**
	 * Needs at least two fragments on the current stack. For example, with [A, B, C] the size is
	 * 3, element 1 is B, C is popped, and B replaces it on screen.
	 */
	public void popFragments(boolean shouldAnimate)
	{
		/*
		 * Select the second last fragment in current tab's stack.. which will be
		 * shown after the fragment transaction given below
		 */
		Fragment fragment = mStacks.get(mCurrentTab).elementAt(mStacks.get(mCurrentTab).size() - 2);

		/* pop current fragment from stack.. */
		mStacks.get(mCurrentTab).pop();

		/*
		 * We have the target fragment in hand.. Just show it.. Show a standard
		 * navigation animation
		 */
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		if(shouldAnimate)
		{
			ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
		}
		ft.replace(R.id.realtabcontent, fragment);
		ft.commit();
	}

	@Override
	public void onBackPressed()
	{
		// The top fragment must extend BaseTab or this cast throws; returning true means the
		// fragment consumed the back press itself.
		boolean isFragmentBackPressed = ((BaseTab) mStacks.get(mCurrentTab).lastElement()).onBackPressed();
		if(isFragmentBackPressed)
			return;
		else
		{
			// With only the root left, the task is sent to the background instead of popping, so a
			// tab's stack never becomes empty through back presses.
			if(mStacks.get(mCurrentTab).size() == 1)
			{
				moveTaskToBack(true);
			}
			else
			{
				popFragments(false);
			}
		}
	}

	@Override
	protected void onPause()
	{
		// Tells the application object whether this screen is in the foreground; onResume sets it
		// back to true.
		super.onPause();
		((BaseILertU) getApplication()).setMainTabActive(false);

		backFromChat = false;
	}

	@Override
	protected void onResume()
	{

		super.onResume();
		((BaseILertU) getApplication()).setMainTabActive(true);

		setNewNotifications();
	}

	/**
	 * Because onPause clears the flag, it only takes effect when set after the last pause, for
	 * example while a result is being handled, which happens before onResume.
	 */
	public void setBackFromChat(boolean flag)
	{
		backFromChat = flag;
	}

	@Override
	protected void onPostResume()
	{

		super.onPostResume();
		// Tab 0 is TabChat, so returning from a chat lands on the chat list.
		if(backFromChat)
		{
			mTabHost.setCurrentTab(0);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Looks up the badge view by the enum position from getIndex, for example TabU gives 1, which
	 * matches its place among the added tabs.
	 */
	public static void setNewNotifications(TabTag tab, int noti)
	{
		TextView tvNoti = mTabHost.getTabWidget().getChildAt(TabTag.getIndex(tab)).findViewById(R.id.tabNotifications);
		Utils.setNewNotification(tvNoti, noti);
	}

	/**
	 * Only the chat and U badges are refreshed from preferences here; the lert counter is not
	 * shown on a tab.
	 */
	public void setNewNotifications()
	{
		setNewNotifications(TabTag.TabChat, preferences.getInt("pref_noti_chat", 0));
		setNewNotifications(TabTag.TabU, preferences.getInt("pref_noti_u", 0));
	}

	/**
	 * Inner class, so it reads this activity's stacks and current tab directly.
	 */
	public class MainTabReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{

			Bundle bundle = intent.getExtras();
			if(bundle != null)
			{
				ArrayList<Parcelable> parcel = bundle.getParcelableArrayList("messages");
				if(parcel != null && mStacks.get(mCurrentTab).size() > 0)
				{
					Fragment fragment = mStacks.get(mCurrentTab).lastElement();
					// A "messages" list is forwarded to the top chat fragment as a fake result
					// with request code 1412, the same code used when Chat is started from
					// onNewIntent, and result code 1415.
					if(mCurrentTab.equals(TabTag.TabChat.getText()))
						fragment.onActivityResult(1412, 1415, intent);
				}
			}

			// Badges are refreshed on every broadcast, even one with no extras.
			setNewNotifications();
		}
	}

	/**
	 * Intents without extras are ignored. Otherwise "push_type" decides between opening a chat and
	 * loading a lert.
	 */
	@Override
	public void onNewIntent(Intent intent)
	{

		Bundle extras = intent.getExtras();
		if(extras != null)
		{
			PushService.PushType pushtype = (PushService.PushType) intent.getSerializableExtra("push_type");
			switch(pushtype)
			{
			case new_chat_message:
				// The tab switch is posted to the main looper, so it runs after this method
				// returns instead of during intent delivery.
				new Handler().post(new Runnable()
				{
					@Override
					public void run()
					{
						mTabHost.setCurrentTab(0);
					}
				});

				DataManager data = new DataManager(getApplicationContext());

				SharedPreferences.Editor editor = preferences.edit();
				long id = extras.getLong("id");

				Conversation.ConversationType type = (Conversation.ConversationType) intent.getSerializableExtra("type");
				// The conversation is looked up by its "id" extra (a long) and its "type" extra.
				Conversation conversation = data.getConversation(id, type);

				// Clearing this conversation's unread count and then recomputing the total keeps
				// the chat badge equal to the sum over all conversations.
				if(conversation.getTotalNewMessage() > 0)
				{
					conversation.setTotalNewMessage(0);
					data.saveConversation(conversation);

					int totalMsg = data.getConversationTotalUnread();
					editor.putInt("pref_noti_chat", totalMsg);
					editor.apply();
				}

				Intent chatIntent = new Intent(this, Chat.class);
				chatIntent.putExtra("id", conversation.getId());
				chatIntent.putExtra("title", conversation.getName());
				chatIntent.putExtra("type", conversation.getConversationType());
				// Request code 1412 has zero upper 16 bits, so onActivityResult forwards the
				// result to the top fragment of the current tab.
				startActivityForResult(chatIntent, 1412);

				break;
			case new_lert:
				// Tab 4 is the fifth tab added, TabLertDetail.
				new Handler().post(new Runnable()
				{
					@Override
					public void run()
					{
						mTabHost.setCurrentTab(4); // Load lert from Push notification.
					}
				});

				// Here "id" is read as a string and wrapped in a single lert element that forms
				// the request parameters.
				String params = "<lert id=\"" + extras.getString("id") + "\"/>";

				String requestBody = Utils.generateOldRequest("ilertu.lerts-get", this, preferences, params);
				RequestTask requestTask = new RequestTask(this, this);
				// Sent asynchronously with this activity as the listener, so the reply arrives in
				// onRequestCompleted.
				requestTask.execute(Constants.URL_GET_LERT, requestBody);

				break;
			default:
				break;
			}
		}

	}

	/**
	 * Handles the reply to the lert request from onNewIntent. A null result does nothing, an
	 * errorDesc element is shown as an error alert, and otherwise the first lert element is
	 * opened.
	 */
	@Override
	public void onRequestCompleted(String result)
	{
		if(result != null)
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try
			{
				// Reject DTDs so the response cannot pull in external entities
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch(ParserConfigurationException ignored)
			{
			}
			try
			{
				DocumentBuilder builder = factory.newDocumentBuilder();
				InputSource is = new InputSource(new StringReader(result));
				Document doc = builder.parse(is);
				// An errorDesc element anywhere in the reply takes priority over any lert elements
				// in it.
				if(doc.getElementsByTagName("errorDesc").getLength() > 0)
				{
					Utils.alertError(this, doc, mAlertDialog);
				}
				else
				{
					NodeList nodeList = doc.getElementsByTagName("lert");
					if(nodeList.getLength() > 0)
					{
						int noti = preferences.getInt("pref_noti_lert", 0);
						// The stored count is decremented while it is above 0, so opening the last
						// unread lert brings it to 0.
						if(noti > 0)
						{
							noti--;
							SharedPreferences.Editor editor = preferences.edit();
							editor.putInt("pref_noti_lert", noti);
							editor.apply();
						}

						Intent intent = new Intent(this, LertDetails.class);
						// Only item 0 is used; if the reply holds more lerts, the rest are
						// ignored.
						intent.putExtra("lert", new LertMessage((Element) nodeList.item(0)));
						startActivity(intent);
					}
				}
			}
			catch(Exception e)
			{
				// Parse and I/O failures are only printed, so the user sees no error and no
				// details screen.
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		setNewNotifications();

		// With no fragment on the current stack the result only refreshes the badges; a fragment's own
		// request (index in the upper 16 bits) has already reached it through super.
		if (mStacks.get(mCurrentTab).size() == 0 || requestCode >> 16 != 0){
			return;
		}else {
			// The result goes to the top fragment of the current tab. For example, 1412 >> 16 is
			// 0, so it is forwarded, while a fragment-issued code such as 65541 (index 1, code 5)
			// gives 1 and returns above.
			mStacks.get(mCurrentTab).get(mStacks.get(mCurrentTab).size()-1).onActivityResult(requestCode,resultCode,data);
		}
	}


	/**
	 * Creates the root fragment matching the tag and pushes it; a tag that matches no TabTag text
	 * pushes nothing.
	 */
	public void setTabChanged(String tag){
		if(tag.equals(TabTag.TabChat.getText()))
		{ // Chat
			pushFragments(tag, new TabChat(), false, true);
		}
		else if(tag.equals(TabTag.TabU.getText()))
		{ // U
			pushFragments(tag, new TabU(), false, true);
		}
		else if(tag.equals(TabTag.TabLert.getText()))
		{ // Lert
			pushFragments(tag, new TabLert(), false, true);
		}
		else if(tag.equals(TabTag.TabLertDetail.getText()))
		{ // Lert Detail
			pushFragments(tag, new TabLertDetail(), false, true);
		}
		else if(tag.equals(TabTag.TabClaim.getText()))
		{ // Claim
			// pushFragments shows a new CarListFragment.newInstance() for this tag, so this
			// instance is only the stack entry.
			pushFragments(tag, new CarListFragment(), false, true);
		}
		else if(tag.equals(TabTag.TabMore.getText()))
		{ // More
			pushFragments(tag, new TabMore(), false, true);
		}
	}

	/**
	 * Same as setTabChanged, except that the Lert and More roots are created by class name through
	 * reflection and there is no claim branch. Any exception, including a missing class, is
	 * discarded, and nothing is shown.
	 */
	public void setTabChangedHighway(String tag){
		try {
			if(tag.equals(TabTag.TabChat.getText()))
			{ // Chat
				pushFragments(tag, new TabChat(), false, true);
			}
			else if(tag.equals(TabTag.TabU.getText()))
			{ // U
				pushFragments(tag, new TabU(), false, true);
			}
			else if(tag.equals(TabTag.TabLertDetail.getText()))
			{ // Lert Detail
				pushFragments(tag, new TabLertDetail(), false, true);
			}
			else if(tag.equals(TabTag.TabLert.getText()))
			{ // Lert
				// newInstance needs a public no-argument constructor on the named class.
				pushFragments(tag, (Fragment) Class.forName("com.welvazo.highwayilu.tab.TabLert").newInstance(), false, true);
			}
			else if(tag.equals(TabTag.TabMore.getText()))
			{ // More
				pushFragments(tag, (Fragment) Class.forName("com.welvazo.highwayilu.tab.TabMore").newInstance(), false, true);
			}
		}catch (Exception e){ }

	}

	/**
	 * For the chat and U tags, asks the user to confirm and opens SignIn on "yes". For any other
	 * tag it re-shows the top of that tag's stack, which must not be empty or lastElement throws.
	 */
	public void disableTab(String tagName){
		if(tagName.equals(TabTag.TabChat.text) || tagName.equals(TabTag.TabU.text)){
			Utils.alert2Button(this, String.format(getString(R.string.confirm_open_tab), ""),
					getString(R.string.yes), getString(R.string.no),
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Records the pending task as sign-out before leaving for the sign-in
							// screen.
							currentTask = SIGN_OUT;
							Intent intent = new Intent(MainTab.this, SignIn.class);
							startActivity(intent);
						}
					}
					, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					}, mAlertDialog
			);
		}else {
			pushFragments(tagName, mStacks.get(tagName).lastElement(), false, false);
		}
	};

	/**
	 * The text values are the TabHost tags and the keys of mStacks, so they must stay unique. The
	 * declaration order is what getIndex returns, and it differs from the order in which
	 * initializeTabs adds the tabs.
	 */
	public enum TabTag
	{
		TabChat("tab_chat_identifier"),

		TabU("tab_u_identifider"),

		TabLert("tab_lert_identifier"),

		TabLertDetail("tab_lert_detail_identifier"),

		TabClaim("tab_claim_identifier"),

		TabMore("tab_more_identifier");

		private String	text;

		TabTag(String text)
		{
			this.text = text;
		}

		public String getText()
		{
			return this.text;
		}

		/**
		 * Returns the constant's position in values(), for example TabLert gives 2 and TabClaim
		 * gives 4; a null model throws NullPointerException from equals.
		 */
		public static int getIndex(TabTag model)
		{
			int i = -1;
			for(TabTag type : TabTag.values())
			{
				i++;
				if(model.equals(type))
					return i;
			}
			return 0;
		}

		public static int getIndex(String model)
		{
			return getIndex(fromString(model));
		}

		/**
		 * Matches the text without regard to case, so "TAB_CHAT_IDENTIFIER" gives TabChat. Null or
		 * unknown text throws IllegalArgumentException, and getIndex(String) passes that on.
		 */
		public static TabTag fromString(String text)
		{
			if(text != null)
			{
				for(TabTag b : TabTag.values())
				{
					if(text.equalsIgnoreCase(b.text))
					{
						return b;
					}
				}
			}

			throw new IllegalArgumentException("No constant with text " + text + " found");
		}
	}
}
