/*
 * Wraps SignInService calls for the "qq" and "qzone" services, each made with the token of the
 * signed-in account. fetchToken and fetchShareInfo read from an AuthRequest such as the one
 * AuthManager keeps, while the two post methods take the token string directly. The helper holds
 * no state, so the constructor and release do nothing and one helper can serve any number of
 * calls.
 */
package com.valtatix.tubar.sdk.qq;

import android.content.Context;

import com.valtatix.stub.signin.SignInService;
import com.valtatix.tubar.sdk.sina.model.SinaShareInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

/**
 * Calls to the QQ open services (QQ Weibo and Qzone) for one signed-in account.
 */
public class AuthHelper {
    public AuthHelper(Context context) {
    }

    /** Exchanges the authorized request token for an access token. */
    public String fetchToken(Context context, AuthRequest request) throws IOException {
        return SignInService.accessToken("qq", request.token);
    }

    /** Profile of the signed-in account. */
    public SinaShareInfo fetchShareInfo(AuthRequest request) throws IOException {
        HashMap<String, String> p = SignInService.profile("qq", request.token, request.getUid());
        // A null profile comes back as null here rather than as an exception.
        return p == null ? null : new SinaShareInfo(p);
    }

    /** Follows the given account. */
    public void follow(AuthRequest request, String account) {
        SignInService.post("qq", request.token, "follow", account);
    }

    /** Nothing is held open between calls, so there is nothing to free. */
    public void release() {
    }

    /** Posts text with a picture file to QQ Weibo; true when the post was taken. */
    public boolean postImage(String token, String text, File file, String mimeType) throws IOException {
        // A missing or non-regular file, such as a directory, fails before anything is sent; the
        // exception message is the path, or "null" when file is null.
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        // A non-null answer from post counts as success.
        return SignInService.post("qq", token, "postImage", text, file.getPath(), mimeType) != null;
    }

    /** Posts a Qzone "shuoshuo" linking the shared item; true when the post was taken. */
    public boolean postShuoshuo(String token, String imageUrl, String shareId, String title, String text) {
        return SignInService.post("qzone", token, "shuoshuo", text, imageUrl, shareId, title) != null;
    }
}
