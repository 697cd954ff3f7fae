/*
 * Routes WeChat sharing through SignInService: both share methods go through one private share
 * method with a different target name, and send forwards a response object. Every call first
 * checks SignInService.wechatInstalled and does nothing when it is false, so callers get no error
 * when WeChat is missing.
 */
package com.valtatix.tubar.sdk.wechat;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.e;
import com.valtatix.stub.signin.SignInService;

/**
 * Sends to WeChat: shares to a chat or to friends, and answers WeChat's picture requests.
 */
public class ShareSdkManager {
    private static ShareSdkManager instance;

    /** Holds no state of its own, so one instance serves every context. */
    public static synchronized ShareSdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareSdkManager();
        }
        return instance;
    }

    /** True when WeChat is there to take a share. */
    public boolean isReady() {
        return SignInService.wechatInstalled;
    }

    public void shareToWeixin(String text, String description, String shareId, Bitmap thumb) {
        share("weixin", text, description, shareId, thumb);
    }

    public void shareToWeixinFriends(String text, String description, String shareId, Bitmap thumb) {
        share("weixinFriends", text, description, shareId, thumb);
    }

    private void share(String target, String text, String description, String shareId, Bitmap thumb) {
        if (isReady()) {
            // The bitmap itself is not passed on; only whether a thumbnail was given is recorded,
            // as the marker "thumb" or null.
            SignInService.record("wechat", target, text, description, shareId, thumb == null ? null : "thumb");
        }
    }

    /** Answers a picture request from WeChat with the picked picture. */
    public void send(e response) {
        if (!isReady()) {
            return;
        }
        // The image path is taken only when the media object is a WXImageObject; any other media,
        // or a null d, records a null path.
        Object media = response.d == null ? null : response.d.mediaObject;
        String path = media instanceof WXImageObject ? ((WXImageObject) media).imagePath : null;
        SignInService.record("wechat", "response", response.c, path,
                response.d == null || response.d.thumbData == null ? null : "thumb");
    }
}
