/*
 * Forwards login-state changes to the wall view's handler, so LoginStateUpdateTask updates the
 * view on that handler's thread.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.request.LoginStateListener;

class LoginStateCallback implements LoginStateListener {
  final WallView wallView;


  LoginStateCallback(WallView wallView) {
    this.wallView = wallView;
  }

  @Override
  public void onLoginStateChanged() {
    this.wallView.handler.post(new LoginStateUpdateTask(this));
  }
}
