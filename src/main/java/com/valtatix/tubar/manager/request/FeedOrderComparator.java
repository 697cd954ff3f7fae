/*
 * Orders ads by weight, highest first, for the feed list built in AdSwitchManager.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.model.AdItem;

import java.util.Comparator;

class FeedOrderComparator implements Comparator {
    final AdSwitchManager manager;

    FeedOrderComparator(AdSwitchManager adSwitchManager) {
        this.manager = adSwitchManager;
    }

    public int compareByWeight(AdItem adItem, AdItem adItem2) {
        // Subtracting the first weight from the second puts heavier ads first: weights 2 and 7
        // give 5, so the ad with 7 sorts ahead.
        return adItem2.weight - adItem.weight;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByWeight((AdItem) obj, (AdItem) obj2);
    }
}
