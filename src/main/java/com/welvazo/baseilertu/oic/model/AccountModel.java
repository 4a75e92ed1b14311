/*
 * Wraps the account endpoints. Each method builds a request body, a Gson type for the Response
 * envelope and a ClaimDiTask subclass, then posts or gets against the inherited domain plus a
 * path. Each onPostSendRequest override runs the base handling first, then reacts to the parsed
 * reply and calls the caller's callback if it is non-null; the callback is also handed to the task
 * itself. Sign-in and sign-up replies store the account id under pref_acc_id. Later calls such as
 * changePassword, subscribe and signOut read that id back into their request body, so they depend
 * on an earlier successful sign-in.
 */
package com.welvazo.baseilertu.oic.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvazo.baseilertu.oic.BaseCallback;
import com.welvazo.baseilertu.oic.Callback;
import com.welvazo.baseilertu.oic.Response;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.graph.GraphAccountInfo;
import com.welvazo.baseilertu.oic.request.AccountRequest;
import com.welvazo.baseilertu.oic.request.SubscribeRequest;
import com.welvazo.baseilertu.oic.response.AccountResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AccountModel extends BaseModel {

    public AccountModel(Context context) {
        super(context);
    }

    /**
     * Success variant that hands over the parsed GraphAccountInfo instead of a message.
     */
    public interface AccountCallback extends BaseCallback {
        void onSuccess(GraphAccountInfo accountInfo);
    }

    public interface UploadImageProfileCallback extends BaseCallback {
        void onSuccess(String path);
    }


    /**
     * The returned account id replaces pref_acc_id before the callback runs, so the callback can
     * already read the new id.
     */
    public void signIn(final String username, final String password, final Callback callback) {
        AccountRequest requestBody = new AccountRequest();
        requestBody.setUsername(username);
        requestBody.setPassword(password);
        // The anonymous TypeToken keeps the generic Response<AccountResponse> type at run time,
        // which a plain class literal loses to erasure.
        Type type = new TypeToken<Response<AccountResponse>>(){}.getType();
        final ClaimDiTask<AccountRequest, AccountResponse> claimDiTask = new ClaimDiTask<AccountRequest, AccountResponse>() {
            @Override
            protected void onPostSendRequest(AccountResponse response, ClaimDiMessage claimDiMessage) {
                super.onPostSendRequest(response, claimDiMessage);

                saveAccountIdPreferences(response.getAccountId());
                if (callback != null)
                    callback.onSuccess(claimDiMessage);
            }
        };
        claimDiTask.post(domain + "user/signin", headers, requestBody, type, callback);
    }

    /**
     * Same flow as signIn, against user/signup; the new account's id becomes pref_acc_id.
     */
    public void signUp(String username, String password, final Callback callback) {
        AccountRequest requestBody = new AccountRequest();
        requestBody.setUsername(username);
        requestBody.setPassword(password);
        Type type = new TypeToken<Response<AccountResponse>>(){}.getType();
        final ClaimDiTask<AccountRequest, AccountResponse> claimDiTask = new ClaimDiTask<AccountRequest, AccountResponse>() {
            @Override
            protected void onPostSendRequest(AccountResponse response, ClaimDiMessage claimDiMessage) {
                super.onPostSendRequest(response, claimDiMessage);

                saveAccountIdPreferences(response.getAccountId());
                if (callback != null)
                    callback.onSuccess(claimDiMessage);
            }
        };
        claimDiTask.post(domain + "user/signup", headers, requestBody, type, callback);
    }

    /**
     * Sends the stored account id with both passwords. Response<Void> carries no body to use, so
     * only the message reaches the callback.
     */
    public void changePassword(String currentPassword, String newPassword, final Callback callback) {
        AccountRequest requestBody = new AccountRequest();
        requestBody.setAccountId(preferences.getString("pref_acc_id", ""));
        requestBody.setCurrentPassword(currentPassword);
        requestBody.setNewPassword(newPassword);
        Type type = new TypeToken<Response<Void>>(){}.getType();
        final ClaimDiTask<AccountRequest, Void> claimDiTask = new ClaimDiTask<AccountRequest, Void>() {
            @Override
            protected void onPostSendRequest(Void response, ClaimDiMessage claimDiMessage) {
                super.onPostSendRequest(response, claimDiMessage);

                if (callback != null)
                    callback.onSuccess(claimDiMessage);
            }
        };
        claimDiTask.post(domain + "user/change_password", headers, requestBody, type, callback);
    }

    /**
     * Posts a body the caller has already filled to user/signin_by_facebook and, like the other
     * sign-ins, stores the returned id.
     */
    public void signUpFacebook(AccountRequest requestBody, final Callback callback) {
        Type type = new TypeToken<Response<AccountResponse>>(){}.getType();
        final ClaimDiTask<AccountRequest, AccountResponse> task = new ClaimDiTask<AccountRequest, AccountResponse>() {
            @Override
            protected void onPostSendRequest(AccountResponse response, ClaimDiMessage claimDiMessage) {
                super.onPostSendRequest(response, claimDiMessage);

                saveAccountIdPreferences(response.getAccountId());
                if (callback != null)
                    callback.onSuccess(claimDiMessage);

            }

        };
        task.post(domain + "user/signin_by_facebook", headers, requestBody, type, callback);

    }

    /**
     * Hits the same user/signin endpoint as signIn, but the body carries only the Facebook id, not
     * a username and password.
     */
    public void signInFacebook(String facebookId, final Callback callback) {
        AccountRequest requestBody = new AccountRequest();
        requestBody.setFacebook_id(facebookId);
        Type type = new TypeToken<Response<AccountResponse>>(){}.getType();
        final ClaimDiTask<AccountRequest, AccountResponse> claimDiTask = new ClaimDiTask<AccountRequest, AccountResponse>() {
            @Override
            protected void onPostSendRequest(AccountResponse response, ClaimDiMessage claimDiMessage) {
                super.onPostSendRequest(response, claimDiMessage);

                saveAccountIdPreferences(response.getAccountId());

                if (callback != null)
                    callback.onSuccess(claimDiMessage);
            }
        };
        claimDiTask.post(domain + "user/signin", headers, requestBody, type, callback);
    }

    /**
     * A GET with no request body. The stored account id goes into the segment list for user/, and
     * the callback receives the account info rather than a message.
     */
    public void getAccountInfo(final AccountCallback callback) {
        List<String> segment = new ArrayList<>();
        segment.add(preferences.getString("pref_acc_id", ""));
        Type type = new TypeToken<Response<AccountResponse>>(){}.getType();
        final ClaimDiTask<Void, AccountResponse> claimDiTask = new ClaimDiTask<Void, AccountResponse>() {
            @Override
            protected void onPostSendRequest(AccountResponse response, ClaimDiMessage claimDiMessage) {
                super.onPostSendRequest(response, claimDiMessage);

                if (callback != null)
                    callback.onSuccess(response.getAccountInfo());
            }
        };
        claimDiTask.get(domain + "user/", headers, null, segment, type, callback);
    }

    /**
     * Needs no stored account id. Only the email is sent, and the void reply passes just the
     * message on.
     */
    public void forgotPassword(String email, final Callback callback) {
        AccountRequest requestBody = new AccountRequest();
        requestBody.setEmail(email);
        Type type = new TypeToken<Response<Void>>(){}.getType();
        final ClaimDiTask<AccountRequest, Void> claimDiTask = new ClaimDiTask<AccountRequest, Void>() {
            @Override
            protected void onPostSendRequest(Void response, ClaimDiMessage claimDiMessage) {
                super.onPostSendRequest(response, claimDiMessage);

                if (callback != null)
                    callback.onSuccess(claimDiMessage);
            }
        };
        claimDiTask.post(domain + "user/forgot_password", headers, requestBody, type, callback);

    }

    /**
     * Replaces whatever account id the caller set in the body with the stored pref_acc_id before
     * posting.
     */
    public void saveAccountInfo(AccountRequest requestBody, final Callback callback) {
        requestBody.setAccountId(preferences.getString("pref_acc_id", ""));
        Type type = new TypeToken<Response<Void>>(){}.getType();
        final ClaimDiTask<AccountRequest, Void> claimDiTask = new ClaimDiTask<AccountRequest, Void>() {
            @Override
            protected void onPostSendRequest(Void response, ClaimDiMessage claimDiMessage) {
                super.onPostSendRequest(response, claimDiMessage);

                if (callback != null)
                    callback.onSuccess(claimDiMessage);
            }
        };
        claimDiTask.post(domain + "user/save_user_info", headers, requestBody, type, callback);
    }

    /**
     * Pairs the stored account id with the given token for user/Subscribe.
     */
    public void subscribe(String token, final Callback callback) {
        SubscribeRequest requestBody = new SubscribeRequest();
        requestBody.setAccountId(preferences.getString("pref_acc_id", ""));
        requestBody.setToken(token);
        Type type = new TypeToken<Response<Void>>(){}.getType();
        final ClaimDiTask<SubscribeRequest, Void> claimDiTask = new ClaimDiTask<SubscribeRequest, Void>() {
            @Override
            protected void onPostSendRequest(Void response, ClaimDiMessage claimDiMessage) {
                super.onPostSendRequest(response, claimDiMessage);

                if (callback != null)
                    callback.onSuccess(claimDiMessage);
            }

        };
        claimDiTask.post(domain + "user/Subscribe", headers, requestBody, type, callback);
    }

    /**
     * pref_acc_id is not cleared here, so the stored id stays in preferences after a successful
     * sign-out.
     */
    public void signOut(String token, final Callback callback) {
        AccountRequest requestBody = new AccountRequest();
        requestBody.setAccountId(preferences.getString("pref_acc_id", ""));
        requestBody.setToken(token);
        Type type = new TypeToken<Response<Void>>(){}.getType();
        final ClaimDiTask<AccountRequest, Void> claimDiTask = new ClaimDiTask<AccountRequest, Void>() {
            @Override
            protected void onPostSendRequest(Void response, ClaimDiMessage claimDiMessage) {
                super.onPostSendRequest(response, claimDiMessage);

                if (callback != null)
                    callback.onSuccess(claimDiMessage);
            }

        };
        claimDiTask.post(domain + "user/signout", headers, requestBody, type, callback);

    }

    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so a
     * following read of pref_acc_id in this process already sees the new id. Every sign-in and
     * sign-up override goes through here.
     */
    private void saveAccountIdPreferences(String accountId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref_acc_id", accountId);
        editor.apply();
    }

    /**
     * Sends the stored account id with the email to user/verify_email; only the message reaches
     * the callback.
     */
    public void verifyEmail(String email, final Callback callback) {
        AccountRequest requestBody = new AccountRequest();
        requestBody.setAccountId(preferences.getString("pref_acc_id", ""));
        requestBody.setEmail(email);

        Type type = new TypeToken<Response<Void>>(){}.getType();
        final ClaimDiTask<AccountRequest, Void> claimDiTask = new ClaimDiTask<AccountRequest, Void>() {
            @Override
            protected void onPostSendRequest(Void response, ClaimDiMessage claimDiMessage) {
                super.onPostSendRequest(response, claimDiMessage);

                if (callback != null)
                    callback.onSuccess(claimDiMessage);
            }
        };
        claimDiTask.post(domain + "user/verify_email", headers, requestBody, type, callback);
    }



}
