/*
 * Posts an uploaded or collected image item to the selected platforms from its own thread. Unlike
 * the cache-aware share path, it always downloads the image into a temp folder that it empties
 * first, and it uses that file for WeChat and QQ weibo. Sina weibo and QQ shuoshuo get the image
 * URL. Texts come from one of four templates per platform, chosen by whether content is empty and
 * whether shareItem.extra is set. The share is logged only when Sina is selected, right after its
 * post.
 */
package com.valtatix.tubar.manager.request;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.util.AppStrings;
import com.valtatix.tubar.util.ImageDownloader;
import com.valtatix.tubar.manager.callback.ShareCallback;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.sdk.qq.AuthHelper;
import com.valtatix.tubar.sdk.qq.AuthManager;
import com.valtatix.tubar.sdk.wechat.ShareSdkManager;
import com.valtatix.tubar.sdk.sina.SinaApi;

import java.io.File;
import java.util.ArrayList;

class ShareUploadTask extends Thread {

	final SocialShareManager manager;
	private final ImageItem shareItem;
	private final ArrayList platforms;
    private final String content;
    /**
     * Only picks the log label: "upload" when true, "collect" when false.
     */
    private final boolean isUpload;
    private final ShareCallback listener;

    ShareUploadTask(SocialShareManager manager, ImageItem shareItem, ArrayList platforms, String content, ShareCallback listener, boolean isUpload) {
        this.manager = manager;
        this.shareItem = shareItem;
        this.platforms = platforms;
        this.content = content;
        this.listener = listener;
        this.isUpload = isUpload;
        
    }

    public void run() {
    	SinaApi api = SinaApi.getInstance(manager.context);
    	String sharedUrl = api.getShareLink(shareItem.shareId);
    	
    	if (platforms.contains(SharePlatform.QQ_WEIBO) || platforms.contains(SharePlatform.WX) 
    			|| platforms.contains(SharePlatform.WXFRIENDS)) {
    		String storage = Environment.getExternalStorageDirectory().getPath();
			File tempDir = new File(storage, "/TubarPicture/SHARE_TEMP/");
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			} else {
				// Every file in the folder is removed before this run's download, including
				// leftovers from earlier runs; listFiles can return null, hence the check in the
				// loop condition.
				File[] files = tempDir.listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					files[i].delete();
				}
			}
			
			// This file is not deleted after use; the cleanup at the start of the next run removes
			// it.
			File attach = new File(tempDir, "TEMP_SHARE" + System.currentTimeMillis());
			ImageDownloader imageDownloader = new ImageDownloader(null);
			
            try {
    			
            	// Download upload image into temporary folder
    			imageDownloader.download(attach, shareItem.imageUrl);
    			
        		// Reached only after a successful download, since a download exception skips
        		// straight to the outer catch.
        		if (platforms.contains(SharePlatform.WX) || platforms.contains(SharePlatform.WXFRIENDS)) {
        			
        			Bitmap wxThumb = SocialShareManager.loadBitmap(manager, attach);
                	String wxText = AppStrings.wechatText(content, shareItem.title, sharedUrl);
                	if (platforms.contains(SharePlatform.WX)) {
                		ShareSdkManager.getInstance(manager.context).shareToWeixin(wxText, "", 
                				shareItem.shareId, wxThumb);
        			}
                	if (platforms.contains(SharePlatform.WXFRIENDS)) {
                		ShareSdkManager.getInstance(manager.context).shareToWeixinFriends(wxText, "", 
                				shareItem.shareId, wxThumb);
        			}
        		}
        		
				// Push to Tencent Weibo
				if (platforms.contains(SharePlatform.QQ_WEIBO)) {
					AuthHelper helper = new AuthHelper(manager.context);
					// Inner try, so a QQ posting failure reports false once without reaching the
					// outer catch.
					try {
						String qqText = null;
						// Four cases, with TextUtils.isEmpty treating null as empty: for example,
						// content "" with extra null uses qqWeiboDefault, while non-empty content
						// with extra set falls through to qqWeiboContentExtra.
						if (TextUtils.isEmpty(content) && shareItem.extra == null) qqText = AppStrings.qqWeiboDefault(sharedUrl);
						else if (TextUtils.isEmpty(content) && shareItem.extra != null) qqText = AppStrings.qqWeiboExtra(sharedUrl);
						else if (!TextUtils.isEmpty(content) && shareItem.extra == null) qqText = AppStrings.qqWeiboContent(content, sharedUrl);
						else qqText = AppStrings.qqWeiboContentExtra(content, sharedUrl);
						
						boolean success = helper.postImage(AuthManager.getInstance(manager.context)
						    			.getAccessToken(), qqText, attach, "image/jpeg");
						if (listener != null) listener.onQqWeibo(success);
					} catch (Exception e) {
			    		e.printStackTrace();
			    		if (listener != null) listener.onQqWeibo(false);
			        }
				}
            } catch (Exception e) {
            	// A failed download skips both the WeChat and the QQ weibo step; QQ weibo is
            	// reported as failed.
            	e.printStackTrace();
            	if (listener != null && platforms.contains(SharePlatform.QQ_WEIBO)) listener.onQqWeibo(false);
            }
    	}
    	
    	if (platforms.contains(SharePlatform.SINA_WEIBO)) {
    		String message = null;
			// Same four-way choice as for QQ weibo, using the Sina templates.
			if (TextUtils.isEmpty(content) && shareItem.extra == null) message = AppStrings.sinaDefault(sharedUrl);
			else if (TextUtils.isEmpty(content) && shareItem.extra != null) message = AppStrings.sinaExtra(sharedUrl);
			else if (!TextUtils.isEmpty(content) && shareItem.extra == null) message = AppStrings.sinaContent(content, sharedUrl);
			else message = AppStrings.sinaContentExtra(content, sharedUrl);
			
			// A null or empty id is reported as failure, and the same id goes to the log call
			// below.
			String fid = api.postWeibo(message, shareItem.imageUrl);
    		if (listener != null) {
            	if (!TextUtils.isEmpty(fid)) listener.onSina(true);
    			else listener.onSina(false);
    		}
    		
    		// Logged only inside the Sina branch, so shares without Sina produce no log entry
    		// here.
    		try {
    			ApiClient.getInstance(manager.context).logShare(fid, shareItem.source == null ? 0 : shareItem.source.type, isUpload ? "upload" : "collect");
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
		}
    	
    	if (platforms.contains(SharePlatform.QQ_SHUOSHUO)) {
			// Uses the image URL, so it runs even when the download above failed.
			AuthHelper helper = new AuthHelper(manager.context);
			try {
				String shuoshuo = null;
				if (TextUtils.isEmpty(content) && shareItem.extra == null) shuoshuo = AppStrings.shuoshuoDefault(sharedUrl);
				else if (TextUtils.isEmpty(content) && shareItem.extra != null) shuoshuo = AppStrings.shuoshuoExtra(sharedUrl);
				else if (!TextUtils.isEmpty(content) && shareItem.extra == null) shuoshuo = AppStrings.shuoshuoContent(content, sharedUrl);
				else shuoshuo = AppStrings.shuoshuoContentExtra(content, sharedUrl);
				
				boolean success = helper.postShuoshuo(AuthManager.getInstance(manager.context).getAccessToken(), shareItem.imageUrl, shareItem.shareId, shareItem.title, 
            			shuoshuo);
				if (listener != null) listener.onQqShuoshuo(success);
			} catch (Exception exception) {
				exception.printStackTrace();
				if (listener != null) listener.onQqShuoshuo(false);
			}
		}
    }
}
