package com.welvazo.baseilertu.oic.graph;

/** The account_info object of user/{acc_id}; the app reads none of its fields. */
public class GraphAccountInfo {
}
