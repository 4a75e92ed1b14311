/*
 * Base class for the API models. The constructor reads the base URL and auth headers from default
 * shared preferences. The inner ClaimDiTask sends one request and routes its JSON reply either to
 * a subclass hook or to the caller's failure callback. Each send helper funnels into sendRequest,
 * which checks connectivity and then hands a Request to Request.execute with a callback that
 * parses the body by the given Type. A "401" reply triggers one secret-key renewal through
 * AuthenticationModel and a resend with the updated headers map; an exception while starting a
 * request shows a timeout dialog instead.
 */
package com.welvazo.baseilertu.oic.model;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.activity.MainTab;
import com.welvazo.baseilertu.oic.BaseCallback;
import com.welvazo.baseilertu.oic.FileToUpload;
import com.welvazo.baseilertu.oic.Request;
import com.welvazo.baseilertu.oic.Response;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.view.CreateDialog;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseModel {

	protected Map<String, String> headers;
	protected SharedPreferences preferences;

	protected Context context;

	/**
	 * Base URL prefix read from the "claim_id_library_mode" preference; subclasses append an
	 * endpoint path to it, so an unset preference leaves only the bare path.
	 */
	protected String domain;

	/**
	 * Header names are the constant names exactly as written, because toString on an enum returns
	 * its name; for example, secret_key is sent as "secret_key".
	 */
	protected enum HeaderKey {
		app_key, password, secret_key, user_key, language
	}

	public BaseModel(Context context) {
		this.context = context;

		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);

		// get domain from preferences
		this.domain = preferences.getString("claim_id_library_mode", "");

		// set required headers
		headers = new HashMap<>();

		// headers required 'app_key'
		headers.put(HeaderKey.app_key.toString(),
				preferences.getString("claim_id_library_app_key", "YOUR_APP_KEY"));

		// headers required 'language'
		headers.put(HeaderKey.language.toString(),
				preferences.getString("pref_sync_master_data_languages", "TH"));

		// headers required 'secret_key'
		String secretKey = preferences.getString("claim_id_library_secret_key", "");
		// When no key is stored, the secret_key header is left out entirely rather than sent
		// empty; the 401 renewal path can add it later.
		if (!secretKey.isEmpty()) {
			headers.put(HeaderKey.secret_key.toString(), secretKey);
		}
	}

	/**
	 * Used when starting a request throws: a modal alert whose OK button opens MainTab with
	 * FLAG_ACTIVITY_CLEAR_TOP, so any activities above an existing MainTab in the task are closed.
	 */
	private void setError() {
		CreateDialog createDialog = new CreateDialog(context);
		createDialog.alert(context.getText(R.string.error_timeout_msg), context.getText(R.string.bt_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(context, MainTab.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * One request/response cycle, typed by the request Body and the parsed Result. Subclasses
	 * override onPostSendRequest to unwrap Result for their own callback, while failures go
	 * straight to the BaseCallback passed in. Use a new instance per call, because the renewed
	 * flag lives on the instance.
	 */
	public class ClaimDiTask <Body, Result> {
		/** Set once the secret key has been renewed for this task; a second 401 then fails. */
		private boolean renewed;

		/**
		 * Called only for a "200" status, with the parsed result (null when Result is Void) and a
		 * message built from the response's status, body and title text. The default does nothing.
		 * An exception thrown here is caught in onCompleted and reported through
		 * callback.onFailure.
		 */
		protected void onPostSendRequest(Result result, ClaimDiMessage msg) {
		}

		/**
		 * The send helpers differ only in which of body, form parameters, path segments and files
		 * they pass; the rest are null. An exception thrown while building or starting the request
		 * ends in setError, not in the callback.
		 */
		protected <T extends BaseCallback> void post(String url, Map<String, String> headers, Body body, Type type, final T callback) {
			try {
				sendRequest(url, Request.HttpMethod.POST, headers, body, null, null, null, type, callback);
			} catch (Exception e) {
				// Error Message
				setError();
			}
		}

		protected <T extends BaseCallback> void postFormData(String url, Map<String, String> headers, Map<String, String> parameters, List<FileToUpload> files, Type type, final T callback) {
			try {
				sendRequest(url, Request.HttpMethod.POST, headers, null, parameters, null, files, type, callback);
			} catch (Exception e) {
				// Error Message
				setError();
			}
		}

		protected <T extends BaseCallback> void get(String url, Map<String, String> headers, Type type, final T callback) {
			try {
				sendRequest(url, Request.HttpMethod.GET, headers, null, null, null, null, type, callback);
			} catch (Exception e) {
				// Error Message
				setError();
			}
		}

		protected <T extends BaseCallback> void get(String url, Map<String, String> headers, Map<String, String> parameters, Type type, final T callback) {
			try {
				sendRequest(url, Request.HttpMethod.GET, headers, null, parameters, null, null, type, callback);
			} catch (Exception e) {
				// Error Message
				setError();
			}
		}

		/**
		 * Path segments are handed to Request in list order, as the car lookups rely on.
		 */
		protected <T extends BaseCallback> void get(String url, Map<String, String> headers, Map<String, String> parameters, List<String> paths, Type type, final T callback) {
			try {
				sendRequest(url, Request.HttpMethod.GET, headers, null, parameters, paths, null, type, callback);
			} catch (Exception e) {
				// Error Message
				setError();
			}
		}

		private <T extends BaseCallback> void sendRequest(final String url, final Request.HttpMethod httpMethod, final Map<String, String> headers, Body body, final Map<String, String> parameters, final List<String> paths, final List<FileToUpload> files, final Type type, final T callback) {

            // With no usable network the request is never built; the callback gets code "-1" and
            // the localized no-network texts.
            if (!BaseModel.isConnectingToInternet(context)) {
                if (callback != null) {
                    callback.onFailure(new ClaimDiMessage("-1",
                            context.getString(R.string.txt_alert_no_network),
                            context.getString(R.string.txt_alert_sorry_inconvenience)));
                }
                return;
            }

			Request.Callback requestCallback = new Request.Callback() {
				@Override
				public void onError(ClaimDiMessage msg) {
					if (callback != null) {
						callback.onFailure(msg);
					}
				}

				@Override
				public void onCompleted(String msg) {
					// Lenient parsing accepts slightly malformed JSON. The Type must describe
					// Response<Result>, because the generic Result is erased at runtime and Gson
					// cannot infer it.
					try {
						JsonReader reader = new JsonReader(new StringReader(msg));
						reader.setLenient(true);

						final Gson gson = new Gson();

						// assign type
						final Response<Result> response = gson.fromJson(reader, type);
						// Status codes are compared as strings; a null status falls through to the
						// failure branch with a null code.
						if (response.getStatusCode() != null && response.getStatusCode().equals("200")) {
							// success
							onPostSendRequest(response.getResult(), new ClaimDiMessage(response.getStatusCode(), response.getBodyMessage(), response.getTitleMessage()));
						} else if (response.getStatusCode() != null && response.getStatusCode().equals("401") && !renewed) {
							// re-authen
							renewed = true;
							AuthenticationModel model = new AuthenticationModel(context);
							// On the first 401 a new secret key is fetched with the stored user key
							// and password, saved, and the same request is sent again with identical
							// arguments. A 401 to that resend goes to the failure branch below.
							model.getSecretKey(preferences.getString("claim_id_library_user_key", ""), preferences.getString("claim_id_library_password", ""), new AuthenticationModel.SecretKeyCallback() {
								@Override
								public void onSuccess(String token) {
									// The new key is stored so models built later pick it up in
									// their constructor. The headers map passed in is also updated
									// in place; since the models pass their own headers field,
									// further requests on the same model carry the new key too.
									SharedPreferences.Editor editor = preferences.edit();
									editor.putString("claim_id_library_secret_key", token);
									editor.apply();

									// remove secret key from headers
									headers.remove(HeaderKey.secret_key.toString());

									// put new secret in to headers
									headers.put(HeaderKey.secret_key.toString(), token);

									// send request
									sendRequest(url, httpMethod, headers, body, parameters, paths, files, type, callback);
								}

								@Override
								public void onFailure(ClaimDiMessage msg) {
									if (callback != null) {
										callback.onFailure(msg);
									}
								}
							});
						} else {
							if (callback != null) {
								callback.onFailure(new ClaimDiMessage(response.getStatusCode(), response.getBodyMessage(), response.getTitleMessage()));
							}
						}
					} catch (Exception e) {
						// Any exception in parsing or in the subclass hook, such as a null
						// response from Gson, is reported with the exception message as both
						// message fields.
						e.printStackTrace();
						if (callback != null) {
							callback.onFailure(new ClaimDiMessage(e.getMessage(), e.getMessage()));
						}
					}
				}
			};

			Request.execute(
					new Request<Body>(url, httpMethod, headers, body, parameters, paths, files, requestCallback, context)
			);
		}
	}

	/**
	 * Returns true if a Wi-Fi or mobile network is available and connected. Above API 23 every
	 * network from getAllNetworks is examined, and only those two transport types count. On older
	 * versions Wi-Fi, then mobile, then the active network are queried in turn, and any exception
	 * there yields false.
	 */
	public static boolean isConnectingToInternet(Context context) {

		int android_version =  Build.VERSION.SDK_INT;

		if (android_version >  Build.VERSION_CODES.M) {
			ConnectivityManager connectivityManager = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);

			Network[] networkList = connectivityManager.getAllNetworks();
			if (networkList != null) {
				for (Network network : networkList) {
					NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
					if ((networkInfo != null &&  networkInfo.getType() == ConnectivityManager.TYPE_WIFI) &&
							(networkInfo.isAvailable() && networkInfo.isConnected()) || (networkInfo != null
							&& networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
							&& (networkInfo.isAvailable() && networkInfo.isConnected())) {
						return true;
					}
				}
			}
		} else {

			try {
				ConnectivityManager connectivity = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo wifi_network = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (wifi_network != null && wifi_network.isConnected())
					return true;

				NetworkInfo mobile_network = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobile_network != null && mobile_network.isConnected())
					return true;

				NetworkInfo active_network = connectivity.getActiveNetworkInfo();
				if (active_network != null && active_network.isConnected())
					return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
