/*
 * Title-less, screen-kept-on picture grid that is started with a request in its intent extras;
 * tapping a picture sends it through ShareSdkManager and closes the screen. onCreate prepares the
 * image loader and views. Each onResume asks the content manager for pictures through a
 * ListLoadListener, whose runnables fill items and adapter on the UI thread. ImageGridAdapter then
 * loads thumbnails with imageLoader under loaderKey. onStop pauses the loader and recycles the
 * grid's bitmaps.
 */
package com.valtatix.tubar.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.util.BitmapUtils;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.data.model.PictureItem;
import com.valtatix.tubar.sdk.wechat.ShareSdkManager;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.d;
import com.tencent.mm.sdk.openapi.e;

import java.io.File;
import java.util.ArrayList;

public class WXEntryActivity extends BaseActivity {
    /**
     * gridView, adapter, items, context, inflater and imageLoader are package-private so the
     * listener, adapter and runnable classes of this package can read and replace them. Items and
     * adapter are only changed by those runnables through runOnUiThread.
     */
    GridView gridView;
    private Button backButton;

    ImageGridAdapter adapter;
    ArrayList items;

    Context context;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    /**
     * Key under which initImageLoader registers the thumbnail config. ImageGridAdapter passes the
     * same key on each load, so the two must stay equal.
     */
    int loaderKey = 201;

    /**
     * Returns 1 when the image fits the request. Otherwise it starts from the shorter side's ratio
     * to its requested size and raises the value until the sampled area is at most three times the
     * requested area. Example: a 4000x100 image with 50x50 requested starts at round(100 / 50) = 2
     * and, against a limit of 7500, rises to 8, where 400000 / 64 = 6250.
     */
    private int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                sampleSize = Math.round(((float) height) / ((float) reqHeight));
            } else {
                sampleSize = Math.round(((float) width) / ((float) reqWidth));
            }
            float imageSize = (float) (height * width);
            float maxSize = (float) (reqWidth * reqHeight * 3);
            // grow the sample size until the decoded image is at most three times the requested area
            while (imageSize / (sampleSize * sampleSize) > maxSize) {
                sampleSize++;
            }
        }
        return sampleSize;
    }

    /**
     * Decodes in two passes: the first reads only the bounds, the second decodes with the computed
     * sample size. It is synchronized on the activity, so concurrent calls run one at a time.
     */
    private synchronized Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // A size below 1 means the file could not be decoded; null is returned and the user's
        // file is kept.
        if (options.outWidth < 1 || options.outHeight < 1) {
            File file = new File(pathName);
            if (file.exists()) {
                return bitmap;
            }
        }
        options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);

        // Must be reset, or the second decodeFile would again return no bitmap.
        options.inJustDecodeBounds = false;

        bitmap = BitmapFactory.decodeFile(pathName, options);

        return bitmap;
    }

    /**
     * Sets context, inflater and imageLoader, which the adapter and runnables read, so it runs in
     * onCreate before onResume starts any picture load.
     */
    private void initImageLoader() {
        context = this;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance(getApplicationContext(), "WXEntryActivity",
                ((TuBarApp)getApplication()).getImageCache());
        
        //添加图片的loader config信息
        ImageConfig config = new ImageConfig();
        int[] size = BitmapUtils.getScreenSize(getApplicationContext());
        // The thumbnail config is derived from the screen size: 720x1280 gives 720 * 7 / 15 = 336
        // wide and 1280 / 3 = 426 high after integer division.
        config.width = size[0] * 7 / 15;
        config.height = size[1] / 3;
        imageLoader.register(loaderKey, config);
    }

    /**
     * Builds the share for the tapped picture. The image goes by its file path, and a thumbnail
     * decoded against a 50x50 target goes in thumbData. The message and the request transaction
     * are placed in an e before ShareSdkManager sends it and the activity finishes.
     */
    final void shareImage(PictureItem item) {
        // The thumbnail is null if decoding fails; the message then goes without one.
        Bitmap thumb = decodeSampledBitmap(item.path, 50, 50);
        WXImageObject imgObj = new WXImageObject();
        imgObj.imagePath = item.path;
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imgObj;
        mediaMessage.thumbData = thumb == null ? null : BitmapUtils.toByteArray(thumb, true);

        e response = new e();
        response.c = getRequestTransaction();
        response.d = mediaMessage;
        ShareSdkManager.getInstance(getApplicationContext()).send(response);
        finish();
    }

    private void bindViews() {
        gridView = (GridView) findViewById(R.id.grid_gallery);
        backButton = (Button) findViewById(R.id.btn_back);
    }

    /**
     * Runs after bindViews, which must have found both views first.
     */
    private void bindListeners() {
        // 点击返回关闭
        backButton.setOnClickListener(new FinishClickListener(this));
        gridView.setOnItemClickListener(new ShareItemClickListener(this));
    }

    /**
     * Reads the transaction of WeChat's request from the launching intent's extras on every call.
     */
    private String getRequestTransaction() {
        Bundle bundle = getIntent().getExtras();
        return new d(bundle).a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.mywxentry_grid_activity);
        // When the extras carry _wxapi_baseresp_transaction the activity finishes, but finish()
        // does not return, so the rest of onCreate still runs. A null extras Bundle makes
        // containsKey throw, and the empty catch absorbs it.
        try {
            if (getIntent() != null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle.containsKey("_wxapi_baseresp_transaction")) {
                    finish();
                }
            }
        } catch (Exception e) {
        }
        initImageLoader();
        bindViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reactivates the loader and requests the picture list on every resume; the result arrives
     * through a new ListLoadListener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (imageLoader != null) {
            imageLoader.setActive("WXEntryActivity", true);
        }
        ManagerProvider.getContentManager(getApplicationContext()).loadPictures(new ListLoadListener(this));
    }

    @Override
    protected void onStop() {
        // Deactivates the loader first, then recycles the grid's images only if an adapter exists,
        // which means at least one load has succeeded.
        if (imageLoader != null) {
            imageLoader.setActive("WXEntryActivity", false);
        }
        if (adapter != null) {
            BitmapUtils.recycleImages(gridView);
        }
        super.onStop();
    }
}
