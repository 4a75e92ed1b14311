/*
 * A key absent from a reply leaves its getter returning null, so a caller reads only the getter
 * that matches the call it made.
 */
package com.welvazo.baseilertu.oic.response;

import com.welvazo.baseilertu.oic.graph.GraphCar;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Result of carinfo/cars (the list) and carinfo/car (one car). */
public class CarResponse {
    @SerializedName("cars")
    private List<GraphCar> cars;
    @SerializedName("car")
    private GraphCar car;

    public List<GraphCar> getCars() {
        return cars;
    }

    public GraphCar getCar() {
        return car;
    }
}
