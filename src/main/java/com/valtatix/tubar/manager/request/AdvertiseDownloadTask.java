/*
 * Downloads a fixed advertising image into an Advertise folder on external storage and, once the
 * download returns, registers the file's absolute path with SinaApi under the given key. Any
 * exception along the way is printed and swallowed, so the caller gets no signal of failure.
 */
package com.valtatix.tubar.manager.request;

import android.os.Environment;

import com.valtatix.tubar.util.ImageDownloader;
import com.valtatix.tubar.sdk.sina.SinaApi;

import java.io.File;

class AdvertiseDownloadTask implements Runnable {

	final SocialShareManager manager;
	
    private final String adKey;

    AdvertiseDownloadTask(SocialShareManager manager, String adKey) {
        this.manager = manager;
        this.adKey = adKey;
    }

    @Override
    public void run() {
        try {
        	String imagePath = Environment.getExternalStorageDirectory().getPath() + "/Advertise/";
			File dir = new File(imagePath);
			File dest = new File(imagePath, "advertise10000.jpg");
			// A missing folder is created; otherwise any earlier file of the same name is deleted,
			// so the download always writes into a fresh file.
			if (!dir.exists()) {
				dir.mkdirs();
			} else {
				if (dest.exists()) dest.delete();
			}
			
			new ImageDownloader(null).download(dest, "http://cdn.example/cms/resfile/adImage/android/weibiAD/weiboAD.jpg");
			
			// Reached only if the download did not throw, because an exception jumps straight to
			// the catch.
			SinaApi.getInstance(manager.context).saveAdImage(adKey, dest.getAbsolutePath());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
