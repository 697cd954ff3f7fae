/*
 * Caches picture-strip adapters by feed row for FeedAdapter; after each put, a third entry pushes
 * out the least recently used one, so at most two stay.
 */
package com.valtatix.tubar.views2;

import java.util.LinkedHashMap;
import java.util.Map;

class BoundedLruMap
  extends LinkedHashMap
{
  final FeedAdapter adapter;
  
  BoundedLruMap(FeedAdapter adapter, int initialCapacity, float loadFactor, boolean accessOrder)
  {
    super(initialCapacity, loadFactor, accessOrder);
    this.adapter = adapter;
  }
  
	@Override
	protected boolean removeEldestEntry(Map.Entry eldest)
	{
		return size() > 2;
	}
}
