/*
 * Refreshes the stored album records of an account from the server on a worker thread. The
 * StartCallback fires only when the stored text actually changed.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.StartCallback;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.model.Account;

/**
 * Background half of ContentManager.loadItems: fetches the account's album records (JSON array
 * text) and keeps them as the local records the next loadItems reads. A null answer keeps the old
 * records. When the records changed, the callback is told again, so its screen can read them.
 */
class LoadItemsTask implements Runnable {
    final ContentManager owner;
    private final Account account;
    private final StartCallback callback;

    LoadItemsTask(ContentManager owner, Account account, boolean includeShared,
                  StartCallback callback) {
        this.owner = owner;
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Without an account the uid is sent as "".
            String raw = ApiClient.getInstance(owner.context)
                    .fetchRecords(account == null ? "" : account.uid);
            AccountStore store = AccountStore.getInstance(owner.context);
            // Comparing the raw text with the stored text avoids rewriting and re-notifying when
            // nothing changed. Identical text leaves both the store and the callback untouched.
            if (raw != null && !raw.equals(store.getLocalRecords())) {
                store.setLocalRecords(raw);
                if (callback != null) {
                    callback.onStart();
                }
            }
        } catch (Exception e) {
            // Failures are only logged: the callback hears nothing and the old records stay.
            e.printStackTrace();
        }
    }
}
