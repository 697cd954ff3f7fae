/*
 * Shows the login-state view while the account store reports a logged-in user, and hides it
 * otherwise.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.manager.store.AccountStore;

class LoginStateUpdateTask implements Runnable {
  final LoginStateCallback callback;


  LoginStateUpdateTask(LoginStateCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    if (callback.wallView.loginStateView != null) {
      if (AccountStore.getInstance(callback.wallView.getActivity().getApplicationContext()).isLoggedIn()) {
        callback.wallView.loginStateView.setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE rather than GONE keeps the view's space in the layout, so surrounding views do
        // not move when the state flips.
        callback.wallView.loginStateView.setVisibility(View.INVISIBLE);
      }
    }
  }
}
