/*
 * Wraps the accident-matching endpoints under "oic/". Each method builds or fills a
 * CarAccidentRequest stamped with the account id from the "pref_acc_id" preference and posts it
 * through a ClaimDiTask. On a "200" reply, each passes one piece of the result to its own
 * callback. The same callback object is also given to post, so network, HTTP and parse failures
 * reach its onFailure.
 */
package com.welvazo.baseilertu.oic.model;

import android.content.Context;

import com.welvazo.baseilertu.oic.BaseCallback;
import com.welvazo.baseilertu.oic.Callback;
import com.welvazo.baseilertu.oic.Response;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.graph.GraphParty;
import com.welvazo.baseilertu.oic.request.CarAccidentRequest;
import com.welvazo.baseilertu.oic.response.CarAccidentResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CarAccidentModel extends BaseModel {

	public CarAccidentModel(Context context) {
		super(context);
	}

	/*
	 * Request Token
	 */
	public void requestToken(CarAccidentRequest body, final RequestTokenCallback callback) {

		// set account id into body
		body.setAccountId(preferences.getString("pref_acc_id", ""));

		// specify return type
		final Type type = new TypeToken<Response<CarAccidentResponse>>() {
		}.getType();

		// request
		new ClaimDiTask<CarAccidentRequest, CarAccidentResponse>() {

			@Override
			protected void onPostSendRequest(CarAccidentResponse result, ClaimDiMessage msg) {
				super.onPostSendRequest(result, msg);
				if (callback != null) {
					// Only the token id from the response reaches the caller; the caller's body
					// was already modified in place with the account id. If the reply carried no
					// result, this dereference throws and onCompleted reports it through onFailure
					// instead.
					callback.onSuccess(result.getMyTokenId());
				}
			}
		}.post(domain + "oic/request_token", headers, body, type, callback);
	}

	public interface RequestTokenCallback extends BaseCallback {
		void onSuccess(String token);
	}

	/*
	 * Matching
	 */
	public void matching(String tokenID, String partyId, Boolean hasPartyID, final MatchingCallback callback) {
		// setup
		CarAccidentRequest body = new CarAccidentRequest();
		// matching builds a fresh body with the account id, the caller's token, the hasPartyID
		// flag and the party id wrapped as a CarParty, which is set whether or not the flag is
		// true.
		body.setAccountId(preferences.getString("pref_acc_id", ""));
		body.setMyToken(tokenID);
		body.setHasCarParty(hasPartyID);
		body.setCarParty(new CarAccidentRequest.CarParty(partyId));

		// specify return type
		final Type type = new TypeToken<Response<CarAccidentResponse>>() {
		}.getType();

		// request
		new ClaimDiTask<CarAccidentRequest, CarAccidentResponse>() {

			@Override
			protected void onPostSendRequest(CarAccidentResponse result, ClaimDiMessage msg) {
				super.onPostSendRequest(result, msg);
				if (callback != null) {
					// Success yields only the task id of the match.
					callback.onSuccess(result.getTaskId());
				}
			}
		}.post(domain + "oic/matching", headers, body, type, callback);
	}

	public interface MatchingCallback extends BaseCallback {
		void onSuccess(String taskId);
	}

	public interface PartiesCallback extends BaseCallback {
		void onSuccess(List<GraphParty> parties, String partyId);
	}

	public interface TaskOwnCallback extends BaseCallback {
		void onSuccess(String taskId);
	}

	/*
	 * Cancel Token
	 */
	public void cancelToken(String tokenId, final Callback callback) {
		// setup
		final CarAccidentRequest body = new CarAccidentRequest();
		// The cancel body carries only the account id and the token id, posted to
		// "oic/cancel_task"; success passes just the status message.
		body.setAccountId(preferences.getString("pref_acc_id", ""));
		body.setTokenId(tokenId);

		// specify return type
		final Type type = new TypeToken<Response<CarAccidentResponse>>() {
		}.getType();

		// request
		new ClaimDiTask<CarAccidentRequest, CarAccidentResponse>() {

			@Override
			protected void onPostSendRequest(CarAccidentResponse result, ClaimDiMessage msg) {
				super.onPostSendRequest(result, msg);
				if (callback != null) {
					callback.onSuccess(msg);
				}
			}
		}.post(domain + "oic/cancel_task", headers, body, type, callback);
	}

	/*
	* Update Status After Upload Image
	*/
	public void updateStatusAfterUploadImage(String taskId, final Callback callback) {
		// setup
		final CarAccidentRequest body = new CarAccidentRequest();
		body.setAccountId(preferences.getString("pref_acc_id", ""));
		body.setTaskId(taskId);

		// specify return type
		final Type type = new TypeToken<Response<Void>>() {
		}.getType();

		// request
		new ClaimDiTask<CarAccidentRequest, Void>() {

			@Override
			protected void onPostSendRequest(Void result, ClaimDiMessage msg) {
				super.onPostSendRequest(result, msg);
				if (callback != null) {
					// Result is Void here, so result is always null and only the status message is
					// handed on.
					callback.onSuccess(msg);
				}
			}
		}.post(domain + "oic/update_status", headers, body, type, callback);
	}
}
