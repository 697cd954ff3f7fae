package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.StartCallback;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.model.ShareResponse;

/**
 * Background half of ContentManager.loadItems: fetches the account's album records (JSON array
 * text) and keeps them as the local records the next loadItems reads. A null answer keeps the old
 * records. The filter and the callback stay with loadItems, which has already used them.
 */
class LoadItemsTask implements Runnable {
    final ContentManager owner;
    private final ShareResponse account;

    LoadItemsTask(ContentManager owner, ShareResponse account, boolean includeShared,
                  StartCallback callback) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void run() {
        try {
            String raw = ApiClient.getInstance(owner.context)
                    .fetchRecords(account == null ? "" : account.uid);
            if (raw != null) {
                AccountStore.getInstance(owner.context).setLocalRecords(raw);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
