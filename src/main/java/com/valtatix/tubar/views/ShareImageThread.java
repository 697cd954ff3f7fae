/*
 * Runs off the UI thread to offer an image to other apps through an attach-data chooser. It uses
 * the cached copy under the external storage cache folder when that file exists. Otherwise it
 * shows a toast, downloads the image into a time-stamped temp file and offers that file instead. A
 * failed download ends the thread without opening the chooser.
 */
package com.valtatix.tubar.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.manager.cache.CacheKeys;
import com.valtatix.tubar.util.ImageDownloader;

import java.io.File;
import java.io.IOException;

class ShareImageThread extends Thread {
	final EnlargeActivity activity;
	private final ImageItem picture;

	ShareImageThread(final EnlargeActivity activity, final ImageItem picture) {
		this.activity = activity;
		this.picture = picture;
	}

	@Override
	public void run() {
		final String name = CacheKeys.toFileName(picture.imageUrl);

		// Both the cache folder and the temp folder are resolved under the external storage root.
		String topDir = Environment.getExternalStorageDirectory().getPath();
		final String dir = new File(topDir, "/TubarPicture/CACHE/").getPath();
		File file = new File(dir, name);

		if (!file.exists()) {
			// Toasts are shown from the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TuBarApp.getInstance().showToast("正在下载中，请稍后");
				}
			});
			// download to a temp file
			final File tempDir = new File(topDir, "/TubarPicture/SHARE_TEMP/");
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
			final StringBuilder temp = new StringBuilder();
			temp.append("TEMP_SHARE");
			// 现象时间戳命名法
			temp.append(System.currentTimeMillis());

			// Appending the current milliseconds keeps downloads made at different times in
			// separate files.
			file = new File(tempDir, temp.toString());

			// 下载图片到临时文件
			final ImageDownloader imgDownloader = new ImageDownloader(null);
			try {
				imgDownloader.download(file, picture.imageUrl);
			} catch (final IOException e) {
				e.printStackTrace();
				// No file to offer when the download failed.
				return;
			}
		}

		// Reached with either the cached file or the newly downloaded temp file; both the data
		// type and a mimeType extra carry image/jpeg.
		final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		intent.setDataAndType(Uri.fromFile(file), "image/jpeg");
		intent.putExtra("mimeType", "image/jpeg");
		activity.startActivity(Intent.createChooser(intent, "设置"));
	}
}
