/*
 * Adds no members, so it behaves exactly as BaseLookupGraph.
 */
package com.welvazo.baseilertu.oic.graph;

public class GraphLanguages extends BaseLookupGraph {
}
