/*
 * Application class that runs once per process before any activity. onCreate turns on Facebook app
 * event logging, saves the application context for static access through getAppContext, starts
 * PushService and initialises Realm, RealmConfig and SharedPreferencesModule. It also holds
 * in-memory, process-wide state about chat navigation, the open conversation and message syncing,
 * which other code reads and writes through plain getters and setters. None of this state is
 * saved, so it resets when the process restarts.
 */
package com.welvazo.baseilertu.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.welvazo.baseilertu.entity.Conversation;
import com.welvazo.baseilertu.oic.common.SharedPreferencesModule;
import com.welvazo.baseilertu.oic.realm.RealmConfig;
import com.welvazo.baseilertu.push.PushService;
import com.facebook.appevents.AppEventsLogger;

import io.realm.Realm;

import java.util.Date;

public class BaseILertU extends Application {
    /**
     * Set in onCreate, so getAppContext returns null before that runs.
     */
    private static Context mContext;
    private boolean isDeeperThanChat;
    private boolean isChatting;
    /**
     * Stays 0 until setConversationId is called, just as conversationType stays null until it is
     * set.
     */
    private long conversationId;
    private Conversation.ConversationType conversationType;
    private boolean isMainTabActive;
    /**
     * Null until setLastSync is first called.
     */
    private Date lastSync;
    private boolean isSyncingMessage;
    private boolean isQueueing;

    public void onCreate() {
        super.onCreate();
        AppEventsLogger.activateApp(this);
        mContext = getApplicationContext();
        /*start service PUSH*/
        if (mContext != null) {
            startService(new Intent(getApplicationContext(), PushService.class));
        }
        // Realm must be initialised once per process before any Realm instance is opened, and this
        // happens here, ahead of every activity.
        Realm.init(getApplicationContext());
        RealmConfig.init(this);
        SharedPreferencesModule.init(this);
    }

    public boolean isDeeperThanChat() {
        return isDeeperThanChat;
    }

    public void setDeeperThanChat(boolean deeperThanChat) {
        isDeeperThanChat = deeperThanChat;
    }

    public boolean isChatting() {
        return isChatting;
    }

    public void setChatting(boolean chatting) {
        isChatting = chatting;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public boolean isMainTabActive() {
        return isMainTabActive;
    }

    public void setMainTabActive(boolean mainTabActive) {
        isMainTabActive = mainTabActive;
    }

    public boolean isSyncingMessage() {
        return isSyncingMessage;
    }

    public void setSyncingMessage(boolean syncingMessage) {
        isSyncingMessage = syncingMessage;
    }

    public Date getLastSync() {
        return lastSync;
    }

    public void setLastSync(Date lastSync) {
        this.lastSync = lastSync;
    }

    public boolean isQueueing() {
        return isQueueing;
    }

    public void setQueueing(boolean queueing) {
        isQueueing = queueing;
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Before any class of the secondary dex files is loaded.
        MultiDex.install(this);
    }

    public static Context getAppContext() {
        return BaseILertU.mContext;
    }


}
