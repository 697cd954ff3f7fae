/*
 * Posts one image item to every selected platform from its own thread. WeChat and QQ weibo need a
 * local image file, taken from the picture cache or else downloaded to a temporary file that is
 * deleted afterwards. Sina weibo and QQ shuoshuo are given the image URL instead. The listener
 * gets one result per platform, and a share log entry is sent last with Sina's post id, which
 * stays empty when Sina is not chosen. useRawText sends the content as is instead of wrapping it
 * in an AppStrings template.
 */
package com.valtatix.tubar.manager.request;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.util.AppStrings;
import com.valtatix.tubar.manager.cache.CacheKeys;
import com.valtatix.tubar.util.ImageDownloader;
import com.valtatix.tubar.manager.callback.ShareCallback;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.sdk.qq.AuthHelper;
import com.valtatix.tubar.sdk.qq.AuthManager;
import com.valtatix.tubar.sdk.wechat.ShareSdkManager;
import com.valtatix.tubar.sdk.sina.SinaApi;

import java.io.File;
import java.util.ArrayList;

class ShareTask extends Thread {

	final SocialShareManager manager;
	private final ImageItem shareItem;
    /**
     * Only contains() is called on this raw list of SharePlatform values, so order and duplicates
     * have no effect.
     */
    private final ArrayList platforms;
    private final String content;
    private final boolean useRawText;
    private final ShareCallback listener;

    ShareTask(SocialShareManager manager, ImageItem shareItem, ArrayList platforms, String content, boolean useRawText,
    		ShareCallback listener) {
        this.manager = manager;
        this.shareItem = shareItem;
        this.platforms = platforms;
        this.content = content;
        this.useRawText = useRawText;
        this.listener = listener;
        
    }

    public void run() {
    	SinaApi api = SinaApi.getInstance(manager.context);
    	// Computed once and reused in the text for every platform.
    	String sharedUrl = api.getShareLink(shareItem.shareId);
    	
    	// Only these three platforms upload a local file, so the cache lookup and download are
    	// skipped when none of them is selected.
    	if (platforms.contains(SharePlatform.QQ_WEIBO) || platforms.contains(SharePlatform.WX) 
    			|| platforms.contains(SharePlatform.WXFRIENDS)) {
        	File attach = null;
        	try {
        		// Check if the image exists in the cache first
        		String name = CacheKeys.toFileName(shareItem.imageUrl);
            	String dirPath = Environment.getExternalStorageDirectory().getPath();
            	File cacheDir = new File(dirPath, "/TubarPicture/CACHE/");
            	String dir = cacheDir.getPath();
            	File file = new File(dir, name);
            	
            	// If image is not cached, download it into temporary folder
            	if (!file.exists()) {
    			
    				File tempDir = new File(dirPath, "/TubarPicture/SHARE_TEMP/");
    				if (!tempDir.exists()) {
    					tempDir.mkdirs();
    				}
    			
    				// Construct share temp file path
    				attach = new File(tempDir, "TEMP_SHARE" + System.currentTimeMillis());
    			
    				new ImageDownloader(null).download(attach, shareItem.imageUrl);
    				// From here on file is either the cached copy or the download; attach is
    				// non-null only in the download case, which is why the finally block never
    				// deletes a cached file.
    				file = attach;
    			
                }
            	
        		if (platforms.contains(SharePlatform.WX) || platforms.contains(SharePlatform.WXFRIENDS)) {
        			
        			// One bitmap serves as the thumbnail for both WeChat targets.
        			Bitmap wxThumb = SocialShareManager.loadBitmap(manager, file);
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
        		
        		// Share to QQ weibo
        		if (platforms.contains(SharePlatform.QQ_WEIBO)) {
    				AuthHelper helper = new AuthHelper(manager.context);
                	String qqText = null;
                	// Raw content wins; otherwise the template is picked by whether
                	// shareItem.extra is set, for example extra null gives qqWeiboPlainText.
                	if (useRawText) {
                		qqText = content;
            		} else if (shareItem.extra == null) {
            			qqText = AppStrings.qqWeiboPlainText(content, sharedUrl);
            		} else {
    					qqText = AppStrings.qqWeiboImageText(content, sharedUrl);
    				}
                	// Its own try, so a QQ weibo failure is reported as false here and does not
                	// reach the outer catch a second time.
                	try {
                		boolean uploadSuccess = helper.postImage(AuthManager.getInstance(manager.context)
                    			.getAccessToken(), qqText, file, "image/jpeg");
            			
                		if (listener != null) {
                        	listener.onQqWeibo(uploadSuccess);
                		}
                	} catch (Exception e) {
                		e.printStackTrace();
                    	
                		if (listener != null) {
                        	listener.onQqWeibo(false);
                		}
                    }
				}
            } catch (Exception exception) {
            	// A failure in the download or WeChat step lands here, skips QQ weibo and reports it
            	// as failed.
            	exception.printStackTrace();
            	if (listener != null && platforms.contains(SharePlatform.QQ_WEIBO)) {
            		listener.onQqWeibo(false);
            	}
            } finally {
            	// The downloaded copy is needed only by the steps above.
            	if (attach != null) {
            		attach.delete();
            	}
            }
    	}
    	
    	// Stays empty when Sina is not selected, and that empty id is what the log call then
    	// receives.
    	String fid = "";
    	
    	// Share to Sina weibo
    	if (platforms.contains(SharePlatform.SINA_WEIBO)) {
    		String message = null;
        	if (useRawText) {
        		message = content;
    		} else if (shareItem.extra == null) {
    			message = AppStrings.sinaText(content, sharedUrl);
    		} else {
    			message = AppStrings.sinaImageText(content, sharedUrl);
			}
        	
        	// A null or empty id from postWeibo is taken as failure.
        	fid = api.postWeibo(message, shareItem.imageUrl);
        	if (listener != null) {
            	if (!TextUtils.isEmpty(fid)) {
    				listener.onSina(true);
    			} else {
    				listener.onSina(false);
    			}
			}
		}
    	
    	// Share to QQ shuoshuo
    	if (platforms.contains(SharePlatform.QQ_SHUOSHUO)) {
			// Posting by URL means shuoshuo does not depend on the file block above and still runs
			// if that block failed.
			AuthHelper helper = new AuthHelper(manager.context);
			try {
				String shuoshuo = null;
            	if (useRawText) {
            		shuoshuo = content;
        		} else if (shareItem.extra == null) {
        			shuoshuo = AppStrings.shuoshuoPlainText(content, sharedUrl);
        		} else {
        			shuoshuo = AppStrings.shuoshuoImageText(content, sharedUrl);
				}
            	
            	boolean success = helper.postShuoshuo(AuthManager.getInstance(manager.context).getAccessToken(), shareItem.imageUrl, shareItem.shareId, shareItem.title, 
            			shuoshuo);
        		if (listener != null) {
                	listener.onQqShuoshuo(success);
        		}
			} catch (Exception exception) {
				exception.printStackTrace();
				
				if (listener != null) {
                	listener.onQqShuoshuo(false);
        		}
			}
		}
    	
    	// Runs after every share whatever the platform results; a null source is logged as type 0.
    	try {
    		ApiClient.getInstance(manager.context).logShare(fid, shareItem.source == null ? 0 : shareItem.source.type, "share");
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
