package com.welvazo.baseilertu.common;

import com.welvazo.baseilertu.oic.graph.GraphItemMeta;

/**
 * The picture metadata that TabLert sends with a lert: the same holder as the claim part's.
 */
public class ItemMeta extends GraphItemMeta {
}
