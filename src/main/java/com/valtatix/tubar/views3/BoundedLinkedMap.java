/*
 * Keeps at most two entries and evicts the eldest after a put. With access order on, the least
 * recently read banner adapter goes first.
 */
package com.valtatix.tubar.views3;

import java.util.LinkedHashMap;
import java.util.Map;

class BoundedLinkedMap extends LinkedHashMap {
	final TubaListAdapter adapter;

	@Override
	protected boolean removeEldestEntry(Map.Entry entry) {
		return size() > 2;
	}

	BoundedLinkedMap(TubaListAdapter adapter, int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		this.adapter = adapter;
	}
}
