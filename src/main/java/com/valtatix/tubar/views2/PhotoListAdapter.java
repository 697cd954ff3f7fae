/*
 * Backs a list of album rows and local entries. refreshChecked copies each item's checked flag
 * into a cache by position, and getView reads that cache to show or hide the tick icon.
 * PhotoItemClickListener changes the flags on a tap, then calls refreshChecked and
 * notifyDataSetChanged. selectListener hears of each checked album on every refresh and of taps on
 * local entries.
 */
package com.valtatix.tubar.views2;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.model.AlbumItem;
import com.valtatix.tubar.model.ListItem;
import com.valtatix.tubar.model.LocalItem;
import com.valtatix.tubar.views.CheckedChangeListener;

import java.util.ArrayList;

public class PhotoListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Raw list of ListItem objects, shared with PhotoItemClickListener, which edits the flags of
     * its AlbumItem entries in place.
     */
    ArrayList items;
    /**
     * Maps list position to a Boolean checked flag; it matches the list only as of the last
     * refreshChecked call.
     */
    private SparseArray checkedStates;
    /**
     * May be null; both places that use it check first.
     */
    CheckedChangeListener selectListener;

    public PhotoListAdapter(Activity activity, ArrayList items, CheckedChangeListener listener) {

        this.activity = activity;
        this.items = items;
        this.checkedStates = new SparseArray();
        this.selectListener = listener;
        inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
        // Called in the constructor so the listener hears about albums already checked in the
        // first list.
        refreshChecked();
    }

    final void refreshChecked() {
        // A null or empty list returns before the clear and leaves the cache as it was; getCount
        // then reports zero, so those entries are not read.
        if (items == null || items.size() <= 0) {
            return;
        }

        checkedStates.clear();
        for (int i = 0; i < items.size(); i++) {
            ListItem model = (ListItem) items.get(i);

            if (model instanceof AlbumItem) {

                AlbumItem albumItem = (AlbumItem) model;
                // Example: items [checked album, unchecked album, local] give checkedStates {0:
                // true, 1: false, 2: false}, and onAlbumChecked is called once, for position 0.
                checkedStates.put(i, albumItem.checked);

                if (selectListener != null
                        && albumItem.checked) {

                    // If several albums are checked, each one is reported, in list order.
                    selectListener.onAlbumChecked(albumItem.album);

                }
            } else {
                checkedStates.put(i, false);
            }
        }
    }

    /**
     * Replaces the list, rebuilds the cache and redraws; the listener may hear again about albums
     * that are already checked.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        refreshChecked();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values; getView looks rows up by position in items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are recycled: a row is inflated only when there is no convertView, and its child
        // views are kept in a ViewHolder stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.photo_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);

            holder.container = ((RelativeLayout) convertView.findViewById(R.id.item_relativelayout_main));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ListItem model = (ListItem) items.get(position);
        if (model instanceof AlbumItem) {

            AlbumItem albumItem = (AlbumItem) model;
            // Unboxing expects an entry for this position, which refreshChecked writes for each
            // index up to the size it last saw.
            if ((Boolean) checkedStates.get(position)) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's layout space.
                holder.icon.setVisibility(View.INVISIBLE);
            }

            if (albumItem.album != null) {
                holder.title.setText(albumItem.album.title);
            } else {
                holder.title.setText("");
            }
            // Both branches set the title drawable and icon visibility because a recycled row may
            // last have shown the other item type.
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.icon.setImageResource(R.drawable.edit_upload_select);

        } else if (model instanceof LocalItem) {

            LocalItem localItem = (LocalItem) model;
            holder.title.setText(localItem.title);
            holder.title.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.add_album_2, 0, 0, 0);
            holder.icon.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on every bind, so a recycled row always points at the item it
        // now shows.
        holder.container.setOnClickListener(new PhotoItemClickListener(
                this, model));
        return convertView;
    }

}
