/*
 * Builds the right-hand menu. onCreateView inflates it and gives each entry a click listener bound
 * to this fragment. onActivityCreated creates the managers, dialogs, image loader and news badge
 * hook. onResume refreshes the cache size, unread count and avatar each time the menu comes back.
 * The listeners reach these through package fields, so fields set in onActivityCreated stay null
 * until it has run.
 */
package com.valtatix.tubar.views2;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.listener.CountListener;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.manager.request.PrefsManager;
import com.valtatix.tubar.manager.request.ShareManager;
import com.valtatix.tubar.views.MessageDialog;

import java.io.File;

/** Right sliding menu: news, my page, upload, offline, settings, cache clearing and help pages. */
public class SettingFragment extends Fragment {
    /**
     * Created with the fragment, so its posts run on the main thread.
     */
    Handler handler = new Handler();
    /**
     * The dialogs and managers are package fields so the listener classes bound to this fragment
     * can reach them.
     */
    Dialog progressDialog;
    ConfirmDialog confirmDialog;
    TextView cacheSizeText;
    TextView countText;
    ShareManager accountManager;
    PrefsManager cacheManager;
    ImageView accountImage;
    private ImageLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_fragment, container, false);
        cacheSizeText = (TextView) view.findViewById(R.id.setting_cache_size);
        countText = (TextView) view.findViewById(R.id.setting_news_count);
        accountImage = (ImageView) view.findViewById(R.id.setting_account_image);
        view.findViewById(R.id.setting_login).setOnClickListener(new LoginGateClickListener(this));
        view.findViewById(R.id.setting_share_account).setOnClickListener(new ShareLoginClickListener(this));
        view.findViewById(R.id.setting_news).setOnClickListener(new NewsClickListener(this));
        view.findViewById(R.id.setting_my_view).setOnClickListener(new MyViewClickListener(this));
        view.findViewById(R.id.setting_photo).setOnClickListener(new PhotoClickListener(this));
        view.findViewById(R.id.setting_offline).setOnClickListener(new OfflineClickListener(this));
        view.findViewById(R.id.setting_settings).setOnClickListener(new SettingActivityClickListener(this));
        view.findViewById(R.id.setting_clear_cache).setOnClickListener(new DialogShowClickListener(this));
        view.findViewById(R.id.setting_help_alarm).setOnClickListener(new AlarmHelpClickListener(this));
        view.findViewById(R.id.setting_help_gif).setOnClickListener(new GifHelpClickListener(this));
        view.findViewById(R.id.setting_help_tubar).setOnClickListener(new TubarHelpClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accountManager = ManagerProvider.getShareManager(getActivity().getApplicationContext());
        cacheManager = ManagerProvider.getPrefsManager(getActivity().getApplicationContext());
        progressDialog = new MessageDialog(getActivity(), "正在清除缓存...");
        confirmDialog = new ConfirmDialog(getActivity(), "确定要清除缓存吗？");
        confirmDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is dismissed before SettingDialogCallback runs, so it is already
                // closed when clearing starts.
                confirmDialog.dismiss();
                new SettingDialogCallback(SettingFragment.this).onConfirm();
            }
        });
        imageLoader = ImageLoader.getInstance(getActivity().getApplicationContext(), "SettingFragment",
                ((TuBarApp) getActivity().getApplication()).getImageCache());
        ImageConfig config = new ImageConfig();
        config.width = 100;
        config.height = 100;
        // Avatars are requested under key 906 at 100 by 100, the key onResume passes to loadImage.
        imageLoader.register(906, config);
        // New-message broadcasts reach MainActivity's secondary listener: they become the news badge.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setSecondaryListener(new CountListener() {
                // Total counts are ignored here; only new-flag counts reach the badge.
                @Override
                public void onCountChanged(int count) {
                }

                @Override
                public void onNewFlagChanged(int count) {
                    new SettingBadgeListener(SettingFragment.this).onNewsCount(count);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size shown is that of the cache folder's entries, the ones CacheCleaner counts down.
        long size = 0;
        // listFiles returns null when the folder is missing or unreadable; the loop condition then
        // adds nothing and the size stays 0. Only the lengths of direct entries are summed.
        File[] cached = new File(Environment.getExternalStorageDirectory(), "TubarPicture/CACHE").listFiles();
        for (int i = 0; cached != null && i < cached.length; i++) {
            size += cached[i].length();
        }
        // Kept in the static TuBarApp.cacheSize as well as shown.
        TuBarApp.cacheSize = size;
        // The size shows in whole megabytes, rounded down: 5,500,000 bytes shows as 5M, and
        // anything under 1,048,576 bytes shows as 0M.
        cacheSizeText.setText(TuBarApp.cacheSize / (1024 * 1024) + "M");
        new SettingCountListener(this).onUnreadCount(TuBarApp.getInstance().getUnreadCount());
        String avatar = AccountStore.getInstance(getActivity().getApplicationContext()).getAvatar();
        // The avatar loads only for a logged-in account with a non-empty avatar URL. Otherwise the
        // default image is set, which also replaces an old avatar after logout.
        if (accountManager.isLoggedIn() && avatar.length() > 0) {
            imageLoader.loadImage(avatar, accountImage, 906, null, new SettingImageListener(this));
        } else {
            accountImage.setImageResource(R.drawable.default_avatar);
        }
    }
}
