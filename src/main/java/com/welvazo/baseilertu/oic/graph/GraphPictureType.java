package com.welvazo.baseilertu.oic.graph;

/**
 * Adds nothing to BaseLookupGraph; gives picture_type its own Java type.
 */
public class GraphPictureType extends BaseLookupGraph {
}
