/*
 * Upload entry screen. showAlbums builds a list whose first row picks from the gallery and whose
 * other rows are the user's albums, with the preselected or chosen album checked. PhotoListAdapter
 * reports back through onAlbumChecked, which records selectedAlbum, and onLocalClicked, which
 * opens the system picker only after an album is chosen. onActivityResult turns the picked URI
 * into a file path, packs it with albumName and the album id into PictureEditInfo, opens
 * EditPictureActivity and closes this screen.
 */
package com.valtatix.tubar.views2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.callback.StartCallback;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.AlbumItem;
import com.valtatix.tubar.model.LocalItem;
import com.valtatix.tubar.model.edit.PictureEditInfo;
import com.valtatix.tubar.views.CheckedChangeListener;
import com.valtatix.tubar.views.EditPictureActivity;

import java.util.ArrayList;

/** Upload: pick the target album, then a picture from the gallery, then edit it. */
public class GetPhotoActivity extends BaseActivity implements CheckedChangeListener, View.OnClickListener {
    private static final String EXTRA_ALBUM_ID = "album_id";
    /**
     * Compared in onActivityResult to recognize the picker's reply among other results.
     */
    private static final int REQUEST_PICK = 1;
    /** Title of the album the picture goes to. */
    static String albumName;
    private Album selectedAlbum;

    /** albumId preselects that album; "" selects none. */
    public static void start(Activity activity, String albumId) {
        Intent intent = new Intent(activity, GetPhotoActivity.class);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_photo);
        // Static, so it is cleared here to stop a name from an earlier instance carrying over;
        // showAlbums sets it again when a row starts checked.
        albumName = null;
        findViewById(R.id.get_photo_back).setOnClickListener(this);
        showAlbums(new StartCallback() {
            // False until the first onStart. That first call comes while showAlbums is already
            // showing the stored list, so it is skipped.
            private boolean started;

            @Override
            public void onStart() {
                // The second call means the stored albums were renewed: list them again.
                if (started) {
                    // The callback may come from another thread, so the list is rebuilt on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlbums(null);
                        }
                    });
                }
                started = true;
            }
        });
    }

    /** Lists "local" and the user's albums; the album of the album_id extra starts checked. */
    private void showAlbums(StartCallback callback) {
        // After the user picks an album, redraws keep that album checked instead of the extra's.
        // For example, started with no album and then album A checked: a renewal redraw checks A.
        String albumId = selectedAlbum != null ? selectedAlbum.id : getIntent().getStringExtra(EXTRA_ALBUM_ID);
        ArrayList rows = new ArrayList();
        // The gallery row is always first, ahead of every album row.
        LocalItem local = new LocalItem();
        local.title = "从相册选择图片";
        rows.add(local);
        ArrayList albums = ManagerProvider.getContentManager(getApplicationContext()).loadItems(
                ManagerProvider.getShareManager(getApplicationContext()).getAccount(), false, callback);
        if (albums != null) {
            for (Object o : albums) {
                AlbumItem item = new AlbumItem();
                item.album = (Album) o;
                // An album with a null id is never checked.
                item.checked = item.album.id != null && item.album.id.equals(albumId);
                // If no row is checked, albumName keeps its previous value.
                if (item.checked) {
                    albumName = item.album.title;
                }
                rows.add(item);
            }
        }
        ((ListView) findViewById(R.id.get_photo_list)).setAdapter(new PhotoListAdapter(this, rows, this));
    }

    @Override
    public void onAlbumChecked(Album album) {
        selectedAlbum = album;
    }

    @Override
    public void onLocalClicked() {
        // onActivityResult reads selectedAlbum.id, so the picker is only started after an album is
        // chosen.
        if (selectedAlbum == null) {
            TuBarApp.getInstance().showToast("请先选择一个图吧");
            return;
        }
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request, or a reply without a URI leaves this screen open and
        // unchanged.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        PictureEditInfo info = new PictureEditInfo();
        info.imageUrl = localPath(data.getData());
        info.tagName = albumName;
        info.tagId = selectedAlbum.id;
        EditPictureActivity.start(this, info);
        finish();
    }

    /**
     * Asks the content resolver for the media store's file-path column of the URI. It falls back
     * to the URI's own path when the query returns no cursor or no row. The finally block closes
     * the cursor on every return.
     */
    private String localPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
