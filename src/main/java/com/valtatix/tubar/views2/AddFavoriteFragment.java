/*
 * Lets the user choose which linked platforms a collected picture is also shared to. newInstance
 * stores the picture in the arguments bundle, and onCreateView reads it back. onCreateView then
 * wires the back, edit and five share options to separate listener classes that hold this
 * fragment, and builds the tip dialog. refreshShareViews reads authorization from ShareManager and
 * the sync switches from PrefsManager, then redraws each option's checkbox. It runs once while the
 * view is built and again from callbacks such as FavoriteAuthCallback, so it must only run while
 * the fragment is attached and the text views exist.
 */
package com.valtatix.tubar.views2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.request.PrefsManager;
import com.valtatix.tubar.manager.request.ShareManager;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.SharePlatform;

/** Shown over EnlargeActivity: pick where a collected picture is also shared, then go on to edit. */
public class AddFavoriteFragment extends Fragment {
  /**
   * Key under which newInstance stores the picture and onCreateView reads it back; both sides must
   * use this same key.
   */
  private static final String ARG_PICTURE = "picture";
  /**
   * Created with the fragment, so it posts to the main looper. Callbacks such as
   * FavoriteAuthCallback post through it so that view updates run on the main thread.
   */
  Handler handler = new Handler();
  ImageItem picture;
  Dialog wxTipDialog;
  private TextView sinaText, qqWeiboText, qqShuoshuoText, wxFriendsText, wxMomentsText;

  /**
   * The picture goes into the arguments bundle rather than a constructor, because the framework
   * recreates fragments through the no-argument constructor and restores only the arguments.
   */
  public static AddFavoriteFragment newInstance(ImageItem picture) {
    AddFavoriteFragment fragment = new AddFavoriteFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_PICTURE, picture);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // getArguments() is null for a fragment not made through newInstance, so creation must go
    // through the factory.
    picture = (ImageItem) getArguments().getSerializable(ARG_PICTURE);
    View view = inflater.inflate(R.layout.fragment_add_favorite, container, false);
    // Taps must not fall through to the enlarge screen below.
    view.setClickable(true);
    view.findViewById(R.id.add_favorite_back).setOnClickListener(new AddFavoriteBackClickListener(this));
    view.findViewById(R.id.add_favorite_edit).setOnClickListener(new AddFavoriteEditClickListener(this));
    // The first option uses FavoriteClickListener, the class that FavoriteAuthCallback reaches
    // back through to get at this fragment.
    sinaText = bind(view, R.id.add_favorite_sina, new FavoriteClickListener(this));
    qqWeiboText = bind(view, R.id.add_favorite_qq_weibo, new QqWeiboClickListener(this));
    qqShuoshuoText = bind(view, R.id.add_favorite_qq_shuoshuo, new QqShuoshuoClickListener(this));
    wxFriendsText = bind(view, R.id.add_favorite_wx_friends, new WxFriendsClickListener(this));
    wxMomentsText = bind(view, R.id.add_favorite_wx_moments, new WxMomentsClickListener(this));
    // Built once here and kept in the field; its single button has no listener, so tapping it only
    // closes the dialog.
    wxTipDialog = new AlertDialog.Builder(getActivity()).setMessage("请先安装微信").setPositiveButton("确定", null).create();
    // Draws the starting checkbox states before the view is returned.
    refreshShareViews();
    return view;
  }

  /**
   * The cast fails if the id does not name a TextView; returns the view so the caller can keep it
   * for later redraws.
   */
  private static TextView bind(View root, int id, View.OnClickListener listener) {
    TextView view = (TextView) root.findViewById(id);
    view.setOnClickListener(listener);
    return view;
  }

  /** Each option is checked when its account is linked and its sync switch is on. */
  void refreshShareViews() {
    // getActivity() is null once the fragment is detached, so this needs an attached fragment.
    Context context = getActivity().getApplicationContext();
    ShareManager share = ManagerProvider.getShareManager(context);
    PrefsManager prefs = ManagerProvider.getPrefsManager(context);
    check(sinaText, share.isAuthorized(SharePlatform.SINA_WEIBO) && prefs.isSyncSinaWeibo());
    check(qqWeiboText, share.isAuthorized(SharePlatform.QQ_WEIBO) && prefs.isSyncQqWeibo());
    check(qqShuoshuoText, share.isAuthorized(SharePlatform.QQ_SHUOSHUO) && prefs.isSyncQqShuoshuo());
    // Both options of this platform share one authorization check, but each has its own sync
    // switch.
    boolean wx = share.isAuthorized(SharePlatform.WX);
    check(wxFriendsText, wx && prefs.isSyncWxFriends());
    check(wxMomentsText, wx && prefs.isSyncWxMoments());
  }

  /**
   * Puts the checkbox drawable on the left side of the text; the zeros leave the other three sides
   * empty.
   */
  private static void check(TextView view, boolean on) {
    view.setCompoundDrawablesWithIntrinsicBounds(
        on ? R.drawable.share_checkbox_checked : R.drawable.share_checkbox_unchecked, 0, 0, 0);
  }
}
