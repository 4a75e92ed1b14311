/*
 * Assigns integer ids 0 to 4 to binding variable names, matching the table in
 * DataBinderMapperImpl.
 */
package com.welvazo.baseilertu;

public class BR {
    public static final int _all = 0;
    public static final int item_app = 1;
    public static final int item_car_plate = 2;
    public static final int item_car_policy = 3;
    public static final int viewmodel = 4;
}
