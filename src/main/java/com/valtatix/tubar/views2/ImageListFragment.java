package com.valtatix.tubar.views2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.callback.StartCallback;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.views.MyTubaActivity;

import java.util.ArrayList;

/** The user's own albums as a four-column grid; the last cell creates a new album. */
public class ImageListFragment extends Fragment implements AdapterView.OnItemClickListener {
  private static final String TAG = "ImageListFragment";
  private final Handler handler = new Handler();
  ArrayList imageList;
  TuBaGridAdapter adapter;
  private ImageLoader imageLoader;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_image_list, container, false);
    imageLoader = ImageLoader.getInstance(getActivity().getApplicationContext(), TAG,
        ((TuBarApp) getActivity().getApplication()).getImageCache());
    ImageConfig config = new ImageConfig();
    config.width = getResources().getDisplayMetrics().widthPixels / 4;
    config.height = config.width;
    // Size key 1002 is the grid cell TuBaGridAdapter asks for.
    imageLoader.register(1002, config);
    adapter = new TuBaGridAdapter(getActivity(), null, imageLoader);
    GridView grid = (GridView) view.findViewById(R.id.image_list_grid);
    grid.setAdapter(adapter);
    grid.setOnItemClickListener(this);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    imageLoader.setActive(TAG, true);
    // The stored albums come back at once; the records are refreshed in the background.
    ArrayList albums = ManagerProvider.getContentManager(getActivity().getApplicationContext()).loadItems(
        ManagerProvider.getShareManager(getActivity().getApplicationContext()).getAccount(), false,
        new StartCallback() {
          @Override
          public void onStart() {
          }
        });
    handler.post(new SetListDataRunnable(this, albums));
  }

  @Override
  public void onPause() {
    super.onPause();
    imageLoader.setActive(TAG, false);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Album album = (Album) adapter.getItem(position);
    if (album == null) {
      CreateAlbumActivity.start(getActivity(), false);
    } else {
      MyTubaActivity.launch(getActivity(), album);
    }
  }
}
