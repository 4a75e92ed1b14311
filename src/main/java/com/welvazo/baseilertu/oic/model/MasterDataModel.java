/*
 * Posts a master-data sync request with the caller's criteria, language and version to
 * "master/sync_oic", and hands the whole parsed MasterDataResponse to the callback on a "200"
 * reply.
 */
package com.welvazo.baseilertu.oic.model;

import android.content.Context;

import com.welvazo.baseilertu.oic.BaseCallback;
import com.welvazo.baseilertu.oic.Response;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.request.MasterDataRequest;
import com.welvazo.baseilertu.oic.response.MasterDataResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class MasterDataModel extends BaseModel {

	public MasterDataModel(Context context) {
		super(context);
	}

	/**
	 * Unlike the other models, no account id is added; the action string goes into the criteria
	 * field.
	 */
	public void sync(String action, String lang, String version, final MasterDataCallback callback) {
		MasterDataRequest body = new MasterDataRequest();
		body.setCriteria(action);
		body.setLanguage(lang);
		body.setVersion(version);

		Type type = new TypeToken<Response<MasterDataResponse>>() {
		}.getType();

		new ClaimDiTask<MasterDataRequest, MasterDataResponse>() {
			@Override
			protected void onPostSendRequest(MasterDataResponse result, ClaimDiMessage msg) {
				super.onPostSendRequest(result, msg);

				if (callback != null) {
					// The full response object is passed on, and it is null if the reply had no
					// result.
					callback.onSuccess(result);
				}
			}
		}.post(domain + "master/sync_oic", headers, body, type, callback);
	}

    /**
     * Holds the lowercase codes "th" and "en", read back through getLanguage.
     */
    public enum SyncLanguage {
        THAI("th"), ENGLISH("en");

        private String language;

        SyncLanguage(String language) {
            this.language = language;
        }

        public String getLanguage() {
            return language;
        }
    }

	public interface MasterDataCallback extends BaseCallback {
		void onSuccess(MasterDataResponse masterData);
	}
}
