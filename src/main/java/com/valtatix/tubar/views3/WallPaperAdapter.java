/*
 * Backs a pinned-section list of PicGroup rows. Each row is either a grid row (type 0) with up to
 * three thumbnails or a title row (type 1) used as a pinned header. items holds the rows the list
 * shows, while itemData is the flat image list whose indexes go to the enlarged view when a cell
 * is tapped. getView inflates or recycles a row, loads each thumbnail through the inherited
 * imageLoader and binds comment-count badges and per-cell click listeners. Finished loads come
 * back through ImageLoadCallback, which posts them to this adapter's handler; setData swaps both
 * lists and redraws.
 */
package com.valtatix.tubar.views3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.PinnedSectionAdapter;
import com.valtatix.tubar.manager.cache.BaseImageAdapter;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.group.PicGroup;
import com.valtatix.tubar.util.BitmapUtils;

import java.util.ArrayList;

public class WallPaperAdapter extends BaseImageAdapter implements PinnedSectionAdapter {
    /**
     * One LayoutParams object, sized once from the screen width, is set on every thumbnail view of
     * every grid row.
     */
    private FrameLayout.LayoutParams itemLayoutParams;
    private ArrayList items;
    Activity activity;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter.
     */
    Handler handler;
    /**
     * Flat ImageItem list. indexOf searches it by identity, and GridItemClickListener hands it to
     * the app instance before opening the enlarged view.
     */
    ArrayList itemData;
    private Bitmap placeholderBitmap;
    private LayoutInflater inflater;
    String title;


    public WallPaperAdapter(Activity activity, ImageLoader loader, String title, ArrayList uiData, ArrayList itemData)
    {
        // imageLoader is a field inherited from BaseImageAdapter; loadImage skips loading while it
        // is null.
        imageLoader = loader;
        this.activity = activity;
        this.items = uiData;
        this.itemData = itemData;
        this.title = title;

        handler = new Handler();

        inflater = LayoutInflater.from(activity);

        // three thumbnails per row, 8dp of total horizontal padding, height 1.4x the width
        float screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        float paddingPx = 8.0F * activity.getResources().getDisplayMetrics().density;
        screenWidth = screenWidth - paddingPx;
        // Example: widthPixels 1080 at density 3.0 gives 24 px of padding, so each cell is 1056 /
        // 3 = 352 px wide and 352 * 1.4 = 492.8 px high, truncated to 492.
        int itemWidth = (int)(screenWidth / 3);
        int itemHeight = (int) (itemWidth * 1.4f);

        itemLayoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);

        // Decoded once here and reused as the placeholder argument of every load.
        placeholderBitmap = BitmapUtils.decodeResource(activity, R.drawable.placeholder);
    }

    int indexOf(ImageItem item)
    {
        for (int i = 0; i < itemData.size(); i++)
        {
            // Compares by reference, not equals, so only the very object held in itemData is
            // found; a miss returns -1.
            if (item == itemData.get(i))
            {
                return i;
            }
        }
        return -1;
    }


    private void loadImage(String url, ImageView imageView)
    {
        // An empty or null url, or no loader, skips the request and leaves the view showing
        // whatever it already had.
        if (!TextUtils.isEmpty(url) && imageLoader != null)
        {
            imageLoader.loadImage(url, imageView, 900, placeholderBitmap, new ImageLoadCallback(this));
        }
    }

    public void setData(ArrayList uiData, ArrayList data)
    {
        // Replaces both list references as given, without copying; notifyDataSetChanged then makes
        // the list rebind its visible rows.
        this.items = uiData;
        this.itemData = data;
        notifyDataSetChanged();
    }

    /**
     * Only title rows (type 1) are pinned headers. Grid rows take taps through their per-cell
     * listeners.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType)
    {
        return viewType == 1;
    }

    @Override
    public int getCount() {
        // A null row list counts as empty, so the list shows nothing until setData supplies one.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : (PicGroup) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so after setData the same id can name a different group.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the PicGroup's own type field. It must be 0 or 1, because getViewTypeCount
        // returns 2 and the list expects types below that count.
        return items == null ? 0 : ((PicGroup)items.get(position)).type;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridRowHolder gridRowHolder = null;
        TextRowHolder textRowHolder = null;

        // Because two view types are declared, the list hands back a convertView only from a row
        // of the same type, so the tag cast below matches the holder built for it.
        int viewType = getItemViewType(position);

        if (convertView == null) {
            switch (viewType) {

                case 0: {
                    gridRowHolder = new GridRowHolder();
                    // Inflated with a null parent, so layout params from the XML root are not
                    // applied; thumbnail sizes come from itemLayoutParams instead.
                    convertView = inflater.inflate(R.layout.fourimageitem, null);
                    gridRowHolder.image1 = (ImageView) convertView.findViewById(R.id.image1);
                    gridRowHolder.container1 = (FrameLayout) convertView.findViewById(R.id.container1);
                    gridRowHolder.count1 = (TextView) convertView.findViewById(R.id.count1);
                    gridRowHolder.image2 = (ImageView) convertView.findViewById(R.id.image2);
                    gridRowHolder.container2 = (FrameLayout) convertView.findViewById(R.id.container2);
                    gridRowHolder.count2 = (TextView) convertView.findViewById(R.id.count2);

                    gridRowHolder.image3 = (ImageView) convertView.findViewById(R.id.image3);
                    gridRowHolder.container3 = (FrameLayout) convertView.findViewById(R.id.container3);
                    gridRowHolder.count3 = (TextView) convertView.findViewById(R.id.count3);

                    gridRowHolder.image1.setLayoutParams(itemLayoutParams);
                    gridRowHolder.image2.setLayoutParams(itemLayoutParams);
                    gridRowHolder.image3.setLayoutParams(itemLayoutParams);

                    // Storing the holder as the tag lets later rebinds skip the findViewById
                    // lookups.
                    convertView.setTag(gridRowHolder);


                    break;
                }
                case 1: {

                    textRowHolder = new TextRowHolder();
                    convertView = inflater.inflate(R.layout.six_text_item, null);
                    textRowHolder.titleView = (TextView) convertView.findViewById(R.id.title);
                    textRowHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
                    convertView.setTag(textRowHolder);
                    break;
                }
                default:
                    break;
            }
        } else {
            switch (viewType) {
                case 0:
                    gridRowHolder = (GridRowHolder) convertView.getTag();
                    break;
                case 1:
                    textRowHolder = (TextRowHolder) convertView.getTag();
                    break;
                default:
                    break;
            }

        }

        // Row data is bound afresh on every call, whether the view is new or recycled.
        PicGroup data = (PicGroup) items.get(position);

        switch (viewType) {

            case 0:

                // Only counts of 1, 2 and 3 are bound; any other count leaves the recycled row's
                // views and listeners as they were.
                int count = data.items.size();

                if (count == 1) {
                    ImageItem image1 = (ImageItem) data.items.get(0);
                    loadImage(image1.thumbUrl, gridRowHolder.image1);

                    // The badge shows only for a positive count and is otherwise set to GONE, so a
                    // recycled cell keeps no old number.
                    if (image1.commentCount>0) {
                        gridRowHolder.count1.setVisibility(View.VISIBLE);
                        gridRowHolder.count1.setText(image1.commentCount + "");
                    } else {
                        gridRowHolder.count1.setVisibility(View.GONE);
                    }

                    gridRowHolder.container1.setVisibility(View.VISIBLE);

                    // Unused cells are INVISIBLE rather than GONE, so they keep their layout space
                    // and the filled cells stay in their column positions.
                    gridRowHolder.container2.setVisibility(View.INVISIBLE);
                    gridRowHolder.container3.setVisibility(View.INVISIBLE);

                    // Listeners are set on every bind because a recycled row would otherwise still
                    // open the item it showed before.
                    gridRowHolder.container1.setOnClickListener(new GridItemClickListener(this, image1));

                } else if (count == 2) {
                    ImageItem image1 = (ImageItem) data.items.get(0);

                    loadImage(image1.thumbUrl, gridRowHolder.image1);

                    if (image1.commentCount>0) {
                        gridRowHolder.count1.setVisibility(View.VISIBLE);
                        gridRowHolder.count1.setText(image1.commentCount + "");
                    } else {
                        gridRowHolder.count1.setVisibility(View.GONE);
                    }

                    ImageItem image2 = (ImageItem) data.items.get(1);
                    loadImage(image2.thumbUrl, gridRowHolder.image2);

                    if (image2.commentCount>0) {
                        gridRowHolder.count2.setVisibility(View.VISIBLE);
                        gridRowHolder.count2.setText(image2.commentCount + "");
                    } else {
                        gridRowHolder.count2.setVisibility(View.GONE);
                    }

                    gridRowHolder.container1.setVisibility(View.VISIBLE);
                    gridRowHolder.container2.setVisibility(View.VISIBLE);
                    gridRowHolder.container3.setVisibility(View.INVISIBLE);

                    gridRowHolder.container1.setOnClickListener(new GridPairFirstCellClickListener(this, image1));
                    gridRowHolder.container2.setOnClickListener(new GridPairSecondCellClickListener(this, image2));

                } else if (count == 3) {
                    ImageItem image1 = (ImageItem) data.items.get(0);

                    loadImage(image1.thumbUrl, gridRowHolder.image1);

                    if (image1.commentCount>0) {
                        gridRowHolder.count1.setVisibility(View.VISIBLE);
                        gridRowHolder.count1.setText(image1.commentCount + "");
                    } else {
                        gridRowHolder.count1.setVisibility(View.GONE);
                    }

                    ImageItem image2 = (ImageItem) data.items.get(1);
                    loadImage(image2.thumbUrl, gridRowHolder.image2);

                    if (image2.commentCount>0) {
                        gridRowHolder.count2.setVisibility(View.VISIBLE);
                        gridRowHolder.count2.setText(image2.commentCount + "");
                    } else {
                        gridRowHolder.count2.setVisibility(View.GONE);
                    }

                    ImageItem image3 = (ImageItem) data.items.get(2);
                    loadImage(image3.thumbUrl, gridRowHolder.image3);

                    if (image3.commentCount>0) {
                        gridRowHolder.count3.setVisibility(View.VISIBLE);
                        gridRowHolder.count3.setText(image3.commentCount + "");
                    } else {
                        gridRowHolder.count3.setVisibility(View.GONE);
                    }

                    gridRowHolder.container1.setVisibility(View.VISIBLE);
                    gridRowHolder.container2.setVisibility(View.VISIBLE);
                    gridRowHolder.container3.setVisibility(View.VISIBLE);

                    gridRowHolder.container1.setOnClickListener(new GridTripleFirstCellClickListener(this, image1));
                    gridRowHolder.container2.setOnClickListener(new GridTripleSecondCellClickListener(this, image2));
                    gridRowHolder.container3.setOnClickListener(new GridTripleThirdCellClickListener(this, image3));
                }

                break;

            case 1: {

                // The first title row hides its image with INVISIBLE, which keeps its space so the
                // title text sits where it does on other title rows.
                if (position == 0)
                {
                    textRowHolder.imageView.setVisibility(View.INVISIBLE);
                }
                else
                {
                    textRowHolder.imageView.setVisibility(View.VISIBLE);
                }
                textRowHolder.titleView.setText(data.title);

                break;
            }
            default:
                break;
        }


        return convertView;
    }

}
