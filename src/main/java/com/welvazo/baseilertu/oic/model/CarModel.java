/*
 * Reads and edits the account's saved cars under "carinfo/". Lookups are GETs whose path segments
 * start with the account id from "pref_acc_id", and changes are POSTs with a CarRequest carrying
 * that id. On success each method unwraps the car list, a single car or the status message, and
 * failures reach the same callback's onFailure through ClaimDiTask.
 */
package com.welvazo.baseilertu.oic.model;

import android.content.Context;

import com.welvazo.baseilertu.oic.BaseCallback;
import com.welvazo.baseilertu.oic.Callback;
import com.welvazo.baseilertu.oic.Response;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.graph.GraphCar;
import com.welvazo.baseilertu.oic.request.CarRequest;
import com.welvazo.baseilertu.oic.request.WordRequest;
import com.welvazo.baseilertu.oic.response.CarResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CarModel extends BaseModel {

	public CarModel(Context context) {
		super(context);
	}

	/*
	 * Get Cars
	 */
	public void getCars(final CarsCallback callback) {
		// setup
        List<String> paths = new ArrayList<>();
        // Single path segment, the account id; the WordRequest body type is never sent, as GET
        // passes a null body.
        paths.add(preferences.getString("pref_acc_id", ""));

		// specify return type
		final Type type = new TypeToken<Response<CarResponse>>() {
		}.getType();

		// request
		new ClaimDiTask<WordRequest, CarResponse>() {
			@Override
			protected void onPostSendRequest(CarResponse result, ClaimDiMessage msg) {
				super.onPostSendRequest(result, msg);
				if (callback != null) {
					// A reply without a result throws on this dereference and is reported through
					// onFailure.
					callback.onSuccess(result.getCars());
				}
			}
		}.get(domain + "carinfo/cars", headers, null, paths, type, callback);
	}

	public interface CarsCallback extends BaseCallback {
		void onSuccess(List<GraphCar> cars);
	}

	/*
	 * Save Car
	 */
	public void saveCar(CarRequest body, final Callback callback) {
		// setup
		body.setAccId(preferences.getString("pref_acc_id", ""));

		// specify return type
		final Type type = new TypeToken<Response<Void>>() {
		}.getType();

		// request
		new ClaimDiTask<CarRequest, Void>() {

			// saveCar posts to the same "carinfo/car" path that getCar reads with GET; the account
			// id on the caller's body is overwritten first.
			@Override
			protected void onPostSendRequest(Void result, ClaimDiMessage msg) {
				super.onPostSendRequest(result, msg);
				if (callback != null) {
					callback.onSuccess(msg);
				}
			}
		}.post(domain + "carinfo/car", headers, body, type, callback);
	}

	/*
	 * Delete Car
	 */
	public void deleteCar(long carId, final Callback callback) {
		// setup
		CarRequest body = new CarRequest();
		// Deletion is a POST to its own endpoint carrying only the account id and the car id.
		body.setAccId(preferences.getString("pref_acc_id", ""));
		body.setCarId(carId);

		// specify return type
		final Type type = new TypeToken<Response<Void>>() {
		}.getType();

		// request
		new ClaimDiTask<CarRequest, Void>() {

			@Override
			protected void onPostSendRequest(Void result, ClaimDiMessage msg) {
				super.onPostSendRequest(result, msg);
				if (callback != null) {
					callback.onSuccess(msg);
				}
			}
		}.post(domain + "carinfo/delete_car", headers, body, type, callback);
	}

	/*
	 * Get Car
	 */
	public void getCar(long carID, final CarCallback callback) {
		// setup
		List<String> paths = new ArrayList<>();
		// Segments go in order, account id then car id; for example, car 42 of account "A1" gives
		// ["A1", "42"].
		paths.add(preferences.getString("pref_acc_id", ""));
		paths.add(String.valueOf(carID));

		// specify return type
		final Type type = new TypeToken<Response<CarResponse>>() {
		}.getType();

		// request
		new ClaimDiTask<WordRequest, CarResponse>() {
			@Override
			protected void onPostSendRequest(CarResponse result, ClaimDiMessage msg) {
				super.onPostSendRequest(result, msg);
				if (callback != null) {
					callback.onSuccess(result.getCar());
				}
			}
		}.get(domain + "carinfo/car", headers, null, paths, type, callback);
	}

	public interface CarCallback extends BaseCallback {
		void onSuccess(GraphCar car);
	}
}
