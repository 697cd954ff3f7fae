/*
 * Two-method callback through which a QQ sign-in reports its outcome.
 */
package com.valtatix.tubar.sdk.qq;

/**
 * Result of a QQ sign-in: onAuthorized with the signed-in request, or onFail on cancel or error.
 */
public interface AuthCallback {
    void onFail();

    void onAuthorized(AuthRequest request);
}
