/*
 * Lookup type for causes of loss that adds nothing to BaseLookupGraph.
 */
package com.welvazo.baseilertu.oic.graph;

public class GraphCauseOfLosses extends BaseLookupGraph {
}
